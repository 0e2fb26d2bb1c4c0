/*
 * Shows the signed-in user's QR code together with their user name and avatar. onCreate loads the
 * saved user first, because setupViews reads it for the name and avatar. generateQrCode then
 * encodes the mobile phone, or the user name if the phone is empty, into a 300 by 300 bitmap. The
 * bitmap is kept in qrBitmap so onDestroy can recycle it.
 */
package com.solnerio.ui.mllusercenter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.zxing.QrCodeEncoder;

/**
 * 我的二维码界面
 */
public class MyTwoCreateActivity extends AuthorityActivity {
	private ImageView qrImage;
	private SecurityCodeBean currentUser;
	private Bitmap qrBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mytwo_dimension_code);
		initParams();
		setupViews();
		generateQrCode();
	}

	private void setupViews() {
		setupTitle();
		qrImage = (ImageView) findViewById(R.id.iv_qr_image);
		TextView phone = (TextView) findViewById(R.id.phon_id);
		if (currentUser != null && currentUser.userName != null) {
			phone.setText(currentUser.userName);
		}
		// The square side is the display width minus 80 dp; e.g. a width of 1080 px and 240 px for
		// 80 dp give an 840 by 840 image.
		int viewWidth = ToolUtil.getDisplayWidth(this) - ToolUtil.dip2px(this, 80.0F);
		qrImage.getLayoutParams().height = viewWidth;
		qrImage.getLayoutParams().width = viewWidth;

		SimpleDraweeView imgview = (SimpleDraweeView) findViewById(R.id.head_mg);
		imgview.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(this, R.drawable.preset_samll_square));
		if (currentUser != null && !TextUtils.isEmpty(currentUser.avatar)) {
			// Values with an http, https, ftp or file scheme are used as they are; anything else
			// is treated as a path under a fixed image base address.
			if (currentUser.avatar.matches("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")) {
				FrescoManager.setImageUri(imgview, currentUser.avatar);
			} else {
				FrescoManager.setImageUri(imgview, "http://image.example/zximages/" + currentUser.avatar);
			}
		}
		
	}

	private void setupTitle() {
		((CommonTitle) findViewById(R.id.ll_title)).setActivity(this)
		.setBackButton(Integer.valueOf(R.drawable.model_detai_activity_back), null)
				.setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.black)))
				.setTitleAndColor(getResources().getString(R.string.my_two_dimension_code), Color.parseColor("#ffffffff")).build();
	}

	@Override
	protected void initParams() {
		super.initParams();
		currentUser = LocalDataStore.getInstance().getSavedUser();
	}

	private void generateQrCode() {
		// initParams runs a second time here, repeating super.initParams and reloading currentUser
		// before the value to encode is chosen.
		initParams();
		if (currentUser != null) {
			String information = null;
			if (!TextUtils.isEmpty(currentUser.mobile_phone)) {
				information = currentUser.mobile_phone;
			} else if (!TextUtils.isEmpty(currentUser.userName)) {
				information = currentUser.userName;
			}
			try {
				if (!TextUtils.isEmpty(information)) {
					QrCodeEncoder qrCodeEncoder = new QrCodeEncoder();
					// Encoded at a fixed 300 by 300; the on-screen size comes from the ImageView
					// layout params set in setupViews.
					qrBitmap = qrCodeEncoder.encodeAsBitmap(information, BarcodeFormat.QR_CODE, 300, 300);
					if (qrBitmap != null) {
						qrImage.setImageBitmap(qrBitmap);
					}
				}
			} catch (WriterException e) {
				// On an encoding failure the trace is printed and the image stays empty.
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the pixel memory now, and the isRecycled check avoids a second recycle.
		if (qrBitmap != null && !qrBitmap.isRecycled()) {
			qrBitmap.recycle();
		}
	}
}
