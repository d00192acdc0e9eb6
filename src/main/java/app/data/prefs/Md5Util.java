/*
 * Computes the MD5 digest of a byte array as a 32-character lowercase hex string, or null if the
 * digest fails.
 */
package app.data.prefs;

import java.security.MessageDigest;

public class Md5Util {

	public static String md5Hex(byte[] content){
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(content);
			return toHex(md.digest());
		} catch (Exception e) {
			return null;
		}
	}

	private static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// b >>> 4 works on the sign-extended int, so the mask is needed; byte 0xAB yields 10
			// and then 11, written as "ab".
			sb.append(toHexByte((b >>> 4) & 0x0f));
			sb.append(toHexByte(b & 0x0f));
		}
		return sb.toString();
	}

	private static char toHexByte(int val) {
		if (val >= 0 && val <= 9)
			return (char) ('0' + val);
		// Values 10 to 15 map to 'a' to 'f'.
		return (char) ('a' + (val - 10));
	}

}
