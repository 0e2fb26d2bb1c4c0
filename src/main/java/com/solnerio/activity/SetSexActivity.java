/*
 * Lets the user pick one of three sex options and saves it on the server, then in the local user
 * record. The current value arrives as the "sex" extra and marks one of the three check images;
 * each tap on an option marks it and sends an update request tagged "updateSex" using the "alias"
 * extra. onSuccess handles that reply: when its error field is "0" it writes the new value to the
 * local database, returns it to the caller with RESULT_OK and finishes.
 */
package com.solnerio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.MesssageBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.utils.TitleBuilder;

public class SetSexActivity extends BaseActivity implements View.OnClickListener {

	private View title_view;
	private TitleBuilder titleBuilder;
	/**
	 * Check images indexed 0, 1 and 2, matching the codes "0", "1" and "2" sent to the server.
	 */
	private ImageView[] boxes = new ImageView[3];
	private String alias;// 网络访问的标识符
	private UserCenterContentprovider contentprovider;
	/**
	 * Code of the last option tapped; onSuccess returns and stores this value.
	 */
	private String sexStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_sex);
		// The "sex" extra has to be an integer string, since parseInt throws otherwise.
		int sexIndex = Integer.parseInt(getIntent().getStringExtra("sex"));
		alias = getIntent().getStringExtra("alias");
		// initViews must run before builderTitle, which uses the TitleBuilder it creates;
		// initParams creates the provider that onClick needs.
		initViews();
		builderTitle();
		initListeners();
		initParams();
		getSex(sexIndex);// 获取性别
	}

	/**
	 * The right-side title action is given an empty listener, so tapping it does nothing.
	 */
	private void builderTitle() {
		titleBuilder.builderTitlecontent(getResources().getString(R.string.sex)).builderBack(null, null).builderRightInfoWithOutText(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	@Override
	protected void initParams() {
		super.initParams();
		contentprovider = new UserCenterContentprovider(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		title_view = findViewById(R.id.title_view);
		title_view.setBackgroundColor(this.getResources().getColor(R.color.white));
		titleBuilder = new TitleBuilder(this, title_view);
		findViewById(R.id.sex_secrecy).setOnClickListener(this);
		findViewById(R.id.sex_gentleman).setOnClickListener(this);
		findViewById(R.id.sex_lady).setOnClickListener(this);
		boxes[0] = (ImageView) findViewById(R.id.checkBox_secrecy);
		boxes[1] = (ImageView) findViewById(R.id.checkBox_gentleman);
		boxes[2] = (ImageView) findViewById(R.id.checkBox_lady);

	}

	/**
	 * Without a stored user only a toast is shown and no request is sent.
	 */
	@Override
	public void onClick(View v) {
		if (MLLCityDBDAO.getInstanceDao().QueryUser()==null) {
			Toast.makeText(mContext, "你的账号在其它设备登录，请重新登录", Toast.LENGTH_SHORT).show();
		}else{
			switch (v.getId()) {
			case R.id.sex_secrecy:
				showBoxByIndex(0);
				sexStr = "0";
				break;
			case R.id.sex_gentleman:
				showBoxByIndex(1);
				sexStr = "1";
				break;
			case R.id.sex_lady:
				showBoxByIndex(2);
				sexStr = "2";
				break;

			}
			// A request is sent on every tap, including a tap on the option already shown as
			// checked.
			contentprovider.updateSex(sexStr, alias, "updateSex", this);

		}
	}

	/**
	 * 获取性别
	 * 
	 * @param sexIndex
	 */
	public void getSex(int sexIndex) {
		// Values outside 0 to 2 mark no box, leaving the images as the layout defines them.
		switch (sexIndex) {
		case 0:
			showBoxByIndex(0);
			break;
		case 1:
			showBoxByIndex(1);
			break;
		case 2:
			showBoxByIndex(2);
			break;
		}
	}

	/**
	 * Shows the image at index and hides the other two; an index outside 0 to 2 hides all three.
	 */
	private void showBoxByIndex(int index) {
		for (int i = 0; i < boxes.length; i++) {
			if (i == index) {
				boxes[i].setVisibility(View.VISIBLE);
			} else {
				boxes[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Only the "updateSex" reply is handled; any error value other than "0" leaves the screen open
	 * with no message.
	 */
	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		if (TextUtils.equals(responseBeah.flagId, "updateSex")) {
			MesssageBean messsageBean = (MesssageBean) responseBeah.data;
			Intent intent = new Intent();
			if (messsageBean.getError().equals("0")) {
				intent.putExtra("sex", sexStr);
				MLLCityDBDAO messageDao = MLLCityDBDAO.getInstanceDao();
				SecurityCodeBean securityCodeBean = messageDao.QueryUser();
				// The local user row is updated with the same code, so the stored profile matches
				// what the server accepted.
				messageDao.UpdateUserSexById(securityCodeBean.getUser_id(), sexStr);
				this.setResult(RESULT_OK, intent);
				finish();

			}

		}
	}
}
