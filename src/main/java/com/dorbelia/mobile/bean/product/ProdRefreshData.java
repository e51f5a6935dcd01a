/*
 * Pairs a list position with an untyped object; a reader must cast obj back to the type it
 * expects.
 */
package com.dorbelia.mobile.bean.product;

import java.io.Serializable;

public class ProdRefreshData implements Serializable {
    private int position;
    private Object obj;

    public ProdRefreshData(int position, Object obj) {
        this.position = position;
        this.obj = obj;
    }

    public int getPosition() {
        return position;
    }

    public Object getObj() {
        return obj;
    }
}
