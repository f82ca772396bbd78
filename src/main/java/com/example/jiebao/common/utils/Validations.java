/*
 * Each check returns false for null and matches the whole string against its pattern.
 */
package com.example.jiebao.common.utils;

import java.util.regex.Pattern;

/**
 * Input rules of the account screens.
 */
public class Validations {

    /**
     * Eleven digits, starting with 1 and then 3..9: "13812345678" passes, "12812345678" fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * At least one ASCII letter or digit, so an empty password fails.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]+$");

    public static boolean matchesPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Letters and digits only: no special symbols.
     */
    public static boolean matchesPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
