/*
 * Immutable unit name and conversion rate used inside ProdUnitGroupVO; ProdUnitVOSubmit holds the
 * same two fields in mutable form.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProdUnitVO implements Serializable {
    private String name;
    private BigDecimal rate;

    public ProdUnitVO(String name, BigDecimal rate) {
        this.name = name;
        this.rate = rate;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getRate() {
        return rate;
    }
}
