/*
 * Read-only product summary of id, name and barcode, filled by deserialization since it has
 * neither setters nor a constructor.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;

public class ProdVO implements Serializable {
    private Long id;
    private String name;
    private String barcode;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBarcode() {
        return barcode;
    }
}
