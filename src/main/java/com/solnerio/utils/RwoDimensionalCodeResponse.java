/*
 * Acts on the text decoded from a scanned code. An exactly 11-digit string is added as a roster
 * contact on a background thread, unless it equals the stored user's mobile number. Chat-core
 * listeners registered in the constructor react to the outcome: a created room opens ChatActivity,
 * and a failure posts a toast through the handler. Any other text unregisters both listeners and
 * is parsed as a product link: either a downapp URL with JSON after "param=" or a
 * "goods-<id>.html" path, both of which open GooddescriptionActivity. Anything else shows an
 * unrecognised-URL dialog. CodeResponseWithCollect follows the same path but starts the goods-path
 * page for a result.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.listeners.MllChatRoomListener;
import com.rallelin.core.listeners.MllChatRosterListener;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.ui.mllmessage.ChatActivity;
import com.solnerio.ui.mllmessage.ShareMllServiceActivity;
import com.solnerio.views.AlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RwoDimensionalCodeResponse {
	private Activity mActivity;
	private MllChatRoomListener mllChatRoomListener = null;
	private MllChatRosterListener mllChatroasterListener = null;
	/**
	 * Created without a Looper argument, so it runs on the thread that constructs this object;
	 * toasts need that to be the main thread.
	 */
	private Handler mHander = new Handler() {

		public void handleMessage(android.os.Message msg) {
			// Only codes 1 and 4 have cases; code 3, posted on roster success, falls through and
			// shows nothing.
			switch (msg.what) {
			case 1:
				Toast.makeText(mActivity, "无法找到该用户，请重新输入", Toast.LENGTH_SHORT)
						.show();
				break;
			case 4:
				Toast.makeText(mActivity, "添加失败请重试", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	public RwoDimensionalCodeResponse(final Activity activity) {
		this.mActivity = activity;

		// Both fields start as null, so the listeners are always created on construction.
		if (mllChatRoomListener == null) {
			mllChatRoomListener = new MllChatRoomListener() {

				@Override
				public void createChatRoom(MllChatRoom chatService,
						List<MllChatMessage> msg) {
					// Each callback removes both listeners first, so only the first outcome is
					// handled for this instance.
					MllChatCore.getInstance().deleteRoomListener(
							mllChatRoomListener);
					MllChatCore.getInstance().deleteRosterListener(
							mllChatroasterListener);
					Intent inte = new Intent(mActivity, ChatActivity.class);
					inte.putExtra("room", chatService);
					mActivity.startActivity(inte);
					// Only a ShareMllServiceActivity host is finished after opening the chat.
					if (activity instanceof ShareMllServiceActivity) {
						activity.finish();
					}
				}
			};
		}

		if (mllChatroasterListener == null) {
			mllChatroasterListener = new MllChatRosterListener() {

				@Override
				public void addRosterSuccess(MllChatService chatService) {
					MllChatCore.getInstance().deleteRoomListener(
							mllChatRoomListener);
					MllChatCore.getInstance().deleteRosterListener(
							mllChatroasterListener);
					mHander.sendEmptyMessageDelayed(3, 200);
				}

				@Override
				public void addRosterError(MllChatService chatService,
						Exception error) {
					MllChatCore.getInstance().deleteRoomListener(
							mllChatRoomListener);
					MllChatCore.getInstance().deleteRosterListener(
							mllChatroasterListener);
					// A failed add shows the "添加失败请重试" toast after a 200 ms delay.
					mHander.sendEmptyMessageDelayed(4, 200);
				}
			};
		}
		// Each instance registers its own pair of listeners; they stay registered until an outcome
		// arrives or a non-numeric code is scanned.
		MllChatCore.getInstance().addRoomListener(mllChatRoomListener);
		MllChatCore.getInstance().addRosterListener(mllChatroasterListener);
	}

	/**
	 * 处理扫描二维码返回结果
	 * 
	 * @param responseStr
	 *            要处理的字符串
	 */
	public void CodeResponse(String responseStr) {

		// Exactly 11 digits are required, so "+86…" or spaced numbers fall through to URL
		// handling.
		String reg = "^\\d{11}$";

		if (Pattern.matches(reg, responseStr)) {
			// 增加查找添加好友
			final String addFriendName = responseStr;
			// 过滤自己
			MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
			SecurityCodeBean user = mllCityDBDAO.QueryUser();
			// TextUtils.equals treats two null values as equal and a single null as unequal.
			if (TextUtils.equals(addFriendName, user.getMobile_phone())) {
				Toast.makeText(mActivity, "不能添加自己为好友", Toast.LENGTH_LONG)
						.show();
			} else {
				addRoster(addFriendName);
			}
		} else {
			// No roster add follows in this branch, so the listeners are removed at once.
			MllChatCore.getInstance().deleteRoomListener(mllChatRoomListener);
			MllChatCore.getInstance().deleteRosterListener(
					mllChatroasterListener);
			if (responseStr.contains("/page/downapp/")
					&& responseStr.contains("param=")
					&& responseStr.contains("goods_id")) {
				// 形如 .../page/downapp/#param={p:{goods_id:...}}
				String parseStr = responseStr.substring(
						responseStr.indexOf("param=") + "param=".length(),
						responseStr.length());
				try {
					// Decodes percent-escapes so that the braces and quotes reach the JSON parser;
					// if decoding fails, the raw text is kept.
					parseStr = URLDecoder.decode(parseStr, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				try {
					// org.json accepts unquoted keys and values, so input such as
					// {p:{goods_id:123456}} parses.
					JSONObject object = new JSONObject(parseStr);
					if (object.has("p")) {
						JSONObject paObject = object.getJSONObject("p");
						if (paObject.has("goods_id")) {
							if (paObject.get("goods_id") != null) {
								Intent intent = new Intent(mActivity,
										GooddescriptionActivity.class);
								intent.putExtra("goodsId",
										paObject.getString("goods_id"));
								// The flag is looked for as the literal text "befavor=1" in the
								// raw scanned string, not inside the parsed JSON.
								if(responseStr.contains("befavor=1"))
								intent.putExtra("needCollect",
										"1");
								mActivity.startActivity(intent);
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (responseStr.contains("rallelin")
					&& responseStr.contains("goods-")) {
				// 形如 .../goods-<id>.html
				Intent intent = new Intent(mActivity,
						GooddescriptionActivity.class);
				// split takes a regex, so the '.' matches any character. Example:
				// ".../goods-123.html" -> ".../goods-123" -> "goods-123" -> "123". The last path
				// segment needs a part after '-', or the unrecognised-URL dialog is shown.
				String namestr = responseStr.split(".html")[0];
				String[] nameStrarrray = namestr.split("/");
				String naneString = nameStrarrray[nameStrarrray.length - 1];
				String[] idParts = naneString.split("-");
				if (idParts.length < 2) {
					new AlertDialog(mActivity).builder()
							.setUnrecognitionUrl("\n" + responseStr + "\n").show();
					return;
				}
				String goodsid = idParts[1];
				intent.putExtra("goodsId", goodsid);
				intent.putExtra("needCollect", "1");
				mActivity.startActivity(intent);

			} else {
				// 不能识别
				new AlertDialog(mActivity).builder()
						.setUnrecognitionUrl("\n" + responseStr + "\n").show();
			}
		}
	}

	/**
	 * The roster add runs off the calling thread. Any exception posts code 4, so the failure toast
	 * is shown through the handler's thread.
	 */
	private void addRoster(final String addFriendName) {
		new Thread(new Runnable() {
			public void run() {
				try {
					MllChatCore.getInstance().addRosterByUsername(
							addFriendName);
				} catch (Exception e) {
					mHander.sendEmptyMessage(4);
				}
			}
		}).start();
	}
	/**
	 * Prints everything after "param=", e.g. {aa:"vv",p:{goods_id:123456,befavor:1}} for the
	 * sample string.
	 */
	public static void main(String[] args) {
		String sre="http://dev.shop.example/page/downapp/#param={aa:\"vv\",p:{goods_id:123456,befavor:1}}";
		System.out.println(sre.substring(
				sre.indexOf("param=") + "param=".length(),
				sre.length()));
	}

	public void CodeResponseWithCollect(String responseStr) {
		String reg = "^\\d{11}$";

		Pattern p = Pattern.compile(reg);
		// From here on the logic matches CodeResponse; only the goods-path launch at the end
		// differs.
		if (Pattern.matches(reg, responseStr)) {
			// 增加查找添加好友
			final String addFriendName = responseStr;
			
			// 过滤自己
			MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
			SecurityCodeBean user = mllCityDBDAO.QueryUser();
			if (TextUtils.equals(addFriendName, user.getMobile_phone())) {
				Toast.makeText(mActivity, "不能添加自己为好友", Toast.LENGTH_LONG)
						.show();
			} else {
				addRoster(addFriendName);
			}
		} else {
			MllChatCore.getInstance().deleteRoomListener(mllChatRoomListener);
			MllChatCore.getInstance().deleteRosterListener(
					mllChatroasterListener);
			if (responseStr.contains("/page/downapp/")
					&& responseStr.contains("param=")
					&& responseStr.contains("goods_id")) {
				// 形如 .../page/downapp/#param={p:{goods_id:...}}
				String parseStr = responseStr.substring(
						responseStr.indexOf("param=") + "param=".length(),
						responseStr.length());
				try {
					parseStr = URLDecoder.decode(parseStr, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				try {
					JSONObject object = new JSONObject(parseStr);
					if (object.has("p")) {
						JSONObject paObject = object.getJSONObject("p");
						if (paObject.has("goods_id")) {
							if (paObject.get("goods_id") != null) {
								Intent intent = new Intent(mActivity,
										GooddescriptionActivity.class);
								intent.putExtra("goodsId",
										paObject.getString("goods_id"));
								if(responseStr.contains("befavor=1"))
								intent.putExtra("needCollect",
										"1");
								mActivity.startActivity(intent);
							}
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (responseStr.contains("rallelin")
					&& responseStr.contains("goods-")) {
				// 形如 .../goods-<id>.html
				Intent intent = new Intent(mActivity,
						GooddescriptionActivity.class);
				// Same regex split as in CodeResponse: ".../goods-123.html" yields the goods id
				// "123".
				String namestr = responseStr.split(".html")[0];
				String[] nameStrarrray = namestr.split("/");
				String naneString = nameStrarrray[nameStrarrray.length - 1];
				String[] idParts = naneString.split("-");
				if (idParts.length < 2) {
					new AlertDialog(mActivity).builder()
							.setUnrecognitionUrl("\n" + responseStr + "\n").show();
					return;
				}
				String goodsid = idParts[1];
				intent.putExtra("goodsId", goodsid);
				intent.putExtra("needCollect", "1");
				// Request code 291 returns the result to the host's onActivityResult. The downapp
				// branch above starts its page without a result.
				mActivity.startActivityForResult(intent,291);

			} else {
				// 不能识别
				new AlertDialog(mActivity).builder()
						.setUnrecognitionUrl("\n" + responseStr + "\n").show();
			}
		}
	}
}
