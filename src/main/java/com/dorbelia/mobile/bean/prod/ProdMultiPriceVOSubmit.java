/*
 * One entry of a unit's sale or purchase price list; only the price has a setter, so the name
 * comes from deserialization.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProdMultiPriceVOSubmit implements Serializable {
    private String name;
    private BigDecimal price;

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
