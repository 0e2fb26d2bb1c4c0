/*
 * Shows the image URLs passed in the launching intent in a full-screen pager, starting at a given
 * index, with a "current/total" label. It opens and closes without a transition animation.
 * readIntent fills the fields, then bindViews builds the adapter and pager and hands this activity
 * to the tap and page-change listeners. onDestroy drops the image lists and adapter views and
 * clears Glide's memory cache.
 */
package com.solnerio.ui.mlldescription;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Button;
import android.widget.ImageView;

import com.solnerio.R;
import com.solnerio.adapter.comment.PhotoPagerAdapter2;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.AppUtils;
import com.solnerio.views.HackyViewPager;

import java.util.ArrayList;

public class GoodsDescriptionImageActivity extends BaseActivity {

    /**
     * Intent extra keys: the start index, the ArrayList of URL strings, and a flag passed to the
     * adapter's setShowLastItem.
     */
    public static final String INDEX_EXTRA = "TAG_INDEX";
    public static final String IMGS_EXTRA = "TAG_IMGS";
    public static final String HD_IMG_EXTRA = "hdimg";

    private ViewPager imgViewPager;
    Button pageGuide;
    PhotoPagerAdapter2 imgAdapter;

    private ArrayList<String> imgUrls;
    private int startIndex;

    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    int lastPosition = -1;
    boolean pagerDragging = false;
    boolean hdImg = false;
    float dragOffset = 0;
    boolean zoomed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去除动画效果
        overridePendingTransition(R.anim.none_anim,R.anim.none_anim);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_description_img);
        readIntent();
        bindViews();
    }

    private void bindViews() {
        pageGuide = (Button)this.findViewById(R.id.goods_viewpager_guide);
        imgViewPager = (HackyViewPager)this.findViewById(R.id.goods_img_viewpager);
        imgAdapter = new PhotoPagerAdapter2(this, new GoodsImagePhotoTapListener(this));
        // The flag is applied before the images are set.
        imgAdapter.setShowLastItem(hdImg);
        imgViewPager.setAdapter(imgAdapter);
        imgAdapter.setImages(imgUrls);

        // The total comes from the adapter's getImageCount; startIndex 2 with 5 images shows
        // "3/5".
        pageGuide.setText(buildPageLabel((startIndex+1)+ "/"+imgAdapter.getImageCount()));
        imgViewPager.setCurrentItem(startIndex);

        // The listener is added after setCurrentItem, so the jump to the starting page is not
        // reported.
        imgViewPager.addOnPageChangeListener(new GoodsImagePageChangeListener(this));
    }

    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping these references after super.onDestroy lets the image lists and views be
        // collected.
        imgUrls = null;
        imageViews = null;
        // Null-checked in case bindViews never ran.
        if(imgAdapter != null) {
            imgAdapter.releaseViews();
            imgAdapter = null;
        }
        try{
            // Empties Glide's in-memory cache to free large images at once; any error is swallowed
            // so teardown still completes, and the gc call is only a request.
            com.bumptech.glide.Glide.get(mContext).clearMemory();
        } catch (Exception e) {
            //IGNORE
        }
        System.gc();
    }

    private void readIntent() {
        // buildPageLabel needs mContext for the sp conversion, so it is set before bindViews.
        mContext = this;
        imgUrls = getIntent().getStringArrayListExtra(IMGS_EXTRA);
        // startIndex is -1 when the extra is absent.
        startIndex = getIntent().getIntExtra(INDEX_EXTRA, -1);
        hdImg = getIntent().getBooleanExtra(HD_IMG_EXTRA, false);
    }

    Spannable buildPageLabel(String label) {
        String[] splitLabel = label.split("/");
        Spannable spanLabel =  new SpannableString(label);
        spanLabel.setSpan(
            new AbsoluteSizeSpan(AppUtils.spToPx(17, mContext)),
            0, splitLabel[0].length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanLabel.setSpan(
            new AbsoluteSizeSpan(AppUtils.spToPx(11, mContext)),
            splitLabel[0].length(), label.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanLabel;
    }

    @Override
    public void finish(){
        super.finish();
        // 退出无动画效果
        overridePendingTransition(R.anim.none_anim,R.anim.none_anim);
    }
}
