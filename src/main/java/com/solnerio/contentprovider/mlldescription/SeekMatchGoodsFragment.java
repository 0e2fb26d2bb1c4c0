/*
 * Lists goods matched to a goodId, hosted by GooddescriptionActivity, which it casts to show and
 * remove a progress dialog. getInstance shares one instance per goodId until onDestroyView clears
 * it. onCreateView runs initViews, which shows the dialog and attaches the adapter, then
 * initParams, which sends the request tagged "getmatchgoodsfirst". onSuccess hands that response
 * to firstOrDown, which fills the list. Item taps come back through mHandler with a position and
 * open the detail screen for that item's goods id.
 */
package com.solnerio.contentprovider.mlldescription;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnerio.R;
import com.solnerio.activity.GooddescriptionActivity;
import com.solnerio.adapter.CustomMatchjListAdapterNew;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class SeekMatchGoodsFragment extends ADKBaseFragment implements
		View.OnTouchListener {

	private View view;
	private View noGoodsLayout;
	private static SeekMatchGoodsFragment instance;
	private ListView listView;
	private PullToRefreshListView list_dmatch_list;
	private ListView mListView;
	private Context mContext;
	private CustomMatchjListAdapterNew customListAdapterNew;
	private List<MatcjGoodsBean.TuijianBean> goodsListData = new ArrayList<MatcjGoodsBean.TuijianBean>();
	private View listviewAddView;
	private String goodId;
	/**
	 * The adapter posts item taps here with the list position in arg1. The item is read from the
	 * adapter's current data, which firstOrDown replaces, and not from goodsListData.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			MatcjGoodsBean.TuijianBean clickItem = customListAdapterNew.data
					.get(position);
			Intent intent = new Intent(getActivity(),
					GooddescriptionActivity.class);
			intent.putExtra("goodsId", clickItem.getGoods_id());
			startActivity(intent);
		}
	};

	private SeekMatchGoodsFragment(String goodId) {
		this.goodId = goodId;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Set here so that initViews and initParams, which run from onCreateView, have a context.
		mContext = activity;
	}

	/**
	 * The instance is shared while it lists the same goodId; another goods gets a new one.
	 */
	public static Fragment getInstance(String goodId) {
		if (instance == null || !TextUtils.equals(goodId, instance.goodId)) {
			instance = new SeekMatchGoodsFragment(goodId);
		}
		return instance;
	}

	@Override
	public void onDestroyView() {
		// Clearing the cached instance makes the next getInstance call build a new fragment, even
		// for the same goodId.
		instance = null;
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.seek_match_fragment_new1, container,
				false);
		// 防止在滑动的时候穿透
		view.setOnTouchListener(this);
		initViews();
		initParams();
		return view;
	}

	private HomeContentprovider contentprovider;

	public void initParams() {
		contentprovider = new HomeContentprovider(mContext);
		contentprovider.getmatchGooods(goodId, "getmatchgoodsfirst", this);
	}

	public void initViews() {
		((GooddescriptionActivity) getActivity())
				.showProgressDialog(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
		listviewAddView = View.inflate(getActivity(),
				R.layout.gridview_add_view, null);
		listView = (ListView) view.findViewById(R.id.gri_dmatch);
		noGoodsLayout = view.findViewById(R.id.no_goods_layout);
		customListAdapterNew = new CustomMatchjListAdapterNew(
				mContext, goodsListData, mHandler) {

			@Override
			public void getPsion(boolean position) {

			}
		};
		listView.setAdapter(customListAdapterNew);
	}

	/**
	 * Fills the list from a response whose data is a List of MatcjGoodsBean; an empty list only
	 * shows noGoodsLayout.
	 */
	public void firstOrDown(ResponseBean responseBeah) {
		if (noGoodsLayout == null) {
			noGoodsLayout = view.findViewById(R.id.no_goods_layout);
		}
		List<MatcjGoodsBean> list = (List<MatcjGoodsBean>) responseBeah.data;
		if (list.size() > 0) {
			noGoodsLayout.setVisibility(View.GONE);
			List<MatcjGoodsBean.TuijianBean> listt = new ArrayList<MatcjGoodsBean.TuijianBean>();
			// Merges the matches from every returned bean into one list before it is shown.
			for (int i = 0; i < list.size(); i++) {
				listt.addAll(list.get(i).getTuijian());
			}
			// An odd count above 1 drops its last item, so 5 becomes 4, while a single match is
			// kept.
			if (listt.size() > 1) {
				if ((listt.size() % 2) == 1) {
					listt.remove(listt.size() - 1);
				}
			}
			customListAdapterNew.data = listt;
			customListAdapterNew.notifyDataSetChanged();
			// More than 4 items adds the footer view. The list height is then recomputed from its
			// children so that it fits the new rows.
			if (listt.size() > 4) {
				listView.addFooterView(listviewAddView);
			}
			Utility.setListViewHeightBasedOnChildren(listView);
		} else {
			noGoodsLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		// Only the initial match request is handled here. The dialog is removed only when mContext
		// has been set in onAttach.
		if (TextUtils.equals(responseBeah.flagId, "getmatchgoodsfirst")) {
			if (mContext != null) {
				((GooddescriptionActivity) mContext).removeProgressDialog();
			}
			firstOrDown(responseBeah);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes touches on the root, so they do not pass through to views behind
		// it while scrolling.
		return true;
	}
}
