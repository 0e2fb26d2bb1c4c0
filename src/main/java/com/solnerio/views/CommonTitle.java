/*
 * Title bar widget that inflates a fixed layout into itself, looks up its child views once, and
 * exposes chainable setters that fill in and reveal the parts a screen needs: back button, title
 * text or image, location areas, search box, switch group, right-hand info and chat icons. Each
 * setter returns this, so calls chain, and build() just ends the chain. Most setters only reveal
 * views and leave other areas as they were. setLocation and setInfo both put their listener on the
 * same rightArea, so whichever is called last wins.
 */
package com.solnerio.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.sdk.manager.FrescoManager;

public class CommonTitle extends LinearLayout {

    Activity activity;
    private View cutLine;
    private View titleView;
    private RelativeLayout rightInfoArea;
    private TextView rightInfoText;
    private View leftArea;
    private ImageView backIcon;
    private ImageView infoIcon;
    private TextView titleText;
    private TextView searchHintText;
    private View rightArea;
    private View chatInfoArea;
    private ImageView phoneIcon;
    private ImageView headIcon;
    //**********首页地址
    private View locationArea;
    private View deliverPopup;
    private SearchView searchView;
    private View searchArea;
    private ImageView locationIcon;
    private TextView locationText;
    private View homeLocationArea;
    private ImageView homeLocationIcon;
    private TextView homeLocationText;

    private RadioGroup switchGroup;
    private SimpleDraweeView titleImage;

    public CommonTitle(Context context) {
        super(context);
        initViews(context);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Inflates with this as the parent, so the layout's views become children of this LinearLayout
     * and the lookups below can find them; a missing id leaves its field null.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mll_comm_title, this);

        titleView = findViewById(R.id.title_view);
        rightInfoArea = (RelativeLayout) findViewById(R.id.rl_title_right_info);
        rightInfoText = (TextView) findViewById(R.id.tv_title_right_info);
        leftArea = findViewById(R.id.rl_title_left);
        backIcon = (ImageView) findViewById(R.id.iv_back); //左边
        infoIcon = (ImageView) findViewById(R.id.iv_info); //右边
        titleText = (TextView) findViewById(R.id.tv_title);
        titleImage = (SimpleDraweeView) findViewById(R.id.img_title);
        locationArea = findViewById(R.id.rl_title_right_location);
        switchGroup = (RadioGroup) findViewById(R.id.rg_switch);
        //首页定位地址
        locationIcon = (ImageView) findViewById(R.id.iv_mian_title_location);
        homeLocationArea = findViewById(R.id.rl_home_title_right_location);
        homeLocationIcon = (ImageView) findViewById(R.id.iv_title_mian_title_location);
        homeLocationText = (TextView) findViewById(R.id.tv_title_main_title_location);
        deliverPopup = findViewById(R.id.pop_diliver);

