/*
 * Runs the chat screen for one room: it shows the room's messages and sends text, gallery or
 * camera pictures, voice recordings and shared goods or images. Each outgoing message is added to
 * the shared list msgs and pushed to chatAdapter, then a copy goes to MllChatCore, which reports
 * back through receiveMessage, sendMessageSuccess and sendMessageError. Those callbacks change
 * msgs by room and message ID and post what=2 to mhandler. initViews must run before
 * initListeners, which needs its views. msgs is first loaded when the window first gains focus, so
 * sending code assumes it is already set.
 */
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
import com.solnerio.views.AlertDialog;
import com.umeng.analytics.MobclickAgent;
import java.util.List;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import com.rallelin.core.enums.MllChatMessageSentStatus;
import com.rallelin.core.vo.MllChatAudioMessage;
import com.rallelin.core.vo.MllChatProductMessage;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.MultimediaUtil;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Registers itself with MllChatCore in initListeners and unregisters in onDestroy, so callbacks
 * arrive only while the screen exists.
 */
public class ChatActivity extends BaseActivity implements MllChatMessageListener,OnClickListener,OnCancelListener,OnTouchListener, RecordListener{
	

	private RecordButton btn_rcd;
	private PullToRefreshListView lv_msg;
	private ChatAdapter chatAdapter;
	private ImageView iv_speak;
	private Button btn_send;
	private ImageView iv_type_select;
	/**
	 * Holds the chat partner. Its username is used both as the phone number to dial and as avatar
	 * and call data, and it is passed on to ChatUserInfoActivity.
	 */
	public MllChatService refChatService;
	private MllChatRoom chatRoom;
	private EditText et_edit_msg;
	private View extend_funs_select;
	private View ll_select_pic;
	private View ll_take_pic;
	private View rl_group;
	/**
	 * Holds every message on screen, loaded and sent, in list order; the send status callbacks
	 * search it from the end for a matching message ID.
	 */
	List<MllChatMessage> msgs;

	/**
	 * True until the first window focus, so the room history is loaded only once and not on every
	 * refocus.
	 */
	private boolean isFrist=true;
    MultimediaUtil mUtil = new MultimediaUtil();
    /**
     * Set on a record-button ACTION_DOWN and cleared on ACTION_UP, so repeated downs do not start
     * a second recording.
     */
    private boolean beginRecordAudio;
    /**
     * The file name taken at the latest ACTION_DOWN; recordEnd joins it with
     * MultimediaUtil.MEDIAPATH to build the audio path.
     */
    private String fileRecordName;
    /**
     * The camera's output path. It is kept between pictureCapture and onActivityResult, then
     * cleared after the picture is sent or the file is deleted.
     */
    private String mFilePath;
    private List<String> pics = new ArrayList<>();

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
		// The record button reports a finished recording through recordEnd on this activity.
		btn_rcd.setRecordListener(this);
		btn_rcd.setAudioRecord(new AudioRecorder());

		et_edit_msg = (EditText) findViewById(R.id.et_edit_msg);

		// Must come after et_edit_msg is found, because the draft is written into that field.
		setDraftToMessageText();
		
		extend_funs_select = findViewById(R.id.extend_funs_select);

		lv_msg = (PullToRefreshListView) findViewById(R.id.lv_msg);

		// Selected means text-input mode; onClick on iv_speak flips this to show the record button
		// instead.
		iv_speak.setSelected(true);

		
		btn_rcd.setOnTouchListener(this);
		
		ll_select_pic = findViewById(R.id.ll_select_pic);
		
