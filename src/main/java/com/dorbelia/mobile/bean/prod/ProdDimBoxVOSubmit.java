/*
 * Carton measurements of one dimension: length, width, height, count per carton and volume. Only
 * setters exist, so values leave through serialization, and volume is stored as given, never
 * computed here from the three sides.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProdDimBoxVOSubmit implements Serializable {
    private BigDecimal length;
    private BigDecimal width;
    private BigDecimal height;
    private BigDecimal eachCarton;
    private BigDecimal volume;

    public void setLength(BigDecimal length) {
        this.length = length;
    }

    public void setWidth(BigDecimal width) {
        this.width = width;
    }

    public void setHeight(BigDecimal height) {
        this.height = height;
    }

    public void setEachCarton(BigDecimal eachCarton) {
        this.eachCarton = eachCarton;
    }

    public void setVolume(BigDecimal volume) {
        this.volume = volume;
    }
}
