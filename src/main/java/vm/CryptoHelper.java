/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode and PKCS5 padding, and carries the
 * ciphertext as Base64 with no line breaks. forKeys derives the key once from a password and salt
 * with PBKDF2-HMAC-SHA1, then keeps that key and the given IV for every later call. Each call
 * builds its own Cipher, so encrypt and decrypt can run in any order.
 */
package vm;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC) with a key derived from a password and a salt; text goes out as Base64.
 */
public final class CryptoHelper {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private CryptoHelper(SecretKeySpec key, IvParameterSpec iv) {
        this.key = key;
        this.iv = iv;
    }

    public static CryptoHelper forKeys(String password, String salt, byte[] iv) throws GeneralSecurityException {
        // The salt is turned into bytes as UTF-8 and hashed over 1000 iterations. The 128-bit
        // length gives a 16-byte key, so the cipher is AES-128.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 1000, 128);
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        return new CryptoHelper(new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    }

    public String encrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public String decrypt(String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // Text that isn't Base64 fails in Base64.decode. A wrong key, wrong IV or broken padding
        // fails in doFinal with a GeneralSecurityException.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
