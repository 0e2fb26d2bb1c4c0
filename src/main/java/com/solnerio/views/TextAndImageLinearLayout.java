/*
 * Compound view that inflates an image and a text label into itself and configures them from XML
 * attributes. The two-argument constructor reads the attributes before building the views, so the
 * values are ready when initViews applies them.
 */
package com.solnerio.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

public class TextAndImageLinearLayout extends LinearLayout {


    private int textColor;
    private CharSequence text;
    private float textSize = 16;
    private int textMargin;
    private Drawable imageDrawable;


    private LinearLayout imageTextLayout;
    private ImageView imageView;
    private TextView textView;

    /**
     * Skips readAttributes, so the views get the field defaults: no image or text, color 0
     * (transparent) and a 16 px text size.
     */
    public TextAndImageLinearLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TextAndImageLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Reads styleable entries by position: 1 text, 2 image, 3 color (white by default), 0 size and
     * 4 margin, with 16 dp and 10 dp converted to pixels as defaults. A missing image or text
     * throws, so XML use must set both.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray imageLayoutTypes = context.obtainStyledAttributes(attrs, R.styleable.textImageLayout);
        text = imageLayoutTypes.getText(1);
        imageDrawable = imageLayoutTypes.getDrawable(2);
        textColor = imageLayoutTypes.getColor(3, getResources().getColor(R.color.white));
        textSize = imageLayoutTypes.getDimension(0, ToolUtil.dip2px(context,16.0F));
        textMargin = imageLayoutTypes.getDimensionPixelSize(4, ToolUtil.dip2px(context,10.0F));

        if (imageDrawable == null) {
            throw new RuntimeException("图片资源为空");
        }

        if (text == null) {
            throw new RuntimeException("文字资源为空");
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.text_and_image_layout, this);
        imageTextLayout = (LinearLayout) findViewById(R.id.ll_image_text);
        imageView = (ImageView) findViewById(R.id.iv_image_text);
        textView = (TextView) findViewById(R.id.tv_image_view);

        imageView.setImageDrawable(imageDrawable);
        textView.setTextColor(textColor);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);//textSize已是像素值
        ((LayoutParams) textView.getLayoutParams()).setMargins(textMargin, 0, 0, 0);

    }

}
