package com.raltanor.light.notification.util;

import android.util.Base64;

import java.util.Arrays;

/**
 * Base64 (standard alphabet, "=" padding) for whole arrays and for the 3-byte / 4-character
 * blocks that Base64OutputStream converts.
 */
public final class Base64Coder {

	private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

	public static String encodeBytes(byte[] source) {
		return Base64.encodeToString(source, Base64.NO_WRAP);
	}

	public static byte[] decode(byte[] source) {
		return Base64.decode(source, Base64.DEFAULT);
	}

	/**
	 * Encodes the first numSigBytes of source into the 4 characters of dest and returns dest.
	 */
	public static byte[] encodeBlock(byte[] dest, byte[] source, int numSigBytes, int options) {
		System.arraycopy(Base64.encode(Arrays.copyOf(source, numSigBytes), Base64.NO_WRAP), 0, dest, 0, 4);
		return dest;
	}

	/**
	 * Decodes 4 characters into dest and returns the number of bytes written.
	 */
	public static int decodeBlock(byte[] source, byte[] dest, int options) {
		byte[] decoded = Base64.decode(source, 0, 4, Base64.DEFAULT);
		System.arraycopy(decoded, 0, dest, 0, decoded.length);
		return decoded.length;
	}

	/**
	 * Per 7-bit character: its value, -1 for "=", -5 for white space, -9 for anything else.
	 */
	public static byte[] getDecodabet(int options) {
		byte[] table = new byte[128];
		Arrays.fill(table, (byte) -9);
		for (int i = 0; i < ALPHABET.length(); i++) {
			table[ALPHABET.charAt(i)] = (byte) i;
		}
		table['='] = -1;
		table[' '] = table['\n'] = table['\r'] = table['\t'] = -5;
		return table;
	}
}
