/*
 * Static helpers that hash a string's UTF-8 bytes with a named algorithm.
 */
package app.push;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests of texts: SHA-256 by default, MD5 as the secondary one (16 bytes, an AES-128 key).
 */
public class MessageDigests {

    public static byte[] hashDefault(String text) {
        return hash("SHA-256", text);
    }

    public static byte[] hashSecondary(String text) {
        return hash("MD5", text);
    }

    private static byte[] hash(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must supply both MD5 and SHA-256, so this is not expected; a null
            // text throws earlier, uncaught.
            throw new IllegalStateException(algorithm, e);
        }
    }
}
