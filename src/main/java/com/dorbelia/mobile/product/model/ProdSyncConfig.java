/*
 * Snapshot of the owner's unit, spec and colour settings copied from OwnerBizVO at one moment, so
 * later changes to that object do not show here. Only the two sync flags can change afterwards,
 * and only in this snapshot.
 */
package com.dorbelia.mobile.product.model;

import com.dorbelia.mobile.bean.crm.owner.OwnerBizVO;
import com.dorbelia.mobile.bean.crm.owner.OwnerVO;

public class ProdSyncConfig {
    /**
     * Fields are copied one for one from OwnerBizVO; compositeProcessingFlag and separateWareFlag
     * are left out.
     */
    private boolean multiUnitEnabled;
    private boolean unitEnabled;
    private boolean defaultMultiUnit;
    private boolean specEnabled;
    private boolean specTemplateEnabled;
    private boolean colorEnabled;
    private boolean colorTemplateEnabled;
    private boolean syncColorFlag;
    private boolean syncSpecFlag;

    public static ProdSyncConfig from(OwnerVO ownerVO) {
        // A null owner or a missing OwnerBizVO throws here, before any field is set.
        OwnerBizVO bizVO = ownerVO.getOwnerBizVO();
        ProdSyncConfig config = new ProdSyncConfig();
        // Values are primitives, so each field keeps its own copy and never tracks the source
        // object.
        config.multiUnitEnabled = bizVO.isMultiUnitFlag();
        config.unitEnabled = bizVO.isUnitFlag();
        config.defaultMultiUnit = bizVO.isDefaultMultiUnitFlag();
        config.specEnabled = bizVO.isSpecFlag();
        config.specTemplateEnabled = bizVO.isSpecTemplateFlag();
        config.colorEnabled = bizVO.isColorFlag();
        config.colorTemplateEnabled = bizVO.isColorTemplateFlag();
        config.syncColorFlag = bizVO.isSyncColorFlag();
        config.syncSpecFlag = bizVO.isSyncSpecFlag();
        return config;
    }

    public boolean isMultiUnitEnabled() {
        return multiUnitEnabled;
    }

    public boolean isUnitEnabled() {
        return unitEnabled;
    }

    public boolean isDefaultMultiUnit() {
        return defaultMultiUnit;
    }

    public boolean isSpecEnabled() {
        return specEnabled;
    }

    public boolean isSpecTemplateEnabled() {
        return specTemplateEnabled;
    }

    public boolean isColorEnabled() {
        return colorEnabled;
    }

    public boolean isColorTemplateEnabled() {
        return colorTemplateEnabled;
    }

    public boolean isSyncColorFlag() {
        return syncColorFlag;
    }

    /**
     * Changes only this snapshot, never the OwnerBizVO it came from.
     */
    public void setSyncColorFlag(boolean syncColorFlag) {
        this.syncColorFlag = syncColorFlag;
    }

    public boolean isSyncSpecFlag() {
        return syncSpecFlag;
    }

    /**
     * Like the colour setter, this leaves the owner's own flag untouched.
     */
    public void setSyncSpecFlag(boolean syncSpecFlag) {
        this.syncSpecFlag = syncSpecFlag;
    }

    public boolean isSyncEnabled() {
        return syncColorFlag;
    }
}
