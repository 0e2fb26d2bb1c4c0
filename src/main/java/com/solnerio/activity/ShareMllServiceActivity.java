/*
 * Lists the current user's chat rooms and, when one is picked, shares goods details, shares a
 * sample-room image, places a phone call or opens a plain chat, depending on the "type" extra.
 * onCreate reads the type and then runs initViews, initListener and initParams in that order;
 * initParams loads rooms on the calling thread through getRoomdByUserName. That method posts
 * message 1 or 2 to mHandler, which refreshes the adapter and removes the progress dialog. Rooms
 * created later arrive through createChatRoom while the activity is registered as a room listener.
 * Chat screens are started for result with code 6004, and returning with that result reloads the
 * rooms.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.rallelin.core.MllChatCore;
import com.rallelin.core.listeners.MllChatRoomListener;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.adapter.MessageListAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.db.MllChatCallPhone;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.utils.CallHandler;
import com.solnerio.views.AlertDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/***
 * 选择群
 */
@SuppressLint("SdCardPath")
public class ShareMllServiceActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnCancelListener, MllChatRoomListener {

	private ListView listView;
	private MessageListAdapter adapter;
	private Context mContext;
	private String type;
	/**
	 * Starts empty and is replaced only by a non-empty list from the chat core. createChatRoom
	 * appends to it, and the handler reads it to refresh the adapter.
	 */
	private List<MllChatRoom> rooms = new ArrayList<MllChatRoom>();
	// 本地存放用户相关信息
	private SecurityCodeBean user;
	private MLLCityDBDAO mllCityDBDAO;
	private ImageView share_title_more;

	private GoodsInfoModulebean goods;

