/*
 * Mutable holder of the detail screen's launch arguments taken from the Intent, plus the product
 * to copy when the screen is opened from copyProduct.
 */
package com.dorbelia.mobile.product.model;

import com.dorbelia.mobile.bean.prod.ProdVOSubmit;

public class ProdDetailParams {
    public String from;
    public ProdVOSubmit copyData;
    public long prodId;
    public String keyword;
    public boolean isBarcode;
    public boolean isEdit;
}
