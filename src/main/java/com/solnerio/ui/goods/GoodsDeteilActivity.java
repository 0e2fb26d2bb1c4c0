/*
 * Goods detail screen. It reads the goods ID from the launching Intent and adds GoodsInfoFragment
 * only on first creation. It then builds a GoodsComponent from the app component, the activity
 * module and a GoodsModule carrying that ID, and exposes it through getComponentObject as
 * ComponentHolder requires.
 */
package com.solnerio.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.solnerio.R;
import com.solnerio.internal.di.ComponentHolder;
import com.solnerio.internal.di.components.DaggerGoodsComponent;
import com.solnerio.internal.di.components.GoodsComponent;
import com.solnerio.internal.di.modules.GoodsModule;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.goods.fragment.GoodsInfoFragment;

/**
 * 商品详情
 */
public class GoodsDeteilActivity extends BaseActivity implements ComponentHolder {

    /**
     * createIntent and initFromBundle must both use this key, or goodsId comes back null.
     */
    private static final String goodsIdExtraKey = "com.rallelin.INTENT_PARAM_GOODS_ID";

    private String goodsId;

    private GoodsComponent component;

    @Override
    public Object getComponentObject() {
        return getComponent();
    }

    /**
     * The brandCode argument is stored under the goods-ID key, so it becomes goodsId in the
     * started activity.
     */
    public static Intent createIntent(Context context, String brandCode) {
        Intent intent = new Intent(context, GoodsDeteilActivity.class);
        intent.putExtra(goodsIdExtraKey, brandCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_description);

        // 初始化UI
        ButterKnife.bind(this);

        // Must run before initComponent, because GoodsModule is built from goodsId; in the other
        // order the module would receive null.
        initFromBundle(savedInstanceState);

        initComponent();
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // When recreated, Android restores the existing fragment, so it is added only when there
        // is no saved state; the ID is read from the Intent in both branches.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            goodsId = intent.getStringExtra(goodsIdExtraKey);
            addFragment(R.id.fragment_info, new GoodsInfoFragment());
        } else {
            goodsId = getIntent().getStringExtra(goodsIdExtraKey);
        }
    }

    private void initComponent() {
        component = DaggerGoodsComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .goodsModule(new GoodsModule(goodsId))
                .build();
    }

    public GoodsComponent getComponent() {
        return component;
    }
}
