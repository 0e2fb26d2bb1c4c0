/*
 * Lists goods similar to a goodId, hosted by GooddescriptionActivity, which it casts to show and
 * remove a progress dialog. getInstance shares one instance per goodId until onDestroyView clears
 * it. The request is sent from onCreate, before onCreateView builds the list and adapter in
 * initViews. onSuccess stores the YouLikeBean, fills the adapter, resizes the list and removes the
 * dialog. Item taps reach mHandler with a position and open the detail screen for that item's
 * goods id.
 */
package com.solnerio.contentprovider.mlldescription;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.solnerio.adapter.SeekSimilaritAdapterNew;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.utils.Utility;

import java.util.ArrayList;

public class SeekSimilarityGoodsFragment extends ADKBaseFragment implements
		View.OnTouchListener {
	private View view;

	private static SeekSimilarityGoodsFragment instance;
	private PullToRefreshListView list_dmatch_list;
	private ListView mListView;
	private Context mContext;

	private YouLikeBean youLikeBean;
	private View noGoodsLayout;
	private ListView listview;
	private View listviewAddView;
	private SeekSimilaritAdapterNew youLikeAdapter;
	private HomeContentprovider contentprovider;
	/**
	 * The list position that onConfigurationChanged scrolls back to.
	 */
	private int position = 0;
	private String goodId;
	/**
	 * The adapter posts item taps here with the list position in arg1, and the item is read from
	 * the adapter's current rows.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			YouLikeBean.YouLikeItem clickItem = youLikeAdapter.data
					.get(position);
			Intent intent = new Intent(getActivity(),
					GooddescriptionActivity.class);
			intent.putExtra("goodsId", clickItem.goods_id);
			startActivity(intent);
		}
	};

	private SeekSimilarityGoodsFragment(String goodId) {
		this.goodId = goodId;
	}

	/**
	 * The instance is shared while it lists the same goodId; another goods gets a new one.
	 */
	public static Fragment getInstance(String goodId) {
		if (instance == null || !TextUtils.equals(goodId, instance.goodId)) {
			instance = new SeekSimilarityGoodsFragment(goodId);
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
		view = inflater
				.inflate(R.layout.seek_similarity_fragment_new1, container,
						false);
		// 防止在滑动的时候穿透
		view.setOnTouchListener(this);
		initViews();
		// If a result is already stored, for example when the view is recreated for an existing
		// instance, the request is sent again so the new list gets filled.
		if (youLikeBean != null) {
			initParams();
		}
		return view;
	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after onAttach, so getActivity and mContext are available to initParams.
		initParams();
	}

	public void initParams() {
		((GooddescriptionActivity) getActivity())
				.showProgressDialog(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {

					}
				});
		contentprovider = new HomeContentprovider(mContext);
		// Sends the goodId together with the fixed arguments "50" and "1", tagged
		// "getSeekSimilarityfirst".
		contentprovider.getSeekSimilarity("getSeekSimilarityfirst", goodId,
				"50", "1", this);
	}

	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		// Every response fills the list, whatever its flagId; the tag is checked only for removing
		// the dialog. This step uses noGoodsLayout and listview, which initViews sets.
		youLikeBean = (YouLikeBean) responseBeah.data;
		if (youLikeBean.rows.size() > 0) {
			noGoodsLayout.setVisibility(View.GONE);
			// An odd row count above 1 drops its last row, so 7 becomes 6, while a single row is
			// kept. More than 4 rows adds the footer.
			if (youLikeBean.rows.size() > 1) {
				if ((youLikeBean.rows.size() % 2) == 1) {
					youLikeBean.rows.remove(youLikeBean.rows.size() - 1);
				}
			}
			youLikeAdapter.data = youLikeBean.rows;
			youLikeAdapter.notifyDataSetChanged();
			if (youLikeBean.rows.size() > 4) {
				listview.addFooterView(listviewAddView);
			}
			Utility.setListViewHeightBasedOnChildren(listview);
		} else {
			noGoodsLayout.setVisibility(View.VISIBLE);
		}
		Activity activity = getActivity();
		// The dialog is removed only while an activity is attached and the response carries the
		// initial request's tag.
		if (activity != null
				&& TextUtils.equals(responseBeah.flagId, "getSeekSimilarityfirst")) {
			((GooddescriptionActivity) activity).removeProgressDialog();
		}
	}

	public void initViews() {
		listviewAddView = View.inflate(getActivity(),
				R.layout.gridview_add_view, null);
		listview = (ListView) view.findViewById(R.id.gri_dmatch);
		noGoodsLayout = view.findViewById(R.id.no_goods_layout);
		youLikeAdapter = new SeekSimilaritAdapterNew(mContext,
				new ArrayList<YouLikeBean.YouLikeItem>(), mHandler) {
			@Override
			public void getPsion(boolean position) {
			}
		};
		listview.setAdapter(youLikeAdapter);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		listview.setSelection(position);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes touches on the root, so they do not pass through to views behind
		// it.
		return true;
	}
	
}
