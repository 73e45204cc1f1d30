/*
 * Resolves resource ids to objects built in code: layouts from generated layout classes, colors
 * and dimensions from arrays indexed by the low 16 bits of the id, fixed strings, and drawables
 * made of plain shapes. init must be called with a Context before getDim or any drawable, because
 * they read it. Downloaded bitmaps are held by URL so that cleanUpManagedPic can recycle them
 * together.
 */
package com.dorrafen.micropay.payplugin.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;

import com.dorrafen.micropay.sdk.res.*;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK的资源：按资源号取sdk/res里代码构建的布局、sdk_colors的颜色、hdpi_sdk_dimens的尺寸，
 * 以及字符串和图片。SDK没有图片资源，图片都用代码画的纯色图形代替。
 */
public final class ResLoader {
	/**
	 * Set by init; getDim and the shape helpers read its resources, so they throw
	 * NullPointerException until init has run.
	 */
	private static Context context;
	/** 下载的银行图标，按url保存 */
	private static final Map<String, Bitmap> pics = new HashMap<String, Bitmap>();

	/** 颜色，下标为资源号的低位 */
	private static final int[] COLORS = {
			sdk_colors.title_bg_color, 0, sdk_colors.red, 0, sdk_colors.support_txt_color,
			sdk_colors.title_bg_color, 0, 0, sdk_colors.yellow_txt_color, 0,
			sdk_colors.support_txt_color, sdk_colors.white, 0, sdk_colors.bg1, sdk_colors.addbank_bg_color,
			sdk_colors.btn_bg, sdk_colors.sms_color, sdk_colors.line_color, sdk_colors.banner_bg_color, sdk_colors.hint_color,
			sdk_colors.input_txt_color, sdk_colors.success_color, sdk_colors.support_txt_color };

	/** 尺寸，下标为资源号的低位 */
	private static final String[] DIMS = {
			hdpi_sdk_dimens.title_back_w, hdpi_sdk_dimens.title_back_h, hdpi_sdk_dimens.title_h,
			hdpi_sdk_dimens.circle1_marginRight, hdpi_sdk_dimens.circle1_marginTop, hdpi_sdk_dimens.circle2_marginTop,
			hdpi_sdk_dimens.circle3_marginLeft, hdpi_sdk_dimens.circle3_marginTop, hdpi_sdk_dimens.circle4_marginLeft,
			hdpi_sdk_dimens.circle4_marginTop, hdpi_sdk_dimens.logo_marginTop, hdpi_sdk_dimens.page_left_right_margin,
			hdpi_sdk_dimens.trade_banner_h, null, null,
			hdpi_sdk_dimens.input_trips_bottom_margin, hdpi_sdk_dimens.next_top_margin, hdpi_sdk_dimens.input_next_h,
			null, hdpi_sdk_dimens.input_next_trips, null,
			null, hdpi_sdk_dimens.input_next_roundRadius, hdpi_sdk_dimens.large_txt_size,
			hdpi_sdk_dimens.middium_txt_size, hdpi_sdk_dimens.small_txt_size, hdpi_sdk_dimens.input_card_banner_margin,
			hdpi_sdk_dimens.right_arrow_h, hdpi_sdk_dimens.right_arrow_w, hdpi_sdk_dimens.editor_h,
			hdpi_sdk_dimens.name_trip_margin, hdpi_sdk_dimens.protocol_trip_margin, hdpi_sdk_dimens.bankname_cardtype_margin,
			hdpi_sdk_dimens.protocol_right_margin, hdpi_sdk_dimens.pwd_top_bottom_margin, hdpi_sdk_dimens.banner_sms_margin,
			hdpi_sdk_dimens.input_sms_h, null, null,
			hdpi_sdk_dimens.sms_input_padding, null, hdpi_sdk_dimens.checkbox_right_margin,
			hdpi_sdk_dimens.sms_next_top_margin, hdpi_sdk_dimens.select_card_trip_margin, hdpi_sdk_dimens.next_support_margin,
			hdpi_sdk_dimens.sms_bottom_margin, hdpi_sdk_dimens.bank_support_item_h, hdpi_sdk_dimens.bank_logo_h,
			hdpi_sdk_dimens.bank_logo_w };

	/**
	 * A later call replaces the context used for every following layout and dimension.
	 */
	public static void init(Context ctx) {
		context = ctx;
	}

