package com.le.xuanyuantong.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key the server hands out (Base64 of an X.509 SubjectPublicKeyInfo).
 */
public class KeysUtil {

    public static final String KEY_ALGORITHM = "RSA";
    public static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    private KeysUtil() {
    }

    /**
     * Encrypts data with the Base64 public key. PKCS#1 padding takes 11 bytes per block, so
     * longer data is encrypted block by block and the blocks are joined.
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        String key = publicKey.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "");
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64Utils.decode(key));
        PublicKey pubKey = KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(spec);
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        int maxBlock = (((RSAPublicKey) pubKey).getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += maxBlock) {
            out.write(cipher.doFinal(data, offset, Math.min(maxBlock, data.length - offset)));
        }
        return out.toByteArray();
    }
}
