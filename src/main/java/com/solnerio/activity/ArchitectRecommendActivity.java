/*
 * Shows one collected product passed in the launching intent, with its image, name, price and sold
 * count, above two tabs that switch between fragments of matching and similar products. initViews
 * adds the matching fragment first. Tapping a tab recolours both tab labels and underlines, then
 * calls gotoFragment, which hides the current fragment and adds or shows the new one.
 * currentFragment tracks the visible fragment and also receives the activity's results.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.fragment.SeekMatchFragment;
import com.solnerio.fragment.SeekSimilarityFragment;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint( "ResourceAsColor" )
public class ArchitectRecommendActivity extends BaseActivity implements View.OnClickListener {
    
    private FragmentManager mFragmentManager;
    private TitleBuilder titleBuilder;
    private View title_view;
    private RelativeLayout match_id;
    private RelativeLayout similarity_id;
    private TextView seek_match_line;
    private TextView seek_match_btn;
    private TextView seek_similarity_lin;
    private TextView seek_similarity_btn;
    private TextView total_sold_yes_count;
    private ImageView goods_img_id;
    private TextView name_id;
    private TextView price_id;
    private MyCollectListBean holdmyCollectListBean;
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_architect_recommend);
        mFragmentManager =getSupportFragmentManager();
        // The intent must carry a MyCollectListBean under "holdmyCollectListBean", because
        // initViews reads its goods id and display fields without checking for null.
        holdmyCollectListBean = (MyCollectListBean) getIntent().getSerializableExtra("holdmyCollectListBean");
        initParams();
        initViews();
        builderTitle();
        initListeners();
    }

    protected void initViews() {
        super.initViews();
        match_id=(RelativeLayout) findViewById(R.id.match_id);
        similarity_id=(RelativeLayout) findViewById(R.id.similarity_id);
        title_view = findViewById(R.id.title_view);
        title_view.setBackgroundColor(getResources().getColor(R.color.white));
        goods_img_id=(ImageView) findViewById(R.id.goods_img_id);
        name_id=(TextView) findViewById(R.id.name_id);
        price_id=(TextView) findViewById(R.id.price_id);
        total_sold_yes_count=(TextView) findViewById(R.id.total_sold_yes_count);
        seek_match_line=(TextView) findViewById(R.id.seek_match_line);
        seek_match_btn=(TextView) findViewById(R.id.seek_match_btn);
        seek_match_btn.setTextColor(getResources().getColor(R.color.line_true));
        seek_similarity_lin=(TextView) findViewById(R.id.seek_similarity_line);
        seek_similarity_btn=(TextView) findViewById(R.id.seek_similarity_btn);
        match_id=(RelativeLayout) findViewById(R.id.match_id);
        similarity_id=(RelativeLayout) findViewById(R.id.similarity_id);
        titleBuilder = new TitleBuilder(this, title_view);
        // The match tab starts selected, in line with the seek_match_btn colour set above, so its
        // fragment is added straight into grid_list_view.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        currentFragment = SeekMatchFragment.getInstance(holdmyCollectListBean.getGoods_id());
        fragmentTransaction.add(R.id.grid_list_view, currentFragment);
        fragmentTransaction.commit();
        initmainGoods();
    }
    private void builderTitle() {
        titleBuilder.builderTitlecontent(getResources().getString(R.string.sjstj))
                    .builderBack(null,null)
                    .builderRightInfoWithOutText(null, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
    }

    protected void initParams() {
        super.initParams();
    }

    public void initmainGoods() {
    	ImageLoader imageLoader = ImageManager.getImageLoader(this);
    	imageLoader.displayImage(holdmyCollectListBean.getGoods_thumb_576_382(),goods_img_id, ImageManager.getCommonOption(null),new AnimateFirstDisplayListener());
    	// The name joins whichever of brand and style are present, with spaces, before the goods
    	// name: brand "A", style "B" and goods "C" give "A B C"; with only a style it is "B C";
    	// with neither it is just "C".
    	if (holdmyCollectListBean.getStyle_name() != null && holdmyCollectListBean.getBrand_name() != null) {
    		name_id.setText(holdmyCollectListBean.getBrand_name()+" "+holdmyCollectListBean.getStyle_name()+" "+holdmyCollectListBean.getGoods_name());
    	}else if (holdmyCollectListBean.getBrand_name() != null){
    		name_id.setText(holdmyCollectListBean.getBrand_name()+" "+holdmyCollectListBean.getGoods_name());
    	}else if (holdmyCollectListBean.getStyle_name() != null){
    		name_id.setText(holdmyCollectListBean.getStyle_name()+" "+holdmyCollectListBean.getGoods_name());
    	}else {
    		name_id.setText(holdmyCollectListBean.getGoods_name());
    	}
    	price_id.setText(holdmyCollectListBean.getShow_price());
    	total_sold_yes_count.setText(holdmyCollectListBean.getTotalSoldCount());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        match_id.setOnClickListener(this);
        similarity_id.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.match_id:
        	 // In the selected tab the underline and text use line_true; the other tab's underline
        	 // uses line_false and its text uses text_false.
        	 seek_similarity_lin.setBackgroundColor(getResources().getColor(R.color.line_false));
        	 seek_match_line.setBackgroundColor(getResources().getColor(R.color.line_true));
        	 seek_match_btn.setTextColor(getResources().getColor(R.color.line_true));
        	 seek_similarity_btn.setTextColor(getResources().getColor(R.color.text_false));
        	 gotoFragment(currentFragment, SeekMatchFragment.getInstance(holdmyCollectListBean.getGoods_id()));
            break;

        case R.id.similarity_id:
        	 seek_match_line.setBackgroundColor(getResources().getColor(R.color.line_false));
        	 seek_similarity_lin.setBackgroundColor(getResources().getColor(R.color.line_true));
        	 seek_match_btn.setTextColor(getResources().getColor(R.color.text_false));
        	 seek_similarity_btn.setTextColor(getResources().getColor(R.color.line_true));
        	 gotoFragment(currentFragment, SeekSimilarityFragment.getInstance(holdmyCollectListBean.getGoods_id()));
            break;
        }

    }

    private Fragment currentFragment;

    /**
     * Nothing happens if fragment is already current. Otherwise the old fragment is hidden, not
     * removed, so it keeps its state, and a fragment not yet added is added into the same
     * container. commitAllowingStateLoss lets the switch commit even after the activity has saved
     * its state.
     */
    private void gotoFragment(Fragment from, Fragment fragment) {
        if (currentFragment != fragment) {
            currentFragment = fragment;
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(from).add(R.id.grid_list_view, fragment).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(fragment).commitAllowingStateLoss();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Results are passed on only to the fragment that is currently shown.
    	currentFragment.onActivityResult(requestCode, resultCode, data);
    }

}
