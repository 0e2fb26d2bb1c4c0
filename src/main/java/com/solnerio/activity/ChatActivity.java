package com.solnerio.activity;

import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallelin.core.MllChatCore;
import com.rallelin.core.enums.MllChatMessageType;
import com.rallelin.core.listeners.MllChatMessageListener;
import com.rallelin.core.vo.MllChatImageMessage;
import com.rallelin.core.vo.MllChatMessage;
import com.rallelin.core.vo.MllChatRoom;
import com.rallelin.core.vo.MllChatService;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.UILApplication;
import com.solnerio.adapter.ChatAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.chat.AudioRecorder;
import com.solnerio.chat.RecordButton;
import com.solnerio.chat.RecordButton.RecordListener;
import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.db.MllChatCallPhone;
import com.solnerio.picture.TakePicActivity;
import com.solnerio.utils.CallHandler;
import com.solnerio.views.AlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;
import java.util.List;

/**
 * Chat screen for one room: shows its messages, sends text, voice and pictures, and offers a call
 * to the room's service user or a fixed number.
 */
public class ChatActivity extends BaseActivity implements MllChatMessageListener,OnClickListener,OnCancelListener,OnTouchListener, RecordListener{
	

	private RecordButton btn_rcd;
	private PullToRefreshListView lv_msg;
	private ChatAdapter chatAdapter;
	private ImageView iv_speak;
	private Button btn_send;
	private ImageView iv_type_select;
	public MllChatService refChatService;
	private MllChatRoom chatRoom;
	private EditText et_edit_msg;
	private View extend_funs_select;
	private View ll_select_pic;
	private View ll_take_pic;
	private View rl_group;
	List<MllChatMessage> msgs;

	private boolean isFrist=true;

