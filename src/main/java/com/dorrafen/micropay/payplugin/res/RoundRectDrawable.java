package com.dorrafen.micropay.payplugin.res;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * 支付SDK的图形：圆角矩形，带边框
 */
public final class RoundRectDrawable {

	/**
	 * @param strokeWidth 边框宽度（像素）
	 * @param radius      圆角半径（像素）
	 * @param strokeColor 边框颜色
	 * @param fillColor   填充颜色
	 * @param colors      渐变填充的颜色（从上到下），为null时用fillColor单色填充
	 */
	public static Drawable create(int strokeWidth, int radius, int strokeColor, int fillColor, int[] colors) {
		GradientDrawable drawable = colors == null ? new GradientDrawable()
				: new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		if (colors == null) {
			drawable.setColor(fillColor);
		}
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWidth, strokeColor);
		return drawable;
	}
}
