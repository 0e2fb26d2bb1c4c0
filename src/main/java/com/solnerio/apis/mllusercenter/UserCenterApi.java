/*
 * Makes the user center HTTP calls: renaming, changing sex, uploading pictures, sending feedback
 * and logging out. Each call builds a new ResponseBean tagged with the caller's flagId and sends
 * its request through CookieHttpUtils. It reports back only through the given HttpCallBack. On a
 * successful reply, the body is parsed with the application's Gson into a message bean, which is
 * set as data and passed to onSuccess. A body Gson cannot parse, or an HTTP failure, fills code,
 * errorMsg and headers instead and goes to onError. converTohexstr separately reads a whole file
 * into a hex string.
 */
package com.solnerio.apis.mllusercenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllusercenter.module.MessageImgBean;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.HexUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.Header;

public class UserCenterApi {

	protected final String TAG = "UserCinterApi";

	/**
	 * The context is accepted but not stored, and each call builds its own result bean, so one
	 * instance can serve many calls.
	 */
	public UserCenterApi(Context ctx) {
	}

	/**
	 * 
	 * 更该用户名称
	 * 
	 * @param alias
	 * @param flagId
	 * @param baseDate
	 */
	public void updateUsername(String alias, final String flagId,
			final HttpCallBack baseDate) {
		// A new bean for every call is captured by the handler, so concurrent requests never share
		// result fields, and flagId tells the callback which request answered.
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		RequestParams rq = new RequestParams();
		rq.put("alias", alias);
		// Same endpoint as updateSex, but only alias is sent from here.
		String url = "http://www.homestore.example/solr_api/Order"
				+ "/personCenter.do?act=save_basic_info";
		AsyncHttpClient client = CookieHttpUtils.getClient();
		// Returns at once; the handler methods run later, so the caller learns the outcome only
		// through baseDate.
		client.post(url, rq, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				Gson gson = UILApplication.getInstance().gson;
				System.out.println(response);
				MesssageBean msBean;
				try {
					// Only malformed text reaches the catch: well-formed JSON that lacks the
					// expected fields still parses and leaves those bean fields at their defaults.
					msBean = gson.fromJson(response, MesssageBean.class);
				} catch (JsonParseException e) {
					// statusCode is a success code here, so onError can receive a 2xx status when
					// the body was not JSON; errorMsg holds the raw body.
					responseBean.code = statusCode;
					responseBean.errorMsg = response;
					responseBean.headers = headers;
					baseDate.onError(responseBean);
					return;
				}
				responseBean.data = msBean;
				baseDate.onSuccess(responseBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				// content can be null when no body arrived, so errorMsg is not guaranteed to be
				// set.
				responseBean.code = statusCode;
				responseBean.errorMsg = content;
				responseBean.headers = headers;
				baseDate.onError(responseBean);
			}
		});

	}

	/**
	 * 更改性别
	 * 
	 * @param sexStr
	 * @param alias
	 * @param flagId
	 * @param baseDate
	 */
	public void updateSex(String sexStr, String alias, final String flagId,
			final HttpCallBack baseDate) {
		final String url = "http://www.homestore.example/solr_api/Order"
				+ "/personCenter.do?act=save_basic_info";
		final ResponseBean responseBean = new ResponseBean();
		// Both fields go in one save request to the same endpoint as updateUsername, with alias
		// sent alongside sex.
		RequestParams rq = new RequestParams();
		rq.put("sex", sexStr);
		rq.put("alias", alias);
		responseBean.flagId = flagId;
		AsyncHttpClient client = CookieHttpUtils.getClient();
		client.post(url, rq, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				Gson gson = UILApplication.getInstance().gson;
				System.out.println(response);
				MesssageBean msBean;
				try {
					msBean = gson.fromJson(response, MesssageBean.class);
				} catch (JsonParseException e) {
					responseBean.code = statusCode;
					responseBean.errorMsg = response;
					responseBean.headers = headers;
					baseDate.onError(responseBean);
					return;
				}
				responseBean.data = msBean;
				baseDate.onSuccess(responseBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				responseBean.code = statusCode;
				responseBean.errorMsg = content;
				responseBean.headers = headers;
				baseDate.onError(responseBean);
			}
		});

	}

	/**
	 * 上传图片
	 * 
	 * @throws FileNotFoundException
	 */
	public void uploadImg(final String flagId, String pic1, String pic2,
			String pic3, final HttpCallBack baseDate)
			throws FileNotFoundException {
		AsyncHttpClient client = CookieHttpUtils.getClient();
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		RequestParams params = new RequestParams();
		// The three picture values are sent as plain string form fields next to retype, not as
		// file parts.
		params.put("retype", "rejson");
		params.put("pic1", pic1);
		params.put("pic2", pic2);
		params.put("pic3", pic3);
		// A raw byte handler is used here instead of a text one, so the body is decoded by hand
		// before parsing.
		client.post("http://zx.homestore.example/user.html?act=changeAvatar", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Gson gson = UILApplication.getInstance().gson;
						// new String(bytes) decodes with the platform default charset, whatever
						// charset the response headers declare.
						String restr = new String(responseBody);
						MessageImgBean msBean;
						try {
							// Parsed into MessageImgBean rather than the MesssageBean used by the
							// other calls.
							msBean = gson.fromJson(restr, MessageImgBean.class);
						} catch (JsonParseException e) {
							responseBean.code = statusCode;
							responseBean.errorMsg = restr;
							responseBean.headers = headers;
							baseDate.onError(responseBean);
							return;
						}
						responseBean.data = msBean;
						baseDate.onSuccess(responseBean);

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// The body is printed only when it is present and non-empty; errorMsg
						// below is null when no body arrived and an empty string when it was
						// empty.
						if (responseBody != null && responseBody.length != 0) {
							System.out.println(new String(responseBody));
						}
						responseBean.code = statusCode;
						responseBean.errorMsg = responseBody != null ? new String(
								responseBody) : null;
						responseBean.headers = headers;
						baseDate.onError(responseBean);
					}

					@Override
					public void onProgress(long bytesWritten, long totalSize) {
						super.onProgress(bytesWritten, totalSize);
						// Gives a whole percentage, for example 512 of 2048 bytes gives 25. A zero
						// totalSize makes the division infinite or NaN, which casts to
						// Integer.MAX_VALUE or 0.
						int i = (int) ((bytesWritten * 1.0 / totalSize) * 100);

					}

					@Override
					public void onRetry(int retryNo) {
						super.onRetry(retryNo);
					}
				});

	}

	/**
	 * Reads the whole file into memory and hex-encodes it with HexUtil. If the file cannot be
	 * opened or read, the stack trace is printed and a null array is handed to
	 * HexUtil.toHexString.
	 */
	public String converTohexstr(File file) {
		byte[] result = null;
		FileInputStream input;
		try {
			input = new FileInputStream(file.getPath());
			BufferedInputStream bin = new BufferedInputStream(input);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int b = 0;
			// read returns -1 only at end of stream, and writing just b bytes keeps stale bytes
			// left in buf from an earlier, longer read out of the result.
			while ((b = input.read(buf)) != -1) {
				out.write(buf, 0, b);
			}
			// Reached only when the loop finishes; an exception part way through drops the partial
			// data and leaves result null.
			result = out.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String str = HexUtil.toHexString(result);
		return str;
	}

	/**
	 * 意见反馈
	 * 
	 * @param username
	 * @param info
	 * @param flagId
	 * @param baseDate
	 */
	public void feedBack(String username, String info, final String flagId,
			final HttpCallBack baseDate) {
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String url = "http://app.homestore.example/plugins/fastpath/chatapp";
		AsyncHttpClient client = CookieHttpUtils.getClient();
		RequestParams rq = new RequestParams();

		rq.put("username", username);
		rq.put("info", info);
		rq.put("md", "feedback");
		// Handled the same way as updateUsername: a parsed MesssageBean goes to onSuccess, and an
		// unparsable body or HTTP failure goes to onError.
		client.post(url, rq, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				Gson gson = UILApplication.getInstance().gson;
				System.out.println(response);
				MesssageBean msBean;
				try {
					msBean = gson.fromJson(response, MesssageBean.class);
				} catch (JsonParseException e) {
					responseBean.code = statusCode;
					responseBean.errorMsg = response;
					responseBean.headers = headers;
					baseDate.onError(responseBean);
					return;
				}
				responseBean.data = msBean;
				baseDate.onSuccess(responseBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				responseBean.code = statusCode;
				responseBean.errorMsg = content;
				responseBean.headers = headers;
				baseDate.onError(responseBean);
			}
		});

	}

	/**
	 * 退出账号
	 * 
	 * @param flagId
	 * @param baseDate
	 */
	public void exit(String flagId, final HttpCallBack baseDate) {
		// Unlike the other calls, baseDate may be null here, and every callback use is guarded
		// against it.
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String url = "http://www.homestore.example/user" + "/?act=logout";
		// Sent as a GET with no parameters through CookieHttpUtils.getAllowingRedirects rather
		// than as a POST on the client.
		CookieHttpUtils.getAllowingRedirects(url, null, new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String response) {
				// An empty body fires no callback at all, so a caller waiting on baseDate hears
				// nothing; a non-empty body takes the usual parse path.
				if (!response.equals("")) {
					Gson gson = UILApplication.getInstance().gson;
					System.out.println(response);
					MesssageBean msBean;
					try {
						msBean = gson.fromJson(response, MesssageBean.class);
					} catch (JsonParseException e) {
						responseBean.code = statusCode;
						responseBean.errorMsg = response;
						responseBean.headers = headers;
						if (baseDate != null) {
							baseDate.onError(responseBean);
						}
						return;
					}
					responseBean.data = msBean;
					if (baseDate != null) {
						baseDate.onSuccess(responseBean);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String content, Throwable error) {
				responseBean.code = statusCode;
				responseBean.errorMsg = content;
				responseBean.headers = headers;
				if (baseDate != null) {
					baseDate.onError(responseBean);
				}
			}
		});
	}
}
