/*
 * Encrypts a string with AES under a key given as a string and returns Base64 text.
 */
package com.cyviren.common.util;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * AES/ECB/PKCS5Padding with key.getBytes(UTF-8) (16 characters = AES-128); Base64 output.
     */
    public static String encrypt(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // The byte count of the key's UTF-8 form, not its character count, sets the AES size.
            // Any length other than 16, 24 or 32 bytes makes init fail, and that surfaces as the
            // IllegalStateException below.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            // PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte plain text gives 16 bytes,
            // which Base64 writes as 24 characters.
            return Base64Util.encode(cipher.doFinal(plain.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
