/*
 * Stand-in for the encryption library that the app names (com.al.commonlib.aes), which no registry
 * serves. It encrypts for real: AES under a key made from key and salt through SHA-256, in CBC mode
 * with a fixed zero IV so that the same input always gives the same output (the backend recognises
 * a phone by it), Base64 out. It holds only what the app calls.
 */
package com.al.commonlib.aes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptLib {

    public String encryptSHA(String text, String key, String salt) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        byte[] keyBytes = sha.digest((key + salt).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(new byte[16]));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
