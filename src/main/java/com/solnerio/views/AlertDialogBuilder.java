/*
 * Builds and shows a configurable alert dialog from one inflated layout. build() must run first,
 * because it inflates the views, hides most of them and creates the Dialog that every setter and
 * show() uses. Setters fill in text and listeners and record has* flags, and show() turns those
 * flags into visibility in applyVisibility. The small listener classes in this package reach the
 * dialog through the package-private dialog field, and InputTextWatcher reaches inputEdit and
 * inputCallback the same way.
 */
package com.solnerio.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.sdk.activity.SDKBaseActivity;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;

public class AlertDialogBuilder {
    
    private final Activity activity;
    private LinearLayout alertContentLayout;
    private RelativeLayout payContentLayout;
    private RelativeLayout minPayTipsLayout;
    private TextView needPayTipsText;
    private TextView titleText;
    private TextView messageText;
    private TextView phoneText;
    private SimpleDraweeView contentImage;
    private Button negButton;
    private Button posButton;
    private ImageView lineImage;
    /**
     * These flags are set by the setters and read only in applyVisibility. The views they control
     * stay GONE until show() applies them.
     */
    private boolean hasTitle = false;
    private boolean hasMessage = false;
    private boolean hasPhone = false;
    private boolean hasImage = false;
    private String imageUri = null;
    private boolean hasPosButton = false;
    private boolean hasNegButton = false;
    /**
     * Package-private so the dismiss listeners in this package can close it. It is null until
     * build() runs.
     */
    Dialog dialog;
    private TextView minPayText;
    EditText inputEdit;
    /**
     * InputTextWatcher calls this on every edit of inputEdit without checking it, so it must be
     * set before any text change, including one made by setInputText.
     */
    InputCallback inputCallback;
    public interface InputCallback{

        public void onTextEntered(String str);
    }

    public AlertDialogBuilder(Activity activity) {
        super();
        this.activity = activity;
    }
    
