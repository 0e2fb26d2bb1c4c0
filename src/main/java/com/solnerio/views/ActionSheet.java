/*
 * Builds a bottom-anchored action sheet as a full-window Dialog. The constructor creates a dimmed
 * overlay and a vertical button column styled from the theme. setOtherButtons or
 * setOtherButtonList then adds the titled buttons plus a cancel button, and present() shows the
 * dialog. onClick starts a 300 ms slide-and-fade hide and reports the tapped index. The canShow
 * and hiding flags, shared with DismissTask, stop present and dismissWithAnimation from running
 * twice. Set the cancel title before adding buttons, because the cancel button copies it when it
 * is built.
 */
package com.solnerio.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solnerio.R;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * iOS style action sheet for android.
 */
public class ActionSheet extends Dialog implements View.OnClickListener
{
	/**
	 * Ids that onClick uses to tell views apart: the overlay is 10, the cancel button is 100 and
	 * titled button i is 101 + i, so the third title (i = 2) gets 102.
	 */
	private static final int OVERLAY_ID = 10;
	private static final int BUTTON_ID_BASE = 100;

	/**
	 * Both lengths are in milliseconds; HIDE_DURATION also delays DismissTask, so the dialog
	 * closes only after the hide animations end.
	 */
	private static final int SHOW_DURATION = 300;
	private static final int HIDE_DURATION = 300;

	/**
	 * Copied onto the cancel button inside addButtons, so a later change does not reach a button
	 * that is already built.
	 */
	private String cancelTitle = "";
	private List<String> otherButtonTitles;
	private OnItemClickListener listener;
	private boolean cancelableOnOverlay;

	private View container;
	private View overlay;
	private LinearLayout buttonContainer;

	private ActionSheetStyle style;
	private final Context context;

	/**
	 * True while the sheet may be presented; present clears it and DismissTask sets it again,
	 * which is why it is package-visible.
	 */
	boolean canShow = true;

	/**
	 * Set once a hide starts, so repeated taps or dismiss calls during the 300 ms animation do
	 * nothing.
	 */
	private boolean hiding;

	public interface OnItemClickListener
	{
		void onItemClick(int which);
	}

	public ActionSheet(Context context)
	{
		// The window is title-less, pinned to the bottom and given a fully transparent background,
		// so only the overlay's dim shows behind the buttons.
		super(context, android.R.style.Theme_Light_NoTitleBar);
		this.context = context;
		initViews();
		getWindow().setGravity(Gravity.BOTTOM);
		ColorDrawable dw = new ColorDrawable();
		dw.setAlpha(0);
		getWindow().setBackgroundDrawable(dw);
		
	}

	/**
	 * Hides an open soft keyboard, then builds the style and views and starts the show animations;
	 * when an input method is active the context must be an Activity, since it is cast to find the
	 * focused view.
	 */
	private void initViews()
	{
		//键盘是否弹出
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
		  
	       if (imm.isActive()) {  
	           View view = ((Activity) context).getCurrentFocus();  
	           if (view != null) {  
	        	   imm.hideSoftInputFromWindow(view.getWindowToken(), 0);  
	           }  
	       } 
		style = createStyle();
		// createContentView assigns overlay and buttonContainer as a side effect, so it must run
		// before the animations are started on them.
		container = createContentView();
		overlay.startAnimation(createFadeInAnimation());
		buttonContainer.startAnimation(createSlideInAnimation());
	}

