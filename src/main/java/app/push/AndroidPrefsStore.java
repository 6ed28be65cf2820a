/*
 * Makes the value and key transforms for a BasePrefsStore. Values are AES-encrypted and then
 * Base64-encoded on write, and decoded and decrypted on read. Names become hex digests of the name
 * plus a salt. Each call builds its own cipher or digest. Encode and decode failures return null
 * instead of throwing.
 */
package app.push;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public class AndroidPrefsStore extends BasePrefsStore {
    public AndroidPrefsStore(Context context, String fileName) {
        super(context, fileName);
    }

    @Override
    protected String encodeValue(String value) {
        // decodeValue can read this output only while its seed and charset give the same key and
        // text as the ones used here.
        AesCipher cipher = new AesCipher(MessageDigests.hashSecondary(PrefsTexts.encryptSeed()));
        try {
            // A null value throws inside the try, so it also ends in the null return. getBytes
            // uses the platform default charset.
            byte[] raw = cipher.encrypt(value.getBytes());
            byte[] b64 = Base64Codec.base64Encode(raw);
            return new String(b64, PrefsTexts.encryptCharset());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String encodeKey(String key) {
        String result = null;
        try {
            byte[] digest = MessageDigests.hashDefault(key + PrefsTexts.keySalt());
            String hex = Base64Codec.toHex(digest);
            result = new String(hex.getBytes(), PrefsTexts.keyCharset());
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    @Override
    protected String decodeValue(String encoded) {
        AesCipher cipher = new AesCipher(MessageDigests.hashSecondary(PrefsTexts.decryptSeed()));
        try {
            byte[] b64 = Base64Codec.base64Decode(encoded.getBytes());
            byte[] raw = cipher.decrypt(b64);
            return new String(raw, PrefsTexts.decryptCharset());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected String keyOf(String name) {
        return Base64Codec.toHex(MessageDigests.hashSecondary(name + PrefsTexts.secondaryKeySalt()));
    }
}
