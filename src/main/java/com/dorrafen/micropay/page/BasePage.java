/*
 * Base for each SDK page, a vertical LinearLayout bound to its host BaseActivity. setUp fills the
 * page from getLayout, either inflating a layout id or adding a View built in code, and then calls
 * initViews, so subclasses look up their controls there. sendRequest turns a parameter map into an
 * async POST to the gateway and sends success and both failure forms to onResponse, which passes
 * them to onRequestResult. Subclasses override these to read results and to close any loading
 * dialog. closePage pops the page from the host's stack.
 */
package com.dorrafen.micropay.page;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.util.HttpHelper;
import com.dorrafen.micropay.util.LoadingUtil;
import com.dorrafen.micropay.util.SdkClient;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;

/**
 * SDK的页面：布局由getLayout给出，initViews里找控件，页面自己处理点击。
 * 网关请求的结果回到onResponse / onRequestResult。
 */
public abstract class BasePage extends LinearLayout implements View.OnClickListener {

	/** 各页面共用的会话缓存 */
	protected static final class SessionCache extends BaseActivity.SessionCache {
	}

	/**
	 * One Gson instance is shared by all pages; jsonParser and getGson both return it.
	 */
	private static final Gson parser = new Gson();

	public BaseActivity activity;
	protected final SessionCache sessionCache = new SessionCache();

	public BasePage(BaseActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
	}

	/** 布局：布局号（Integer）或代码构建的View */
	protected abstract Object getLayout();

	/** 放入布局并初始化控件，页面创建后由PageNavigator调用 */
	final void setUp() {
		Object layout = getLayout();
		// A layout that is neither an Integer nor a View adds nothing, and initViews still runs on
		// the empty page.
		if (layout instanceof Integer) {
			LayoutInflater.from(activity).inflate((Integer) layout, this);
		} else if (layout instanceof View) {
			addView((View) layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		initViews();
	}

	protected void initViews() {
	}

	/** 页面（再次）显示时调用 */
	public void onResume() {
	}

	public void closePage() {
		activity.removePage(this);
	}

	public void goBack() {
		closePage();
	}

	public void onActivityResult(int requestCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
	}

	public final void request(Map<String, String> params) {
		sendRequest(params, false);
	}

	public final void sendRequest(Map<String, String> params) {
		sendRequest(params, false);
	}

	/** 向网关发请求，showLoading为true时显示等待框（由页面处理结果时关掉） */
	public final void sendRequest(Map<String, String> params, boolean showLoading) {
		if (showLoading) {
			LoadingUtil.showLoading(activity);
		}
		// The service name is captured so each callback can tell the page which request is
		// answering.
		final String service = params.get("service");
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> param : params.entrySet()) {
			requestParams.put(param.getKey(), param.getValue());
		}
		HttpHelper.post(SdkClient.SERVER_URL, requestParams, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A null error marks success, but onRequestResult still treats any status other
				// than 200 as a failure.
				onResponse(statusCode, service, response, null);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
				onResponse(statusCode, service, response, error);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
				// A failure body that is not JSON is dropped and passed on as a null response.
				onResponse(statusCode, service, null, error);
			}
		});
	}

	/** 请求结果，交给onRequestResult */
	public void onResponse(int statusCode, String service, JSONObject response, Throwable error) {
		onRequestResult(statusCode, service, response, error);
	}

	/** 请求失败时提示 */
	public void onRequestResult(int statusCode, String service, JSONObject response, Throwable error) {
		// A non-200 status or an error shows a generic network failure toast; successful replies
		// are left to overriding pages.
		if (statusCode != 200 || error != null) {
			showToast("网络请求失败，请稍后再试");
		}
	}

	/** 其它结果码：提示网关返回的信息 */
	protected void handleOtherResult(JSONObject response) {
		// optString gives an empty string when resultMessage is missing, so the toast can be
		// blank.
		showToast(response.optString("resultMessage"));
	}

	protected void showResult(JSONObject response) {
		showMessage(response.optString("resultMessage"));
	}

	protected void showToast(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	protected void showMessage(String text) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	protected Gson jsonParser() {
		return parser;
	}

	protected Gson getGson() {
		return parser;
	}
}
