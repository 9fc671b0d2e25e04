/*
 * One string helper that joins a list with a separator while breaking it into lines of a fixed
 * number of items.
 */
package com.ralvevex.app1771.util;

import java.util.List;

public class StringUtils {

    /**
     * Joins the items with the separator and starts a new line after every itemsPerLine items.
     * For example ["Mon", "Tue", "Wed"], ", ", 2 gives "Mon, Tue\nWed".
     */
    public static String concatAndSplitByLines(List<String> items, String separator, int itemsPerLine) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                // itemsPerLine must be positive: 0 throws ArithmeticException once a second item
                // is reached. An empty list gives the empty string.
                builder.append(i % itemsPerLine == 0 ? "\n" : separator);
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
