/*
 * Base for login screens that listen to the chat layer. registerChatListener adds the screen to
 * ChatManager, and each of the three callbacks ends with the listener removed. onChatLoginFailed
 * forwards to onChatLoginSucceeded, so subclasses see one completion path that dismisses the
 * loading dialog and starts MLLCOREService.
 */
package com.solnerio.ui.mlllogin;

import android.content.Intent;
import android.support.annotation.CallSuper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallelin.core.ChatManager;
import com.rallelin.core.listener.ChatListener;
import com.solnerio.R;
import com.solnerio.service.MLLCOREService;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.LogUtil;
import com.solnerio.utils.ToastUtil;
import com.solnerio.views.LoadingDialog;

//登录界面的基类
public class LoginBaseActivity extends BaseActivity implements ChatListener{

	@Override
	@CallSuper
	public void onChatLoginFailed(Exception error) {
		// Logs the failure, then treats it as a success so the login flow still finishes.
		LogUtil.info("手动登录聊天失败", "");
		onChatLoginSucceeded();
	}

	@Override
	@CallSuper
	public void onChatLoginSucceeded() {
		LogUtil.info("手动登录聊天成功", "");
		
		LoadingDialog.dismiss();
		//解除监听
		unregisterChatListener();
		//启动核心服务
		Intent intent = new Intent(activity, MLLCOREService.class);
		activity.startService(intent);
	}

	
	@Override
	public void onChatError(Exception error) {
		// An error only removes the listener; no dialog is dismissed and no service is started.
		unregisterChatListener();
	}
	public void registerChatListener(){
		ChatManager.getInstance().addListener(this);
	}
	public void unregisterChatListener(){
		ChatManager.getInstance().removeListener(this);
	}
    protected void showCustomToast(String toast) {
    	LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.customtoast, null , false);
		TextView errorTip = (TextView) view.findViewById(R.id.custom_toast_text);
		errorTip.setText(toast);
		ToastUtil.showView(view, this);
    }

}
