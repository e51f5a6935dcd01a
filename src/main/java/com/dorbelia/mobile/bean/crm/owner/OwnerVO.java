/*
 * Owner profile kept by CacheManager and read by ProdSyncConfig and ProdCopyHelper: business
 * switches, cached warehouses and self business data.
 */
package com.dorbelia.mobile.bean.crm.owner;

import com.dorbelia.mobile.bean.prod.warehouse.WarehouseCacheVO;

import java.io.Serializable;
import java.util.List;

public class OwnerVO implements Serializable {
    private OwnerBizVO ownerBizVO;
    private List<WarehouseCacheVO> warehouseList;
    /**
     * Gson maps this field from a JSON key of the same name, since no naming annotation is
     * present.
     */
    private SelfBizDataVO selfBizDataJson;

    public OwnerBizVO getOwnerBizVO() {
        return ownerBizVO;
    }

    public List<WarehouseCacheVO> getWarehouseList() {
        return warehouseList;
    }

    public SelfBizDataVO getSelfBizDataJson() {
        return selfBizDataJson;
    }
}
