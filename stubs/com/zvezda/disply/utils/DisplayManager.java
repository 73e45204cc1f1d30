// Stand-in for the zvezda utility library's DisplayManager, the library's image display. The app
// only ever tells it whether it may download images, and never displays through it (its images go
// through FinalBitmap), so the setting is kept for no one.
package com.zvezda.disply.utils;

public class DisplayManager {

	private static DisplayManager instance;

	public static synchronized DisplayManager getInstance() {
		if (instance == null) instance = new DisplayManager();
		return instance;
	}

	public void setIsCanDownLoadImage(boolean isCanDownLoadImage) {
	}
}
