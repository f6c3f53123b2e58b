/*
 * Two string helpers: md5 returns the MD5 digest as lowercase hex, and xorTransform flips each
 * char with a fixed key.
 */
package net.tellefen.qs.utils;

import java.security.MessageDigest;

public class CryptoUtils {

	/**
	 * MD5加密
	 */
	public static String md5(String string) {
	    byte[] hash;
	    MessageDigest md;
	    try {
	        md = MessageDigest.getInstance("MD5");
	    } catch (Exception e) {
	        Logger2.errorLog(e.toString());
	        e.printStackTrace();
	        return "";
	    }
	    // Each char is narrowed to its low 8 bits, so only text within Latin-1 hashes the same as
	    // its ISO-8859-1 bytes.
	    char[] charArray = string.toCharArray();
	    byte[] byteArray = new byte[charArray.length];
	    for (int i = 0; i < charArray.length; i++) {
	        byteArray[i] = (byte) charArray[i];
	    }
	    hash = md.digest(byteArray);

	    StringBuffer hex = new StringBuffer();
	    for (int i = 0; i < hash.length; i++) {
	        // Bytes below 0x10 get a leading zero, e.g. 0x0a becomes "0a", so a successful digest
	        // yields 32 hex chars.
	        if ((0xff & hash[i]) < 0x10) {
	            hex.append("0" + Integer.toHexString((0xFF & hash[i])));
	        } else {
	            hex.append(Integer.toHexString(0xFF & hash[i]));
	        }
	    }
	    return hex.toString();
	}



	/**
	 * 异或变换
	 */
	public static String xorTransform(String str) {
		char[] charArray = str.toCharArray();
		// XOR with the same key is its own inverse: applying the transform twice returns the
		// input.
		for (int s = 0; s < charArray.length; s++) {
			charArray[s] = (char) (charArray[s] ^ 0x74);
		}
		return new String(charArray);
	}
}
