/*
 * Encrypts a string with a key and returns it as base64 text without '=' padding. The key is
 * hashed with Md5Utils and used to shuffle a 256-entry table in the same steps as RC4 key
 * scheduling; the table then yields one keystream value per character, which is XORed with it. The
 * first eight characters of a hash of the message plus the hashed key are put in front of the
 * message before encryption. The character-code helpers turn each XOR result into a char, and
 * base64Encode packs those chars three at a time into four alphabet letters.
 */
package com.zenbenix.dgo.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;

@SuppressLint("DefaultLocale")
public class SecretEncoder {
	final static String BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
			+ "abcdefghijklmnopqrstuvwxyz" + "0123456789+/";

	/**
	 * @param message
	 *            input string
	 * @param key
	 *            base key
	 * @return encoded string
	 **/
	public static String encode(String message, String key) {
		// Only the lowercase hash text is used as the key from here on, so keys with equal hashes
		// encrypt alike.
		String md_key = Md5Utils.toMd5(key).toLowerCase();
		int keyLength = md_key.length();
		// substring(0, 8) needs the hash text to be at least eight characters long.
		String prefix = Md5Utils.toMd5(message + md_key).toLowerCase()
				.substring(0, 8);
		String data = prefix + message;
		int dataLength = data.length();
		ArrayList<Integer> key_c = new ArrayList<>();
		ArrayList<Integer> date_n = new ArrayList<>();
		// The key characters are repeated cyclically to fill 256 slots, and the table starts as 0
		// to 255 in order.
		for (int i = 0; i <= 255; i++) {
			key_c.add(charToInt(md_key.charAt(i % keyLength)));
			date_n.add(i);
		}
		int sBox_nr = 0;
		// Each slot is swapped with one chosen by the running sum of table and key values mod 256;
		// the result is still a permutation of 0 to 255.
		for (int i = 0; i < 256; i++) {
			sBox_nr = (sBox_nr + date_n.get(i) + key_c.get(i)) % 256;
			int temp = date_n.get(i);
			date_n.set(i, date_n.get(sBox_nr));
			date_n.set(sBox_nr, temp);
		}
		int pos = 0;
		int posEX = 0;
		int k = 0;
		String answer = "";
		sBox_nr = 0;
		// Each step moves posEX by one, adds the table value there to sBox_nr, swaps the two
		// slots, and uses the entry at their sum mod 256 as the next keystream value.
		while (pos < dataLength) {
			posEX = (posEX + 1) % 256;
			sBox_nr = (sBox_nr + date_n.get(posEX)) % 256;
			int temp = date_n.get(posEX);
			date_n.set(posEX, date_n.get(sBox_nr));
			date_n.set(sBox_nr, temp);

			k = charToInt(data.charAt(pos))
					^ date_n.get((date_n.get(posEX) + date_n.get(sBox_nr)) % 256);
			// Converts the XOR result to a char via its decimal string, so the value 72 becomes
			// the character 'H'.
			answer += fromCodeList(Integer.toString(k));
			pos++;
		}
		// With the eight-character prefix, a two-character message gives ten chars, which
		// base64Encode turns into 16 characters ending in "=="; removing the equals signs leaves
		// 14.
		return base64Encode(answer).replaceAll("=", "") + "";
	}

	public static String fromCodeList(String list) {
		StringBuffer _return = new StringBuffer();
		// Expects decimal codes separated by commas, so "72,105" gives "Hi"; any non-numeric part
		// makes parseInt throw NumberFormatException.
		String[] code = list.split(",");
		for (int i = 0; i < code.length; i++) {
			_return.append((char) Integer.parseInt(code[i]));
		}
		return _return.toString();
	}

	public static String toCodeList(String str) {
		StringBuffer _return = new StringBuffer();
		char ch[] = str.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			// A comma goes between codes only, so "Hi" gives "72,105" with no trailing comma, the
			// form fromCodeList reads back.
			if (i != ch.length - 1) {
				_return.append((int) ch[i]).append(",");
			} else {
				_return.append((int) ch[i]);
			}
		}
		return _return.toString();
	}

	public static int charToInt(char a) {
		return (int) a;
	}

	public static String base64Encode(String str) {
		char chars[] = padToTriplets(str);

		int numGroups;
		// One four-letter group for each started triplet: ten chars give four groups and sixteen
		// letters.
		numGroups = (chars.length + 2) / 3;

		char result[] = new char[4];
		char resultall[] = new char[numGroups * 4];

		for (int i = 0; i < numGroups; i++) {
			encodeTriplet(chars, i * 3, result);
			for (int j = 0; j < result.length; j++) {
				resultall[i * 4 + j] = BASE64_ALPHABET.charAt(result[j]);
			}
		}
		// The number of zero chars padToTriplets added, which is also how many trailing letters
		// become '='; for ten chars, 12 − 10 = 2.
		int pad_length = chars.length - str.length();
		for (int i = resultall.length - pad_length; i < resultall.length; i++) {
			resultall[i] = '=';
		}
		return new String(resultall);
	}

	private static char[] padToTriplets(String str) {
		char[] chars = str.toCharArray();
		// Rounds the length up to a multiple of three; the added slots hold char 0, which encodes
		// as zero bits.
		int length = (chars.length + 2) / 3 * 3;
		char[] coded = new char[length];
		System.arraycopy(chars, 0, coded, 0, chars.length);
		return coded;
	}

	/**
	 * Splits three chars into four 6-bit values; for chars below 256, each value lies in 0 to 63
	 * and so indexes a letter of BASE64_ALPHABET.
	 */
	private static void encodeTriplet(char[] chars, int pos, char[] result) {
		result[0] = (char) (chars[pos] >>> 2);
		result[1] = (char) (((chars[pos] & 0x3) << 4) | (chars[pos + 1] >>> 4));
		result[2] = (char) (((chars[pos + 1] & 0xf) << 2) | (chars[pos + 2] >>> 6));
		result[3] = (char) (chars[pos + 2] & 0x3f);
	}
}
