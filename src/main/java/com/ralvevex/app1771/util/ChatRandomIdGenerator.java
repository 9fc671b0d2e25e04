/*
 * Produces random 20-character chat ids from 26 lowercase letters and 10 digits, giving 36^20
 * possible values.
 */
package com.ralvevex.app1771.util;

import java.util.Random;

public class ChatRandomIdGenerator {
    private static final String ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890";
    private static final int ID_LENGTH = 20;

    public static String generate() {
        // A new Random is seeded on each call, so ids don't come from one shared sequence.
        Random random = new Random();
        StringBuilder randomIdBuilder = new StringBuilder();
        for (int i = 0; i < ID_LENGTH; ++i) {
            int symbolId = random.nextInt(ID_ALPHABET.length());
            randomIdBuilder.append(ID_ALPHABET.charAt(symbolId));
        }
        return randomIdBuilder.toString();
    }
}
