package com.iflytek.tts;

/** 
 * 资源索引文件。
 */
public final class R {

	public static final class array {
		
		/**
		 * 发音人配置项显示名<br>
		 * */
		public static final int preference_entries_tts_role = 0x7f0a0000;

		/**
		 * 发音人配置项取值<br>
		 * */
		public static final int preference_values_tts_role = 0x7f0a0001;

		/**
		 * 听写服务选择<br>
		 * */
		public static final int preference_entries_iat_engine = 0x7f0a0002;

		/**
		 * 听写服务选择<br>
		 * */
		public static final int preference_values_iat_engine = 0x7f0a0003;

		/**
		 * 省份子配置项<br>
		 */
		public static final int preference_values_poi_province = 0x7f0a0004;

		/**
		 * 城市子配置项<br>
		 */
		public static final int preference_values_poi_city = 0x7f0a0005;

		/**
		 * 听写采样率配置项<br>
		 * */
		public static final int preference_entries_iat_rate = 0x7f0a0006;

		/**
		 * 听写采样率配置项<br>
		 * */
		public static final int preference_values_iat_rate = 0x7f0a0007;

		/**
		 * 口语评测服务<br>
		 * */
		public static final int preference_entries_isr_engine = 0x7f0a0008;

		/**
		 * 口语评测服务<br>
		 * */
		public static final int preference_values_isr_engine = 0x7f0a0009;

		/**
		 * 口语评测采样率配置项<br>
		 * */
		public static final int preference_entries_isr_rate = 0x7f0a000a;

		/**
		 * 口语评测采样率配置项<br>
		 * */
		public static final int preference_values_isr_rate = 0x7f0a000b;

		/**
		 * 语言理解采样率配置项<br>
		 * */
		public static final int preference_entries_und_rate = 0x7f0a000c;

		/**
		 * 语言理解采样率配置项<br>
		 * */
		public static final int preference_values_und_rate = 0x7f0a000d;

	}

	public static final class string {
		/** 	应用编号 */
		public static final int app_id = 0x7f06004c;

		/**    应用名字 */
		public static final int app_name = 0x7f060049;
		
		/** 	设置菜单项 */
		public static final int action_settings = 0x7f06004a;
		
		/**    hello world */
		public static final int hello_world = 0x7f06004b;
		
		/**    语音听写*/
		public static final int text_iat = 0x7f06004d;
		
		/**    取消*/
		public static final int text_iat_cancel = 0x7f06004e;
		
		/**    开始语音识别*/
		public static final int text_iat_begin = 0x7f060050;
		
		/**    结束语音识别*/
		public static final int text_iat_stop = 0x7f060051;
		
		/**    口语评测*/
		public static final int text_isr = 0x7f06004f;
		
		/**    语音合成*/
		public static final int text_tts = 0x7f060052;
		
		/**    暂停*/
		public static final int text_tts_suspend = 0x7f060053;
		
		/**    继续*/
		public static final int text_tts_resume = 0x7f060054;
		
		/**    语音助手 */
		public static final int text_understander_demo = 0x7f060086;
		
		/** 	发音人设置<br>
		 * */
		public static final int preference_title_tts_role = 0x7f060055;

		/** 	发音人对话框标题<br>
		 * */
		public static final int preference_dialog_title_tts_role = 0x7f060058;

		/** 	发音人默认值<br>
		 * */
		public static final int preference_default_tts_role = 0x7f060057;

		/** 	发音人键值<br>
		 * */
		public static final int preference_key_tts_role = 0x7f060056;

		/** 	语速设置<br>
		 * */
		public static final int preference_title_tts_speed = 0x7f06005a;

		/** 	语速对话框标题<br>
		 * */
		public static final int preference_dialog_title_tts_speed = 0x7f06005c;

		/** 	语速默认值<br>
		 * */
		public static final int preference_default_tts_speed = 0x7f06005b;

		/** 	语速键值<br>
		 * */
		public static final int preference_key_tts_speed = 0x7f060059;

		/** 	音量设置<br>
		 * */
		public static final int preference_title_tts_volume = 0x7f06005e;

		/** 	音量对话框标题<br>
		 * */
		public static final int preference_dialog_title_tts_volume = 0x7f060060;

		/** 	合成音量的默认值<br>
		 * */
		public static final int preference_default_tts_volume = 0x7f06005f;

		/** 	音量键值<br>
		 * */
		public static final int preference_key_tts_volume = 0x7f06005d;

		/** 	语调设置<br>
		 * */
		public static final int preference_title_tts_pitch = 0x7f060062;

		/** 	语调对话框标题<br>
		 * */
		public static final int preference_dialog_title_tts_pitch = 0x7f060064;

