// Stand-in for the zvezda utility library's DisplayManager: holds whether its image display may
// download images (the app only ever sets it).
package com.zvezda.disply.utils;

public class DisplayManager {

	private static DisplayManager instance;
	private boolean isCanDownLoadImage = true;

	public static synchronized DisplayManager getInstance() {
		if (instance == null) instance = new DisplayManager();
		return instance;
	}

	public void setIsCanDownLoadImage(boolean isCanDownLoadImage) {
		this.isCanDownLoadImage = isCanDownLoadImage;
	}
}
