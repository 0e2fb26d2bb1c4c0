/*
 * Lists goods similar to a keyword and opens a goods detail page on tap, fed by
 * HomeDataProvider.getGoodsList under the tag "getSeekSimilarityfirst". onCreateView inflates the
 * layout, and initViews connects a SimilarityAdapter with an empty list to mHandler. loadData
 * shows the loading dialog and sends the request. onSuccess trims the rows to an even count and
 * gives them to the adapter. With no rows, it shows the empty layout and has the host activity
 * enable and select its match tab. onError dismisses the dialog and shows a failure toast.
 */
package com.solnerio.ui.mllcollect.seek;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.adapter.comment.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.mllcollect.ArchitectRecommendActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 发现好货减法
 */
public class SeekSimilarityFragment extends BaseFragment {


    /**
     * Declared as YouLikeAdapter but built as a SimilarityAdapter; handleMessage reads its items
     * list.
     */
    private YouLikeAdapter adapter;
    private ListView listView;
    private View noGoodsLayout;
    private View footerView;
    private View rootView;
    private String keyword;

    /**
     * Shared by the calls to newInstance for one keyword; onDestroyView clears it so the next call
     * builds a fresh fragment.
     */
    private static SeekSimilarityFragment instance;


    /**
     * Used when the framework recreates the fragment, leaving keyword null.
     */
    public SeekSimilarityFragment() {
    }

    @SuppressLint("ValidFragment")
    private SeekSimilarityFragment(String keyword) {
        this.keyword = keyword;
    }


    /**
     * Returns the live fragment while it lists the same keyword; another keyword gets a new one.
     */
    public static Fragment newInstance(String keyword) {
        // A matching keyword reuses the cached fragment; TextUtils.equals also treats two null
        // keywords as equal.
        if(instance == null || !TextUtils.equals(keyword, instance.keyword)) {
            instance = new SeekSimilarityFragment(keyword);
        }
        return instance;
    }


    @Override
    public void onDestroyView() {
        instance = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.seek_similarity_fragment_new,container,false);
        initViews();
        // Every view creation sends a new request with its own loading dialog.
        loadData();
        return rootView;
    }


    private void loadData() {
        DialogHelper.showLoadingFromContext(mContext,null,false);
        HomeDataProvider homeDataProvider = new HomeDataProvider(mContext);
        // onSuccess acts only on responses carrying this same tag; the "50" and "1" strings are
        // passed to the provider as given.
        homeDataProvider.getGoodsList("getSeekSimilarityfirst", keyword, "50", "1", this);
    }

    private void initViews() {
        footerView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
        listView = (ListView) rootView.findViewById(R.id.gri_dmatch);
        noGoodsLayout = rootView.findViewById(R.id.no_goods_layout);
        // Starts empty; onSuccess swaps in the response rows.
        adapter = new SimilarityAdapter(this,mContext, new ArrayList<YouLikeBean.YouLikeItem>(), mHandler);
        listView.setAdapter(adapter);
    }


    @Override
    public void handleMessage(Message msg) {
        int position = msg.arg1;
        // arg1 is the row position reported by the adapter, looked up in the list that onSuccess
        // installed.
        YouLikeBean.YouLikeItem youLikeItem = adapter.items.get(position);
        //进入商品详情
        MobclickAgent.onEvent(mContext, "entry_goodsdescription");
        ActivityNavigator.startGoodsDetailActivity(getActivity(),youLikeItem.goods_id);
    }

    @Override
    public void onError(ResponseBean responseBean) {
        super.onError(responseBean);
        // Closes the dialog opened by loadData before the failure toast is shown.
        DialogHelper.dismissLoading();
        ToastHelper.showShortToast(getActivity(),"找相似获取失败");
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        super.onSuccess(responseBean);
        if (TextUtils.equals(responseBean.flagId, "getSeekSimilarityfirst")) {
            // The response data for this tag is cast to YouLikeBean.
            YouLikeBean youLikeBean = (YouLikeBean) responseBean.data;
            if (youLikeBean.rows.size() > 0) {
                noGoodsLayout.setVisibility(View.GONE);
                // Odd counts above one lose their last row: 5 rows become 4, while one row stays.
                // The trim changes the response's own list, which the adapter then holds.
                if (youLikeBean.rows.size() > 1 && youLikeBean.rows.size() % 2 == 1) {
                    youLikeBean.rows.remove(youLikeBean.rows.size() - 1);
                }
                adapter.items = youLikeBean.rows;
                adapter.notifyDataSetChanged();
                // The footer is added only when more than four rows are shown.
                if (youLikeBean.rows.size() > 4) {
                    listView.addFooterView(footerView);
                }
            } else {
                ((ArchitectRecommendActivity)  getActivity()).setMatchEnabled(true);
                ((ArchitectRecommendActivity) getActivity()).selectTab(true);
                // By this point the host activity has already been told to enable and select its
                // match tab.
                noGoodsLayout.setVisibility(View.VISIBLE);
            }
        }
    }


}
