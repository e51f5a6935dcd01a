/*
 * Two read-only flags telling whether a barcode and a SKU repeat an existing value; with no
 * setters, deserialization fills them.
 */
package com.dorbelia.mobile.product.model;

public class ProdCheckResult {
    private boolean barcodeRepeat;
    private boolean skuRepeat;

    public boolean isBarcodeRepeat() {
        return barcodeRepeat;
    }

    public boolean isSkuRepeat() {
        return skuRepeat;
    }
}
