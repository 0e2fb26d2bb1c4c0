/*
 * Sends user feedback text to the server. Submit hides the keyboard, rejects empty input and
 * strips the text down to allowed characters. It then sends it through UserCenterContentprovider
 * under the stored user's name or, with no stored user, the device id. Success shows a toast and
 * closes the screen; failure shows a toast and keeps the text.
 */
package com.solnerio.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.mllusercinter.UserCenterContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.utils.AbAppUtil;
import com.solnerio.utils.TitleBuilder;

/**
 * 意见反馈的activity
 *
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private UserCenterContentprovider pContentprovider;
	/**
	 * Stored user read once in initParams; null when the database holds no user.
	 */
	private SecurityCodeBean securityCodeBean;
	private Button submit;
	private View title_view;
	private TitleBuilder titleBuilder;
	private EditText context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_feedback);

		// initViews must precede builderTitle because it creates titleBuilder; initListeners needs
		// the submit button found by initViews.
		initViews();
		builderTitle();
		initParams();
		initListeners();
	}

	private void builderTitle() {
		titleBuilder.builderTitlecontent(getResources().getString(R.string.feedback))
				.builderBack(null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					hideInput(context);
					FeedbackActivity.this.finish();
				}
		});
	}

	@Override
	public void onBackPressed() {
		hideInput(context);
		super.onBackPressed();
	}

	@Override
	protected void initViews() {
		super.initViews();
		title_view = findViewById(R.id.title_view);
		title_view.setBackgroundColor(getResources().getColor(R.color.white));
		titleBuilder = new TitleBuilder(this, title_view);
		context = (EditText) findViewById(R.id.context);
		submit = (Button) findViewById(R.id.feedback_submit);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		submit.setOnClickListener(this);
	}

	@Override
	protected void initParams() {
		super.initParams();
		MLLCityDBDAO mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
		securityCodeBean = mllCityDBDAO.QueryUser();
		pContentprovider = new UserCenterContentprovider(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_submit:
			hideInput(context);
			// The check uses the untrimmed text, so input of only spaces passes it and an empty
			// string is sent after trimming and filtering.
			if (!context.getText().toString().equals("")){
				String info = deleteEmoji(context.getText().toString().trim());
				String username;
				if(securityCodeBean==null)
					username = AbAppUtil.getDeviceId(this);
				else
				username = securityCodeBean.getUserName();
				showProgressDialog(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						
					}
				});
				// The "feedBack" tag and this activity as callback route the reply to onSuccess or
				// onError below.
				pContentprovider.feedBack(username, info, "feedBack", this);
			}else {
				Toast.makeText(mContext, "意见不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(ResponseBean responseBeah) {
		super.onError(responseBeah);
		Toast.makeText(mContext, "反馈失败，请稍后提交", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		Toast.makeText(mContext, "反馈成功", Toast.LENGTH_SHORT).show();
		// The screen closes only on success; on error the typed text stays for another try.
		finish();
	}

	/**
	 * Keeps each char for which isCharacter is true, for example "ok, 好!" becomes "ok好". Each
	 * UTF-16 unit is tested alone, so both halves of a surrogate-pair emoji are dropped.
	 */
	public String deleteEmoji(String source) {
		int len = source.length();
		String destString = "";
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (isCharacter(codePoint)) {
				destString = destString + String.valueOf(codePoint);
			}
		}
		return destString;
	}

	/**
	 * matches() must fit the whole one-char string, so the multi-char alternatives never match.
	 * Kept are ASCII letters, digits, U+2E80–U+9FFF and the single chars listed in the bracket
	 * classes, such as '.', ':' and '/'; spaces and other punctuation are dropped.
	 */
	private static boolean isCharacter(char codePoint) {
		return String
				.valueOf(codePoint)
				.matches(
						"^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff])|"
								+ "@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]|"
								+ "[www.]{4}|[blog.]{5}|[bbs.]|[.com]{4}|[.cn]|[.net]|[.org]|[http://]|[ftp://]$");
	}
}
