/*
 * Static yes/no checks for email, cell phone and password text; each is a single pass over the
 * string and keeps no state.
 */
package com.ralvevex.app1771.util.validation;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The input rules behind the validators. Null never passes.
 */
public class ValidationUtils {

    private static final int PASSWORD_MIN_LENGTH = 6;

    /**
     * An optional leading "+" and 7 to 15 digits (the E.164 maximum), once spaces, dashes, dots
     * and brackets are taken out. "+1 (555) 123-4567" passes, "12345" and "555-CALL-NOW" fail.
     */
    private static final Pattern CELL_PHONE_PATTERN = Pattern.compile("\\+?\\d{7,15}");
    /**
     * Any whitespace, dash, dot or round bracket; removing these first turns "+1 (555) 123-4567"
     * into "+15551234567", 11 digits after the plus.
     */
    private static final String PHONE_SEPARATORS = "[\\s\\-.()]";

    /**
     * The whole text must be an address like name@example.com; surrounding spaces make it fail.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidCellPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // A plus anywhere but the front survives this step and makes the match fail, as does any
        // letter.
        String digits = phone.replaceAll(PHONE_SEPARATORS, "");
        return CELL_PHONE_PATTERN.matcher(digits).matches();
    }

    /**
     * At least 6 characters, not all of them blank. Spaces inside count as characters.
     */
    public static boolean isValidPassword(String password) {
        // Trimming only rules out all-blank text: six spaces fail, while "ab cd " counts as six
        // characters and passes.
        return password != null
                && password.length() >= PASSWORD_MIN_LENGTH
                && password.trim().length() > 0;
    }
}
