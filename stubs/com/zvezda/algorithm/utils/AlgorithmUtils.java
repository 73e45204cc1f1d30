// Stand-in for the zvezda utility library's AlgorithmUtils: byte/hex conversion.
package com.zvezda.algorithm.utils;

public class AlgorithmUtils {

	/** 字节数组转为大写十六进制字符串 */
	public static String byte2hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			String hex = Integer.toHexString(b & 0xFF);
			if (hex.length() == 1) sb.append('0');
			sb.append(hex);
		}
		return sb.toString().toUpperCase();
	}

	/** 十六进制字符串转为字节数组 */
	public static byte[] hex2byte(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		return bytes;
	}
}
