/*
 * Shows a goods item's description in two tabs inside the child container R.id.id_content: an
 * ImageTextFragment added in onCreate, and a GoodsParamsFragment created on the first click of the
 * second tab. Views and listeners are wired lazily, once the fragment becomes visible while both
 * its cached root view and the host GooddescriptionActivity's goods data exist. A tab click hides
 * every child, shows or adds the chosen one and recolours both labels. For the second tab, the
 * activity's goodsParams reach the params fragment half a second later through LoadHandler, and
 * onDestroy clears any message still pending.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;

import java.lang.ref.WeakReference;

public class DescriptionTabsFragment extends BaseFragment {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Read from the host activity in loadData and null until then; loading is skipped while the
     * activity has no goods data.
     */
    GoodsDetaileInfoBean goodsDetailInfo;
    private int selectedColor;
    private int normalColor;
    private TextView tuwenTab;
    private TextView typeTab;
    private ImageTextFragment tuwenFragment;
    private GoodsParamsFragment evaluateFragment;
    private String goodsId;
    /**
     * Created in initHandler before initListeners runs, so every tab listener finds it set.
     */
    private LoadHandler loadHandler;
    private GoodsTypeParamsModuleBean typeParams;
    public View rootView;
    /**
     * Message code for delivering params; LoadHandler matches the literal 16, so both must change
     * together.
     */
    private final int loadMessageWhat = 16;
    /**
     * Set once loadData finds both goods and root view, and nothing in this class resets it, so
     * the wiring runs at most once.
     */
    public boolean isLoaded = false;
    public boolean isVisibleToUser;
    private int currentTab = 0;

    public DescriptionTabsFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is the only trigger for loading here. A hint that arrives before onCreateView
        // has produced rootView therefore loads nothing until the next visible hint.
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void lazyLoad() {
        if (!isLoaded) {
            loadData();
        }
    }

    protected void onInvisible() {
    }


    protected void loadData() {
        // Both casts require the host to be a GooddescriptionActivity; any other host throws
        // ClassCastException.
        goodsId = ((GooddescriptionActivity) getActivity()).getGoodsId();
        goodsDetailInfo = ((GooddescriptionActivity) getActivity()).getGoods();
        if (null != goodsDetailInfo && rootView != null) {
            isLoaded = true;
            // Order matters: the handler and the tab views must exist before initListeners
            // attaches listeners that use them, and before it colours the labels with the colours
            // read in initViews.
            initHandler();
            initViews(rootView);
            initListeners(rootView);
            tuwenFragment.showGoodsDetail(goodsDetailInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initChildFragments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so it is inflated and bound by
        // ButterKnife only the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.description_fragment, container, false);
            ButterKnife.bind(DescriptionTabsFragment.this, rootView);
        }
        //缓存的rootView需要判断是否已经被加过parent
        //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void initChildFragments() {
        fragmentManager = getChildFragmentManager();
        // 开启事务，fragment的控制是由事务来实现的
        transaction = fragmentManager.beginTransaction();
        // Added at creation so the first tab is present before any click; the second tab's
        // fragment is added lazily.
        tuwenFragment = new ImageTextFragment(getContext());
        transaction.add(R.id.id_content, tuwenFragment);
        transaction.commit();
    }

    protected void initViews(View view) {
        selectedColor = this.getResources().getColor(R.color.red);
        normalColor = this.getResources().getColor(R.color.text_false);
        tuwenTab = (TextView) view.findViewById(R.id.fragment_tuwen_1);
        typeTab = (TextView) view.findViewById(R.id.fragment_type_2);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void initHandler() {
        loadHandler = new LoadHandler(this);
        // Replaces the id read from the activity with the id held in the loaded goods data.
        goodsId = goodsDetailInfo.id;//商品ID
    }

    protected void initListeners(View view) {
        tuwenTab.setOnClickListener(new TabClickListener(0));
        typeTab.setOnClickListener(new TabClickListener(1));

        updateTabColors(currentTab);
    }

    @SuppressLint("NewApi")
    // 将所有的Fragment都置为隐藏状态。用于对Fragment执行操作的事务
    private void hideFragments(FragmentTransaction transaction) {
        // Null checks are needed because the params fragment does not exist until the second tab
        // is first clicked.
        if (tuwenFragment != null) {
            transaction.hide(tuwenFragment);
        }
        if (evaluateFragment != null) {
            transaction.hide(evaluateFragment);
        }

    }

    private class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {

            // Each click starts a new transaction, because the one from an earlier click has
            // already been committed and cannot be reused.
            transaction = fragmentManager.beginTransaction();
            hideFragments(transaction);

            switch (tabIndex) {
                case 0:
                    currentTab = 0;
                    if (tuwenFragment == null) {
                        tuwenFragment = new ImageTextFragment(getContext());
                        transaction.add(R.id.id_content, tuwenFragment);
                    } else {
                        transaction.show(tuwenFragment);
                    }
                    transaction.commit();
                    updateTabColors(0);
                    break;
                case 1:
                    currentTab = 1;
                    if (evaluateFragment == null) {
                        evaluateFragment = new GoodsParamsFragment(mContext);

                        transaction.add(R.id.id_content, evaluateFragment);
                    } else {
                        transaction.show(evaluateFragment);
                    }
                    transaction.commit();

                    typeParams = ((GooddescriptionActivity) getActivity()).goodsParams;
                    if (typeParams != null) {
                        Message message = new Message();
                        message.obj = typeParams;
                        message.what = loadMessageWhat;
                        // commit() runs later on the main thread, so the 500 ms delay lets the
                        // pending transaction run before showParams is called. Every click on this
                        // tab sends another message.
                        loadHandler.sendMessageDelayed(message, 500);
                    }
                    updateTabColors(1);
                    break;
            }
        }
    }

    /**
     * Static and holding the fragment weakly, so a delayed message does not keep a destroyed
     * fragment in memory.
     */
    static class LoadHandler extends Handler {
        final WeakReference<DescriptionTabsFragment> activityRef;

        LoadHandler(DescriptionTabsFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DescriptionTabsFragment activity = activityRef.get();
            switch (msg.what) {
                case 16:
                    // Reads typeParams from the fragment at delivery time rather than from
                    // msg.obj, and does nothing once the fragment has been collected.
                    if (activity != null && activity.typeParams != null) {
                        activity.evaluateFragment.showParams(activity.typeParams);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    private void updateTabColors(int currentIndex) {
        switch (currentIndex) {
            case 0:
                tuwenTab.setTextColor(selectedColor);
                typeTab.setTextColor(normalColor);
                break;
            case 1:
                tuwenTab.setTextColor(normalColor);
                typeTab.setTextColor(selectedColor);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (loadHandler != null) {
            // Drops pending params messages so showParams is not called after destruction; any
            // exception while clearing Glide's memory cache is swallowed.
            loadHandler.removeCallbacksAndMessages(null);
        }
        try {
            com.bumptech.glide.Glide.get(mContext).clearMemory();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onError(ResponseBean responseBean) {
        super.onError(responseBean);
    }
}