	/**
	 * Message 1 means the rooms list is ready to show and message 2 means loading threw. Both
	 * remove the progress dialog shown in initParams.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				removeProgressDialog();
				// With an empty list the adapter is not touched, so only the dialog goes away.
				if (rooms != null && rooms.size() > 0) {
					adapter.Update(rooms);
					adapter.notifyDataSetChanged();
				}
				break;

			case 2:
				// 发生异常
				removeProgressDialog();
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_mll_service);
		// 获取数据
		type = (String) getIntent().getSerializableExtra("type");
		if ("goods_info_share".equals(type)) {
			// 商品详情分享
			goods = (GoodsInfoModulebean) getIntent().getSerializableExtra("goodsInfoModulebean");
		} else if ("YBJ_info_share".equals(type)) {
			// 样本间详情分享
		}

		// initViews must run first, because initListener uses share_title_more and initParams uses
		// listView.
		initViews();
		initListener();
		initParams();
	}

	@Override
	protected void initViews() {
		super.initViews();
		share_title_more = (ImageView) findViewById(R.id.share_title_more);
		listView = (ListView) findViewById(R.id.share_message_listview);
	}

	@Override
	protected void initParams() {
		super.initParams();
		// This dialog is removed only by handler messages. If no stored user or mobile number is
		// found, getRoomdByUserName sends none.
		showProgressDialog(this);
		mContext = getApplicationContext();
		adapter = new MessageListAdapter(mContext, new MessageListAdapter.IOnClickInterface() {
			@Override
			public void click(MllChatRoom room) {
				// 点咨询
				onItemClick(room);
			}
		});
		listView.setAdapter(adapter);
		getRoomdByUserName();
		// With exactly one room there is nothing to choose, so that room is acted on at once.
		if (rooms != null && rooms.size() == 1) {
			onItemClick(rooms.get(0));
		}
	}

	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addRoomListener call in initListener, so the core stops delivering
		// createChatRoom to this activity.
		MllChatCore.getInstance().deleteRoomListener((MllChatRoomListener) this);
	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		share_title_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		MllChatCore.getInstance().addRoomListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	/***
	 * 根据本地用户的手机号加载房间列表
	 */
	private void getRoomdByUserName() {
		// Rooms are looked up by the stored user's mobile phone number. The result is shown later,
		// when the handler processes message 1.
		mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
		user = mllCityDBDAO.QueryUser();
		if (user != null && !TextUtils.isEmpty((user.getMobile_phone()))) {
			try {
				List<MllChatRoom> get = MllChatCore.getInstance().getAllRoomByUsername(user.getMobile_phone());
				// A null or empty result keeps the previous list.
				if (get != null && get.size() > 0) {
					rooms = get;
				}
				mHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(2);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The code 6004 is also the request code used in onItemClick. With a single room the
		// screen closes after the chat returns; otherwise the rooms are reloaded.
		switch (resultCode) {

		// 刷新咨询页面
		case 6004:
			if (rooms != null && rooms.size() == 1) {
				ShareMllServiceActivity.this.finish();
			}
			getRoomdByUserName();
			break;
		}

	}

	/**
	 * Acts on a chosen room according to type. The share branches first confirm through a dialog,
	 * while single_chat opens the chat directly.
	 */
	public void onItemClick(MllChatRoom room) {
		if ("goods_info_share".equals(type)) {
			// 分享商品详情
			String goods_img = goods.getGoods_img().contains("http://image.furnishop.example/") ? goods.getGoods_img() : "http://image.furnishop.example/" + goods.getGoods_img();
			final String goodImgUrl = goods_img;
			new AlertDialog(ShareMllServiceActivity.this).builder().setImageContent(goods_img).setMsg("[" + goods.getBrand_name() + "]" + goods.getStyle_name() + " " + goods.getGoods_name())
					.setPositiveButton("发送", new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext, ChatActivity.class);
							intent.putExtra("goodsInfoModulebean", goods);
							intent.putExtra("type", "goods_info_share");

							/** 取本地图片地址 **/
							ImageLoader imageLoader = ImageManager.getImageLoader(mContext);
							// The path comes from the image loader's disk cache entry for the same
							// URL the dialog displays.
							String imageLocalPath = imageLoader.getDiskCache().get(goodImgUrl).getPath();
							intent.putExtra("imageLocalPath", imageLocalPath);

							intent.putExtra("room", room);
							startActivityForResult(intent, 6004);
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		} else if ("YBJ_info_share".equals(type)) {
			// 分享样板间详情
			final String ybjImgUrl = "http://image.furnishop.example/" + getIntent().getStringExtra("YBJ_Image");
			new AlertDialog(ShareMllServiceActivity.this).builder().setImageContent(ybjImgUrl).setMsg("美乐乐样板间，精品图片分享").setPositiveButton("发送", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 发送咨询
					// get local Image
					ImageLoader imageLoader = ImageManager.getImageLoader(mContext);
					String imageLocalPath = imageLoader.getDiskCache().get(ybjImgUrl).getPath();
					// 缓存到手机上
					File file = new File("/data/data/com.solnerio/cache/upload/");
					if (!file.exists()) {
						file.mkdirs();
					}
					File oldFile = new File(imageLocalPath);
					String name = oldFile.getName();
					if (name.indexOf(".") < 0) {
						name = name + ".jpg";
					}
					copy(imageLocalPath, "/data/data/com.solnerio/cache/upload/" + name);
					File newFile = new File("/data/data/com.solnerio/cache/upload/" + name);
					Intent intent = new Intent(mContext, ChatActivity.class);
					// If the copy did not produce a file, the original cache path is sent instead.
					if (newFile.isFile()) {
						imageLocalPath = newFile.getPath();
					}
					intent.putExtra("YBJ_Image_LocalPath", imageLocalPath);
					intent.putExtra("YBJ_Image_LocalPath_Old", imageLoader.getDiskCache().get(ybjImgUrl).getPath());
					intent.putExtra("type", "YBJ_info_share");
					intent.putExtra("room", room);
					startActivityForResult(intent, 6004);
				}
			}).setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		} else if ("CallPhone_info_share".equals(type)) {
			MllChatService refChatService = null;
			ConcurrentLinkedQueue<String> usernames = room.getUsernames();
			// Keeps the last username in the room that differs from the current user and uses its
			// roster entry for the dialog and the call.
			for (String username : usernames) {
				if (!username.equals(UILApplication.chatService.getUsername())) {
					refChatService = MllChatCore.getInstance().getRosterByUsername(username);
				}
			}
			final MllChatService refChatService2 = refChatService;
			new AlertDialog(ShareMllServiceActivity.this).builder().setTitle(room.getRoomName()).setPhone(refChatService2.getUsername()).setPositiveButton("拨打", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 拨打电话
					MllChatCallPhone call = new MllChatCallPhone();
					call.setCallAvatar(refChatService2.getUsername());
					call.setCallDate("" + MllChatCore.getInstance().getCurrentDateTime());
					call.setCallNickName(refChatService2.getNickname());
					call.setCallPhone(refChatService2.getUsername());
					call.setUsername(UILApplication.chatService.getUsername());
					MLLCityDBDAO.getInstanceDao().addMllChatCallPhone(call);
					CallHandler.call(mContext, refChatService2.getUsername());
				}
			}).setNegativeButton("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			}).show();
		} else if ("single_chat".equals(type)) {
			// 直接输入
			Intent intent = new Intent(mContext, ChatActivity.class);
			intent.putExtra("type", "single_chat");
			// When the user has a single room, that room is sent regardless of which room was
			// clicked.
			if (rooms != null && rooms.size() == 1) {
				intent.putExtra("room", rooms.get(0));
			} else {
				intent.putExtra("room", room);
			}
			startActivityForResult(intent, 6004);
		}
	}

	/**
	 * 复制单个文件
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf.txt
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf.txt
	 */
	public void copy(String oldPath, String newPath) {
		try {
			int byteread = 0;
			File oldfile = new File(oldPath);
			if (oldfile.exists()) { // 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				FileOutputStream fs = new FileOutputStream(newPath);
				byte[] buffer = new byte[1444];
				while ((byteread = inStream.read(buffer)) != -1) {
					fs.write(buffer, 0, byteread);
				}
				inStream.close();
				fs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void createChatRoom(MllChatRoom chatRoom, List<MllChatMessage> chatMessages) {
		// Two rooms count as duplicates when their username queues print the same text, which
		// depends on the order of the names.
		boolean add = true;
		for (MllChatRoom forRoom : rooms) {
			String forStr = forRoom.getUsernames().toString();
			String cStr = chatRoom.getUsernames().toString();
			if (forStr.equals(cStr)) {
				add = false;
				break;
			}
		}
		if (add) {
			rooms.add(chatRoom);
			// Posting through mHandler moves the list refresh onto the handler's thread.
			mHandler.sendEmptyMessage(1);
		}
	}

}
