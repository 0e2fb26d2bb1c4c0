/*
 * Configures a title bar found inside a caller-supplied root view. The constructor looks up the
 * bar's child views once. Each builder method then fills one region (back button, centre text,
 * right-hand icon or text, home badge, search box, mode switch or chat buttons), makes it visible
 * and returns this so calls can be chained. Views are only ever shown here, with two exceptions:
 * the search editor hides the mode switch, and a null drawable hides the right location icon. The
 * getters hand out the looked-up views so callers can adjust them directly.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.solnerio.R;

public class TitleBuilder {

	private Activity activity;
	/**
	 * Root of the bar itself; the search, location text and home text lookups go through it rather
	 * than groupView, so R.id.title_view must exist in the root.
	 */
	View viewTitleGroup;
	View view_title_back;
	View pop_diliver;
	View rl_title_right_location;
	View rl_home_title_right_location;
	/**
	 * Root passed to the constructor; every other child is searched for inside it.
	 */
	View groupView;
	View rl_title_right;
	View ll_search, rl_title_right_chat_info;
	RelativeLayout rl_title_right_info;
	ImageView iv_title_back, iv_mian_title_location, iv_home_mian_title_location, iv_head_info, iv_phone;
	ImageView title_right_info;
	TextView tv_title_content, et_search, tv_main_title_location, tv_title_main_title_location,
			tv_title_right_info;
	Button btn_title_info;
	RadioGroup rg_switch;
	SearchView sv_title;

	/**
	 * Lookups run at once, so the view must already be inflated; with a null view every field
	 * stays null.
	 */
	public TitleBuilder(Activity activity, View view) {
		this.activity = activity;
		this.groupView = view;
		initView();
	}

	/**
	 * findViewById returns null for an id missing from the layout, which is why most builder
	 * methods test their main view before use.
	 */
	public void initView() {
		if (groupView != null) {

			viewTitleGroup = groupView.findViewById(R.id.title_view);
			rl_title_right_info = (RelativeLayout) groupView.findViewById(R.id.rl_title_right_info);
			tv_title_right_info = (TextView) groupView.findViewById(R.id.tv_title_right_info);
			view_title_back = groupView.findViewById(R.id.rl_title_left);
			iv_title_back = (ImageView) groupView.findViewById(R.id.iv_back);
			title_right_info = (ImageView) groupView.findViewById(R.id.iv_info);
			tv_title_content = (TextView) groupView.findViewById(R.id.tv_title);
			btn_title_info = (Button) groupView.findViewById(R.id.btn_info);
			rl_title_right_location = groupView.findViewById(R.id.rl_title_right_location);
			rg_switch = (RadioGroup) groupView.findViewById(R.id.rg_switch);

			iv_mian_title_location = (ImageView) groupView.findViewById(R.id.iv_mian_title_location);

			rl_home_title_right_location = groupView.findViewById(R.id.rl_home_title_right_location);
			iv_home_mian_title_location = (ImageView) groupView.findViewById(R.id.iv_title_mian_title_location);
			tv_title_main_title_location = (TextView) viewTitleGroup.findViewById(R.id.tv_title_main_title_location);

			pop_diliver = groupView.findViewById(R.id.pop_diliver);
			tv_main_title_location = (TextView) viewTitleGroup.findViewById(R.id.tv_main_title_location);
			sv_title = (SearchView) viewTitleGroup.findViewById(R.id.sv_title);
			et_search = (TextView) viewTitleGroup.findViewById(R.id.search_edit);
			ll_search = viewTitleGroup.findViewById(R.id.ll_search);
			rl_title_right = groupView.findViewById(R.id.rl_title_right);

			// 聊天页面右上角的
			rl_title_right_chat_info = groupView.findViewById(R.id.rl_title_right_chat_info);
			iv_phone = (ImageView) groupView.findViewById(R.id.iv_phone);
			iv_head_info = (ImageView) groupView.findViewById(R.id.iv_head_info);

		}

	}

	/**
	 * 设置标题背景
	 * 
	 * @param resId
	 * @return
	 */
	public TitleBuilder builderBackgroudDrawable(Integer resId) {
		// A null resId leaves the current background; the builder is returned either way for
		// chaining.
		if (resId != null) {
			viewTitleGroup.setBackgroundResource(resId);
		}
		return this;
	}

	/**
	 * 设置标题背景颜色
	 * 
	 * @param colorId
	 * @return
	 */
	public TitleBuilder builderBackgroudColor(Integer colorId) {
		if (colorId != null) {
			// The value goes straight to setBackgroundColor, so it must be a resolved ARGB color,
			// not a color resource id.
			viewTitleGroup.setBackgroundColor(colorId);
		}
		return this;
	}

	/**
	 * 设置返回键
	 * 
	 * @param resId
	 * @param listener
	 */
	public TitleBuilder builderBack(Integer resId, OnClickListener listener) {
		// The whole back setup is skipped when the layout has no R.id.iv_back.
		if (iv_title_back != null) {
			if (resId != null) {
				iv_title_back.setImageResource(resId);
			}

			// The listener goes on the left container, not the icon, so taps anywhere in that area
			// count; with no listener a tap finishes the hosting activity.
			if (listener != null) {
				view_title_back.setOnClickListener(listener);
			} else {
				view_title_back.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.finish();
					}
				});
			}
			iv_title_back.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * Titles longer than 17 characters are cut to their first 16 plus "...", e.g. a 20-character
	 * title becomes 19 characters; one of exactly 17 is shown whole.
	 */
	public TitleBuilder builderTitlecontentMore(String title) {
		if (tv_title_content != null && !TextUtils.isEmpty(title)) {
			if (title.length() > 17) {
				title = title.substring(0, 16) + "...";
			}
			tv_title_content.setText(title);
		}
		// Visibility is set even for an empty or null title, so the view then shows its existing
		// text.
		tv_title_content.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 设置中是文字
	 * 
	 * @param title
	 * @return
	 */
	public TitleBuilder builderTitlecontent(String title) {
		// An empty or null title keeps the existing text, but the view is still made visible.
		if (tv_title_content != null && !TextUtils.isEmpty(title)) {
			tv_title_content.setText(title);
		}
		tv_title_content.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 设置中是文字+文字颜色
	 * 
	 * @param title
	 * @param color
	 * @return
	 */
	public TitleBuilder builderTitlecontent(String title, Integer color) {
		if (tv_title_content != null && !TextUtils.isEmpty(title)) {
			tv_title_content.setText(title);
		}

		// color is an ARGB value for setTextColor; null keeps the current color.
		if (color != null) {
			tv_title_content.setTextColor(color);
		}

		tv_title_content.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 构造右边文字图片以及监听器
	 * 
	 * @param resId
	 * @param content
	 * @param listner
	 * @return
	 */
	public TitleBuilder builderRightInfo(Drawable resId, String content, OnClickListener listner) {
		// Only the outer location container is checked; its icon and text are assumed present when
		// it is.
		if (rl_title_right_location != null) {
			// Unlike the other right-hand builders, a null drawable hides the icon instead of
			// keeping the old one, leaving only the text.
			if (resId != null) {
				iv_mian_title_location.setImageDrawable(resId);
			} else
				iv_mian_title_location.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(content)) {
				tv_main_title_location.setText(content);
			}
			// rl_title_right also receives the listener from builderRightInfoWithOutText, so
			// whichever is called later replaces the earlier listener.
			if (listner != null) {
				rl_title_right.setOnClickListener(listner);
			}
			rl_title_right_location.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * Image-only right area; a null drawable keeps the current image rather than hiding it.
	 */
	public TitleBuilder builderRightInfoWithOutText(Drawable resId, OnClickListener listener) {
		if (title_right_info != null) {
			if (resId != null) {
				title_right_info.setImageDrawable(resId);
			}
			if (listener != null) {
				rl_title_right.setOnClickListener(listener);
			}
			title_right_info.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * 构造右边文字图片以及监听器(首页顶部展示灯牌用)
	 * 
	 * @param resId
	 * @param content
	 * @param listner
	 * @return
	 */
	public TitleBuilder builderHomeRightInfo(Drawable resId, String content, OnClickListener listner) {
		// The three builderHomeRightInfo overloads fill the same home badge. They differ only in
		// taking a Drawable or a resource id, and in whether a text color is applied.
		if (rl_home_title_right_location != null) {
			if (resId != null) {
				iv_home_mian_title_location.setImageDrawable(resId);
			}

			if (!TextUtils.isEmpty(content)) {
				tv_title_main_title_location.setText(content);
			}
			if (listner != null) {
				// Here the listener goes on the home container itself, not on rl_title_right.
				rl_home_title_right_location.setOnClickListener(listner);
			}
			rl_home_title_right_location.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * 构造顶部灯牌
	 * 
	 * @param drawable
	 * @param content
	 * @param textColor
	 * @param listner
	 * @return
	 */
	public TitleBuilder builderHomeRightInfo(Drawable drawable, String content, Integer textColor,
			OnClickListener listner) {
		if (rl_home_title_right_location != null) {
			if (drawable != null) {
				iv_home_mian_title_location.setImageDrawable(drawable);
			}

			if (!TextUtils.isEmpty(content)) {
				tv_title_main_title_location.setText(content);
			}
			if (listner != null) {
				rl_home_title_right_location.setOnClickListener(listner);
			}
			// textColor is an ARGB value; null keeps the current color.
			if (textColor != null) {
				tv_title_main_title_location.setTextColor(textColor);
			}
			rl_home_title_right_location.setVisibility(View.VISIBLE);
		}
		return this;
	}

	// 构造顶部灯牌
	public TitleBuilder builderHomeRightInfo(Integer resId, String content, Integer textColor,
			OnClickListener listner) {
		if (rl_home_title_right_location != null) {
			// This overload loads the image by resource id through setImageResource.
			if (resId != null) {
				iv_home_mian_title_location.setImageResource(resId);
			}

			if (!TextUtils.isEmpty(content)) {
				tv_title_main_title_location.setText(content);
			}
			if (listner != null) {
				rl_home_title_right_location.setOnClickListener(listner);
			}
			if (textColor != null) {
				tv_title_main_title_location.setTextColor(textColor);
			}
			rl_home_title_right_location.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * contentHint is never set as a hint here. It only decides focus: when it is empty or null the
	 * search view becomes focusable and requests focus.
	 */
	public TitleBuilder builderTitleSearch(OnClickListener listener, String contentHint) {

		if (sv_title != null) {
			if (listener != null) {
				sv_title.setOnClickListener(listener);
			}
			if (TextUtils.isEmpty(contentHint)) {
				sv_title.setFocusable(true);
				sv_title.requestFocus();
			}
			sv_title.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * Returns the icon filled by builderRightInfo, not the image from builderRightInfoWithOutText
	 * (see getRightImage).
	 */
	public View getInfoView() {
		return iv_mian_title_location;
	}

	/**
	 * The mode switch is hidden before any null check, so R.id.rg_switch must exist. The whole
	 * ll_search row, not the text view, takes the click listener.
	 */
	public TitleBuilder builderTitleSearchEditor(OnClickListener listener, String contentHint) {
		rg_switch.setVisibility(View.GONE);
		if (et_search != null) {
			if (listener != null)
				ll_search.setOnClickListener(listener);
			if (!TextUtils.isEmpty(contentHint))
				et_search.setHint(contentHint);
			et_search.setVisibility(View.VISIBLE);
			ll_search.setVisibility(View.VISIBLE);
		}
		return this;
	}

	/**
	 * Changes only the hint of the search field shown by builderTitleSearchEditor; an empty string
	 * keeps the previous hint.
	 */
	public void setHotWords(String contentHint) {
		if (!TextUtils.isEmpty(contentHint))
			et_search.setHint(contentHint);
	}

	/**
	 * Shows the switch that builderTitleSearchEditor hides.
	 */
	public TitleBuilder builderTitleModelSwitch(OnCheckedChangeListener onCheckedChangeListener) {
		rg_switch.setVisibility(View.VISIBLE);
		if (onCheckedChangeListener != null) {
			rg_switch.setOnCheckedChangeListener(onCheckedChangeListener);
		}
		return this;
	}

	/**
	 * Returns null when the layout has no R.id.rg_switch.
	 */
	public RadioGroup getRadioGroup() {
		if (rg_switch != null) {
			return rg_switch;
		}
		return null;
	}

	/**
	 * Returns the back icon, not the left container that holds the click listener.
	 */
	public View getBackView() {
		return iv_title_back;
	}

	/**
	 * The container that takes the listeners from builderRightInfo and
	 * builderRightInfoWithOutText.
	 */
	public View getRightView() {
		return rl_title_right;
	}

	public ImageView getRightImage() {
		return title_right_info;
	}

	public View getPopDiliver() {
		return pop_diliver;
	}

	/**
	 * A separate text-only right area with its own listener, not shared with rl_title_right. It is
	 * shown before the text is applied, so empty content shows it with its existing text.
	 */
	public TitleBuilder builderTitleRightWithOutImg(String content, OnClickListener listener) {
		if (rl_title_right_info != null) {
			rl_title_right_info.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(content))
				tv_title_right_info.setText(content);
			if (listener != null)
				rl_title_right_info.setOnClickListener(listener);
		}
		return this;
	}

	/**
	 * 聊天页面右上角的两个按钮
	 * 
	 * @param phonchilk
	 * @param infoClick
	 * @param phoneSrc
	 * @param infoRec
	 * @return
	 */
	public TitleBuilder buildTitleChatRight(OnClickListener phonchilk, OnClickListener infoClick, Integer phoneSrc,
			Integer infoRec) {
		// Each argument is applied only when non-null, so listeners and images can be set
		// independently; the chat area is shown in every case.
		if (phonchilk != null)
			iv_phone.setOnClickListener(phonchilk);
		if (infoClick != null)
			iv_head_info.setOnClickListener(infoClick);
		if (phoneSrc != null)
			iv_phone.setImageResource(phoneSrc);
		if (infoRec != null)
			iv_head_info.setImageResource(infoRec);
		rl_title_right_chat_info.setVisibility(View.VISIBLE);
		return this;
	}
}
