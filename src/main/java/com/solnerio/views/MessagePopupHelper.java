/*
 * Manages one popup menu with two items that share a caller's click listener, shown below an
 * anchor view. showPopup stores the activity, then getOrCreatePopup either builds the window or
 * dismisses the existing one before it is shown again. A touch on the popup's root view dismisses
 * it and drops the reference, so the next show builds a fresh one.
 */
package com.solnerio.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

public class MessagePopupHelper {

	private PopupWindow popupWindow;
	private Activity activity;
	
	/**
	 * For an existing popup the new listener is ignored; listeners are only wired up at creation.
	 */
	public PopupWindow getOrCreatePopup(OnClickListener onClickListener){
        if(popupWindow != null) {
        	popupWindow.dismiss();
        } else {
        	createPopup(onClickListener);
        }
        return popupWindow;
    }
	      
    private void createPopup(OnClickListener onClickListener) {
    	LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.mll_message_list_pop, null, false);
        // The window is 140 by 95 dp, and the final true makes it focusable.
        popupWindow = new PopupWindow(view, ToolUtil.dip2px(activity, 140.0F), ToolUtil.dip2px(activity, 95.0F), true);
        view.setOnTouchListener(new MessagePopupTouchListener(this));
        view.setOnKeyListener(new MessagePopupKeyListener(this));
        
        View addfriendsView = view.findViewById(R.id.msg_pop_addfriends);
        View scanView = view.findViewById(R.id.msg_pop_scan);
        
        addfriendsView.setOnClickListener(onClickListener);
        scanView.setOnClickListener(onClickListener);
    }
    
    public void dismissPopup() {
    	// The reference is cleared only if the popup was showing.
    	if(popupWindow != null && popupWindow.isShowing()) {
    		popupWindow.dismiss();
        	popupWindow = null;
    	}
    }
    
    //对外提供的方法
    public void showPopup(View view, OnClickListener onClickListener,Activity act) {
    	activity = act;
        PopupWindow window = getOrCreatePopup(onClickListener);
        window.showAsDropDown(view);
    }
}
