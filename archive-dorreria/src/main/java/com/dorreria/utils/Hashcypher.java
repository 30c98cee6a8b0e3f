package com.dorreria.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public class Hashcypher {

    // the form the till stores in people.apppassword: "sha1:" and the hex SHA-1 of the text
    public static String hashString(String text) {
        try {
            // SHA-1 is required on every Java platform, so the catch is not expected to run.
            // HexFormat gives lowercase, so the result is "sha1:" and 40 hex digits.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            return "sha1:" + HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