	private Animation createSlideInAnimation()
	{
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f);
		animation.setDuration(SHOW_DURATION);
		return animation;
	}

	private Animation createFadeInAnimation()
	{
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(SHOW_DURATION);
		return animation;
	}

	private Animation createSlideOutAnimation()
	{
		// Reverse slide; fillAfter keeps the column in its final, off-screen position until
		// DismissTask closes the dialog.
		TranslateAnimation animation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 1f);
		animation.setDuration(HIDE_DURATION);
		animation.setFillAfter(true);
		return animation;
	}

	private Animation createFadeOutAnimation()
	{
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(HIDE_DURATION);
		animation.setFillAfter(true);
		return animation;
	}

	/**
	 * FrameLayout draws later children above earlier ones and offers touches to them first, so
	 * adding the full-size overlay before the bottom-gravity column keeps the buttons on top and
	 * tappable.
	 */
	private View createContentView()
	{
		FrameLayout container = new FrameLayout(context);
		FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		containerLayoutParams.gravity = Gravity.BOTTOM;
		container.setLayoutParams(containerLayoutParams);

		overlay = new View(context);
		ViewGroup.LayoutParams overlayLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		overlay.setLayoutParams(overlayLayoutParams);

		overlay.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
		overlay.setId(OVERLAY_ID);
		overlay.setOnClickListener(this);

		buttonContainer = new LinearLayout(context);
		FrameLayout.LayoutParams buttonContainerLayoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonContainerLayoutParams.gravity = Gravity.BOTTOM;
		buttonContainer.setLayoutParams(buttonContainerLayoutParams);
		buttonContainer.setOrientation(LinearLayout.VERTICAL);

		container.addView(overlay);
		container.addView(buttonContainer);

		return container;
	}

	/**
	 * Appends one button per title, then the cancel button; nothing clears buttonContainer first,
	 * so each call adds another full set.
	 */
	private void addButtons()
	{
		if (otherButtonTitles != null && otherButtonTitles.size() > 0)
		{
			for (int i = 0; i < otherButtonTitles.size(); i++)
			{
				Button button = new Button(context);
				button.setId(BUTTON_ID_BASE + i + 1);
				button.setOnClickListener(this);
				// setBackground exists only from API 16 (Jelly Bean); older versions need the
				// deprecated setBackgroundDrawable.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				{
					button.setBackgroundDrawable(getButtonBackground(
							otherButtonTitles.toArray(new String[otherButtonTitles
									.size()]), i));
				}
				else
				{
					button.setBackground(getButtonBackground(
							otherButtonTitles.toArray(new String[otherButtonTitles
									.size()]), i));
				}
				
				button.setText(otherButtonTitles.get(i));
				button.setTextColor(style.otherTextColor);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				// The first button sits flush at the top; each later one gets the style's top
				// margin (2 dp by default) as a gap.
				if (i > 0)
				{
					LinearLayout.LayoutParams params = createButtonLayoutParams();
					params.topMargin = style.otherButtonTopMargin;
					buttonContainer.addView(button, params);
				} else
				{
					buttonContainer.addView(button);
				}
			}
		}

		// The cancel button goes last, with bold text and a larger top margin (10 dp by default).
		Button cancelButton = new Button(context);
		cancelButton.getPaint().setFakeBoldText(true);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		cancelButton.setId(BUTTON_ID_BASE);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			cancelButton.setBackgroundDrawable(style.cancelButtonBackground);
		}
		else
		{
			cancelButton.setBackground(style.cancelButtonBackground);	
		}
		
		cancelButton.setText(cancelTitle);
		cancelButton.setTextColor(style.cancelTextColor);
		cancelButton.setOnClickListener(this);

		LinearLayout.LayoutParams params = createButtonLayoutParams();
		params.topMargin = style.cancelButtonTopMargin;
		buttonContainer.addView(cancelButton, params);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			buttonContainer.setBackgroundDrawable(style.containerBackground);
		}
		else
		{
			buttonContainer.setBackground(style.containerBackground);
		}
		
		
		buttonContainer.setPadding(style.containerPadding,
				style.containerPadding, style.containerPadding,
				style.containerPadding);
	}

	private LinearLayout.LayoutParams createButtonLayoutParams()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	/**
	 * Picks a background by position: one title gets the single background, two get first then
	 * last, three or more get first, middle for each inner index, then last, e.g. 4 titles give
	 * first, middle, middle, last. Only the array length is read, and an empty array gives null.
	 */
	private Drawable getButtonBackground(String[] strings, int i)
	{
		if (strings.length == 1)
		{
			return style.singleButtonBackground;
		} else if (strings.length == 2)
		{
			if (i == 0)
			{
				return style.firstButtonBackground;
			} else if (i == 1)
			{
				return style.lastButtonBackground;
			}
		} else if (strings.length > 2)
		{
			if (i == 0)
			{
				return style.firstButtonBackground;
			} else if (i == strings.length - 1)
			{
				return style.lastButtonBackground;
			} else
			{
				return style.getMiddleButtonBackground();
			}
		}
		return null;
	}

	/**
	 * Shows the dialog, then installs the prebuilt view in its window; does nothing while canShow
	 * is false, from the first present until DismissTask runs.
	 */
	public void present()
	{
		if (canShow)
		{
			show();
			getWindow().setContentView(container);
			canShow = false;
			hiding = false;
		}
	}

	/**
	 * Starts the hide only if the sheet has been presented and no hide is already running.
	 */
	public void dismissWithAnimation()
	{
		if (!canShow && !hiding)
		{
			hiding = true;
			startHideAnimation();
		}
	}

	/**
	 * Starts both exit animations, then schedules DismissTask on a new Timer to close the dialog
	 * once they are done.
	 */
	private void startHideAnimation()
	{
		buttonContainer.startAnimation(createSlideOutAnimation());
		overlay.startAnimation(createFadeOutAnimation());

		final Timer timer = new Timer();

		timer.schedule(new DismissTask(this), HIDE_DURATION);
	}

	public ActionSheet setCancelTitle(String cancelTitle)
	{
		this.cancelTitle = cancelTitle;
		return this;
	}

	public ActionSheet setCancelTitleRes(int res)
	{
		return setCancelTitle(context.getString(res));
	}

	public ActionSheet setCancelableOnOverlay(boolean cancelableOnOverlay)
	{
		this.cancelableOnOverlay = cancelableOnOverlay;
		return this;
	}

	/**
	 * Null or empty input is ignored; otherwise the list from Arrays.asList wraps the given array
	 * and the buttons are built at once, so style and cancel title must already be set.
	 */
	public ActionSheet setOtherButtons(String... titles)
	{
		if (titles != null && titles.length != 0)
		{
			this.otherButtonTitles = Arrays.asList(titles);
			addButtons();
		}
		return this;
	}

	public ActionSheet setOtherButtonList(List<String> titles)
	{
		if (titles != null && titles.size() != 0)
		{
			this.otherButtonTitles = titles;
			addButtons();
		}
		return this;
	}

	/**
	 * The listener is read at click time, so it may be set before or after the buttons.
	 */
	public ActionSheet setOnItemClickListener(OnItemClickListener listener)
	{
		this.listener = listener;
		return this;
	}

	/**
	 * Starts from the ActionSheetStyle defaults and overrides each value the theme's
	 * actionSheetStyle supplies, reading R.styleable.ActionSheet entries by position 0 to 11; null
	 * drawables keep their defaults and dimensions are truncated to whole pixels.
	 */
	private ActionSheetStyle createStyle()
	{
		ActionSheetStyle style = new ActionSheetStyle(context);
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(null,
				R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);
		Drawable drawable = typedArray
				.getDrawable(0);
		if (drawable != null)
		{
			style.containerBackground = drawable;
		}
		Drawable cancelButtonBackground = typedArray
				.getDrawable(1);
		if (cancelButtonBackground != null)
		{
			style.cancelButtonBackground = cancelButtonBackground;
		}
		Drawable firstButtonBackground = typedArray
				.getDrawable(2);
		if (firstButtonBackground != null)
		{
			style.firstButtonBackground = firstButtonBackground;
		}
		Drawable middleButtonBackground = typedArray
				.getDrawable(3);
		if (middleButtonBackground != null)
		{
			style.middleButtonBackground = middleButtonBackground;
		}
		Drawable lastButtonBackground = typedArray
				.getDrawable(4);
		if (lastButtonBackground != null)
		{
			style.lastButtonBackground = lastButtonBackground;
		}
		Drawable singleButtonBackground = typedArray
				.getDrawable(5);
		if (singleButtonBackground != null)
		{
			style.singleButtonBackground = singleButtonBackground;
		}
		style.cancelTextColor = typedArray.getColor(
				6,
				style.cancelTextColor);
		style.otherTextColor = typedArray.getColor(
				7,
				style.otherTextColor);
		style.containerPadding = (int) typedArray.getDimension(
				8,
				style.containerPadding);
		style.otherButtonTopMargin = (int) typedArray.getDimension(
				9,
				style.otherButtonTopMargin);
		style.cancelButtonTopMargin = (int) typedArray.getDimension(
				10,
				style.cancelButtonTopMargin);

		style.textSize = typedArray.getDimensionPixelSize(
				11,
				(int) style.textSize);

		typedArray.recycle();
		return style;
	}

	/**
	 * Overlay taps count only when cancelableOnOverlay is set, and nothing counts while hiding.
	 * The hide starts first, then the listener gets id - 101 for titled buttons, e.g. id 102 gives
	 * index 1; cancel and overlay taps dismiss without notifying it.
	 */
	@Override
	public void onClick(View v)
	{

		if ((v.getId() != OVERLAY_ID || cancelableOnOverlay) && !hiding)
		{

			dismissWithAnimation();
			if (v.getId() != BUTTON_ID_BASE && v.getId() != OVERLAY_ID
					&& listener != null)
			{
				listener.onItemClick(v.getId() - BUTTON_ID_BASE - 1);
			}
		}
	}

	/**
	 * Holds the appearance values; the constructor defaults stay until createStyle replaces them
	 * from the theme.
	 */
	private class ActionSheetStyle
	{
		private Drawable containerBackground, cancelButtonBackground,
				firstButtonBackground, middleButtonBackground,
				lastButtonBackground, singleButtonBackground;

		private int cancelTextColor, otherTextColor;

		private int containerPadding, otherButtonTopMargin,
				cancelButtonTopMargin;

		private float textSize;

		private final Context context;

		public ActionSheetStyle(Context context)
		{
			this.context = context;
			containerBackground = new ColorDrawable(Color.TRANSPARENT);
			cancelButtonBackground = new ColorDrawable(Color.GRAY);
			ColorDrawable buttonBackground = new ColorDrawable(Color.GRAY);
			firstButtonBackground = buttonBackground;
			middleButtonBackground = buttonBackground;
			lastButtonBackground = buttonBackground;
			singleButtonBackground = buttonBackground;
			cancelTextColor = context.getResources().getColor(R.color.map_btn_1);
			otherTextColor = context.getResources().getColor(R.color.map_btn_1);
			containerPadding = dipToPx(15);
			otherButtonTopMargin = dipToPx(2);
			cancelButtonTopMargin = dipToPx(10);

			textSize = dipToPx(16);

		}

		/**
		 * Converts dp to whole pixels by truncation, e.g. 15 dp is 30 px at density 2.0 and 22 px
		 * at density 1.5.
		 */
		private int dipToPx(int dip)
		{
			return (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources()
							.getDisplayMetrics());
		}

		/**
		 * For a StateListDrawable, reloads the middle background from the theme on each call, so
		 * each middle button gets a freshly loaded instance instead of all sharing one; other
		 * drawables are returned as they are.
		 */
		public Drawable getMiddleButtonBackground()
		{

			if (middleButtonBackground instanceof StateListDrawable)
			{
				TypedArray typedArray = context.getTheme().obtainStyledAttributes(null,
						R.styleable.ActionSheet, R.attr.actionSheetStyle, 0);
				middleButtonBackground = typedArray
						.getDrawable(3);
				typedArray.recycle();
			}

			return middleButtonBackground;
		}
	}

}
