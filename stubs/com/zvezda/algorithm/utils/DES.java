// Stand-in for the zvezda utility library's DES: DES/CBC/PKCS5Padding under a key, text in and
// hex text out, the same scheme and IV as C.getDesStr. DataSP uses it for the values it stores.
package com.zvezda.algorithm.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DES {

	private static final byte[] IV = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };
	private final String key;

	public DES(String key) {
		this.key = key;
	}

	public String encrypt(String data) throws Exception {
		return AlgorithmUtils.byte2hex(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")));
	}

	public String decrypt(String hex) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(AlgorithmUtils.hex2byte(hex)), "UTF-8");
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
				new IvParameterSpec(IV));
		return cipher;
	}
}