		ll_take_pic = findViewById(R.id.ll_take_pic);
		
		
		rl_group = findViewById(R.id.rl_group);
		// chatRoom comes from the "room" extra that every caller puts; without it, setting the title throws.
		chatRoom = (MllChatRoom) getIntent().getSerializableExtra("room");
		titleText.setText(chatRoom.getRoomName());
	}
	@Override
	public void finish() {
		UILApplication.isChatActivity = false;
		finishTwo();
		super.finish();
		
	}
	/**
	 * Hides the keyboard and sets result code 6004, returning the current chatRoom under
	 * "mllChatRoom" to the caller.
	 */
	public void finishTwo() {
		this.hideInput(et_edit_msg);
		Intent intent = new Intent();
		intent.putExtra("mllChatRoom", chatRoom);
		setResult(6004, intent);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The key code alone is matched, so both the down and the up event of one Enter press call
		// sendMessage. The first call clears the field, so the second finds it empty and returns
		// at once.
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
			if (chatRoom != null) {
				msgs = getMsgByRoomId(chatRoom.getRoomID());
			}
			// The request what=1 is posted 200 ms later, after the progress dialog was shown; if
			// chatRoom is null, msgs is not loaded here.
			mhandler.sendEmptyMessageDelayed(1, 200);
			isFrist = false;
		}
	}
	/**
	 * Sends the item a caller asked to share, chosen by the "type" extra; any other or missing
	 * type sends nothing. msgs must already be loaded, since both branches add to it.
	 */
	private void  fristSendMessage() {
		
		String type = (String)getIntent().getSerializableExtra("type");
		if("goods_info_share".equals(type)){
			String imageLocalPath = getIntent().getStringExtra("imageLocalPath");
			GoodsInfoModulebean goodsInfoModulebean = (GoodsInfoModulebean)getIntent().getSerializableExtra("goodsInfoModulebean");
			// Builds the display name as "[brand]" + style + goods name, e.g. "[A]BC" for brand A,
			// style B and goods C.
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
			// sendImageMsgToSomeBody copies the path into a new message, so resetting path and
			// body below changes only the entry shown in the list, not the one sent.
			sendImageMsgToSomeBody(imageMessage);
			imageMessage.setFilePath(YBJ_Image_LocalPath_Old);
			imageMessage.setBody(YBJ_Image_LocalPath_Old);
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

		// Uses whatever chatAdapter holds at this point; later update calls go to the same field.
		lv_msg.setAdapter(chatAdapter);
		lv_msg.setOnTouchListener(this);
		final ListView lView = lv_msg.getRefreshableView();
		lv_msg.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull reloads the whole room history into a new list, replacing msgs, then
				// posts what=3 after 200 ms.
				msgs = getMsgByRoomId(chatRoom.getRoomID());
				mhandler.sendEmptyMessageDelayed(3, 200);
			}
		});
		lView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Dragging the list hides the keyboard and returns to text mode with the extension
				// panel closed. Returning false lets the list keep scrolling.
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					hideInput(et_edit_msg);
					// The check against GONE is made before et_edit_msg is set VISIBLE, so this
					// reset runs only while the text field is shown, not in voice mode.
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

		// Returns false even after sending, so the editor's default handling of the action still
		// runs.
		et_edit_msg.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					sendMessage();
				}
				return false;
			}
		});
		et_edit_msg.setOnClickListener(this);
		
		MllChatCore.getInstance().addMessageListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// While the extension panel is open the field is made unfocusable, so it cannot take
		// focus; tapping it (the et_edit_msg case in onClick) makes it focusable again.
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
			// A logged-in, non-anonymous user dials the chat partner's username; otherwise the
			// fixed number in the else branch is offered.
			if(!MllChatCore.getInstance().isAnonymously()&&securityCodeBean!=null)
			{
				AlertDialog builder = new AlertDialog(ChatActivity.this).builder()
				.setTitle(chatRoom.getRoomName()).setPhone(refChatService.getUsername())
				.setPositiveButton("\u62e8\u6253", new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MobclickAgent.onEvent(ChatActivity.this,"msgphone");
						// Each confirmed call is first saved as an MllChatCallPhone record, then
						// dialled through CallHandler.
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
				AlertDialog builder = new AlertDialog(ChatActivity.this).builder()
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
			boolean isSelected = iv_speak.isSelected();
			extend_funs_select.setVisibility(View.GONE);
			iv_type_select.setImageResource(R.drawable.chatwindow_more);
			
			// Selected means text mode, so a click switches to the record button and hides the
			// keyboard. An unselected icon switches back and focuses the text field. The flag is
			// inverted at the end either way.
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
			// Visibility is read before the input row is reset, so the same click either closes an
			// open panel and brings back the keyboard, or opens a closed one.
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
			// Request code 1 is handled in onActivityResult, which expects a "pics" string list
			// back.
			startActivityForResult(intent, 1);
			break;
		case R.id.ll_take_pic:
			pictureCapture();
			break;
		case R.id.et_edit_msg:
			iv_type_select.setImageResource(R.drawable.chatwindow_more);
			extend_funs_select.setVisibility(View.GONE);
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

    private void sendMessage() {
        String content = et_edit_msg.getText().toString();
        // Blank or whitespace-only text sends nothing and leaves the field as it is.
        if (content == null || "".equals(content.trim())) {
            return;
        }
        MllChatMessage sendChatMessage = new MllChatMessage();
        sendChatMessage.setBody(content);
        sendChatMessage.setType(MllChatMessageType.text.getType());
        sendChatMessage.setReceive(false);
        // The message is shown before it is sent; its arrival state is later set by
        // sendMessageSuccess or sendMessageError.
        msgs.add(sendChatMessage);
        chatAdapter.update(msgs);
        sendMsgToSomeBody(sendChatMessage);
        et_edit_msg.setText("");
    }

    /**
     * 发送商品的消息
     *
     * @param localURL  本地图片地址
     * @param remoteURL 网络图片地址
     * @param goodsName 商品名称
     * @param goodsID   商品ID
     */
    public void sendProductMessage(String localURL, String remoteURL, String goodsName, String goodsID) {
        MllChatProductMessage productMessage = new MllChatProductMessage();
        productMessage.setGoodsName(goodsName);
        productMessage.setGoodsID(goodsID);
        productMessage.setUrl(localURL);
        productMessage.setType(MllChatMessageType.product.getType());
        productMessage.setReceive(false);
        msgs.add(productMessage);
        chatAdapter.update(msgs);

        MllChatMessage sendChatMessage = new MllChatMessage();
        sendChatMessage.setBody(remoteURL);
        sendChatMessage.setType(MllChatMessageType.product.getType());
        sendChatMessage.setReceive(false);
        sendMsgToSomeBody(sendChatMessage);
    }

    private void pictureCapture() {

        // With no output file nothing happens. Otherwise the path is stored first, so
        // onActivityResult can find the picture once the camera returns with request code 2.
        File file = mUtil.getOutputPictureFile(mContext);
        if (file != null) {
            mFilePath = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            try {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                cameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 50000L);
                startActivityForResult(cameraIntent, 2);
            } catch (Exception e) {
                Toast.makeText(mContext, "\u8bf7\u68c0\u6d4b\u662f\u5426\u5f00\u542f\u5141\u8bb8\u5e94\u7528\u62cd\u6444\u6743\u9650\u3002\u5982\u679c\u6ca1\u6709\u5f00\u542f\uff0c\u8bf7\u5728\u201c\u8bbe\u7f6e\u201d\u4e2d\u8fdb\u884c\u5f00\u542f\u3002", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Only RESULT_OK results are read; on any other result, request code 2 deletes the prepared
     * camera file.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Each selected path becomes its own image message, sent one by one; the adapter
                // is refreshed once after the loop.
                pics = data.getStringArrayListExtra("pics");
                for (String path : pics) {
                    MllChatImageMessage imageMessage = new MllChatImageMessage();
                    imageMessage.setType(MllChatMessageType.image.getType());
                    imageMessage.setReceive(false);

                    imageMessage.setFilePath(path);
                    imageMessage.setBody(path);
                    msgs.add(imageMessage);

                    sendImageMsgToSomeBody(imageMessage);
                }
                chatAdapter.update(msgs);


            }
            if (requestCode == 2) {
                // mFilePath can be empty here if pictureCapture never set it; then only an error
                // toast is shown.
                if (TextUtils.isEmpty(mFilePath)) {
                    Toast.makeText(mContext, getString(R.string.choose_photo_error), Toast.LENGTH_LONG).show();
                } else {
                    MllChatImageMessage imageMessage = new MllChatImageMessage();
                    imageMessage.setType(1);
                    imageMessage.setFilePath(mFilePath);
                    imageMessage.setReceive(false);
                    imageMessage.setBody(mFilePath);
                    msgs.add(imageMessage);
                    chatAdapter.update(msgs);
                    sendImageMsgToSomeBody(imageMessage);
                    mFilePath = null;
                }
            }
        } else {
            if (requestCode == 2) {
                removeImageFile();
            }
        }

    }

    /**
     * Deletes the unused camera file and clears mFilePath; failures are only printed.
     */
    private void removeImageFile() {
        if (!TextUtils.isEmpty(mFilePath)) {
            try {
                File file = new File(mFilePath);
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFilePath = null;
        }
    }

    private void showInput(EditText v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 1);
    }

    protected void onDestroy() {
        super.onDestroy();
        MllChatCore.getInstance().deleteMessageListener(this);
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns false for every view, so touch events are never consumed and still reach the
        // view's own handling.
        switch (view.getId()) {
            case R.id.lv_msg:
                LogUtil.i(mContext, TAG, "ontouch   lv_msg", false);
                break;
            // Dragging on the root layout has the same effect as dragging the message list:
            // keyboard hidden, text mode restored, panel closed.
            case R.id.rl_group:
                LogUtil.i(mContext, TAG, "ontouch   rl_group", false);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        hideInput(et_edit_msg);
                        iv_type_select.setImageResource(R.drawable.chatwindow_more);
                        et_edit_msg.setVisibility(View.VISIBLE);
                        btn_rcd.setVisibility(View.GONE);
                        iv_speak.setSelected(true);
                        extend_funs_select.setVisibility(View.GONE);
                        break;
                }
                break;
            case R.id.btn_rcd:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new timestamp name is taken on every ACTION_DOWN, even one ignored by
                        // the guard below.
                        fileRecordName = AudioRecorder.getCurrentDate() + ".amr";
                        if (!beginRecordAudio) {
                            beginRecordAudio = true;
                            try {
                                btn_rcd.onActionDown(event);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // ACTION_UP is forwarded only if a matching down started recording; moves are
                    // always forwarded.
                    case MotionEvent.ACTION_UP:
                        if (beginRecordAudio) {
                            btn_rcd.onActionUp(event);
                            beginRecordAudio = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        btn_rcd.onActionMove(event);
                        break;

                }
            default:
                break;
        }
        return false;
    }

    /**
     * The room ID is set on the message just before MllChatCore sends it.
     */
    private void sendMsgToSomeBody(MllChatMessage msg) {
        msg.setRoomID(chatRoom.getRoomID());
        MllChatCore.getInstance().sendMessage(msg);
    }

    /**
     * Sends a fresh object holding only file name, path, room ID and message ID. Later changes to
     * the caller's message do not reach what was sent.
     */
    private void sendImageMsgToSomeBody(MllChatImageMessage msg) {
        MllChatImageMessage chatMessage1 = new MllChatImageMessage();
        chatMessage1.setFileName(msg.getFileName());
        chatMessage1.setFilePath(msg.getFilePath());
        chatMessage1.setRoomID(chatRoom.getRoomID());
        chatMessage1.setMessageID(msg.getMessageID());
        MllChatCore.getInstance().sendImageMessage(chatMessage1);
    }

    /**
     * Same copying scheme as for images, for audio messages.
     */
    private void sendAutioMsgToSomeBody(MllChatAudioMessage msg) {
        MllChatAudioMessage chatMessage1 = new MllChatAudioMessage();
        chatMessage1.setFileName(msg.getFileName());
        chatMessage1.setFilePath(msg.getFilePath());

        chatMessage1.setRoomID(chatRoom.getRoomID());
        chatMessage1.setMessageID(msg.getMessageID());

        MllChatCore.getInstance().sendAudioMessage(chatMessage1);
    }

    private List<MllChatMessage> getMsgByRoomId(String roomId) {
        return MllChatCore.getInstance().getAllMessageByRoomID(roomId);
    }

    @Override
    public void recordEnd(String filePath) {
        try {
            MllChatAudioMessage sendChatMessage = new MllChatAudioMessage();
            sendChatMessage.setType(MllChatMessageType.audio.getType());
            sendChatMessage.setReceive(false);
            sendChatMessage.setFilePath(MultimediaUtil.MEDIAPATH + fileRecordName);
            sendChatMessage.setBody(MultimediaUtil.MEDIAPATH + fileRecordName);
            msgs.add(sendChatMessage);
            chatAdapter.update(msgs);
            sendAutioMsgToSomeBody(sendChatMessage);
        } catch (Exception e) {

        }
    }

    /**
     * 获取amr文件的时长
     *
     * @throws IOException
     */
    public static long getAmrDuration(File file) throws IOException {
        long duration = -1;
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            long length = file.length();//文件的长度
            int pos = 6;//设置初始位置
            int frameCount = 0;//初始帧数
            int packedPos = -1;

            byte[] datas = new byte[1];//初始数据值
            // If pos lands exactly on length, the read fails and duration becomes (length-6)/650
            // before frames are added. For length 70 with two such frames: 6→38→70, then 0 + 2*20
            // = 40. If pos overshoots length, the loop ends and -1 is kept as the base.
            while (pos <= length) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    duration = length > 0 ? ((length - 6) / 650) : 0;
                    break;
                }
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }

            duration += frameCount * 20;//帧数*20
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
        }
        return duration;
    }

    @Override
    public void receiveMessage(MllChatMessage chatMessage) {
        // Messages for other rooms are ignored. A matching one is appended, a redraw is posted as
        // what=2, and the room is marked read.
        if (TextUtils.equals(chatRoom.getRoomID(), chatMessage.getRoomID())) {
            msgs.add(chatMessage);
            mhandler.sendEmptyMessage(2);
            MllChatCore.getInstance().updateMessageReadStatusByRoomID(chatMessage.getRoomID());
        }
    }

    @Override
    public void sendMessageSuccess(MllChatMessage chatMessage) {
        if (TextUtils.equals(chatRoom.getRoomID(), chatMessage.getRoomID())) {
            // Searches from the newest entry back and updates only the first message whose ID
            // matches.
            for (int i = msgs.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(msgs.get(i).getMessageID(), chatMessage.getMessageID())) {
                    msgs.get(i).setSentStatus(MllChatMessageSentStatus.arrived.getType());
                    mhandler.sendEmptyMessage(2);
                    break;
                }
            }
        }
    }

    @Override
    public void sendMessageError(MllChatMessage chatMessage, Exception e) {
        // Same search as sendMessageSuccess, but marks the matched message failed.
        if (TextUtils.equals(chatRoom.getRoomID(), chatMessage.getRoomID())) {
            for (int i = msgs.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(msgs.get(i).getMessageID(), chatMessage.getMessageID())) {
                    msgs.get(i).setSentStatus(MllChatMessageSentStatus.failed.getType());
                    mhandler.sendEmptyMessage(2);
                    break;
                }
            }
        }
    }

    /**
     * Prefills the input with the "draft" extra; null or empty leaves the field unchanged.
     */
    private void setDraftToMessageText() {
        String draft = getIntent().getStringExtra("draft");
        if (!TextUtils.isEmpty(draft)) {
            et_edit_msg.setText(draft);
        }
    }
}
