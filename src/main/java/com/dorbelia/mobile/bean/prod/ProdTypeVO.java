/*
 * Immutable product type with id and name; getProdTypeList reduces a list of them to their ids in
 * order.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;

public class ProdTypeVO implements Serializable {
    private Long id;
    private String name;

    public ProdTypeVO(Long id, String name) {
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
