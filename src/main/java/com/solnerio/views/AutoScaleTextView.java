package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text view that, once it knows its width, splits its text into the part that fits on
 * the line and the rest, and hands both to its callback.
 */
public class AutoScaleTextView extends TextView {

	public interface Callback {
		void onTextChanged(AutoScaleTextView view, String fitted, String rest);
	}

	private Callback callback;

	public AutoScaleTextView(Context context) {
		super(context);
	}

	public AutoScaleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChangedAfter(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (callback == null || width <= 0) {
			return;
		}
		String text = getText().toString();
		int count = getPaint().breakText(text, true, width, null);
		callback.onTextChanged(this, text.substring(0, count), text.substring(count));
	}
}
