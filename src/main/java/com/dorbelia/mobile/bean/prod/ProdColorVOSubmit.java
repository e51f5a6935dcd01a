/*
 * Named colour entry of a product, built directly or from a template and cloneable for copies of
 * colour lists.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;

public class ProdColorVOSubmit implements Serializable, Cloneable {
    private String name;

    public static ProdColorVOSubmit transferTo(ProdColorTmplVO templateVO) {
        ProdColorVOSubmit colorVO = new ProdColorVOSubmit();
        // Copies only the name; a null template throws.
        colorVO.setName(templateVO.getName());
        return colorVO;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public ProdColorVOSubmit clone() {
        try {
            // A shallow field copy is enough because the only field is an immutable String.
            return (ProdColorVOSubmit) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable, so it is raised as an error, not
            // a checked exception.
            throw new AssertionError(e);
        }
    }
}
