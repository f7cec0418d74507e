/*
 * Runs text through GcmEncrypt and back through GcmCipher, each time with a fresh 128-bit AES key.
 * The result pair holds a Base64 IV first and Base64 ciphertext second. The tests expect a wrong
 * key, or a ciphertext with one flipped bit, to make decryption throw IOException.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Base64;
import android.util.Pair;

import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GcmCryptoTest {

    /**
     * Each call gives a new random key, which the wrong-key case depends on.
     */
    private static SecretKey newKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(128);
        return generator.generateKey();
    }

    /**
     * The ciphertext is passed apart from the pair, so a test can decrypt an altered copy with the
     * original IV.
     */
    private static String decrypt(SecretKey key, Pair encrypted, String text) throws Exception {
        byte[] iv = Base64.decode((String) encrypted.first, Base64.DEFAULT);
        return GcmCipher.decrypt(GcmCipher.createCipher(Cipher.DECRYPT_MODE, iv, key), text);
    }

    @Test
    public void encryptThenDecryptGivesTheTextBack() throws Exception {
        SecretKey key = newKey();
        Pair encrypted = GcmEncrypt.encrypt(key, "Grüße, photo 42");
        // The non-ASCII letters check that the character encoding survives the round trip.
        assertEquals("Grüße, photo 42", decrypt(key, encrypted, (String) encrypted.second));
    }

    @Test
    public void wrongKeyOrChangedByteFailsTheTag() throws Exception {
        SecretKey key = newKey();
        Pair encrypted = GcmEncrypt.encrypt(key, "secret text");
        try {
            decrypt(newKey(), encrypted, (String) encrypted.second);
            fail("a wrong key must not decrypt");
        } catch (IOException expected) {
        }
        // Flips the lowest bit of the first ciphertext byte and re-encodes it. The key and IV stay
        // correct, so only the integrity check can reject it.
        byte[] bytes = Base64.decode((String) encrypted.second, Base64.DEFAULT);
        bytes[0] ^= 1;
        try {
            decrypt(key, encrypted, Base64.encodeToString(bytes, Base64.DEFAULT));
            fail("a changed byte must not decrypt");
        } catch (IOException expected) {
        }
    }
}
