package com.torbedor.iReader.tools;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption with a Base64 X.509 public key (RSA/ECB/PKCS1Padding), as used to check the
 * signed digests and meta files of plug-ins.
 */
public class RsaCipher {

    private static RSAPublicKey key(String publicKey) throws Exception {
        return (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
    }

    private static Cipher decryptor(RSAPublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher;
    }

    public static byte[] decryptPublic(byte[] data, String publicKey) throws Exception {
        return decryptor(key(publicKey)).doFinal(data);
    }

    /** Base64 text made of blocks of the key's size, each decrypted on its own; the result as UTF-8. */
    public static String decryptPublicSegmented(String base64, String publicKey) throws Exception {
        RSAPublicKey key = key(publicKey);
        Cipher cipher = decryptor(key);
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        int block = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
