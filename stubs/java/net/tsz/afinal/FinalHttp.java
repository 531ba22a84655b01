// Stand-in for afinal's FinalHttp: multipart POST through HttpURLConnection on a worker thread, callbacks on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {
	private static final int TIMEOUT_MS = 30000;

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/** Posts params as multipart/form-data; the response body reaches onSuccess as a String. */
	public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
		// Each call starts its own thread and reports only through onSuccess or onFailure, while
		// afinal runs requests on a shared pool and calls onStart before sending.
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					try {
						status = send(conn, params);
						if (status < 200 || status >= 300) {
							throw new IOException("HTTP " + status);
						}
						final String body = read(conn.getInputStream());
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(body);
							}
						});
					} finally {
						conn.disconnect();
					}
				} catch (final IOException e) {
					final int errorNo = status;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, errorNo, e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private int send(HttpURLConnection conn, AjaxParams params) throws IOException {
		String boundary = "----afinal" + UUID.randomUUID().toString().replace("-", "");
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setReadTimeout(TIMEOUT_MS);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		for (Map.Entry<String, String> h : headers.entrySet()) {
			if (h.getValue() != null)
				conn.setRequestProperty(h.getKey(), h.getValue());
		}
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		try {
			// Only the file parts of params are written, always as multipart, while afinal also
			// sends the string params and sends a url-encoded form when there are no files.
			for (Map.Entry<String, File> part : params.getFiles().entrySet()) {
				File file = part.getValue();
				String type = URLConnection.guessContentTypeFromName(file.getName());
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
						+ (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					copy(in, out);
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		} finally {
			out.close();
		}
		return conn.getResponseCode();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			copy(in, buf);
		} finally {
			in.close();
		}
		return buf.toString("UTF-8");
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) != -1;)
			out.write(b, 0, n);
	}
}
