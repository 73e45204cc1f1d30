/*
 * Supplies FinalBitmap with raw image bytes. A path starting with a slash is read from local
 * storage, and anything else is opened as a URL. The whole stream is then copied into a byte
 * array.
 */
package com.welsatix.common;

import net.tsz.afinal.bitmap.download.Downloader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片下载：网络图片按网址下载，本地路径（拍照、相册选的图）直接读文件
 */
public class MyFinalDownloader implements Downloader {

	@Override
	public byte[] download(String urlString) {
		InputStream in = null;
		try {
			if (urlString.startsWith("/")) {
				in = new FileInputStream(urlString);
			} else {
				in = new URL(urlString).openStream();
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			// A read or network failure returns null instead of throwing, and the finally block
			// still closes the stream.
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
