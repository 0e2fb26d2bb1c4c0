/*
 * Clips the canvas to a rounded rectangle the size of the view, lets the ImageView draw into it,
 * then restores the canvas, so only this view's picture is rounded.
 */
package com.solnerio.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnerio.sdk.utils.ToolUtil;

/**
 * An ImageView whose picture has rounded corners.
 */
public class RondConerImageView extends ImageView {

	/**
	 * The path and rect are reused on every draw rather than allocated inside onDraw.
	 */
	private final Path clip = new Path();
	private final RectF bounds = new RectF();

	public RondConerImageView(Context context) {
		super(context);
	}

	public RondConerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = ToolUtil.dip2px(getContext(), 6);
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// The save/restore pair keeps the clip from applying to whatever the canvas draws after
		// this view.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
