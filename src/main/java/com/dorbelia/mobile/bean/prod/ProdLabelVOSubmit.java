/*
 * Named label attached to a product through ProdVOSubmit.setLabelList; write-only.
 */
package com.dorbelia.mobile.bean.prod;

import java.io.Serializable;

public class ProdLabelVOSubmit implements Serializable {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
