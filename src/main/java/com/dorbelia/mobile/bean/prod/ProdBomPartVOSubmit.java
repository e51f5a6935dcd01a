/*
 * Mutable bill-of-materials entry holding the sub-product's colour id, spec id and a colour photo
 * id as nullable Longs; ProdVOSubmit keeps a list of them.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;

public class ProdBomPartVOSubmit implements Serializable {
    private Long subProdColorId;
    private Long subProdSpecId;
    private Long colorPhoto;

    public Long getSubProdColorId() {
        return subProdColorId;
    }

    public void setSubProdColorId(Long subProdColorId) {
        this.subProdColorId = subProdColorId;
    }

    public Long getSubProdSpecId() {
        return subProdSpecId;
    }

    public void setSubProdSpecId(Long subProdSpecId) {
        this.subProdSpecId = subProdSpecId;
    }

    public Long getColorPhoto() {
        return colorPhoto;
    }

    public void setColorPhoto(Long colorPhoto) {
        this.colorPhoto = colorPhoto;
    }
}
