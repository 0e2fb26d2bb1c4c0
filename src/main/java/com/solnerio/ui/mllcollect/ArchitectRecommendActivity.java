/*
 * Shows one collected goods item, read from the launching intent, above a two-page ViewPager of
 * match and similarity fragments built for that goods id. onCreate must read the bean before
 * initViews, because bindGoods and the pager fragments use it. initListeners must come after
 * initViews, because it uses the tab layouts that initViews finds. Tapping a tab header or swiping
 * changes the page, and TabPageChangeListener recolors the headers and underlines. setMatchEnabled
 * and setSimilarityEnabled store the flags that selectTab reads.
 */
package com.solnerio.ui.mllcollect;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.AppConstants;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mllcollect.seek.SeekMatchFragment;
import com.solnerio.ui.mllcollect.seek.SeekSimilarityFragment;
import com.solnerio.views.CommonTitle;

/**
 * 设计师推荐
 */
public class ArchitectRecommendActivity extends BaseActivity {

    /**
     * These are the clickable tab headers; widgetClick maps their ids to pager pages.
     */
    private RelativeLayout matchLayout, similarityLayout;

    private SimpleDraweeView goodsImage;
    private TextView nameView, priceView, soldView;
    private TextView matchButton, similarityButton;
    private TextView matchLine, similarityLine;
    private FragmentManager fragmentManager;
    private MyCollectListBean collectBean;
    private ViewPager pager;
    private String goodsId;
    /**
     * These constants are the page indexes used by getItem and setCurrentItem. They can serve as
     * case labels in getItem only because they are final and set from constants.
     */
    private final int MATCH_TAB = 0;//搭配
    private final int SIMILARITY_TAB = 1;//相似

