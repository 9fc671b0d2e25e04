/*
 * Finds a parameter value in an "&"-separated key=value string. It returns the value of the first
 * pair whose key matches exactly, with no URL decoding.
 */
package com.ralvevex.app1771.util;

public class UrlParamsEncoder {

    public static String findParameterByKey(String url, String keyToFind) {
        if (!Utils.isEmpty(url)) {
            String[] pairs = url.split("&");
            for (String pair : pairs) {
                // For "a=b=c" the split gives three parts and only "b" is returned. A pair without
                // "=" matches with an empty value, and a missing key or empty input returns null.
                String[] keyValue = pair.split("=");
                String key = keyValue[0];
                String value = keyValue.length > 1 ? keyValue[1] : "";
                if (key != null && key.equals(keyToFind)) {
                    return value;
                }
            }
        }
        return null;
    }

}
