// Stands in for the platform's BigDecimalHelper.
package kd.ebg.aqap.common.utils;

import java.math.BigDecimal;

public class BigDecimalHelper {
    public static final BigDecimal ZERO = new BigDecimal("0.00");
}
