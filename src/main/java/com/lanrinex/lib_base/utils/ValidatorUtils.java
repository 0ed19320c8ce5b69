package com.lanrinex.lib_base.utils;

import java.util.regex.Pattern;

/**
 * Input checks of the login, register, password and real-name pages.
 */
public class ValidatorUtils {

    /** Mainland mobile number: 11 digits starting with 13..19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Login password: 6 to 20 letters or digits. */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,20}$");
    /** Pay password: exactly 6 digits. */
    private static final Pattern PAY_PASSWORD = Pattern.compile("^\\d{6}$");
    /** 18-character mainland ID number: 17 digits and a check digit or X. */
    private static final Pattern ID_CARD = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isPayPassword(String password) {
        return password != null && PAY_PASSWORD.matcher(password).matches();
    }

    /** 18-character ID number whose last character is the GB 11643 check code. */
    public static boolean isIDCard(String idCard) {
        if (idCard == null || !ID_CARD.matcher(idCard).matches())
            return false;
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES[sum % 11];
    }
}
