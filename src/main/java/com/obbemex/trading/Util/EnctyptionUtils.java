package com.obbemex.trading.Util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user name and password of a login (AES/CBC, Base64). The same text always gives
 * the same cipher text, so the message server can match it against the users it knows.
 */
public class EnctyptionUtils {
    private static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "obbemex.trading.".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "trading.obbemex.".getBytes(StandardCharsets.UTF_8);

    public String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
