/*
 * Encrypts and decrypts byte arrays with one AES key, prefixing each ciphertext with the 16-byte
 * IV used for it so decrypt can read it back.
 */
package app.push;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding; a random IV leads each ciphertext.
 */
public class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private final SecretKeySpec key;

    public AesCipher(byte[] key) {
        // The key's length picks the AES variant; a length AES does not accept fails when the
        // cipher is initialized.
        this.key = new SecretKeySpec(key, "AES");
    }

    public byte[] encrypt(byte[] plain) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain);
        // The output is the IV followed by the body; for example, 5 plain bytes pad to one 16-byte
        // block, giving 32 bytes in all.
        byte[] out = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(body, 0, out, IV_LENGTH, body.length);
        return out;
    }

    public byte[] decrypt(byte[] data) throws GeneralSecurityException {
        // Input of 16 bytes or fewer can't hold both an IV and a padded block, so it is rejected
        // before the cipher runs.
        if (data.length <= IV_LENGTH) {
            throw new GeneralSecurityException("ciphertext too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
