/*
 * Named colour template that ProdColorVOSubmit.transferTo turns into a submit colour.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;

public class ProdColorTmplVO implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
