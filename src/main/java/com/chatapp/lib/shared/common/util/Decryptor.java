package com.chatapp.lib.shared.common.util;

import android.util.Base64;

import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// Server addresses and the remote configuration travel as Base64 AES text
public class Decryptor {
    private static final byte[] KEY = "livetalkcipher16".getBytes();

    public static String decrypt(final String text) {
        try {
            // ECB with PKCS5 padding: the Base64 must decode to whole 16-byte blocks, else doFinal
            // throws.
            final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
        } catch (Exception ex) {
            // Every failure, whether bad Base64, bad padding or a wrong key, becomes an
            // IllegalArgumentException carrying the input text.
            throw new IllegalArgumentException("Cannot decrypt " + text, ex);
        }
    }

    // Server lists carry the encrypted text URL-encoded; the result is still encrypted
    public static String decode(final String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception ex) {
            // Malformed % escapes give the input back unchanged instead of failing.
            return text;
        }
    }
}
