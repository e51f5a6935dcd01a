/*
 * Permission set passed to the detail screen as a Serializable Intent extra: whether the product
 * is editable, whether sales and purchase prices can be viewed or edited, and the initVolumePer
 * flag. Only editable is public and only initVolumePer has a setter.
 */
package com.dorbelia.mobile.product.model;

import java.io.Serializable;

public class ProdPermission implements Serializable {
    public boolean editable;
    private boolean editSalesPer;
    private boolean viewSalesPer;
    private boolean editPurchasePer;
    private boolean viewPurchasePer;
    private boolean initVolumePer;

    public boolean hasEditSalesPer() {
        return editSalesPer;
    }

    public boolean hasViewSalesPer() {
        return viewSalesPer;
    }

    public boolean hasEditPurchasePer() {
        return editPurchasePer;
    }

    public boolean hasViewPurchasePer() {
        return viewPurchasePer;
    }

    public boolean hasInitVolumePer() {
        return initVolumePer;
    }

    public void setInitVolumePer(boolean initVolumePer) {
        this.initVolumePer = initVolumePer;
    }
}
