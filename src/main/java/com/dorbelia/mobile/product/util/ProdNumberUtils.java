/*
 * Two BigDecimal rounding helpers: scale rounds half-up, and round starts from the double's
 * decimal form and either rounds half-up or cuts extra digits toward zero.
 */
package com.dorbelia.mobile.product.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ProdNumberUtils {

    public static BigDecimal scale(BigDecimal value, int places) {
        return value.setScale(places, RoundingMode.HALF_UP);
    }

    /**
     * For example, 12.34567 at four places gives 12.3457 when rounding half-up and 12.3456
     * otherwise.
     */
    public static BigDecimal round(double value, int places, boolean halfUp) {
        return BigDecimal.valueOf(value).setScale(places, halfUp ? RoundingMode.HALF_UP : RoundingMode.DOWN);
    }
}
