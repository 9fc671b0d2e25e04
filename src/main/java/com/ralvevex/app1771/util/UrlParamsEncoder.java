package com.ralvevex.app1771.util;

public class UrlParamsEncoder {

    /**
     * Expects "k=v&k=v" without a leading "?". The first matching key wins, and its value is
     * returned undecoded.
     */
    public static String findParameterByKey(String url, String keyToFind) {
        if (!Utils.isEmpty(url)) {
            String[] param = url.split("&");
            for (String value : param) {
                String[] param1 = value.split("=");
                String param1Key = param1[0];
                String param1Value = param1.length > 1 ? param1[1] : "";
                if (param1Key != null && param1Key.equals(keyToFind)) {
                    return param1Value;
                }
            }
        }
        return null;
    }

}
