/*
 * Validates 11-digit mobile numbers that start with 1, and masks their middle digits for display.
 */
package com.teldelio.beast.data.util;

import com.google.common.base.Strings;

import java.util.regex.Pattern;

public class MobileUtils {

    public static final String VALIDATE_EXPR = "^[1][0-9]{10}$";

    private static final Pattern MOBILE_PATTERN = Pattern.compile(VALIDATE_EXPR);

    public static boolean validate(String mobile) {
        if (Strings.isNullOrEmpty(mobile)) {
            return false;
        }
        return MOBILE_PATTERN.matcher(mobile).find();
    }

    public static String cover(String mobile, int cover) {
        int start = 3;
        // Keeps the first 3 characters, e.g. 13812345678 with cover 4 gives 138****5678; strings
        // shorter than 3 + cover throw StringIndexOutOfBoundsException.
        return mobile.substring(0, start) + "*".repeat(cover) + mobile.substring(start + cover);
    }

    public static String cover(String mobile) {
        return cover(mobile, 4);
    }
}
