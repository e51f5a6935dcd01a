/*
 * One unit of a dimension, with its name, conversion rate and separate sale and purchase price
 * lists; ProdBeanConvertManager reads the price lists from the first unit of the first dimension.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProdDimensionUnitVOSubmit implements Serializable {
    private String name;
    private BigDecimal rate;
    /**
     * True on construction; without a setter only deserialization can turn it off.
     */
    private boolean dimUnitAvailable = true;
    private List<ProdMultiPriceVOSubmit> salePriceList;
    private List<ProdMultiPriceVOSubmit> purchasePriceList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }

    public boolean getDimUnitAvailable() {
        return dimUnitAvailable;
    }

    public List<ProdMultiPriceVOSubmit> getSalePriceList() {
        return salePriceList;
    }

    public List<ProdMultiPriceVOSubmit> getPurchasePriceList() {
        return purchasePriceList;
    }
}
