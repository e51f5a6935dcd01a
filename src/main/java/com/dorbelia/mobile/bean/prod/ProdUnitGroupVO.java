/*
 * Immutable pairing of a parent id with a group of units and rates. The list is stored by
 * reference, so later changes the caller makes to it show through.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;
import java.util.List;

public class ProdUnitGroupVO implements Serializable {
    private Long parentId;
    private List<ProdUnitVO> unitGroup;

    public ProdUnitGroupVO(Long parentId, List<ProdUnitVO> unitGroup) {
        this.parentId = parentId;
        this.unitGroup = unitGroup;
    }

    public Long getParentId() {
        return parentId;
    }

    public List<ProdUnitVO> getUnitGroup() {
        return unitGroup;
    }
}
