/*
 * One spec and colour combination of a product, with its units, carton box, stock warning limits
 * and opening stock. ProdBeanConvertManager prunes these by spec and colour name and reads prices
 * from the first unit; ProdCopyHelper clears the opening stock fields on a copy.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProdDimVOSubmit implements Serializable {
    /**
     * A null or empty spec means no spec; ProdBeanConvertManager keeps such a combination only
     * while the product's spec list is empty, and colour follows the same rule.
     */
    private String spec;
    private String color;
    /**
     * True for every new object; with no setter, only deserialization can change it.
     */
    private boolean available = true;
    /**
     * Starts as an empty list so units can be added without a null check, though the setter can
     * replace it with null.
     */
    private List<ProdDimensionUnitVOSubmit> prodDimUnitList = new ArrayList<>();
    private ProdDimBoxVOSubmit prodDimBox = new ProdDimBoxVOSubmit();
    private BigDecimal warnMaxQty;
    private BigDecimal warnMinQty;
    private BigDecimal initQty;
    /**
     * Primitive, so a copy resets it to 0 rather than null.
     */
    private long initPieceQty;
    private List<Object> invBatDtlList;

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isAvailable() {
        return available;
    }

    public List<ProdDimensionUnitVOSubmit> getProdDimUnitList() {
        return prodDimUnitList;
    }

    public void setProdDimUnitList(List<ProdDimensionUnitVOSubmit> prodDimUnitList) {
        this.prodDimUnitList = prodDimUnitList;
    }

    public ProdDimBoxVOSubmit getProdDimBox() {
        return prodDimBox;
    }

    public void setWarnMaxQty(BigDecimal warnMaxQty) {
        this.warnMaxQty = warnMaxQty;
    }

    public void setWarnMinQty(BigDecimal warnMinQty) {
        this.warnMinQty = warnMinQty;
    }

    public void setInitQty(BigDecimal initQty) {
        this.initQty = initQty;
    }

    public void setInitPieceQty(long initPieceQty) {
        this.initPieceQty = initPieceQty;
    }

    public List<Object> getInvBatDtlList() {
        return invBatDtlList;
    }

    public void setInvBatDtlList(List<Object> invBatDtlList) {
        this.invBatDtlList = invBatDtlList;
    }
}
