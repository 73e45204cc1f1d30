/*
 * Defines colours as int constants in 0xAARRGGBB form, where the first byte is alpha: 0xff is
 * opaque and 0x00 is fully transparent.
 */
package com.dorrafen.micropay.sdk.res;

public class sdk_colors {
	
	/**
	 * This has the same value as white, but the two are separate constants, so changing one leaves
	 * the other as it is.
	 */
	public static final int title_text_color =  0xffffffff; 
	public static final int title_bg_color = 0xff30353a; 
	public static final int transparent = 	0x00000000; 
	public static final int white = 		0xffffffff; 
	public static final int black = 		0xff000000; 
	public static final int gray = 		0xff808080; 
	public static final int light_gray = 		0xffcccccc; 
	public static final int red = 			0xffff0000; 
	public static final int green_txt_color = 0xff3a9f16; 
	public static final int yellow_txt_color = 0xfffa5800; 
	public static final int gray_txt_color = 0xffb2b2b2; 
	public static final int support_txt_color = 0xff484848; 
	public static final int success_color = 0xff31b1c4; 
	public static final int input_txt_color = 0xff8a8a8a; 
	public static final int hint_color = 0xffb2b2b2;
	public static final int sms_color = 0xffbebebe; 
	public static final int btn_bg = 0xff41a62e; 
	public static final int banner_bg_color = 0xfff7f7f7;
	/**
	 * Alpha 0xee makes blue slightly translucent; every other entry is opaque except transparent,
	 * whose alpha is 0x00.
	 */
	public static final int blue = 0xee0000c6;
	public static final int line_color = 0xffd0d7dc;
	public static final int bg1 = 0xfff7f7f7;
	public static final int bg2 = 0xfff3f3f3;
	public static final int addbank_bg_color = 0xffeeeceb;//新增银行卡页面背景色
}