	/** 返回代码构建的布局View */
	public static Object getLayout(int id) {
		// Ids outside the listed cases give null, which BasePage.setUp treats as no layout.
		switch (id) {
		case 0x7f030003: return new sdk_havepwd_paycheck_view_layout().createView(context);
		case 0x7f030004: return new sdk_havepwd_selectcard_view_layout().createView(context);
		case 0x7f030005: return new sdk_launcher_view_layout().createView(context);
		case 0x7f030006: return new sdk_payok_view_layout().createView(context);
		case 0x7f030007: return new sdk_step1_view_layout().createView(context);
		case 0x7f030008: return new sdk_step2_view_layout().createView(context);
		case 0x7f030009: return new sdk_step3_view_layout().createView(context);
		case 0x7f03000a: return new sdk_supported_bank_item_layout().createView(context);
		case 0x7f03000b: return new sdk_supportedbank_view_layout().createView(context);
		case 0x7f03000c: return new sdk_userprotocol_view_layout().createView(context);
		default: return null;
		}
	}

	public static int getColor(int id) {
		// Only the low 16 bits index the array, so an id ending in 0x000b reads COLORS[11]; an
		// index past the end throws ArrayIndexOutOfBoundsException, and a 0 entry returns color 0.
		return COLORS[id & 0xffff];
	}

	public static int getDim(int id) {
		// Entries end in a two-letter unit and are split at length minus 2, so "12.5dp" parses to
		// 12.5 with unit dp; a null entry throws NullPointerException at dim.length().
		String dim = DIMS[id & 0xffff];
		int unit = dim.length() - 2;
		return getDim(Double.parseDouble(dim.substring(0, unit)), dim.substring(unit));
	}

	/** dp换算成像素；sp只给setTextSize用，它自己按sp换算，所以原样返回 */
	public static int getDim(double value, String unit) {
		// sp values are returned unconverted and truncated, so 14.5 sp gives 14.
		if ("sp".equals(unit)) {
			return (int) value;
		}
		// Any unit other than sp is converted as dp: 10 at density 1.5 gives 15 pixels, truncated
		// toward zero.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value,
				context.getResources().getDisplayMetrics());
	}

	public static String getString(int id) {
		// Unknown ids give an empty string, not null.
		switch (id) {
		case 0x7f060003: return "本服务由易极付提供";
		case 0x7f060004: return "验证码已发送至手机%s";
		case 0x7f060005: return "支付密码至少6位，用于下次快捷支付";
		case 0x7f060006: return "单笔限额%s元，单日限额%s元";
		default: return "";
		}
	}

	/** SDK没有图片，用纯色图形代替：按钮分按下和常态，勾选框分选中和未选 */
	public static Drawable getDrawable(int id) {
		switch (id) {
		case 0x7f020000: // 标题栏返回按钮
			// The pressed state shows a light gray rectangle and every other state shows white.
			return states(android.R.attr.state_pressed, shape(sdk_colors.light_gray, 0, 0), shape(sdk_colors.white, 0, 0));
		case 0x7f020001: // 协议行右边的箭头
			return shape(sdk_colors.gray, 0, 0);
		case 0x7f020004: // 勾选框
			// Checked uses the button color and unchecked uses light gray, both 20 by 20 dp.
			return states(android.R.attr.state_checked, shape(sdk_colors.btn_bg, 20, 20), shape(sdk_colors.light_gray, 20, 20));
		case 0x7f020005: // 启动页的圆点
			return circle(60);
		case 0x7f020006:
			return circle(40);
		case 0x7f020007:
			return circle(30);
		case 0x7f02000a: // 启动页背景
			return new ColorDrawable(sdk_colors.title_bg_color);
		case 0x7f02000b: // 启动页标志
			return shape(sdk_colors.success_color, 130, 20);
		default:
			return null;
		}
	}

	/**
	 * Every shape gets a 3 dp corner radius and a size converted from dp.
	 */
	private static GradientDrawable shape(int color, int widthDp, int heightDp) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(getDim(3, "dp"));
		d.setSize(getDim(widthDp, "dp"), getDim(heightDp, "dp"));
		return d;
	}

	private static Drawable circle(int sizeDp) {
		// Circles share one fill color and use sizeDp for both width and height.
		GradientDrawable d = shape(0x99ffffff, sizeDp, sizeDp);
		d.setShape(GradientDrawable.OVAL);
		return d;
	}

	private static Drawable states(int state, Drawable on, Drawable off) {
		StateListDrawable d = new StateListDrawable();
		// The state entry must come first because StateListDrawable uses the first set that
		// matches, and the empty set matches every state.
		d.addState(new int[] { state }, on);
		d.addState(new int[0], off);
		return d;
	}

	/** 记下下载的图片，页面关闭时一起回收 */
	public static void managePic(String url, Bitmap bitmap) {
		// A null bitmap is ignored, and a repeated URL replaces the earlier map entry.
		if (bitmap != null) {
			pics.put(url, bitmap);
		}
	}

	public static void cleanUpManagedPic() {
		// A recycled bitmap can no longer be drawn, so this must run only after every view showing
		// these bitmaps is gone; the map is emptied afterwards.
		for (Bitmap bitmap : pics.values()) {
			bitmap.recycle();
		}
		pics.clear();
	}

	public static void clearUp() {
		cleanUpManagedPic();
	}
}
