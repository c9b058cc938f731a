/*
 * Encrypts or decrypts a whole byte array in one call; both directions build a fresh cipher
 * through the shared helper, so nothing is kept between calls.
 */
package gov.mivivik.lotis.activity;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server protocol's encryption: AES/CBC/PKCS5Padding with the caller's 16-byte IV and key.
 */
public class AESEnDecryption {

    public static byte[] encrypt(byte[] iv, byte[] key, byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(data);
    }

    /**
     * A wrong key or IV, or damaged data, usually fails the padding check and throws.
     */
    public static byte[] decrypt(byte[] iv, byte[] key, byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(data);
    }

    /**
     * A new Cipher is made per call because Cipher objects are not thread-safe; a key or IV of the
     * wrong length makes init throw.
     */
    private static Cipher cipher(int mode, byte[] iv, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
