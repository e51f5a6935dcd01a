/*
 * Holds one owner-level warehouse id that Gson fills; a missing key leaves 0.
 */
package com.dorbelia.mobile.bean.crm.owner;

import java.io.Serializable;

public class SelfBizDataVO implements Serializable {
    private long commonWarehouseId;

    public long getCommonWarehouseId() {
        return commonWarehouseId;
    }
}
