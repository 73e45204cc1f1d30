// Stand-in for afinal's AjaxCallBack<T>: the callbacks FinalHttp delivers on the main looper.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** 请求开始前 */
	public void onStart() {
	}

	/** 请求成功, t为返回的文本 */
	public void onSuccess(T t) {
	}

	/** 请求失败: errorNo为HTTP状态码, 连接出错时为0 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
