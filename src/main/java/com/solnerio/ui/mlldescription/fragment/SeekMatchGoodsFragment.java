/*
 * Shows matching goods from a response supplied at construction instead of fetching them.
 * onCreateView inflates the layout, builds the adapter and immediately passes the stored
 * responseBean to firstOrDown. firstOrDown merges each group's tuijian items, trims them to an
 * even count, adds a footer above four items and then calls ViewUtils.setListHeightToContent. A
 * null response or an empty list shows the empty layout, and taps reported through mHandler open
 * the goods detail screen.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.adapter.mllcollect.CustomMatchjListAdapterNew;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻找搭配
 */
public class SeekMatchGoodsFragment extends ADKBaseFragment implements View.OnTouchListener{
	private static SeekMatchGoodsFragment instance;
	private ListView listView;
	private Context mContext;
	private CustomMatchjListAdapterNew customListAdapterNew;
	private List<MatcjGoodsBean.TuijianBean> goodsListData = new ArrayList<MatcjGoodsBean.TuijianBean>();
	private View view,noGoodsLayout,listviewAddView;

	/**
	 * The response is kept until onCreateView; the no-argument constructor leaves it null, which
	 * leads to the empty layout.
	 */
	public SeekMatchGoodsFragment(ResponseBean responseBean) {
		this.responseBean = responseBean;
	}

	public SeekMatchGoodsFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onDestroyView() {
		instance = null;
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.seek_match_fragment_new1, container, false);
		view.setOnTouchListener(this);
		initViews();
		// Runs synchronously after initViews, which it needs for the adapter, footer and empty
		// layout.
		firstOrDown(responseBean);
		return view;
	}
	
	public void initViews() {
		listviewAddView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
		listView = (ListView) view.findViewById(R.id.gri_dmatch);
		noGoodsLayout = view.findViewById(R.id.no_goods_layout);
		customListAdapterNew = new CustomMatchjListAdapterNew(mContext, goodsListData, mHandler) {

			@Override
			public void getPsion(boolean is_collecte) {
			}
		};
		listView.setAdapter(customListAdapterNew);
	}

	public void firstOrDown(ResponseBean responseBeah) {
		if (noGoodsLayout == null) {
			noGoodsLayout = view.findViewById(R.id.no_goods_layout);
		}
		// A null response is handled by the else branch, which shows the empty layout.
		if(responseBeah!=null){
			List<MatcjGoodsBean> list = (List<MatcjGoodsBean>) responseBeah.data;
			if (list.size() > 0) {
				noGoodsLayout.setVisibility(View.GONE);
				List<MatcjGoodsBean.TuijianBean> listt = new ArrayList<MatcjGoodsBean.TuijianBean>();
				for (int i = 0; i < list.size(); i++) {
					// For example, groups of 2 and 3 items merge into 5, which is trimmed to 4, so
					// no footer is added.
					listt.addAll(list.get(i).tuijian);
				}
				if (listt.size()>1&&listt.size() % 2 == 1)
						listt.remove(listt.size()-1);
				customListAdapterNew.data = listt;
				customListAdapterNew.notifyDataSetChanged();
				if(listt.size()>4){
					listView.addFooterView(listviewAddView);
				}
				 // Reached only on the non-empty path, after the adapter data and any footer are
				 // in place.
				 ViewUtils.setListHeightToContent(listView, 1, 0);
			} else {
				noGoodsLayout.setVisibility(View.VISIBLE);
			}
		}else{
			noGoodsLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Consumes every touch on the root, so none pass through to views beneath.
		return true;
	}
	/**
	 * Set only by the response constructor and read once, in onCreateView.
	 */
	private ResponseBean responseBean;
	/**
	 * Built during construction, so it exists when initViews passes it to the adapter; arg1
	 * indexes the adapter's current data.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			MatcjGoodsBean.TuijianBean clickItem = customListAdapterNew.data.get(position);
			Intent intent = new Intent(getActivity(), GooddescriptionActivity.class);
			intent.putExtra("goodsId", clickItem.getGoods_id());
			startActivity(intent);
		};
	};
}
