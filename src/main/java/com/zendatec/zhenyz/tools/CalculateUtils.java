/*
 * Multiplies and divides doubles through BigDecimal.valueOf, which uses each double's shortest
 * decimal text, so mul(0.1, 3) gives 0.3 rather than 0.30000000000000004.
 */
package com.zendatec.zhenyz.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的加减乘除
 */
public class CalculateUtils {

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法, 保留scale位小数, 四舍五入
     */
    public static double div(double v1, double v2, int scale) {
        // A v2 of 0 throws ArithmeticException; div(10, 3, 2) gives 3.33, and div(2, 3, 2) rounds
        // 0.666… up to 0.67.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
