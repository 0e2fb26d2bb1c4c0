/*
 * A progress dialog using the iphone_progress_dialog style. The constructor inflates
 * view_progress_dialog and keeps its text view, every window focus change starts the progressbar
 * animation on the image, and setMsg shows the text and fills it.
 */
package com.solnerio.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;

public class MyProgressDialog extends Dialog {

	private Context mContext;
	private ImageView mImageView;
	private TextView mTextView;
	private View view;


	public MyProgressDialog(Context context) {
		super(context, R.style.iphone_progress_dialog);
		mContext=context;
		LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_progress_dialog, null);
		mTextView=(TextView) view.findViewById(R.id.iphone_progress_dialog_txt);
		setContentView(view);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// This runs both when focus is gained and when it is lost, so the animation restarts each
		// time.
		mImageView=(ImageView) view.findViewById(R.id.iphone_progress_dialog_img);
		//加载动画
		Animation anim1=AnimationUtils.loadAnimation(mContext, R.anim.progressbar);
		
		mImageView.startAnimation(anim1);
	}

	public void setMsg(String msg){
		// The text view is made visible first, so the message appears even if the layout starts it
		// hidden.
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(msg);
	}
	public void setMsg(int msgId){
		mTextView.setVisibility(View.VISIBLE);
		mTextView.setText(msgId);
	}
}
