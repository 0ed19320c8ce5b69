package com.lanrinex.lib_base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for prices.
 */
public class NumberUtils {

    /** A price with two decimals ("12.9" gives "12.90"); null, blank or not a number gives "0.00". */
    public static String formatMoney(String money) {
        if (money == null || money.trim().isEmpty())
            return "0.00";
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }
}
