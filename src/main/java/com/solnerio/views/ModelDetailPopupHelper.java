/*
 * Manages one popup menu whose three items share a caller's click listener, shown below an anchor
 * view. showPopup stores the activity before getOrCreatePopup needs it to inflate. An existing
 * window is dismissed and reused with its original listener, while a touch on the root view
 * dismisses it and drops the reference, so the next show rebuilds it. Every dismiss also restores
 * the activity window's alpha to fully opaque.
 */
package com.solnerio.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

public class ModelDetailPopupHelper {
	
	private PopupWindow popupWindow;
	/**
	 * Package-private so ModelPopupDismissListener can reach the window. It must be set before
	 * createPopup runs.
	 */
	Activity activity;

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
        //读取布局文件
        View view = inflater.inflate(R.layout.mll_model_detail_pop,null,false);
        // The window is 133 by 140 dp and focusable.
        popupWindow = new PopupWindow(view, ToolUtil.dip2px(activity, 133.0F), ToolUtil.dip2px(activity, 140.0F), true);
        view.setOnTouchListener(new ModelPopupTouchListener(this));
        view.setOnKeyListener(new ModelPopupKeyListener(this));
        popupWindow.setOnDismissListener(new ModelPopupDismissListener(this));

        View shareView = view.findViewById(R.id.ll_pop_share);
        View likeView = view.findViewById(R.id.ll_pop_like);
        View detailView = view.findViewById(R.id.ll_pop_detail);

        shareView.setOnClickListener(onClickListener);
        likeView.setOnClickListener(onClickListener);
        detailView.setOnClickListener(onClickListener);
    }

    public void dismissPopup() {
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    //对外提供的方法
    public void showPopup(View view, OnClickListener onClickListener, Activity act) {
        activity = act;
        PopupWindow window = getOrCreatePopup(onClickListener);
        window.showAsDropDown(view);
    }
}
