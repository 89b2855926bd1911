/*
 * Multiplies two floats as exact BigDecimals and truncates the product to five decimals.
 */
package com.dalbedex.venusdrama.utils;

import java.math.BigDecimal;

public final class BigDecimalUtils {
    /**
     * 返回两个float相乘的结果，保留五位小数（向零舍入）
     * @param a 浮点数1
     * @param b 浮点数2
     * @return 结果
     */
    public static BigDecimal multiplyToBigDecimal(float a, float b) {
        BigDecimal result = new BigDecimal(0);
        try {
            // new BigDecimal keeps the float's exact binary value: 0.1f times 3f gives
            // 0.3000000044703..., cut toward zero to 0.30000; a NaN or infinite input throws and
            // zero is returned.
            result = new BigDecimal(a).multiply(new BigDecimal(b)).setScale(5, BigDecimal.ROUND_DOWN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
