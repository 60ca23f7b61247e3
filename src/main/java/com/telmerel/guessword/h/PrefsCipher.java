/*
 * Keeps one random 128-bit AES key, Base64 in the "GTW Cipher" preferences, and creates it on the
 * first construction. encrypt puts a fresh 12-byte IV before the ciphertext and its tag, then
 * Base64-encodes the whole. decrypt splits that same layout and checks the tag, so altered input
 * throws.
 */
package com.telmerel.guessword.h;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts preference strings with AES-GCM under a key made once for this installation. decrypt
 * gives back what encrypt was given and throws on anything else.
 */
public class PrefsCipher
{
	private static final String TRANSFORMATION = "AES/GCM/NoPadding";
	/**
	 * A new IV is drawn on each call, so the same value encrypts differently each time.
	 */
	private static final int IV_LENGTH = 12;
	/**
	 * doFinal appends this 16-byte tag: "abc" seals to 19 bytes, the result is 31, and the Base64
	 * is 44 characters.
	 */
	private static final int TAG_BITS = 128;

	private final SecretKey key;

	public PrefsCipher(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("GTW Cipher", Context.MODE_PRIVATE);
		String stored = prefs.getString("key", null);
		// Later constructions reuse the stored key, so earlier values still decrypt; if it is
		// cleared, they throw.
		if (stored == null)
		{
			try
			{
				KeyGenerator generator = KeyGenerator.getInstance("AES");
				generator.init(128);
				stored = Base64.encodeToString(generator.generateKey().getEncoded(), Base64.NO_WRAP);
			}
			catch (GeneralSecurityException e)
			{
				// A missing AES provider becomes an unchecked error.
				throw new IllegalStateException(e);
			}
			prefs.edit().putString("key", stored).commit();
		}
		key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
	}

	public String encrypt(String value)
	{
		try
		{
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
			byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
			byte[] result = new byte[IV_LENGTH + sealed.length];
			System.arraycopy(iv, 0, result, 0, IV_LENGTH);
			System.arraycopy(sealed, 0, result, IV_LENGTH, sealed.length);
			return Base64.encodeToString(result, Base64.NO_WRAP);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String value) throws GeneralSecurityException
	{
		// Input that is not Base64 throws IllegalArgumentException here, not
		// GeneralSecurityException.
		byte[] data = Base64.decode(value, Base64.NO_WRAP);
		// Twelve bytes or fewer cannot hold an IV and a tag.
		if (data.length <= IV_LENGTH)
			throw new GeneralSecurityException("Not an encrypted value");
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
		// A wrong key or any changed byte fails the tag check, which throws AEADBadTagException, a
		// GeneralSecurityException.
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
