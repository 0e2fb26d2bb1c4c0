/*
 * Collects user feedback: a type chosen from six labelled tags, optional email and phone, and
 * required free text, then submits it through UserCenterProvider. Clicks on tags call selectType,
 * which swaps the highlight and changes the input hint. The submit click runs submitFeedback,
 * which validates, fills the shared FeedbackBean and sends it. onSuccess sets result 1 and
 * finishes, while onError only shows a toast. The feedback field is reused across submits, so each
 * validator resets its own part before checking.
 */
package com.solnerio.ui.mllusercenter;

import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.apis.mllusercenter.module.FeedbackBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllusercenter.UserCenterProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.DeviceUtils;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private static final String HOTLINE_NUMBER = "4001234567";
	private EditText phoneEdit, contentEdit;
	private Button submitButton;
	/**
	 * 反馈类型：1=投诉,2=咨询,3=售后,4=购买,6=产品建议,7=其他
	 */
	private String msgType = "6";
	private SecurityCodeBean currentUser;
	private UserCenterProvider feedbackApi;
	/**
	 * Keys are the msgType codes; selectType, highlightType and unhighlightType look labels up
	 * here, so a code missing from this map gives a null label.
	 */
	private HashMap<String, TextView> typeViews = new HashMap<String, TextView>();
	private FeedbackBean feedback = new FeedbackBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_feedback);
		bindTypeViews();
		initViews();
		setupTitleBar();
		initParams();
		initListeners();
	}

	private void bindTypeViews() {
		typeViews.put("1", (TextView) findViewById(R.id.tv_feedback_complaint));
		typeViews.put("2", (TextView) findViewById(R.id.tv_feedback_asking));
		typeViews.put("3", (TextView) findViewById(R.id.tv_feedback_service));
		typeViews.put("4", (TextView) findViewById(R.id.tv_feedback_buy));
		typeViews.put("6", (TextView) findViewById(R.id.tv_feedback_product));
		typeViews.put("7", (TextView) findViewById(R.id.tv_feedback_other));
	}

	private void setupTitleBar() {
		((CommonTitle) findViewById(R.id.ll_title)).setActivity(this).setBackButton(null, FeedbackClickListener.of(this)).setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white))).setTitleText(getResources().getString(R.string.feedback));
	}

	/**
	 * Hides the keyboard before finishing so it does not stay up after this screen closes.
	 */
	void onBackClick(View view) {
		hideKeyboard();
		finish();
	}

	// 软键盘返回的时候也隐藏软键盘
	@Override
	public void onBackPressed() {
		hideKeyboard();
		super.onBackPressed();
	}

	@Override
	protected void initViews() {
		super.initViews();
		contentEdit = (EditText) findViewById(R.id.context);
		submitButton = (Button) findViewById(R.id.feedback_submit);
		phoneEdit = (EditText) findViewById(R.id.et_feedback_phone);
		setupMoreResultLink();
	}

	private void setupMoreResultLink() {
		TextView tv = (TextView) findViewById(R.id.tv_more_result);
		SpannableString ss = new SpannableString(getResources().getString(R.string.know_feedback_result));
		// Characters 28 to 40 of the string resource become a clickable HotlineSpan; the resource
		// must be at least 40 characters long or setSpan throws IndexOutOfBoundsException.
		ss.setSpan(new HotlineSpan(this), 28, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ss);
		// LinkMovementMethod routes taps to the span, and highlight color 0 is fully transparent,
		// so tapped text gets no selection tint.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setHighlightColor(0);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		submitButton.setOnClickListener(this);
		findViewById(R.id.tv_feedback_asking).setOnClickListener(this);
		findViewById(R.id.tv_feedback_product).setOnClickListener(this);
		findViewById(R.id.tv_feedback_complaint).setOnClickListener(this);
		findViewById(R.id.tv_feedback_service).setOnClickListener(this);
		findViewById(R.id.tv_feedback_buy).setOnClickListener(this);
		findViewById(R.id.tv_feedback_other).setOnClickListener(this);
	}

	@Override
	protected void initParams() {
		super.initParams();
		currentUser = LocalDataStore.getInstance().getSavedUser();
		this.feedbackApi = new UserCenterProvider(this);
	}

	private boolean validateEmail() {
		String email = ((EditText) findViewById(R.id.et_feedback_email)).getText().toString().trim();
		// Cleared before checking so an earlier valid email is not resent once the field is
		// emptied or made invalid; empty input counts as valid.
		feedback.email = "";
		if (email.equals("")) {
			return true;
		}
		Pattern pattern = Pattern.compile("^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		if (pattern.matcher(email).matches()) {
			feedback.email = email;
			return true;
		}
		ToastHelper.showShortToast(FeedbackActivity.this, "邮箱格式不正确，请重新输入");
		return false;
	}

	private boolean validatePhone() {
		String phone = phoneEdit.getText().toString().trim();
		// Reset for the same reason as the email; the regex allows an optional + and digits
		// prefix, then 1, then 3, 4, 5 or 8, then nine digits.
		feedback.phone = "";
		if (phone.equals("")) {
			return true;
		}
		// Example: 13812345678 passes, while 12812345678 fails because its second digit is not 3,
		// 4, 5 or 8.
		Pattern pattern = Pattern.compile("^(\\+\\d+)?1[3458]\\d{9}$");
		if (pattern.matcher(phone).matches()) {
			feedback.phone = phone;
			return true;
		}
		ToastHelper.showShortToast(FeedbackActivity.this, "手机号由11位数字组成，请检查是否输入正确");
		return false;
	}

	private void submitFeedback() {
		hideKeyboard();
		// Short-circuit order: if the email check fails, the phone is not checked and only the
		// email toast appears.
		if (validateEmail() && validatePhone()) {
			if (!contentEdit.getText().toString().trim().equals("")) {
				feedback.msg_content = filterAllowedChars(contentEdit.getText().toString().trim());
				feedback.msg_type = this.msgType;
				// Without a saved user, the cached device id is sent as the user name.
				String userName = currentUser == null ? DeviceUtils.getCachedDeviceId(this)
						: currentUser.userName;
				DialogHelper.showLoading(this, "正在提交", false);
				feedbackApi.submitFeedback(userName, feedback, "feedBack", this);
			} else {
				ToastHelper.showShortToast(mContext, "请输入反馈信息");
			}
		}

	}

	@Override
	public void onError(ResponseBean resData) {
		super.onError(resData);
		ToastHelper.showShortToast(mContext, "反馈失败，请稍后提交");
	}

	@Override
	public void onSuccess(ResponseBean resData) {
		super.onSuccess(resData);
		Toast.makeText(mContext, "感谢您的反馈，我们会继续努力~", Toast.LENGTH_SHORT).show();
		// Result 1 equals AboutMllInMe's okResultCode, so an about screen that started this one
		// also closes.
		this.setResult(1);
		FeedbackActivity.this.finish();
	}

	/**
	 * Keeps allowed characters in their order by repeated concatenation; e.g. "hi there, ok"
	 * becomes "hithereok" because space and comma match no allowed class.
	 */
	private String filterAllowedChars(String source) {
		String target = "";
		for (int i = 0; i < source.length(); i++) {
			char singleChar = source.charAt(i);
			if (isAllowedChar(singleChar)) {
				target = target + String.valueOf(singleChar);
			}
		}
		return target;
	}

	private boolean isAllowedChar(char ch) {
		// Each call tests one character with String.matches, which needs the whole input to match,
		// so only alternatives that fit a single character count: ASCII letters, digits, U+2E80 to
		// U+9FFF, and the characters listed inside the bracket classes, such as '.', ':' and '/'.
		String chineseRegex = "^([a-z]|[A-Z]|[0-9]|[\\u2E80-\\u9FFF])"; // 字母、数字、中文
		String emailRegex = "@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?"; // 邮件
		String puncRegex = "[wap.]|[www.]{4}|[blog.]{5}|[bbs.]|[.com]{4}|[.cn]|[.net]|[.org]"; // 网址
		String URLRegex = "[http://]|[ftp://]"; // url
		String regex = chineseRegex + "|" + emailRegex + "|" + puncRegex + "|" + URLRegex + "$";
		return String.valueOf(ch).matches(regex);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_feedback_product:
			selectType("6");
			contentEdit
					.setHint("亲爱的用户：\n如果您在使用我们产品时遇到困难，请详细描述问题及发现问题的页面，以便我们为您解决，我们将根据您的意见不断完善！");
			break;
		case R.id.tv_feedback_complaint:
			selectType("1");
			contentEdit
					.setHint("亲爱的用户：\n非常抱歉我们的服务没能让您满意。请您描述您遇到的问题，如果反馈的问题与具体订单相关，请您提供下订单号，我们会尽快核实问题并回复。");
			break;
		case R.id.tv_feedback_asking:
			selectType("2");
			contentEdit.setHint("亲爱的用户：\n我们非常重视您宝贵的意见！若有其他疑问可详细描述，并留下联系方式，我们会尽快给您答复。");
			break;
		case R.id.tv_feedback_service:
			selectType("3");
			contentEdit
					.setHint("亲爱的用户：\n如果反馈的问题与具体订单相关，请您提供下订单号，订单号在我的订单详情页可以查看喔~我们会尽快给您答复。");
			break;
		case R.id.tv_feedback_buy:
			selectType("4");
			contentEdit
					.setHint("亲爱的用户：\n请您留下您所需要的商品信息，包括商品类型、尺寸、风格等，小优会竭尽全力为您找到您所需要的商品喔！");
			break;
		case R.id.tv_feedback_other:
			selectType("7");
			contentEdit
					.setHint("亲爱的用户：\n如果您对我们优家有其他意见或建议，请在这里详细描述，您的意见或建议是我们进步的动力，我们将根据您的意见不断完善！");
			break;
		case R.id.feedback_submit:
			submitFeedback();
			break;
		default:
			break;
		}
	}

	private void selectType(String type) {
		// 去除上一个类型的高亮
		if (this.msgType != null && !this.msgType.equals("")) {
			unhighlightType(this.msgType);
		}
		// 高亮当前的类型
		this.msgType = type;
		highlightType(this.msgType);
	}

	private void highlightType(String type) {
		TextView label = typeViews.get(type);
		label.setTextColor(getResources().getColor(R.color.red));
		// setBackground exists from API 16; older devices use the deprecated setBackgroundDrawable
		// with the same drawable.
		if (Build.VERSION.SDK_INT >= 16) {
			label.setBackground(getResources().getDrawable(R.drawable.feedback_style_clicked));
		} else {
			label.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_style_clicked));
		}
	}

	private void unhighlightType(String type) {
		TextView label = typeViews.get(type);
		label.setTextColor(getResources().getColor(R.color.search_history_text_color));
		if (Build.VERSION.SDK_INT >= 16) {
			label.setBackground(getResources().getDrawable(R.drawable.feedback_style_normal));
		} else {
			label.setBackgroundDrawable(getResources().getDrawable(R.drawable.feedback_style_normal));
		}
	}
}
