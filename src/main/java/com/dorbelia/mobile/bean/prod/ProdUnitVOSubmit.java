/*
 * Mutable unit name and rate kept in ProdVOSubmit's unit list; the rate is a BigDecimal, so
 * decimal ratios keep their exact scale.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProdUnitVOSubmit implements Serializable {
    private String name;
    private BigDecimal rate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal rate) {
        this.rate = rate;
    }
}
