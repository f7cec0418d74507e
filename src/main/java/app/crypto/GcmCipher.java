/*
 * Builds AES-GCM ciphers and decrypts Base64 text with them. createCipher sets up a cipher for
 * either mode from a caller-supplied IV and key, with a 128-bit authentication tag. decrypt
 * expects a cipher already initialised in DECRYPT_MODE with the same IV and key used to encrypt
 * the text.
 */
package app.crypto;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class GcmCipher {
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public static Cipher createCipher(int mode, byte[] iv, SecretKey key)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		// The 128 passed to GCMParameterSpec is the tag length in bits, so encrypted output is 16
		// bytes longer than the plaintext. The IV must match the one used to encrypt, and an IV
		// must not be reused with the same key for encryption.
		cipher.init(mode, key, new GCMParameterSpec(128, iv));
		return cipher;
	}
	
	public static String decrypt(Cipher cipher, String txt)
			throws IOException {
		// The Base64 input holds the ciphertext with the GCM tag at its end, in the form
		// GcmEncrypt produces.
		byte[] encBuff = Base64.decode(txt, Base64.DEFAULT);
		InputStream is = new ByteArrayInputStream(encBuff);
		CipherInputStream cis = new CipherInputStream(is, cipher);
		ArrayList<Byte> durr = new ArrayList<Byte>();

		int inByte;

		// Bytes are pulled one at a time, and GCM releases plaintext only once the tag has been
		// checked at the end of the stream.
		while ((inByte = cis.read()) != -1) {
			durr.add((byte) inByte);
		}
		// The boxed list is copied into a primitive array so that it can be decoded as UTF-8.
		byte[] decBytes = new byte[durr.size()];
		for(int i=0;i<durr.size();i++){
			decBytes[i] = durr.get(i);
		}
		return new String(decBytes,"UTF-8");
	}
	
}
