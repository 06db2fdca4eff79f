package com.pelsarix.medicaltreasure.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA helpers for the AI page's service key. No private key ships with the app (the caller holds a
 * placeholder), so no key is ever read and nothing is decrypted.
 */
public class RSAUtils {
    /** Parses a base64 PKCS#8 private key; anything else, such as the placeholder, is refused. */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] encoded = Base64.decode(key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    /** Decodes nothing: without the real private key there is no key to give. */
    public static String decrypt(String cipherText, PrivateKey key) {
        return null;
    }
}
