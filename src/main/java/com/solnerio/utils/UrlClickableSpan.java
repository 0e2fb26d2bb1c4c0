/*
 * A ClickableSpan that draws its text red without an underline. onClick does nothing, so a caller
 * must invoke openWebPage, which opens WebActivity with the path appended to a fixed store base
 * URL and with the goods id.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solnerio.R;
import com.solnerio.ui.WebActivity;

public class UrlClickableSpan extends ClickableSpan {
	private String path;
	private String goodsId;
	private Activity activity;
	
	public UrlClickableSpan(String path,String goodsId,Activity activity){
		super();
		this.path = path;
		this.activity = activity;
		this.goodsId = goodsId;
	}
	
	public void setPath(String path){
		this.path = path;
	}

	@Override
	public void onClick(View v) {
	}

	public void openWebPage() {
		Intent intent = new Intent();
		intent.setClass(activity, WebActivity.class);
		// The base already ends in a slash, so a path such as item/1 gives the base followed by
		// item/1.
		intent.putExtra("urlKey", "http://m.store.example/" + path);
		intent.putExtra("goodsId", goodsId);
		activity.startActivity(intent);
	}
	

	@Override
	public void updateDrawState(TextPaint ds) {
		// The super call applies the default link styling, and the next two lines then override
		// the underline and the color.
		super.updateDrawState(ds);
		ds.setUnderlineText(false);//去掉下划线
		ds.setColor(activity.getResources().getColor(R.color.red_selecte));
	}
	
	
	

}