	@Override
	protected void initViews() {
		super.initViews();
		this.findViewById(R.id.rl_title_left).setOnClickListener(this);
		TextView titleText = (TextView) this.findViewById(R.id.tv_title);
		this.findViewById(R.id.right_chat_phone).setOnClickListener(this);
		this.findViewById(R.id.title_chat_head).setOnClickListener(this);
		
		iv_speak = (ImageView) findViewById(R.id.iv_speak);
		iv_type_select = (ImageView) findViewById(R.id.iv_type_select);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_rcd = (RecordButton) findViewById(R.id.btn_rcd);
		btn_rcd.setRecordListener(this);
		btn_rcd.setAudioRecord(new AudioRecorder());

		et_edit_msg = (EditText) findViewById(R.id.et_edit_msg);

		setDraftToMessageText();
		
		extend_funs_select = findViewById(R.id.extend_funs_select);

		lv_msg = (PullToRefreshListView) findViewById(R.id.lv_msg);

		iv_speak.setSelected(true);

		
		btn_rcd.setOnTouchListener(this);
		
		ll_select_pic = findViewById(R.id.ll_select_pic);
		
		ll_take_pic = findViewById(R.id.ll_take_pic);
		
		
		rl_group = findViewById(R.id.rl_group);
		// chatRoom must already be non-null here, or setting the title throws.
		titleText.setText(chatRoom.getRoomName());
	}
	@Override
	public void finish() {
		UILApplication.isChatActivity = false;
		// The result has to be set before super.finish so the caller receives it.
		finishTwo();
		super.finish();
		
	}
	/**
	 * Hides the keyboard and hands the room back under "mllChatRoom" with result code 6004.
	 */
	public void finishTwo() {
		this.hideInput(et_edit_msg);
		Intent intent = new Intent();
		intent.putExtra("mllChatRoom", chatRoom);
		setResult(6004, intent);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key code is checked, so press and release both call sendMessage, and ENTER
		// never reaches the text field.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			sendMessage();
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	// Loads the room's messages once, the first time the window gains focus
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus&&isFrist) {
			showProgressDialog(this);
			// With no room, msgs is left as it was and the delayed handler message still goes out.
			if (chatRoom != null) {
				msgs = getMsgByRoomId(chatRoom.getRoomID());
			}
			mhandler.sendEmptyMessageDelayed(1, 200);
			// Cleared so that later focus gains, such as after a dialog closes, do not reload the
			// list.
			isFrist = false;
		}
	}
	/**
	 * Sends the item this screen was opened to share, chosen by the "type" extra; any other type
	 * sends nothing.
	 */
	private void  fristSendMessage() {
		
		String type = (String)getIntent().getSerializableExtra("type");
		if("goods_info_share".equals(type)){
			String imageLocalPath = getIntent().getStringExtra("imageLocalPath");
			GoodsInfoModulebean goodsInfoModulebean = (GoodsInfoModulebean)getIntent().getSerializableExtra("goodsInfoModulebean");
			// For brand "A", style "B" and goods "C" the name is "[A]BC".
			String name = "["+goodsInfoModulebean.getBrand_name()+"]"+goodsInfoModulebean.getStyle_name()+goodsInfoModulebean.getGoods_name();
			sendProductMessage(imageLocalPath, "http://www.furniture-shop.example/"+goodsInfoModulebean.getGoods_url(), name , goodsInfoModulebean.getGoods_id());
		}else if("YBJ_info_share".equals(type)){
			
			String imageLocalPath = getIntent().getStringExtra("YBJ_Image_LocalPath");
			String YBJ_Image_LocalPath_Old = (String)getIntent().getSerializableExtra("YBJ_Image_LocalPath_Old");
			MllChatImageMessage imageMessage = new MllChatImageMessage();
			imageMessage.setType(MllChatMessageType.image.getType());
			imageMessage.setReceive(false);
			imageMessage.setFilePath(imageLocalPath);
			imageMessage.setBody(imageLocalPath);
			// The message is sent with the new image path first; only afterwards is the same
			// object pointed at the old path, so the list entry shows the old image.
			sendImageMsgToSomeBody(imageMessage);
			imageMessage.setFilePath(YBJ_Image_LocalPath_Old);
			imageMessage.setBody(YBJ_Image_LocalPath_Old);
			// msgs must be loaded by now, or this throws.
			msgs.add(imageMessage);
			chatAdapter.update(msgs);
		}
	}
	@Override
	protected void initListeners() {
		super.initListeners();
		
		iv_speak.setOnClickListener(this);
		iv_type_select.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		btn_rcd.setOnClickListener(this);
		et_edit_msg.setOnClickListener(this);
		
		ll_select_pic.setOnClickListener(this);
		
		ll_take_pic.setOnClickListener(this);

		lv_msg.setAdapter(chatAdapter);
		lv_msg.setOnTouchListener(this);
		final ListView lView = lv_msg.getRefreshableView();
		lv_msg.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull reloads the whole room from the start rather than paging.
				msgs = getMsgByRoomId(chatRoom.getRoomID());
				mhandler.sendEmptyMessageDelayed(3, 200);
			}
		});
		// Dragging the list hides the keyboard and closes the extra panel; returning false keeps
		// scrolling working.
		lView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					hideInput(et_edit_msg);
					// In voice mode the field is GONE, so the voice input is left as it is.
					if (et_edit_msg.getVisibility() != View.GONE) {
						iv_type_select.setImageResource(R.drawable.chatwindow_more);
						et_edit_msg.setVisibility(View.VISIBLE);
						btn_rcd.setVisibility(View.GONE);
						iv_speak.setSelected(true);
						extend_funs_select.setVisibility(View.GONE);
					}
					break;
				}
				return false;
			}
		});
		
		rl_group.setOnTouchListener(this);	

		et_edit_msg.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus){
					extend_funs_select.setVisibility(View.GONE);
					showInput(et_edit_msg);
				}else{
					hideInput(et_edit_msg);
				}
			}
		});

		et_edit_msg.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendMessage();
				}
				// Returning false lets the editor carry on with its default handling.
				return false;
			}
		});
		et_edit_msg.setOnClickListener(this);
		
		// Registers with the shared core instance so incoming messages reach this screen.
		MllChatCore.getInstance().addMessageListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// While the extra panel is open the field is made unfocusable, so returning here does not
		// raise the keyboard over it.
		if(extend_funs_select.getVisibility()==View.VISIBLE)
		{
			et_edit_msg.setFocusable(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_left:
			finish();
			break;
		case R.id.right_chat_phone:
			SecurityCodeBean securityCodeBean = MLLCityDBDAO.getInstanceDao().QueryUser();
			// A signed-in, non-anonymous user calls the room's service user; everyone else gets
			// the fixed number.
			if(!MllChatCore.getInstance().isAnonymously()&&securityCodeBean!=null)
			{
				AlertDialogBuilder builder = new AlertDialogBuilder(ChatActivity.this).build()
				.setTitle(chatRoom.getRoomName()).setPhone(refChatService.getUsername())
				.setPositiveButton("\u62e8\u6253", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(ChatActivity.this,"msgphone");
						// The call is recorded in the local database before dialing starts.
						MllChatCallPhone callPhone=new MllChatCallPhone();
						callPhone.setCallAvatar(refChatService.getUsername());
						callPhone.setCallDate(""+MllChatCore.getInstance().getCurrentDateTime());
						callPhone.setCallNickName(refChatService.getNickname());
						callPhone.setCallPhone(refChatService.getUsername());
						callPhone.setUsername(UILApplication.chatService.getUsername());
						MLLCityDBDAO.getInstanceDao().addMllChatCallPhone(callPhone);
						
						CallHandler.call(mContext, refChatService.getUsername());
					}
				}).setNegativeButton("\u53d6\u6d88", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				builder.show();
			}else{
				AlertDialogBuilder builder = new AlertDialogBuilder(ChatActivity.this).build()
				.setTitle("4001234567").setPhone("4001234567")
				.setPositiveButton("\u62e8\u6253", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(ChatActivity.this,"msgphone");
						MllChatCallPhone callPhone=new MllChatCallPhone();
						callPhone.setCallAvatar("4001234567");
						callPhone.setCallDate(""+MllChatCore.getInstance().getCurrentDateTime());
						callPhone.setCallNickName("4001234567");
						callPhone.setCallPhone("4001234567");
						callPhone.setUsername("4001234567");
						MLLCityDBDAO.getInstanceDao().addMllChatCallPhone(callPhone);
						
						CallHandler.call(mContext, "4001234567");
					}
				}).setNegativeButton("\u53d6\u6d88", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				builder.show();
			}
			break;
		case R.id.title_chat_head:
				Intent inte = new Intent(mContext,ChatUserInfoActivity.class);
				inte.putExtra("chatService", refChatService);
				startActivity(inte);
			break;
		case R.id.iv_speak:
			// Selected means text mode is showing; each tap switches to the other mode.
			boolean isSelected = iv_speak.isSelected();
			extend_funs_select.setVisibility(View.GONE);
			iv_type_select.setImageResource(R.drawable.chatwindow_more);
			
			if (isSelected) {
				btn_rcd.setVisibility(View.VISIBLE);
				et_edit_msg.setVisibility(View.GONE);
				hideInput(et_edit_msg);
			} else {
				btn_rcd.setVisibility(View.GONE);
				et_edit_msg.setVisibility(View.VISIBLE);
				et_edit_msg.requestFocus();
			}
			iv_speak.setSelected(!isSelected);
			
			break;
		case R.id.btn_send:
			sendMessage();
			break;
		case R.id.iv_type_select:
			// The panel state is read before the input is reset below, because that reset is not
			// what decides the toggle.
			int visible = extend_funs_select.getVisibility();
			hideInput(et_edit_msg);
			et_edit_msg.setVisibility(View.VISIBLE);
			btn_rcd.setVisibility(View.GONE);
			iv_speak.setSelected(true);
			
			if (visible == View.VISIBLE) {
				extend_funs_select.setVisibility(View.GONE);
				iv_type_select.setImageResource(R.drawable.chatwindow_more);
				et_edit_msg.requestFocus();
				showInput(et_edit_msg);
			} else {
				extend_funs_select.setVisibility(View.VISIBLE);
				iv_type_select.setImageResource(R.drawable.chatwindow_keyboard);
			}
			break;
		case R.id.ll_select_pic:
			Intent intent = new Intent(mContext, TakePicActivity.class);
			// Request code 1 identifies the picker's result.
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_take_pic:
			pictureCapture();
			break;
		case R.id.et_edit_msg:
			iv_type_select.setImageResource(R.drawable.chatwindow_more);
			extend_funs_select.setVisibility(View.GONE);
			// Restores the focusability that onResume may have turned off.
			et_edit_msg.setFocusable(true);
			et_edit_msg.setFocusableInTouchMode(true);
			et_edit_msg.requestFocus();
			et_edit_msg.findFocus();
			showInput(et_edit_msg);
			break;
		default:
			break;
		}
	}

}
