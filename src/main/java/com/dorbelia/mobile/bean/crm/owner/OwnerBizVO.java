/*
 * Read-only set of per-owner business switches that Gson fills from the owner data; ProdSyncConfig
 * copies nine of these flags into its own fields, and ProdCopyHelper reads the separate-warehouse
 * switch.
 */
package com.dorbelia.mobile.bean.crm.owner;

import java.io.Serializable;

/**
 * No field has a setter, so values come only from deserialization, and a key missing from the JSON
 * leaves its flag false.
 */
public class OwnerBizVO implements Serializable {
    private boolean compositeProcessingFlag;
    /**
     * When false, ProdCopyHelper clears the warehouse id and name on a copied product.
     */
    private boolean separateWareFlag;
    private boolean multiUnitFlag;
    private boolean unitFlag;
    private boolean defaultMultiUnitFlag;
    private boolean specFlag;
    private boolean specTemplateFlag;
    private boolean colorFlag;
    private boolean colorTemplateFlag;
    private boolean syncColorFlag;
    private boolean syncSpecFlag;

    public boolean isCompositeProcessingFlag() {
        return compositeProcessingFlag;
    }

    public boolean isSeparateWareFlag() {
        return separateWareFlag;
    }

    public boolean isMultiUnitFlag() {
        return multiUnitFlag;
    }

    public boolean isUnitFlag() {
        return unitFlag;
    }

    public boolean isDefaultMultiUnitFlag() {
        return defaultMultiUnitFlag;
    }

    public boolean isSpecFlag() {
        return specFlag;
    }

    public boolean isSpecTemplateFlag() {
        return specTemplateFlag;
    }

    public boolean isColorFlag() {
        return colorFlag;
    }

    public boolean isColorTemplateFlag() {
        return colorTemplateFlag;
    }

    public boolean isSyncColorFlag() {
        return syncColorFlag;
    }

    public boolean isSyncSpecFlag() {
        return syncSpecFlag;
    }
}
