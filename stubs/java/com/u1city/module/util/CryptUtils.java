// Stand-in for the maker's helper library class com.u1city.module.util.CryptUtils, which no
// registry serves: the symmetric cipher of the pay keys that the server sends. This stand-in's
// own scheme: AES/ECB/PKCS5Padding, the AES key being the MD5 digest of the UTF-8 key text, the
// cipher text carried as Base64 (no line breaks). Mode 1 decrypts, any other mode encrypts.
package com.u1city.module.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptUtils {

    public static final int MODE_DECRYPT = 1;

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private CryptUtils() {
    }

    /** Decrypts (mode 1) or encrypts text with key; null or empty text comes back as it is. */
    public static String crypt(String key, String text, int mode) {
        if (text == null || text.length() == 0) {
            return text;
        }
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest((key == null ? "" : key).getBytes(UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            if (mode == MODE_DECRYPT) {
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
                return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF_8);
            }
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot " + (mode == MODE_DECRYPT ? "decrypt" : "encrypt") + " the text", e);
        }
    }
}
