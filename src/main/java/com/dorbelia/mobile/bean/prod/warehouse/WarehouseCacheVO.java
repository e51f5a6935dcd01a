/*
 * Cached warehouse id and name from the owner's warehouse list; the primitive id defaults to 0
 * when absent.
 */
package com.dorbelia.mobile.bean.prod.warehouse;

import java.io.Serializable;

public class WarehouseCacheVO implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
