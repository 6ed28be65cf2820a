/*
 * Gives the encrypted store its constant texts. The value seed and the charset return the same
 * constant for both directions, so an encrypt and a later decrypt agree. Two separate salts serve
 * the key and the secondary key.
 */
package app.push;

/**
 * The seed, salts and charsets of the encrypted store. The value seed is one text for both
 * directions, so what is written reads back.
 */
public class PrefsTexts {
    private static final String VALUE_SEED = "cmb.prefs.value.seed";
    /**
     * The same charset name serves encryption, decryption and key bytes.
     */
    private static final String CHARSET = "UTF-8";

    public static String encryptSeed() {
        return VALUE_SEED;
    }

    public static String decryptSeed() {
        return VALUE_SEED;
    }

    public static String encryptCharset() {
        return CHARSET;
    }

    public static String decryptCharset() {
        return CHARSET;
    }

    public static String keyCharset() {
        return CHARSET;
    }

    public static String keySalt() {
        return "cmb.prefs.key.salt";
    }

    public static String secondaryKeySalt() {
        return "cmb.prefs.file.salt";
    }
}
