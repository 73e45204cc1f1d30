// Stand-in for ShareSDK's ShareContentCustomizeCallback: lets the caller adjust a share for the
// platform picked.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
