/*
 * Joins a first and last name for display and falls back to "Someone" when both are empty.
 */
package com.ralvevex.app1771.util;

public final class NameUtils {
    
    public static String buildFullName(String firstName, String lastName) {
        String fullName;
        boolean isFirstNameEmpty = Utils.isEmpty(firstName);
        boolean isLastNameEmpty = Utils.isEmpty(lastName);
        if (isFirstNameEmpty && isLastNameEmpty) {
            fullName = "Someone";
        } else {
            StringBuilder nameBuilder = new StringBuilder();
            if (!isFirstNameEmpty) {
                // The space is added after the first name alone, so ("Ann", "Lee") gives "Ann
                // Lee", ("Ann", "") gives "Ann " with a trailing space, and ("", "Lee") gives
                // "Lee".
                nameBuilder.append(firstName).append(' ');
            }
            if (!isLastNameEmpty) {
                nameBuilder.append(lastName);
            }
            fullName = nameBuilder.toString();
        }   
        return fullName;
    }
    
}
