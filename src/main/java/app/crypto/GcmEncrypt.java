/*
 * Encrypts a string with AES-GCM under a fresh random IV and returns both as Base64 text. The IV
 * is 12 bytes from SecureRandom, and the cipher comes from GcmCipher.createCipher in ENCRYPT_MODE.
 * The caller must store the returned IV, the pair's first element, and pass it back to
 * createCipher in DECRYPT_MODE before calling GcmCipher.decrypt on the second element.
 */
package app.crypto;

import android.os.Build;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class GcmEncrypt {	
	@RequiresApi(api = Build.VERSION_CODES.M)
	public static Pair encrypt(SecretKey key, String txt)
			throws IOException, InvalidAlgorithmParameterException, NoSuchPaddingException,
				NoSuchAlgorithmException, InvalidKeyException {

		/*
		 * Generate a secure initialization vector (IV)
		 */
		SecureRandom sr = new SecureRandom();
		// 12 bytes (96 bits) is the standard GCM nonce length, and a new value is drawn on every
		// call, so one key never sees the same IV twice through this method.
		byte[] iv = sr.generateSeed(12);

		/*
		 * Create cipher
		 */
		Cipher cipher = GcmCipher.createCipher(Cipher.ENCRYPT_MODE, iv, key);

		/*
		 * Encrypt text data to ByteArray
		 */
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CipherOutputStream ost = new CipherOutputStream(baos, cipher);

		ost.write(txt.getBytes("UTF-8"));
		// Closing the stream finishes the cipher, which flushes the last block and appends the
		// 16-byte tag; reading the buffer before this would give ciphertext that cannot be
		// authenticated.
		ost.close();

		byte[] encBytes = baos.toByteArray();
		baos.close();
		// Base64.DEFAULT may insert line breaks, which Base64.decode with DEFAULT accepts on the
		// way back.
		String encryptedText = Base64.encodeToString(encBytes, Base64.DEFAULT);

		// The IV is returned first and the ciphertext second; callers depend on this order.
		return new Pair(Base64.encodeToString(iv, Base64.DEFAULT), encryptedText);

	}
}
