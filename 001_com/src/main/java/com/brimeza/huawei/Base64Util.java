/*
 * Provides standard Base64 encoding and decoding with the '+' and '/' alphabet and '=' padding. It
 * relies on a 256-entry reverse table that is filled once when the class loads. decode skips any
 * character outside the table and sizes its output from the count of valid characters. If the bits
 * produced don't fill that size exactly, decode returns an empty array. encode writes four
 * characters for each group of up to three input bytes.
 */
package com.brimeza.huawei;

public class Base64Util {

	private static char[] alphabet;
	/**
	 * Maps a char code to its 6-bit value, or to -1 for anything outside the alphabet, '='
	 * included.
	 */
	private static byte[] codes = new byte[256];

	static {
		alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/="
				.toCharArray();

		for (int i = 0; i < 256; i++)
			codes[i] = -1;

		for (int i = 'A'; i <= 'Z'; i++)
			codes[i] = (byte) (i - 'A');

		for (int i = 'a'; i <= 'z'; i++)
			codes[i] = (byte) (26 + i - 'a');

		for (int i = '0'; i <= '9'; i++)
			codes[i] = (byte) (52 + i - '0');

		codes['+'] = 62;
		codes['/'] = 63;
	}

	public static byte[] decode(String input) {
		int num = input.length();
		for (int i = 0; i < input.length(); i++) {
			if (input.charAt(i) > 255 || codes[input.charAt(i)] < 0) {
				num--;
			}
		}

		// Valid characters left over after full quads add bytes: 2 characters carry 12 bits (one
		// byte) and 3 characters carry 18 bits (two bytes). For example, 6 valid characters give
		// 6/4*3+1 = 4 bytes.
		int need_padding = 0;
		if (num % 4 == 2)
			need_padding = 1;
		else if (num % 4 == 3)
			need_padding = 2;

		byte[] output = new byte[num / 4 * 3 + need_padding];

		int o = 0;
		int leftbits = 0;
		int leftdata = 0;

		for (int i = 0; i < input.length(); i++) {
			byte c;
			if (input.charAt(i) > 255) {
				c = -1;
			} else {
				c = codes[input.charAt(i)];
			}
			if (c >= 0) {
				leftbits += 6;
				// The high bits of leftdata may shift out of the int, but only the 8 bits just
				// above leftbits are ever read.
				leftdata = (leftdata << 6) | c;
				if (leftbits >= 8) {
					leftbits -= 8;
					output[o] = (byte) ((leftdata >> leftbits) & 0xff);
					o++;
				}
			}
		}

		if (o != output.length) {
			return new byte[0];
		}

		return output;
	}

	public static String encode(byte[] data) {
		return encode(data, data.length);
	}

	public static String encode(byte[] data, int length) {
		// Rounds up to whole quads, so a length of 4 gives (4+2)/3*4 = 8 characters.
		char[] buffer = new char[(length + 2) / 3 * 4];
		int i = 0;
		int o = 0;

		for (; i < length; i += 3) {
			int j = (data[i] & 0xff) << 8;
			int flag = 0;
			if (i + 1 < length) {
				j |= data[i + 1] & 0xff;
				flag |= 1;
			}

			j <<= 8;
			if (i + 2 < length) {
				j |= data[i + 2] & 0xff;
				flag |= 2;
			}

			// Index 64 is the '=' at the end of alphabet. Flag bit 2 records that a third byte
			// exists, and flag bit 1 records that a second byte exists.
			buffer[(o + 3)] = alphabet[((flag & 2) != 0 ? j & 0x3f : 64)];

			j >>= 6;
			buffer[(o + 2)] = alphabet[((flag & 1) != 0 ? j & 0x3f : 64)];

			j >>= 6;
			buffer[(o + 1)] = alphabet[(j & 0x3f)];

			j >>= 6;
			buffer[o] = alphabet[(j & 0x3f)];

			o += 4;
		}

		return new String(buffer);
	}
}
