/*
 * Full-screen image viewer that loads a set of image URLs for the suitId passed in the intent and
 * shows them in a ViewPager. A "current/total" indicator has a larger first number, and the pager
 * opens at the 1-based SortNum extra. Setup runs initParams, then initViews, then loadImages. The
 * "IMAGE" response arrives in onSuccess, which fills the adapter and jumps to the start page.
 * ViewPager's edge-glow objects are fetched by reflection so each scroll callback can suppress
 * them. The test text view sends a broadcast and closes the screen.
 */
package com.solnerio.ui.mllhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.home.ImagePagerAdapter;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.contentprovider.data.DataLoader;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.DisplayUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ShowXGTActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /** 更新ViewPager指示数字 **/
    private TextView indicatorText;
    /** 滑动图片展示 **/
    private ViewPager viewPager;
    /** 分页适配器 **/
    private ImagePagerAdapter imageAdapter;
    /**
     * 进入时需要定位到的图片序号（从1开始）
     **/
    private String sortNum;
    private DataLoader dataLoader;
    private String suitId;
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;
    private RelativeLayout testLayout;
    private TextView testTextView;
    private boolean isIdle;

    private ArrayList<String> imageUrls = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_xgt);
        // initParams must run first, because it creates imageAdapter, which initViews then sets on
        // the pager.
        initParams();
        initViews();
        loadImages();
    }

    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (ViewPager) findViewById(R.id.xgt_viewpager);
        indicatorText = (TextView) findViewById(R.id.viewPager_txtview);

        viewPager.setAdapter(imageAdapter);

        /** 通过反射 获得viewPager自带的两个滚动到边缘的效果图 **/
        initEdgeEffects();

        viewPager.setOnPageChangeListener(this);

        testLayout = (RelativeLayout) findViewById(R.id.relative_test);
        testTextView = (TextView) findViewById(R.id.textview_test);

        testTextView.setOnClickListener(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        dataLoader = new DataLoader(this);
        suitId = getIntent().getStringExtra("suitId");
        sortNum = getIntent().getStringExtra("SortNum");
        imageAdapter = new ImagePagerAdapter(this);
        /** 设置 imageAdapter 的监听 **/
        imageAdapter.setImageLoadListener(new ImageLoadListener(this));
    }

    /** 加载图片 **/
    private void loadImages() {
        // The "IMAGE" tag is echoed back as responseBean.flagId, which onSuccess uses to recognise
        // this request.
        dataLoader.loadData("IMAGE", suitId, this);

    }

    private void initEdgeEffects() {
        /** 反射滑动到边缘的效果图 **/
        try {

            // getDeclaredField looks only at the runtime class itself. If either field is missing
            // or of another type, the exception is caught and both edges stay null, so
            // onPageScrolled does nothing.
            Field leftField = viewPager.getClass().getDeclaredField("mLeftEdge");

            Field rightField = viewPager.getClass().getDeclaredField("mRightEdge");


            if (leftField != null && rightField != null) {

                leftField.setAccessible(true);

                rightField.setAccessible(true);

                leftEdge = (EdgeEffectCompat) leftField.get(viewPager);

                rightEdge = (EdgeEffectCompat) rightField.get(viewPager);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        /** 当ViewPager滑动时，在ViewPager的滑动事件中去隐藏掉滑动到边缘的两个圆圈的自带提示；（不让它显示） **/
        if (leftEdge != null && rightEdge != null) {

            // Finishing the glow and shrinking it to 0x0 on every scroll callback keeps the edge
            // effect from being drawn.
            leftEdge.finish();
            rightEdge.finish();
            leftEdge.setSize(0, 0);
            rightEdge.setSize(0, 0);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        /** viewpager滑动切换页面时进入页面指示的判断信息 **/
        indicatorText.setText(formatIndicatorText(arg0 + 1 + "/" + imageAdapter.getCount()));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

        // 0, 1 and 2 are ViewPager's idle, dragging and settling states; only dragging clears
        // isIdle.
        switch (arg0) {

            case 0:
                isIdle = true;
                break;
            case 1:
                isIdle = false;
                break;

            case 2:
                isIdle = true;
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.textview_test:
                Intent intent = new Intent("com.mllshowRoom");

                // The broadcast goes out before finish so that receivers are notified as this
                // screen closes.
                mContext.sendBroadcast(intent);

                finish();


                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {

        super.onSuccess(responseBean);
        // Responses carrying other flag ids are passed only to the base class.
        if (TextUtils.equals(responseBean.flagId, "IMAGE")) {

            ArrayList<ModelImages> imageInfos = (ArrayList<ModelImages>) responseBean.data;

            // URLs are appended to the field list without clearing it, so a second "IMAGE"
            // response adds to the existing pages.
            for (int i = 0; i < imageInfos.size(); i++) {

                imageUrls.add(imageInfos.get(i).big_img_url);
            }

            imageAdapter.setImageUrls(imageUrls);

            /** 在图片加载完之后定位到进入时指定的图片位置 **/
            if (Integer.valueOf(sortNum) >= 1) {

                viewPager.setCurrentItem(Integer.valueOf(sortNum) - 1);

                indicatorText.setText(formatIndicatorText(sortNum + "/" + imageAdapter.getCount()));
            }

        }

    }

    private Spannable formatIndicatorText(String s) {

        // Text before the first slash gets 17dp and the rest, slash included, gets 11dp. For
        // "3/12", "3" is large and "/12" is small.
        String[] parts = s.split("/");
        Spannable sspan = new SpannableString(s);
        sspan.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(17.0F, mContext)), 0, parts[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sspan.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(11.0F, mContext)), parts[0].length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sspan;
    }
}
