/*
 * Shows the QR-code page for the stored user. The user record from MLLCityDBDAO supplies the name
 * label, the avatar and the phone number, and iniCreate encodes that number into a QR bitmap shown
 * in a square view sized from the screen width.
 */
package com.solnerio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.SharedPreUtil;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.circularimg.CircularImage;
import com.solnerio.views.zxing.zxingframe.BitmapUtil;

public class MyTwoCreateActivity extends BaseActivity {

	private ImageView iv_qr_image;

	private SecurityCodeBean securityCodeBean;

	private TextView phon_id;

	private CircularImage cir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytwo_dimension_code);
		MLLCityDBDAO mllCityDBDAO=MLLCityDBDAO.getInstanceDao();
		// The record read here feeds the name label, the avatar and the QR text, and iniCreate
		// reads the same field.
		securityCodeBean=mllCityDBDAO.QueryUser();
		
		new TitleBuilder(this, findViewById(R.id.title_view))
				.builderTitlecontent(
						this.getResources().getString(
								R.string.my_two_dimension_code))
				.builderBack(null, null);
		iv_qr_image = (ImageView) findViewById(R.id.iv_qr_image);
		phon_id=(TextView) findViewById(R.id.phon_id);
		phon_id.setText(securityCodeBean.getUserName());
		cir=(CircularImage) findViewById(R.id.head_mg);
		
		int screenWidth = ToolUtil.getDisplayWidth(this);
		// The square side is the screen width less ToolUtil.dip2px(this, 80). For example, a 1080
		// px wide screen where that call returns 240 gives an 840 × 840 view.
		int imageBouns = screenWidth - ToolUtil.dip2px(this, 80);
		iv_qr_image.getLayoutParams().height = imageBouns;
		iv_qr_image.getLayoutParams().width = imageBouns;
		
		ImageManager.getImageLoader(this).clearMemoryCache();
		// The avatar is requested only when its name is non-null and non-empty, appended to a
		// fixed image URL prefix. Otherwise the layout's own image stays.
		if(securityCodeBean.getAvatar() !=null && !"".equals(securityCodeBean.getAvatar())){
			ImageManager.getImageLoader(this).displayImage("http://image.shop.example/zximages/"+securityCodeBean.getAvatar(), cir,
					ImageManager.getCommonOption(null));
		}
		iniCreate();
	}

	public void iniCreate() {
		String str;
		// QR content is the user's mobile phone, falling back to the stored preference
		if (securityCodeBean.getMobile_phone() != null  && !"".equals(securityCodeBean.getMobile_phone())) {
			str = securityCodeBean.getMobile_phone();
		} else {
			// The fallback reads the "mobilePhone" preference and passes the phone from a fresh
			// QueryUser call as its default value.
			str = (String) SharedPreUtil.getObject(this, "mobilePhone", MLLCityDBDAO.getInstanceDao().QueryUser().getMobile_phone());
		}
		
		try {
			// A null bitmap leaves the view empty, and a WriterException is only printed, so the
			// page still opens without a code.
			Bitmap bitmapCode = BitmapUtil.createQRCode(str, 200);
			if (bitmapCode != null) {
				iv_qr_image.setImageBitmap(bitmapCode);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

}
