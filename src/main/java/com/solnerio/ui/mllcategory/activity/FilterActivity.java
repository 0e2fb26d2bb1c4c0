/*
 * Hosts the filter screen. It puts a FilterFragment into the filter_frame container and reads the
 * goods property list and the current selection map from the launching intent. It then builds a
 * FilterPresenterImpl, which binds itself to that fragment. Callers should build the intent with
 * newIntent so that the extra keys match what onCreate reads.
 */
package com.solnerio.ui.mllcategory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solnerio.R;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mllcategory.contract.FilterContract;
import com.solnerio.ui.mllcategory.fragment.FilterFragment;
import com.solnerio.ui.mllcategory.presenter.FilterPresenterImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class FilterActivity extends BaseActivity {

    /**
     * Key for the selected-properties map. newIntent writes under it and onCreate reads from it,
     * so both sides must use these constants.
     */
    private static final String EXTRA_PROPERTIES = "propertypes";
    private static final String EXTRA_GOODS_LIST = "goodslistModule";
    private FilterContract.FilterPresenter filterPresenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

        setContentView(R.layout.filter_layout);

        FilterFragment fragment =
                (FilterFragment) getSupportFragmentManager().findFragmentById(R.id.filter_frame);
        // After recreation the fragment manager restores the fragment, so a new one is added only
        // on first creation. Adding again would place two fragments in the same frame.
        if (fragment == null) {
            fragment = new FilterFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.filter_frame, fragment);
            transaction.commit();
        }

        @SuppressWarnings("unchecked")
        HashMap<String, String> propertiesCondition =
                (HashMap<String, String>) getIntent().getSerializableExtra(EXTRA_PROPERTIES);
        @SuppressWarnings("unchecked")
        ArrayList<GoodsPropertyEntity> propertyList =
                (ArrayList<GoodsPropertyEntity>) getIntent().getSerializableExtra(EXTRA_GOODS_LIST);
        //依赖注入
        filterPresenter = new FilterPresenterImpl(propertiesCondition, propertyList, fragment);
    }

    public static Intent newIntent(Context packageContext, ArrayList<GoodsPropertyEntity> property,
            HashMap<String, String> properties) {
        Intent intent = new Intent(packageContext, FilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_GOODS_LIST, property);
        bundle.putSerializable(EXTRA_PROPERTIES, properties);
        intent.putExtras(bundle);
        return intent;
    }

    @Override public void finish() {
        super.finish();
        // Called after super.finish so that the given animations apply to this screen closing.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
