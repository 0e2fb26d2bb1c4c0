/*
 * Shows a full-width bottom popup listing coupons for one shop. The constructor inflates the
 * layout and looks up its views. It then builds a CouponAdapter bound to the shop id and the
 * empty-state text, and setupView fills the list, wires the close button and configures the
 * window. Showing it dims the host activity window to 60% alpha, and CouponPopupTouchListener sets
 * full alpha again when it dismisses the popup.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.comment.CouponAdapter;

import java.util.HashMap;
import java.util.Map;

public class CouponPopup extends PopupWindow implements View.OnClickListener {
	private TextView noCouponView;
	private ImageView closeButton;
    private CouponAdapter adapter;
    private ListView listView;
    //所有的优惠券代码集合
    private Map couponData = new HashMap();
    
	View contentView;
	Context context;
	/**
	 * context must be an Activity, because setupView casts it to reach the window attributes; data
	 * replaces the empty map created at the field.
	 */
	public CouponPopup(final Context context,Map data,String shopId) {
		super(context);
		this.context = context;
		this.couponData = data;
		LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.youhui_pop,null);
		initView();
		// initView has to run first, since the adapter is handed noCouponView and would otherwise
		// get null.
		adapter = new CouponAdapter(context, shopId, noCouponView);
		setupView();
	}
	
	private void initView(){
		noCouponView = (TextView) contentView.findViewById(R.id.no_coup);
		closeButton  = (ImageView) contentView.findViewById(R.id.close_pop);
		listView   = (ListView) contentView.findViewById(R.id.pop_list);
	}
	
	private void setupView(){
		listView.setAdapter(adapter);
		adapter.updateCoupons(couponData);
		
		closeButton.setOnClickListener(this);
		
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		
		// -1 is the ARGB value 0xFFFFFFFF, an opaque white background.
		ColorDrawable dw = new ColorDrawable(-1);
		
		setBackgroundDrawable(dw);
		
		// Dims the whole activity window behind the popup; alpha stays at 0.6 until something sets
		// it back.
		WindowManager.LayoutParams lp=((Activity)context).getWindow().getAttributes();
	     lp.alpha= 0.6f;
	     ((Activity)context).getWindow().setAttributes(lp);
	     
	     contentView.setOnTouchListener(new CouponPopupTouchListener(this));
	     
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_pop:
			this.dismiss();
			break;

		default:
			break;
		}
	}
	
}
