/*
 * Static byte helpers: Base64 encoding and decoding without line breaks through
 * android.util.Base64, plus hex output.
 */
package app.push;

import android.util.Base64;

/**
 * Base64 (no line breaks) and lower-case hex.
 */
public class Base64Codec {

    public static byte[] base64Encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException on text that is not Base64.
     */
    public static byte[] base64Decode(byte[] data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    public static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Writes the high nibble, then the low one, each as a lower-case digit; for example,
            // bytes 0x0F and 0xA0 give "0fa0". Negative bytes work too because of the 0xf mask.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
