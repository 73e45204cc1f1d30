// Stand-in for ShareSDK's SinaWeibo platform: only its name is used (the stand-in share never
// goes to it).
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
