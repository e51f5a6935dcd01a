/*
 * Immutable warehouse id and name for a list entry; unlike WarehouseCacheVO, its id is a nullable
 * Long set through the constructor.
 */
package com.dorbelia.mobile.bean.prod.warehouse;

import java.io.Serializable;

public class WarehouseListVO implements Serializable {
    private Long id;
    private String name;

    public WarehouseListVO(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
