/*
 * Encrypts and decrypts with AES in ECB mode without padding, using the key given at construction;
 * each call builds a fresh Cipher, and a checked security exception is rethrown as
 * IllegalStateException.
 */
package com.td.utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 on 16-byte blocks; the plain text is padded with zero bytes to a whole block.
 */
public class CustomAes {
    private final SecretKeySpec key;

    public CustomAes(byte[] key) {
        this.key = new SecretKeySpec(key, "AES");
    }

    public byte[] Cipher(byte[] input, int length) {
        // This rounds length up to a whole block, for example 17 to 32; Arrays.copyOf fills the
        // extra bytes with zeros and drops any input past that size.
        int padded = (length + 15) / 16 * 16;
        return run(javax.crypto.Cipher.ENCRYPT_MODE, Arrays.copyOf(input, padded));
    }

    public byte[] InvCipher(byte[] input, int length) {
        // length must be a multiple of 16 or doFinal fails; any zero bytes that Cipher added stay
        // in the result.
        return run(javax.crypto.Cipher.DECRYPT_MODE, Arrays.copyOf(input, length));
    }

    private byte[] run(int mode, byte[] blocks) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, key);
            return cipher.doFinal(blocks);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
