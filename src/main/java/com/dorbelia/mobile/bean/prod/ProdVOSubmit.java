/*
 * Mutable product record edited on the detail screen, covering identity, barcode and SKU, units,
 * warehouse, types, specs, colours, dimension combinations, bill of materials, labels and separate
 * sale and purchase discounts. ProdCopyHelper deep-copies it and clears identity and opening
 * stock, ProdBeanConvertManager prunes its dimension list against the spec and colour lists, and
 * the detail activity writes name and barcode back through the presenter.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProdVOSubmit implements Serializable {
    /**
     * ProdCopyHelper nulls this on a copy, along with the barcode, SKU and creator.
     */
    private Long id;
    private String name;
    private String barcode;
    private String sku;
    private String remark;
    private String createBy;
    private Long photo;
    /**
     * Boxed Boolean, so it has three states: null when never set or absent from the data, then
     * true or false.
     */
    private Boolean subProdFlag;
    /**
     * Primitive, so it is false until set.
     */
    private boolean multiUnitFlag;
    private Long unitId;
    private String mainContainerName;
    /**
     * Starts empty and has no setter, so units are added to the returned list in place.
     */
    private List<ProdUnitVOSubmit> unitList = new ArrayList<>();
    /**
     * Warehouse id and name travel together; ProdCopyHelper clears both unless the owner keeps
     * separate warehouses.
     */
    private Long prodWHId;
    private String prodWarehouseName;
    /**
     * True for every new object and without a setter, so only deserialization changes it.
     */
    private boolean prodWarehouseAvailable = true;
    private Long prodTypeId;
    private String prodTypeName;
    /**
     * Holds only type ids, the form getProdTypeList produces from ProdTypeVO objects; with no
     * setter it is filled in place.
     */
    private List<Long> typeList = new ArrayList<>();
    /**
     * Spec and colour lists start empty; their names decide which entries of prodDimList survive
     * filterSubmitDimList.
     */
    private List<ProdSpecVOSubmit> specList = new ArrayList<>();
    private List<ProdColorVOSubmit> colorList = new ArrayList<>();
    /**
     * Unlike the lists above it starts null, so ProdBeanConvertManager and ProdCopyHelper both
     * check it for null before use.
     */
    private List<ProdDimVOSubmit> prodDimList;
    /**
     * Starts null and has no setter, so it is filled only by deserialization.
     */
    private List<ProdBomPartVOSubmit> prodBomPartList;
    private List<ProdLabelVOSubmit> labelList;
    /**
     * Untyped discount entries, kept apart for sales and purchases, each with its own flag and
     * default discount below.
     */
    private List<Object> discountList;
    private List<Object> discountPurList;
    private boolean discountFlag;
    private boolean discountFlagPur;
    /**
     * Write-only here; ProdSyncConfig carries the same pair of sync flags taken from the owner
     * settings.
     */
    private boolean syncColorFlag;
    private boolean syncSpecFlag;
    /**
     * Null until set, unlike the primitive flags above, which default to false.
     */
    private BigDecimal defaultDiscount;
    private BigDecimal defaultDiscountPur;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Long getPhoto() {
        return photo;
    }

    public void setPhoto(Long photo) {
        this.photo = photo;
    }

    public Boolean getSubProdFlag() {
        return subProdFlag;
    }

    public boolean isMultiUnitFlag() {
        return multiUnitFlag;
    }

    public void setMultiUnitFlag(boolean multiUnitFlag) {
        this.multiUnitFlag = multiUnitFlag;
    }

    public void setUnitId(Long unitId) {
        this.unitId = unitId;
    }

    public void setMainContainerName(String mainContainerName) {
        this.mainContainerName = mainContainerName;
    }

    public List<ProdUnitVOSubmit> getUnitList() {
        return unitList;
    }

    public Long getProdWHId() {
        return prodWHId;
    }

    public void setProdWHId(Long prodWHId) {
        this.prodWHId = prodWHId;
    }

    public String getProdWarehouseName() {
        return prodWarehouseName;
    }

    public void setProdWarehouseName(String prodWarehouseName) {
        this.prodWarehouseName = prodWarehouseName;
    }

    public boolean getProdWarehouseAvailable() {
        return prodWarehouseAvailable;
    }

    public Long getProdTypeId() {
        return prodTypeId;
    }

    public void setProdTypeId(Long prodTypeId) {
        this.prodTypeId = prodTypeId;
    }

    public void setProdTypeName(String prodTypeName) {
        this.prodTypeName = prodTypeName;
    }

    public List<Long> getTypeList() {
        return typeList;
    }

    public List<ProdSpecVOSubmit> getSpecList() {
        return specList;
    }

    public void setSpecList(List<ProdSpecVOSubmit> specList) {
        this.specList = specList;
    }

    public List<ProdColorVOSubmit> getColorList() {
        return colorList;
    }

    public void setColorList(List<ProdColorVOSubmit> colorList) {
        this.colorList = colorList;
    }

    public List<ProdDimVOSubmit> getProdDimList() {
        return prodDimList;
    }

    public void setProdDimList(List<ProdDimVOSubmit> prodDimList) {
        this.prodDimList = prodDimList;
    }

    public List<ProdBomPartVOSubmit> getProdBomPartList() {
        return prodBomPartList;
    }

    public void setLabelList(List<ProdLabelVOSubmit> labelList) {
        this.labelList = labelList;
    }

    public List<Object> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<Object> discountList) {
        this.discountList = discountList;
    }

    public List<Object> getDiscountPurList() {
        return discountPurList;
    }

    public void setDiscountPurList(List<Object> discountPurList) {
        this.discountPurList = discountPurList;
    }

    public void setDiscountFlag(boolean discountFlag) {
        this.discountFlag = discountFlag;
    }

    public void setDiscountFlagPur(boolean discountFlagPur) {
        this.discountFlagPur = discountFlagPur;
    }

    public void setSyncColorFlag(boolean syncColorFlag) {
        this.syncColorFlag = syncColorFlag;
    }

    public void setSyncSpecFlag(boolean syncSpecFlag) {
        this.syncSpecFlag = syncSpecFlag;
    }

    public void setDefaultDiscount(BigDecimal defaultDiscount) {
        this.defaultDiscount = defaultDiscount;
    }

    public void setDefaultDiscountPur(BigDecimal defaultDiscountPur) {
        this.defaultDiscountPur = defaultDiscountPur;
    }
}