    public AlertDialogBuilder build(){
        View view = LayoutInflater.from(activity).inflate(R.layout.view_alertdialog, null);
        final LinearLayout layout = (LinearLayout)view.findViewById(R.id.lLayout_bg);
        
        titleText = (TextView)view.findViewById(R.id.txt_title);
        // Each content view starts GONE so that show() can reveal only what the setters flagged.
        // inputEdit and minPayTipsLayout keep the visibility their layout gives them.
        titleText.setVisibility(View.GONE);
        messageText = (TextView)view.findViewById(R.id.txt_msg);
        messageText.setVisibility(View.GONE);
        phoneText = (TextView)view.findViewById(R.id.txt_phone);
        phoneText.setVisibility(View.GONE);
        needPayTipsText = (TextView)view.findViewById(R.id.need_pay_text_tips);
        needPayTipsText.setVisibility(View.GONE);
        minPayText= (TextView)view.findViewById(R.id.min_pay_everytime);
        minPayText.setVisibility(View.GONE);
        inputEdit= (EditText)view.findViewById(R.id.part_pay_edit);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        contentImage = (SimpleDraweeView)view.findViewById(R.id.content_image);
        contentImage.setVisibility(View.GONE);
        negButton = (Button)view.findViewById(R.id.btn_neg);
        negButton.setVisibility(View.GONE);
        posButton = (Button)view.findViewById(R.id.btn_pos);
        posButton.setVisibility(View.GONE);
        lineImage = (ImageView)view.findViewById(R.id.img_line);
        lineImage.setVisibility(View.GONE);
        alertContentLayout = (LinearLayout) view.findViewById(R.id.alert_content_child);
        alertContentLayout.setVisibility(View.GONE);
        payContentLayout = (RelativeLayout) view.findViewById(R.id.pay_content);
        minPayTipsLayout = (RelativeLayout) view.findViewById(R.id.min_pay_tips_layout);
        payContentLayout.setVisibility(View.GONE);
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The dialog body is 75% of ToolUtil.getDisplayWidth(activity), truncated to int, so 1080
        // gives 810. Its height wraps the content.
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (ToolUtil.getDisplayWidth(activity) * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        return this;
    }
    
    /**
     * Only marks the title for display and sets its text. The view becomes visible when show()
     * runs.
     */
    public AlertDialogBuilder setTitle(String text) {
        hasTitle = true;
        if("".equals(text)){
            titleText.setText("");
        }else{
            titleText.setText(text);
        }
    	return this;
    }
    
    public AlertDialogBuilder setMessage(String text){
    	hasMessage = true;
    	if("".equals(text)){
    		messageText.setText("");
    	}else{
    		messageText.setText(text);
    	}
    	return this;
    }
    
    public AlertDialogBuilder setSpannedMessage(Spanned text, String textColor){
    	hasMessage = true;
    	if("".equals(text)){
    		messageText.setText("");
    	}else{
    		messageText.setText(text);
    	}
    	return this;
    }
    
    /**
     * Same as setMessage, but also applies a Gravity value such as Gravity.CENTER to the message
     * text.
     */
    public AlertDialogBuilder setMessageWithGravity(String text, int align){
    	hasMessage = true;
    	if("".equals(text)){
    		messageText.setText("");
    	}else{
    		messageText.setText(text);
    	}
    	messageText.setGravity(align);
    	return this;
    }
    
    public AlertDialogBuilder setPhone(String text) {
		hasPhone = true;
    	if("".equals(text)){
			phoneText.setText("");
		}else{
			phoneText.setText(text);
		}
    	return this;
    }
    
    /**
     * Uses the negative button as a single confirm button with fixed text and color that only
     * dismisses the dialog. With no positive button, applyVisibility gives it the single-button
     * background.
     */
    public AlertDialogBuilder setConfirmMessage(String text){
    	hasMessage = true;
    	if("".equals(text)){
    		messageText.setText("");
    	}else{
    		messageText.setText(text);
    	}
    	messageText.setMaxEms(200);
    	messageText.setGravity(Gravity.CENTER);
    	hasNegButton = true;
    	negButton.setTextColor(Color.parseColor("#3ea3ff"));
    	negButton.setText("确定");
    	negButton.setOnClickListener(new DismissClickListener(this));
    	return this;
    }
    
    /**
     * Like setConfirmMessage plus a title. The dialog is dismissed before listener runs, and a
     * null listener is skipped.
     */
    public AlertDialogBuilder setTitleMessageAndConfirm(String title,String content,final OnClickListener listener){
    	hasTitle = true;
    	if("".equals(title)){
    		titleText.setText("");
    	}else{
    		titleText.setText(title);
    	}
    	hasMessage = true;
    	if("".equals(content)){
    		messageText.setText("");
    	}else{
    		messageText.setText(content);
    	}
    	messageText.setMaxEms(200);
    	messageText.setGravity(Gravity.CENTER);
    	hasNegButton = true;
    	negButton.setTextColor(Color.parseColor("#3ea3ff"));
    	negButton.setText("确定");
    	negButton.setOnClickListener(new DismissThenListener(this, listener));
    	return this;
    }
    
    /**
     * Shows a fixed message with one confirm button and makes the dialog non-cancelable, so the
     * back key cannot close it. The button runs listener first and then dismisses.
     */
    public AlertDialogBuilder showForceLogoutMessage(final OnClickListener listener){
    	hasMessage = true;
        messageText.setText("你的账号已经在其它设备登录，此设备账户被迫退出。");
        messageText.setMaxEms(200);
        messageText.setGravity(Gravity.CENTER);
    	hasNegButton = true;
    	negButton.setTextColor(Color.parseColor("#3ea3ff"));
    	negButton.setText("确定");
    	this.setCancelable(false);
    	negButton.setOnClickListener(new ListenerThenDismiss(this, listener));
    	return this;
    }
    
    /**
     * An empty string clears hasImage but leaves any uri stored earlier. A uri of length 1 or less
     * is never shown, because applyVisibility checks length > 1.
     */
    public AlertDialogBuilder setImageUri(String imageUri){
    	hasImage = true;
    	if("".equals(imageUri)){
    		hasImage = false;
    	}else{
    		this.imageUri = imageUri;
    	}
    	return this;
    }
    
    /**
     * Applies at once to the Dialog, so build() must have run first.
     */
    public AlertDialogBuilder setCancelable(boolean flag){
    	dialog.setCancelable(flag);
    	return this;
    }
    
    /**
     * Unlike the negative button, this click only forwards to listener and never dismisses the
     * dialog, so the caller must dismiss it when needed.
     */
    public AlertDialogBuilder setPositiveButton(String text,final OnClickListener listener) {
    	hasPosButton = true;
    	if("".equals(text)){
    		posButton.setText("");
    	}else{
    		posButton.setText(text);
    	}
    	posButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(listener != null) {
					listener.onClick(v);
				}
			}
		});
        return this;
    }
    
    /**
     * A click runs listener when it is non-null and then dismisses the dialog.
     */
    public AlertDialogBuilder setNegativeButton(String text,final OnClickListener listener) {
    	hasNegButton = true;
    	if("".equals(text)){
    		negButton.setText("");
    	}else{
    		negButton.setText(text);
    	}
        negButton.setOnClickListener(new NegativeClickListener(this, listener));
        return this;
    }
    
    
    /**
     * Maps the flag combination onto visibility. With neither title nor message, an empty title is
     * still shown. With no button at all, an empty-text positive button that only dismisses is
     * shown. Across the four button cases at least one button is always visible.
     */
    private void applyVisibility(){
    	//初始化视图
    	if(!hasTitle && !hasMessage){
    		titleText.setText("");
    		titleText.setVisibility(View.VISIBLE);
    	}
    	if(hasTitle){
    		titleText.setVisibility(View.VISIBLE);
    	}
    	if(hasPhone){
    		phoneText.setVisibility(View.VISIBLE);
    	}
    	if(hasMessage){
    		messageText.setVisibility(View.VISIBLE);
    		alertContentLayout.setVisibility(View.VISIBLE);
    	}
    	if(hasImage && imageUri != null && imageUri.length() > 1){
    	    contentImage.setVisibility(View.VISIBLE);
            contentImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(activity,R.drawable.preset_message));
            FrescoManager.setImageUri(contentImage, imageUri);
    	}
    	if(!hasPosButton && !hasNegButton){
    		posButton.setText("");
    		posButton.setVisibility(View.VISIBLE);
    		posButton.setOnClickListener(new DismissOnlyListener(this));
    	}
    	// With both buttons, the negative one takes the left-side background and lineImage is
    	// shown.
    	if(hasPosButton && hasNegButton){
    		posButton.setVisibility(View.VISIBLE);
    		negButton.setVisibility(View.VISIBLE);
    		negButton.setBackgroundResource(R.drawable.alertdialog_left_selector);
    		lineImage.setVisibility(View.VISIBLE);
    	}
    	if(hasPosButton && !hasNegButton){
    		posButton.setVisibility(View.VISIBLE);
    	}
    	// A lone negative button gets the single-button background. Any background set earlier
    	// with setNegativeButtonStyle is replaced here, so that call must come after show() to
    	// keep its background.
    	if(!hasPosButton && hasNegButton){
    		negButton.setVisibility(View.VISIBLE);
    		negButton.setBackgroundResource(R.drawable.alertdialog_single_selector);
    	}
    }

    /**
     * Visibility is applied even when the dialog is then not shown. The activity must be an
     * SDKBaseActivity, since it is cast to check isForeground. A finishing or background activity
     * skips dialog.show().
     */
    public void show() {
    	applyVisibility();
        if(activity.isFinishing() || ((SDKBaseActivity)activity).isForeground() == false){
            return;
        }
        
        dialog.show();
    }
    
    /**
     * Does nothing before build() or when the dialog is not showing.
     */
    public void dismiss(){
    	if(dialog != null) {
			if(dialog.isShowing()) {
				dialog.dismiss();
			}
		}
    }

    /**
     * The first argument goes to setTextColor as a color value, and the second is a drawable
     * resource id.
     */
    public void setPositiveButtonStyle(int textColorId,int backgroundId){
        posButton.setTextColor(textColorId);
        posButton.setBackgroundResource(backgroundId);
    }

    public void setPositiveClickable(boolean clickable){
        posButton.setClickable(clickable);
    }
    
    public void setNegativeButtonStyle(int textColorId,int backgroundId){
    	negButton.setTextColor(textColorId);
    	negButton.setBackgroundResource(backgroundId);
    }
    
    public void setPayContentVisible(boolean visible) {
    	if (visible) {
    		payContentLayout.setVisibility(View.VISIBLE);
    	} else {
    		payContentLayout.setVisibility(View.GONE);
    	}
    }
    
    public void setNeedPayTips(String text) {
    	needPayTipsText.setVisibility(View.VISIBLE);
    	needPayTipsText.setText(text);
    }
    
    public void setMinPayText(String text) {
    	minPayText.setVisibility(View.VISIBLE);
    	minPayText.setText(text);
    }
    
    /**
     * Also makes the input field visible as a side effect.
     */
    public String getInputText() {
    	inputEdit.setVisibility(View.VISIBLE);
    	return inputEdit.getText().toString();
    }
    
    public void setInputHint(String str) {
    	inputEdit.setVisibility(View.VISIBLE);
    	inputEdit.setHint(str);
    }
    
    /**
     * Setting the text fires InputTextWatcher, which calls inputCallback.
     */
    public void setInputText(String str) {
    	inputEdit.setVisibility(View.VISIBLE);
    	inputEdit.setText(str);
    }
    
    public void setInputCallback(InputCallback callback){
        inputCallback = callback;
    }
    
    public void setMinPayTipsVisible(boolean visible) {
    	if (visible) {
    		minPayTipsLayout.setVisibility(View.VISIBLE);
    	} else {
    		minPayTipsLayout.setVisibility(View.GONE);
    	}
    }
}
