/*
 * Request body for a barcode and SKU check, built through setters; it has no getters, so its
 * values are read only when it is serialized.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;

public class CheckBarcodeExistVO implements Serializable {
    private Long prodId;
    private String barcode;
    private String sku;

    public void setProdId(Long prodId) {
        this.prodId = prodId;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}
