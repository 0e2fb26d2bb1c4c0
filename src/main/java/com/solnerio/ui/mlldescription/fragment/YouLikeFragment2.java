/*
 * Shows a "you may like" list from a ResponseBean whose data is a YouLikeBean. onCreateView shows
 * the bean passed to the constructor, updateList replaces the rows later, and showEmptyState hides
 * the list in favour of the empty view. Row counts are trimmed to even, a footer appears above
 * four rows, and the ListView is sized to its content. handleMessage opens the goods detail for a
 * tapped position.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.adapter.comment.YouLikeAdapter;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseFragment;
import com.solnerio.utils.ListViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

// 猜你喜欢（seek_similarity_fragment）
public class YouLikeFragment2 extends BaseFragment implements View.OnTouchListener {

    private ListView listView;
    private YouLikeAdapter adapter;
    private View emptyView;
    private View footerView;
    /**
     * Data from construction, used only in onCreateView.
     */
    private ResponseBean initialBean;
    /**
     * The data most recently shown. The adapter is given this same rows list, so trimming it also
     * changes the adapter's items.
     */
    private YouLikeBean youLike;
    private View rootView;

    public YouLikeFragment2() {
    }

    @SuppressLint("ValidFragment")
    public YouLikeFragment2(ResponseBean bean) {
        this.initialBean = bean;
    }

    /**
     * Requires onCreateView to have run, since it uses listView, footerView and emptyView. It also
     * reverses showEmptyState by making the list and footer visible again. bean.data must be a
     * YouLikeBean with non-null rows.
     */
    public void updateList(ResponseBean bean) {
        listView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        youLike = (YouLikeBean) bean.data;
        if (youLike.rows.size() > 0) {
            emptyView.setVisibility(View.GONE);
            // Odd counts above one lose their last row in place: 5 rows become 4, and 1 stays 1.
            if (youLike.rows.size() > 1 && youLike.rows.size() % 2 == 1) {
                youLike.rows.remove(youLike.rows.size() - 1);
            }

            adapter.items = youLike.rows;
            adapter.notifyDataSetChanged();
            if (youLike.rows.size() > 4) {
                // Removing first keeps a single footer even when updateList runs repeatedly; on a
                // fresh list there is nothing to remove.
                listView.removeFooterView(footerView);
                listView.addFooterView(footerView);
            }
            ListViewHelper.setListViewHeight(listView);
        } else {
            // Empty rows only reveal the empty view; the list, the footer and the adapter's old
            // items stay as they were.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both the list and the footer as well as showing the empty view, unlike the empty
     * branches of updateList.
     */
    public void showEmptyState() {
        listView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.seek_similarity_fragment_new1, container, false);
        rootView.setOnTouchListener(this);
        initViews();
        // Same handling as updateList, except the footer is added without removing it first,
        // because this list was just created.
        if (initialBean != null) {
            youLike = (YouLikeBean) initialBean.data;
            if (youLike.rows.size() > 0) {
                emptyView.setVisibility(View.GONE);
                if (youLike.rows.size() > 1 && youLike.rows.size() % 2 == 1) {
                    youLike.rows.remove(youLike.rows.size() - 1);
                }

                adapter.items = youLike.rows;
                adapter.notifyDataSetChanged();
                if (youLike.rows.size() > 4) {
                    listView.addFooterView(footerView);
                }
                ListViewHelper.setListViewHeight(listView);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    private void initViews() {
        footerView = View.inflate(getActivity(),
                R.layout.gridview_add_view, null);
        listView = (ListView) rootView.findViewById(R.id.gri_dmatch);
        emptyView = rootView.findViewById(R.id.no_goods_layout);
        // Starts with an empty list; rows arrive later when adapter.items is replaced.
        adapter = new YouLikeFragmentAdapter(this, mContext, new ArrayList<YouLikeBean.YouLikeItem>(),mHandler);
        listView.setAdapter(adapter);
    }

    // handleMessage：根据点击位置获取猜你喜欢的商品，埋点后进入商品详情。
    @Override
    public void handleMessage(Message msg) {
        int position = msg.arg1;
        // arg1 indexes adapter.items, the rows list assigned most recently.
        YouLikeBean.YouLikeItem item = adapter.items.get(position);
        MobclickAgent.onEvent(mContext, "entry_goodsdescription");
        ActivityNavigator.startGoodsDetailActivity(
                getActivity(), item.goods_id);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Scrolls back to the first row after a configuration change. listView exists only once
        // onCreateView has run.
        listView.setSelection(0);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consuming every touch on the root keeps it from reaching views underneath.
        return true;
    }


}