    /**
     * Both flags start false, and only selectTab reads them.
     */
    private boolean matchEnabled = false;
    private boolean similarityEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_architect_recommend);
        fragmentManager = getSupportFragmentManager();
        // The bean may be absent. In that case goodsId stays null, both fragments get a null id,
        // and bindGoods only sets the placeholder image.
        collectBean = (MyCollectListBean) getIntent().getSerializableExtra("holdmyCollectListBean");
        if (collectBean != null) {
            goodsId = collectBean.goods_id;
        }
        initParams();
        initViews();
        setupTitleBar();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        matchLayout = (RelativeLayout) findViewById(R.id.match_id);
        similarityLayout = (RelativeLayout) findViewById(R.id.similarity_id);
        goodsImage = (SimpleDraweeView) findViewById(R.id.goods_img_id);
        nameView = (TextView) findViewById(R.id.name_id);
        priceView = (TextView) findViewById(R.id.price_id);
        soldView = (TextView) findViewById(R.id.total_sold_yes_count);

        matchLine = (TextView) findViewById(R.id.seek_match_line);
        matchButton = (TextView) findViewById(R.id.seek_match_btn);
        // Page 0 is shown first and onPageSelected does not run for the initial page, so the match
        // header gets its selected color here.
        matchButton.setTextColor(getResources().getColor(R.color.line_true));
        similarityLine = (TextView) findViewById(R.id.seek_similarity_line);
        similarityButton = (TextView) findViewById(R.id.seek_similarity_btn);

        matchLayout = (RelativeLayout) findViewById(R.id.match_id);
        similarityLayout = (RelativeLayout) findViewById(R.id.similarity_id);
        pager = (ViewPager) findViewById(R.id.grid_list_view);
        // FragmentPagerAdapter keeps the fragments it creates in fragmentManager, so getItem runs
        // only when a position has no retained fragment.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager);
        pager.setAdapter(pagerAdapter);
        // This listener only recolors the headers; the pages themselves come from the adapter.
        pager.addOnPageChangeListener(new TabPageChangeListener());
        bindGoods();

    }

    private void setupTitleBar() {
        CommonTitle title = (CommonTitle) findViewById(R.id.ll_title);
        // Sets null back buttons, a white background, an info action with no drawable whose click
        // runs the empty ignoreView, and the title string.
        title.setActivity(this).setBackButton((Integer) null, (View.OnClickListener) null).setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
                .setBackButton((Integer) null, (View.OnClickListener) null)
                .setInfo((Drawable) null, ViewClickListener.getInstance())
                .setTitleText(getResources().getString(R.string.sjstj));
    }

    /**
     * 标题栏信息按钮的点击，不做任何处理
     *
     * @param view
     */
    static void ignoreView(View view) {

    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    /**
     * 绑定商品信息
     */
    private void bindGoods() {
        // The placeholder hierarchy is set before the null check, so the image slot shows
        // preset_collection even when no bean was passed.
        goodsImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(this, R.drawable.preset_collection));
        if (collectBean != null) {
            //加载商品图片
            FrescoManager.setImageUri(goodsImage, collectBean.goods_thumb_576_382, AppConstants.mediumImageSize);
            //商品名称
            if (collectBean.style_name != null && collectBean.brand_name != null) {
                // With both brand and style present, the name is "brand style goods". The later
                // branches drop whichever part is null, so brand "X" with goods "Shoe" gives "X
                // Shoe". A null goods_name is appended as the text null.
                nameView.setText(collectBean.brand_name + " " + collectBean.style_name + " " + collectBean.goods_name);
            } else if (collectBean.brand_name != null) {
                nameView.setText(collectBean.brand_name + " " + collectBean.goods_name);
            } else if (collectBean.style_name != null) {
                nameView.setText(collectBean.style_name + " " + collectBean.goods_name);
            } else {
                nameView.setText(collectBean.goods_name);
            }
            //商品价格
            priceView.setText(collectBean.show_price);
            soldView.setText(collectBean.TotalSoldCount);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        matchLayout.setOnClickListener(this);
        similarityLayout.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        // Ids other than the two tab layouts are ignored.
        switch (v.getId()) {
            case R.id.match_id:
                pager.setCurrentItem(MATCH_TAB);
                break;
            case R.id.similarity_id:
                pager.setCurrentItem(SIMILARITY_TAB);
                break;
        }
    }

    /**
     * A true argument always shows the match page. A false argument shows the similarity page
     * unless both enabled flags are true, in which case the match page is shown.
     */
    public void selectTab(boolean isMatchFrame) {
        if (isMatchFrame) {
            pager.setCurrentItem(MATCH_TAB);
        } else {
            if (matchEnabled && similarityEnabled) {
                pager.setCurrentItem(MATCH_TAB);
            } else {
                pager.setCurrentItem(SIMILARITY_TAB);
            }
        }
    }

    /**
     * Keeps the header colors in step with the current page. The selected tab gets line_true for
     * its underline and text. The other tab gets a line_false underline and text_false text.
     */
    class TabPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the newly selected page and is only 0 or 1, because getCount returns 2.
            switch (arg0) {
                case 0:
                    similarityLine.setBackgroundColor(getResources().getColor(R.color.line_false));
                    matchLine.setBackgroundColor(getResources().getColor(R.color.line_true));
                    matchButton.setTextColor(getResources().getColor(R.color.line_true));
                    similarityButton.setTextColor(getResources().getColor(R.color.text_false));
                    break;
                case 1:
                    matchLine.setBackgroundColor(getResources().getColor(R.color.line_false));
                    similarityLine.setBackgroundColor(getResources().getColor(R.color.line_true));
                    matchButton.setTextColor(getResources().getColor(R.color.text_false));
                    similarityButton.setTextColor(getResources().getColor(R.color.line_true));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // There are two pages, matching MATCH_TAB and SIMILARITY_TAB.
            return 2;
        }

        @Override
        public Fragment getItem(int arg0) {
            // Any other position would return null, but a count of 2 keeps positions at 0 and 1.
            Fragment fragment = null;
            switch (arg0) {

                case MATCH_TAB:
                    fragment = SeekMatchFragment.newInstance(goodsId);
                    break;
                case SIMILARITY_TAB:
                    fragment = SeekSimilarityFragment.newInstance(goodsId);
                    break;
            }
            return fragment;
        }
    }

    /**
     * Stored only for selectTab; nothing in this class sets it other than this method.
     */
    public void setMatchEnabled(boolean enabled) {
        matchEnabled = enabled;
    }

    public void setSimilarityEnabled(boolean enabled) {
        similarityEnabled = enabled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
