/*
 * Named spec entry of a product, built directly or from a template.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;

public class ProdSpecVOSubmit implements Serializable {
    private String name;

    public static ProdSpecVOSubmit transferTo(ProdSpecTemplateVO templateVO) {
        ProdSpecVOSubmit specVO = new ProdSpecVOSubmit();
        // Copies only the name into a new object; a null template throws.
        specVO.setName(templateVO.getName());
        return specVO;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
