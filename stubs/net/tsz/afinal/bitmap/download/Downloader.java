// Stand-in for afinal's bitmap Downloader: fetches the bytes of an image address.
package net.tsz.afinal.bitmap.download;

public interface Downloader {

	/** 返回图片的数据, 失败返回null */
	byte[] download(String urlString);
}
