// Stand-in for the maker's helper library class com.utils.EncryptUtils, which no registry serves:
// the one password encoder of the app (lowercase hex MD5 of the UTF-8 text), under both
// spellings its callers use. The stand-in server stores and compares the same hashes.
package com.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private EncryptUtils() {
    }

    /** Lowercase hex MD5 of the UTF-8 bytes of the text; null is taken as "". */
    public static String encrypt(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(
                    (text == null ? "" : text).getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        char[] out = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[digest[i] & 0xf];
        }
        return new String(out);
    }

    public static String encode(String text) {
        return encrypt(text);
    }
}