        locationText = (TextView) findViewById(R.id.tv_main_title_location);
        searchView = (SearchView) findViewById(R.id.sv_title);
        searchHintText = (TextView) findViewById(R.id.search_edit);
        searchArea = findViewById(R.id.ll_search);
        rightArea = findViewById(R.id.rl_title_right);
        cutLine = findViewById(R.id.cut_line);
        //在线聊天使用的几个icon
        chatInfoArea = findViewById(R.id.rl_title_right_chat_info);
        phoneIcon = (ImageView) findViewById(R.id.iv_phone); //拨打电话的icon
        headIcon = (ImageView) findViewById(R.id.iv_head_info); //提问、说明的icon


    }

    public CommonTitle setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public View getLocationIcon() {
        return locationIcon;
    }

    public RadioGroup getSwitchGroup() {
        return switchGroup != null ? switchGroup : null;
    }

    public View getBackIcon() {
        return backIcon;
    }

    public View getRightArea() {
        return rightArea;
    }

    public ImageView getInfoIcon() {
        return infoIcon;
    }

    public View getDeliverPopup() {
        return deliverPopup;
    }

    /**
     * A title containing "http" anywhere is treated as an image URL and loaded into titleImage
     * with fit-center scaling; any other title is shown as text, cut to its first 16 characters
     * plus "..." when longer than 17. For example, an 18-character title shows 16 characters and
     * "...", while a 17-character one is shown whole. A null title, or a missing titleText,
     * changes nothing.
     */
    public CommonTitle setTitle(String title) {
        if (titleText != null) {
            if (title != null) {
                if (!title.contains("http")) {
                    if (title.length() > 17) {
                        title = title.substring(0, 16) + "...";
                    }
                    titleText.setText(title);
                    titleImage.setVisibility(GONE);
                    titleText.setVisibility(VISIBLE);
                } else {
                    titleImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    FrescoManager.setImageUri(titleImage, title);
                    titleText.setVisibility(GONE);
                    titleImage.setVisibility(VISIBLE);
                }
            }
        }
        return this;
    }

    /**
     * Null leaves the background as it is; the resource goes on titleView, not on this layout.
     */
    public CommonTitle setBackgroundRes(Integer res) {
        if (res != null) {
            titleView.setBackgroundResource(res);
        }
        return this;
    }

    /**
     * Takes a boxed Integer, so it overloads rather than overrides View.setBackgroundColor(int); a
     * call with a plain int picks the View method and colours this whole layout, and only an
     * Integer argument reaches titleView here.
     */
    public CommonTitle setBackgroundColor(Integer color) {
        if (color != null) {
            titleView.setBackgroundColor(color);
        }
        return this;
    }

    public CommonTitle hideCutLine() {
        cutLine.setVisibility(GONE);
        return this;
    }

    /**
     * Ends a chain of setters, which have already set the title up.
     */
    public CommonTitle build() {
        return this;
    }

    /***
     * 设置顶部导航栏的左icon
     *
     * @param iconId   icon资源ID
     * @param listener 监听器
     * @return CommonTitle
     */
    public CommonTitle setBackButton(Integer iconId, OnClickListener listener) {
        if (backIcon != null) {
            if (iconId != null) {
                backIcon.setImageResource(iconId);
            }
            if (listener != null) {
                leftArea.setOnClickListener(listener);
            } else {
                // With no listener, a default TitleBackClickListener given this title is
                // installed; the click target is the whole leftArea, not just the icon, and a null
                // iconId keeps the current image.
                leftArea.setOnClickListener(new TitleBackClickListener(this));
            }
            backIcon.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Hiding uses INVISIBLE, not GONE, so the left area keeps its layout space.
     */
    public CommonTitle setLeftVisible(boolean visible) {
        if (visible) {
            leftArea.setVisibility(View.VISIBLE);
        } else {
            leftArea.setVisibility(View.INVISIBLE);
        }
        return this;
    }


    /**
     * Unlike setTitle, there is no truncation or URL check and titleImage is left as it is; an
     * empty string keeps the previous text but still shows titleText.
     */
    public CommonTitle setTitleText(String titleStr) {
        if (!TextUtils.isEmpty(titleStr)) {
            titleText.setText(titleStr);
        }
        titleText.setVisibility(VISIBLE);
        return this;
    }



    /**
     * The text is set only when it is non-empty and the colour only when it is non-null; titleText
     * is shown either way.
     */
    public CommonTitle setTitleAndColor(String titleStr, Integer color) {
        if (titleText != null) {
            if (!TextUtils.isEmpty(titleStr)) {
                titleText.setText(titleStr);
            }
        }

        if (color != null) {
            titleText.setTextColor(color);
        }
        titleText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * A null icon hides locationIcon instead of keeping the old image; the listener goes on
     * rightArea, the same view setInfo uses, not on locationArea.
     */
    public CommonTitle setLocation(Drawable iconSrc, String titleStr, OnClickListener listener) {
        if (locationArea != null) {
            if (iconSrc != null) {
                locationIcon.setImageDrawable(iconSrc);
            } else {
                locationIcon.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(titleStr)) {
                locationText.setText(titleStr);
            }
            if (listener != null) {
                rightArea.setOnClickListener(listener);
            }
            locationArea.setVisibility(VISIBLE);
        }
        return this;
    }




    /**
     * A null icon hides infoIcon; a non-null listener replaces whatever rightArea listener
     * setLocation set earlier.
     */
    public CommonTitle setInfo(Drawable icon, OnClickListener listener) {
        if (infoIcon != null) {
            if (icon != null) {
                infoIcon.setVisibility(VISIBLE);
                infoIcon.setImageDrawable(icon);
            } else {
                infoIcon.setVisibility(GONE);
            }
            if (listener != null) {
                rightArea.setOnClickListener(listener);
            }
        }
        return this;
    }

    /**
     * Null or empty arguments keep what the home location views already show; the area itself is
     * made visible whenever it exists.
     */
    public CommonTitle setHomeLocation(Drawable icon, String text, OnClickListener listener) {
        if (homeLocationArea != null) {
            if (icon != null) {
                homeLocationIcon.setImageDrawable(icon);
            }
            if (!TextUtils.isEmpty(text)) {
                homeLocationText.setText(text);
            }
            if (listener != null) {
                homeLocationArea.setOnClickListener(listener);
            }

            homeLocationArea.setVisibility(VISIBLE);
        }
        return this;
    }


    /***
     * 设置首页的默认地址和颜色显示
     */
    public CommonTitle setHomeLocationWithColor(Drawable icon, String text, Integer textColor, OnClickListener listener) {
        if (homeLocationArea != null) {
            if (icon != null) {
                homeLocationIcon.setImageDrawable(icon);
            }
            if (!TextUtils.isEmpty(text)) {
                homeLocationText.setText(text);
            }
            if (listener != null) {
                homeLocationArea.setOnClickListener(listener);
            }

            // textColor is a colour value, not a resource id; null keeps the current colour.
            if (textColor != null) {
                homeLocationText.setTextColor(textColor);
            }
            homeLocationArea.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Same as setHomeLocationWithColor, except that the icon is given as a drawable resource id.
     */
    public CommonTitle setHomeLocationRes(Integer iconRes, String text, Integer textColor, OnClickListener listener) {
        if (homeLocationArea != null) {
            if (iconRes != null) {
                homeLocationIcon.setImageResource(iconRes);

            }
            if (!TextUtils.isEmpty(text)) {
                homeLocationText.setText(text);
            }
            if (listener != null) {
                homeLocationArea.setOnClickListener(listener);
            }

            if (textColor != null) {

                homeLocationText.setTextColor(textColor);
            }
            homeLocationArea.setVisibility(VISIBLE);
        }
        return this;
    }


    public CommonTitle setSearch(OnClickListener listener, String hints) {
        if (searchView != null) {
            if (listener != null) {
                searchView.setOnClickListener(listener);
            }

            // A non-empty hints only skips the focus request; its text is not applied to the
            // SearchView here.
            if (TextUtils.isEmpty(hints)) {
                searchView.setFocusable(true);
                searchView.requestFocus();
            }

            searchView.setVisibility(VISIBLE);
        }
        return this;
    }



    public CommonTitle setSearchBox(OnClickListener listener, String hints) {
        // Hides switchGroup before any check, so that view must exist; setSwitchListener shows it
        // again.
        switchGroup.setVisibility(GONE);

        if (searchHintText != null) {
            if (listener != null) {
                // The listener goes on the surrounding searchArea; searchHintText only receives
                // the hint.
                searchArea.setOnClickListener(listener);
            }

            if (!TextUtils.isEmpty(hints)) {
                searchHintText.setHint(hints);
            }

            searchHintText.setVisibility(VISIBLE);
            searchArea.setVisibility(VISIBLE);
        }
        return this;
    }

    /***
     * 首页搜索框关键词设置
     */
    public void setHotWords(String hints) {
        // Only updates the hint; unlike setSearchBox it does not make the box visible, and it
        // returns nothing, so it cannot be chained.
        if (!TextUtils.isEmpty(hints)) {
            searchHintText.setHint(hints);
        }
    }

    public CommonTitle setSwitchListener(RadioGroup.OnCheckedChangeListener listener) {
        // Shows the switch group even when the listener is null; a later setSearchBox hides it
        // again.
        switchGroup.setVisibility(VISIBLE);
        if (listener != null) {
            switchGroup.setOnCheckedChangeListener(listener);
        }
        return this;
    }

    public CommonTitle setRightInfo(String info, OnClickListener listener) {
        if (rightInfoArea != null) {
            // The area is shown before the text and listener are applied; empty info keeps the
            // previous text.
            rightInfoArea.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(info)) {
                rightInfoText.setText(info);
            }
            if (listener != null) {
                rightInfoArea.setOnClickListener(listener);
            }
        }
        return this;
    }



    public CommonTitle setChatIcons(OnClickListener telListener, OnClickListener questionListener, Integer telRes, Integer questionRes) {
        // Each null argument leaves that icon's current listener or image; chatInfoArea is shown
        // without a null check, so the chat views must exist in the layout.
        if (telListener != null) {
            phoneIcon.setOnClickListener(telListener);
        }
        if (questionListener != null) {
            headIcon.setOnClickListener(questionListener);
        }
        if (telRes != null) {
            phoneIcon.setImageResource(telRes);
        }
        if (questionRes != null) {
            headIcon.setImageResource(questionRes);
        }
        chatInfoArea.setVisibility(VISIBLE);
        return this;
    }



}
