/*
 * Stand-in for the pushing system vendor's codec SDK, which no registry serves: only the members
 * this service calls. The block cipher is AES or SM4 (BouncyCastle) in ECB mode with PKCS#5/#7
 * padding; the 128-bit key is the MD5 digest of the key text; ciphertext travels as Base64.
 */
package com.banboocloud.Codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class BamboocloudFacade {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    public static String encrypt(String text, String key, String type) {
        byte[] out = crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key, type);
        return Base64.getEncoder().encodeToString(out);
    }

    public static String decrypt(String text, String key, String type) {
        byte[] out = crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text.trim()), key, type);
        return new String(out, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] input, String key, String type) {
        try {
            String algorithm = type.toUpperCase();
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = "SM4".equals(algorithm)
                    ? Cipher.getInstance("SM4/ECB/PKCS5Padding", BC)
                    : Cipher.getInstance(algorithm + "/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(keyBytes, algorithm));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot " + (mode == Cipher.ENCRYPT_MODE ? "encrypt" : "decrypt") + " with " + type, e);
        }
    }
}
