/*
 * Lists recommended matching goods from a ResponseBean whose data is a list of MatcjGoodsBean.
 * onCreateView shows the bean passed to the constructor through loadData, and refreshList can
 * replace it later. Both methods flatten every group's tuijian list, drop one item when the count
 * is odd, add a footer above four items and size the ListView to its content. handleMessage reads
 * a tapped position and opens that item's goods detail.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.adapter.comment.GoodsGridAdapter;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseFragment;
import com.solnerio.utils.ListViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

// 搭配推荐商品列表（seek_match_fragment）
public class MatchGoodsFragment2 extends BaseFragment implements View.OnTouchListener {

    private ListView listView;
    private GoodsGridAdapter adapter;
    /**
     * The adapter's starting list. loadData and refreshList assign a new list to adapter.goods, so
     * afterwards this one no longer reflects what is shown.
     */
    private final List<MatcjGoodsBean.TuijianBean> items = new ArrayList<>();
    private View emptyView;
    /**
     * Data given at construction. It is read only in onCreateView.
     */
    private ResponseBean bean;
    /**
     * Inflated in initViews and attached to the list only when more than four items are shown.
     */
    private View footerView;
    private View rootView;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public MatchGoodsFragment2() {
    }

    @SuppressLint("ValidFragment")
    public MatchGoodsFragment2(ResponseBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated anew on every call, so initViews builds a fresh adapter and the construction
        // bean is loaded again each time.
        rootView = inflater.inflate(R.layout.seek_match_fragment_new1, container, false);
        rootView.setOnTouchListener(this);
        initViews();
        loadData(bean);
        return rootView;
    }

    private void initViews() {
        footerView = View.inflate(getActivity(),
                R.layout.gridview_add_view, null);
        listView = (ListView) rootView.findViewById(R.id.gri_dmatch);
        emptyView = rootView.findViewById(R.id.no_goods_layout);
        adapter = new GoodsGridAdapter(mContext, items, mHandler);
        listView.setAdapter(adapter);
    }

    // handleMessage：根据点击位置查找对应商品，埋点后跳转商品详情页。
    @Override
    public void handleMessage(Message msg) {
        // arg1 holds the row position. It indexes adapter.goods, so it must lie within that list.
        int position = msg.arg1;
        //根据点击位置, 找到对应的商品
        MatcjGoodsBean.TuijianBean item = adapter.goods.get(position);

        MobclickAgent.onEvent(mContext, "entry_goodsdescription");
        //进入商品详情
        ActivityNavigator.startGoodsDetailActivity(getActivity(), item.goods_id);
    }

    // refreshList：外部刷新匹配商品列表，数据为空时展示空态。
    public void refreshList(ResponseBean bean) {

        // Looked up again if missing. rootView must already exist, so refreshList must not be
        // called before onCreateView.
        if (emptyView == null) {
            emptyView = rootView.findViewById(R.id.no_goods_layout);
        }
        if (bean != null) {
            // Unchecked cast: data must be a List of MatcjGoodsBean, and each entry's tuijian must
            // be non-null for addAll.
            List<MatcjGoodsBean> dataList = (List<MatcjGoodsBean>) bean.data;
            if (dataList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                List<MatcjGoodsBean.TuijianBean> list = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {

                    list.addAll(dataList.get(i).tuijian);
                }
                // Drops the last item to make the count even unless there is only one. For
                // example, 7 items become 6, and 1 stays 1.
                if (list.size() > 1 && list.size() % 2 == 1) {
                    list.remove(list.size() - 1);
                }
                adapter.goods = list;
                adapter.notifyDataSetChanged();
                // The footer-count check keeps a second refresh from adding the same footer again.
                if (list.size() > 4 && listView.getFooterViewsCount() == 0) {
                    listView.addFooterView(footerView);
                }
                // Runs after the data and footer change, so it works on the final content.
                ListViewHelper.setListViewHeight(listView);
            } else {
                // An empty result only shows the empty view; the adapter keeps its previous items.
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    // loadData：使用接口返回的匹配商品数据填充列表，数据为空时展示空态；数量为奇数时去掉最后一个。
    private void loadData(ResponseBean bean) {
        if (emptyView == null) {
            emptyView = rootView.findViewById(R.id.no_goods_layout);
        }
        if (bean != null) {
            List<MatcjGoodsBean> dataList = (List<MatcjGoodsBean>) bean.data;
            if (dataList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                List<MatcjGoodsBean.TuijianBean> list = new ArrayList<>();
                for (int i = 0; i < dataList.size(); i++) {
                    list.addAll(dataList.get(i).tuijian);
                }
                if (list.size() > 1 && list.size() % 2 == 1) {
                    list.remove(list.size() - 1);
                }
                adapter.goods = list;
                adapter.notifyDataSetChanged();
                // No footer check is needed here, because the list view was just created in this
                // onCreateView pass.
                if (list.size() > 4) {
                    listView.addFooterView(footerView);
                }
                ListViewHelper.setListViewHeight(listView);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root so it does not reach views below.
        return true;
    }
}
