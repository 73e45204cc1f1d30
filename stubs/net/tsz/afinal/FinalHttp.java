// Stand-in for afinal's FinalHttp: GET and POST (form or multipart with files) over
// HttpURLConnection on a small worker pool; AjaxCallBack methods run on the main looper.
// HttpURLConnection honours the JVM's http.proxyHost/http.proxyPort, so hosts stay as given.
// For tests: awaitIdle(ms) waits until every queued FinalHttp and FinalBitmap job has finished
// (their callbacks are then posted to the main looper, still to be run by it).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
		Thread t = new Thread(r, "FinalHttp");
		t.setDaemon(true);
		return t;
	});
	private static final Object LOCK = new Object();
	private static int pending = 0;

	private String charset = "UTF-8";
	private int timeout = 10 * 1000;
	private int retryCount = 0;

	public void configCharset(String charset) {
		this.charset = charset;
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** 连接出错(IOException)时再试的次数 */
	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = count;
	}

	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		String query = params == null ? "" : params.getParamString();
		send(query.length() > 0 ? url + "?" + query : url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send(url, params == null ? new AjaxParams() : params, callBack);
	}

	@SuppressWarnings("unchecked")
	private void send(final String url, final AjaxParams body, AjaxCallBack<? extends Object> cb) {
		final AjaxCallBack<Object> callBack = (AjaxCallBack<Object>) cb;
		final String charset = this.charset;
		final int timeout = this.timeout, retries = this.retryCount;
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(callBack::onStart);
		execute(() -> {
			IOException error = null;
			int code = 0;
			String text = null;
			for (int i = 0; i <= retries; i++) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					if (body != null) write(conn, body, charset);
					code = conn.getResponseCode();
					InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
					text = in == null ? "" : new String(readAll(in), charset);
					conn.disconnect();
					error = null;
					break;
				} catch (IOException e) {
					error = e;
					code = 0;
				}
			}
			final IOException err = error;
			final int status = code;
			final String result = text;
			handler.post(() -> {
				if (err != null) callBack.onFailure(err, 0, err.getMessage());
				else if (status >= 300) callBack.onFailure(new IOException("HTTP " + status), status,
						"response status error code:" + status);
				else callBack.onSuccess(result);
			});
		});
	}

	private static void write(HttpURLConnection conn, AjaxParams params, String charset) throws IOException {
		conn.setDoOutput(true);
		if (params.fileParams.isEmpty()) {
			byte[] data = params.getParamString().getBytes("UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(data.length);
			conn.getOutputStream().write(data);
			conn.getOutputStream().close();
			return;
		}
		String boundary = "----afinal" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		conn.setChunkedStreamingMode(8192);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
			out.write(e.getValue().getBytes(charset));
			out.write("\r\n".getBytes(charset));
		}
		for (Map.Entry<String, File> e : params.fileParams.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
			InputStream in = new FileInputStream(e.getValue());
			out.write(readAll(in));
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}

	/** FinalHttp和FinalBitmap的后台任务 */
	static void execute(final Runnable job) {
		synchronized (LOCK) {
			pending++;
		}
		EXECUTOR.execute(() -> {
			try {
				job.run();
			} finally {
				synchronized (LOCK) {
					if (--pending == 0) LOCK.notifyAll();
				}
			}
		});
	}

	/** For tests: waits up to timeoutMillis until no FinalHttp/FinalBitmap job is queued or running; true when idle. */
	public static boolean awaitIdle(long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (LOCK) {
			while (pending > 0) {
				long left = end - System.currentTimeMillis();
				if (left <= 0) return false;
				LOCK.wait(left);
			}
		}
		return true;
	}
}
