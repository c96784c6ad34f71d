/*
 * One static method turns a key and a password into a self-contained Base64 token whose length
 * grows with the password and which almost never repeats, because each call uses a fresh IV.
 */
package com.zensavan.wifi.util.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a password before it is sent. Algorithm (the server decrypts the same way):
 * AES-128 in CBC mode with PKCS5 padding; the AES key is the first 16 bytes of SHA-256 of
 * {@code key} in UTF-8; a random 16-byte IV is put before the cipher text; the result is
 * Base64 (standard alphabet, no line breaks) of IV + cipher text. The plain text is UTF-8.
 */
public final class PasswordEncryptor {
    private PasswordEncryptor() {
    }

    /**
     * Throws when the platform lacks SHA-256 or AES/CBC/PKCS5Padding, and throws
     * NullPointerException for a null key or plain text.
     */
    public static String encrypt(String key, String plain) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        byte[] aesKey = new byte[16];
        // SHA-256 yields 32 bytes; keeping only the first 16 gives an AES-128 key.
        System.arraycopy(digest, 0, aesKey, 0, 16);
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
        // Padding fills whole 16-byte blocks: a 10-byte password gives 16 bytes, and a 16-byte one
        // gives 32.
        byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        // So an 8-character ASCII password yields 16 IV bytes plus 16 cipher bytes, which is 32
        // bytes and a 44-character Base64 string.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
