/*
 * Holds fixed layout sizes as String constants, each a number followed by a unit suffix: "dp" for
 * lengths, margins and radii, and "sp" for the three text sizes. The class has no methods, so a
 * caller that needs a number has to read it from the text before the suffix, for example 20.5 from
 * "20.5dp".
 */
package com.dorrafen.micropay.sdk.res;

public class hdpi_sdk_dimens {
	/**
	 * Offsets for the logo and the four circle elements; unlike the later groups, these are
	 * whole-dp values.
	 */
	public static final String logo_marginTop = "140dp";
	public static final String circle1_marginRight = "60dp";
	public static final String circle1_marginTop = "230dp";
	public static final String circle2_marginTop = "160dp";
	public static final String circle4_marginTop = "120dp";
	public static final String circle4_marginLeft = "80dp";
	public static final String circle3_marginTop = "18dp";
	public static final String circle3_marginLeft = "18dp";
	
	/**
	 * Icon and title-bar sizes; right_arrow and title_back use equal width and height (18.5dp and
	 * 20.5dp), so those two icons are square, while the bank logo is wide and short.
	 */
	public static final String bank_logo_w = "130.5dp";
	public static final String bank_logo_h = "20.5dp";
	public static final String right_arrow_w = "18.5dp";
	public static final String right_arrow_h = "18.5dp";
	public static final String title_h = "54.5dp";
	public static final String title_back_w = "20.5dp";
	public static final String title_back_h = "20.5dp";
	
	public static final String name_trip_margin = "12.5dp";
	public static final String bankname_cardtype_margin = "8.5dp";
	public static final String protocol_trip_margin = "4.5dp";
	public static final String banner_cardtype_margin = "20.5dp";
	public static final String banner_sms_margin = "20.5dp";
	public static final String protocol_right_margin = "16.5dp";
	public static final String checkbox_right_margin = "20.5dp";
	
	public static final String input_card_h = "60.5dp";
	public static final String input_sms_h = "48.5dp";
	public static final String pwd_top_bottom_margin = "20.5dp";
	public static final String input_trips_bottom_margin = "14.5dp";
	public static final String sms_bottom_margin = "18.5dp";
	public static final String input_next_h = "45.5dp";
	public static final String input_sms_W = "145.5dp";
	public static final String btn_sms_W = "140.5dp";
	public static final String sms_input_padding = "8.5dp";
	public static final String sms_next_top_margin = "25.5dp";
	
	public static final String next_top_margin = "8.5dp";
	public static final String input_card_support = "20.5dp";
	public static final String select_card_trip_margin = "8.5dp";
	public static final String next_support_margin = "28.5dp";
	public static final String input_card_banner_margin = "20.5dp";
	/**
	 * The corner radius is a whole 5dp, one of the few values in the middle groups without a .5
	 * fraction.
	 */
	public static final String input_next_roundRadius = "5dp";
	public static final String input_support_next = "20.5dp";
	public static final String bank_support_item_h = "55.5dp";
	public static final String bank_support_padding = "10.5dp";
	public static final String input_next_trips = "20.5dp";
	
	public static final String editor_left_margin = "30.5dp";
	public static final String editor_h = "40.5dp";
	public static final String editor_top_bottom_margin = "20.5dp";
	public static final String trade_banner_h = "74.5dp";
	public static final String page_left_right_margin = "10.5dp";
	
	/**
	 * Text sizes use sp rather than dp and step down from 25sp through 15sp to 13sp.
	 */
	public static final String large_txt_size = "25sp";
	public static final String middium_txt_size = "15sp";
	public static final String small_txt_size = "13sp";
}