		/** 	语调默认值<br>
		 * */
		public static final int preference_default_tts_pitch = 0x7f060063;

		/** 	语调键值<br>
		 * */
		public static final int preference_key_tts_pitch = 0x7f060061;

		/** 	听写<br>
		 *  */
		public static final int preference_title_iat = 0x7f060065;

		/** 	听写服务选择<br>
		 * */
		public static final int preference_title_iat_engine = 0x7f060067;

		/** 	选择类型<br>
		 * */
		public static final int preference_dialog_title_iat_engine = 0x7f060069;

		/** 	默认值<br>
		 * */
		public static final int preference_default_iat_engine = 0x7f060068;

		/** 	键值<br>
		 * */
		public static final int preference_key_iat_engine = 0x7f060066;

		/** 	省份选项<br>
		 *  */
		public static final int preference_title_poi_province = 0x7f06006b;

		/** 	选项类型<br>
		 * */
		public static final int preference_dialog_title_poi_province = 0x7f06006d;

		/** 	默认值<br>
		 * */
		public static final int preference_default_poi_province = 0x7f06006c;

		/** 	键值<br>
		 * */
		public static final int preference_key_poi_province = 0x7f06006a;

		/** 	城市选项<br>
		 *  */
		public static final int preference_title_poi_city = 0x7f06006f;

		/** 	选项类型<br>
		 * */
		public static final int preference_dialog_title_poi_city = 0x7f060071;

		/** 	默认值<br>
		 * */
		public static final int preference_default_poi_city = 0x7f060070;

		/** 	键值<br>
		 * */
		public static final int preference_key_poi_city = 0x7f06006e;

		/** 采样率<br>
		 * */
		public static final int preference_title_iat_rate = 0x7f060073;

		/** 	选项类型<br>
		 * */
		public static final int preference_dialog_title_iat_rate = 0x7f060075;

		/** 	默认值<br>
		 * */
		public static final int preference_default_iat_rate = 0x7f060074;

		/** 	键值<br>
		 * */
		public static final int preference_key_iat_rate = 0x7f060072;

		/** 	听写端点检测<br>
		 * */
		public static final int preference_title_iat_vad = 0x7f060077;

		/** 	键值<br>
		 * */
		public static final int preference_key_iat_vad = 0x7f060076;

		/** 	显示听写结果<br>
		 * */
		public static final int preference_title_iat_show = 0x7f060079;

		/** 	键值<br>
		 * */
		public static final int preference_key_iat_show = 0x7f060078;

		/** 	口语评测<br>
		 * */
		public static final int preference_title_isr = 0x7f06007a;

		/** 	口语评测服务选择<br>
		 * */
		public static final int preference_title_isr_engine = 0x7f06007c;

		/** 	选择类型<br>
		 * */
		public static final int preference_dialog_title_isr_engine = 0x7f06007e;

		/** 	默认值<br>
		 * */
		public static final int preference_default_isr_engine = 0x7f06007d;

		/** 	键值<br>
		 * */
		public static final int preference_key_isr_engine = 0x7f06007b;

		/** 采样率<br>
		 * */
		public static final int preference_title_isr_rate = 0x7f060080;

		/** 	选项类型<br>
		 * */
		public static final int preference_dialog_title_isr_rate = 0x7f060082;

		/** 	默认值<br>
		 * */
		public static final int preference_default_isr_rate = 0x7f060081;

		/** 	键值<br>
		 * */
		public static final int preference_key_isr_rate = 0x7f06007f;

		/** 	口语评测端点检测<br>
		 * */
		public static final int preference_title_isr_vad = 0x7f060084;

		/** 	键值<br>
		 * */
		public static final int preference_key_isr_vad = 0x7f060083;

		/** 	语言理解<br>
		 * */
		public static final int preference_title_und = 0x7f060087;

		/** 	键值<br>
		 * */
		public static final int preference_key_und_show = 0x7f060088;

		/** 	显示结果<br>
		 * */
		public static final int preference_title_und_show = 0x7f060089;

		/** 	选项类型<br>
		 * */
		public static final int preference_dialog_title_und_engine = 0x7f06008b;

		/** 	默认值<br>
		 * */
		public static final int preference_default_und_engine = 0x7f06008a;

		/** 	键值<br>
		 * */
		public static final int preference_key_und_rate = 0x7f06008c;

		/** 采样率<br>
		 * */
		public static final int preference_title_und_rate = 0x7f06008d;

		/**  tts hint tts合成提示 */
		public static final int tts_toast_format = 0x7f060085;
	}

	public static final class drawable {

		public static final int ic_launcher = 0x7f02006d;
	}
}
