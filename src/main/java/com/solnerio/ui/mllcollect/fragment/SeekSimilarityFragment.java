/*
 * Lists goods similar to one goods id. onCreate sends the request: it shows the host's progress
 * dialog and calls getSeekSimilarity tagged "getSeekSimilarityfirst". onCreateView then inflates
 * the layout and builds the adapter. onSuccess checks the tag, removes the dialog, trims the rows
 * to an even count and gives them to the adapter, or shows the empty layout. Taps reported through
 * mHandler open the goods detail screen, and a static instance caches the fragment per goods id
 * until its view is destroyed.
 */
package com.solnerio.ui.mllcollect.fragment;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnerio.R;
import com.solnerio.adapter.mllcollect.SeekSimilaritAdapterNew;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.ui.mllcollect.ArchitectRecommendActivity;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;

import java.util.ArrayList;

/**
 * 寻找相似
 * 
 * 
 */
public class SeekSimilarityFragment extends ADKBaseFragment {
	private static SeekSimilarityFragment instance;
	private PullToRefreshListView list_dmatch_list;
	private ListView mListView;
	private SeekSimilaritAdapterNew youLikeAdapter;
	private HomeContentprovider contentprovider;// 网络请求类
	private YouLikeBean youLikeBean;
	private View view,noGoodsLayout,listviewAddView;
	private String goodId;

	/**
	 * Returns the cached fragment while it lists the same goodsId; another goods gets a new one.
	 */
	public static Fragment getInstance(String goodsId) {
		// TextUtils.equals treats two nulls as equal, so a null id reuses a cached fragment whose
		// goodId is also null.
		if (instance == null || !TextUtils.equals(goodsId, instance.goodId)) {
			instance = new SeekSimilarityFragment(goodsId);
		}
		return instance;
	}
	/**
	 * Used when the system re-creates the fragment; goodId then stays null.
	 */
	public SeekSimilarityFragment() {
	}

	private SeekSimilarityFragment(String goodsId) {
		this.goodId = goodsId;
	}

	@Override
	public void onDestroyView() {
		// Clearing the cache here makes getInstance build a new fragment once this view is gone.
		instance = null;
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.seek_similarity_fragment_new, container, false);
		// onSuccess uses noGoodsLayout and youLikeAdapter, which exist only after this call, so
		// the reply must arrive after onCreateView.
		initViews();
		return view;
	}

	/**
	 * Set in onAttach, which runs before onCreate, so initParams already has it.
	 */
	private Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request is sent here, before onCreateView, unlike the match fragment, which sends it
		// after building its views.
		initParams();
	}

	/**
	 * The host must be ArchitectRecommendActivity, or the cast throws ClassCastException; the
	 * empty cancel listener only lets the dialog close.
	 */
	public void initParams() {
		((ArchitectRecommendActivity) getActivity()).showProgressDialog(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		contentprovider = new HomeContentprovider(mContext);
		// The flag string comes back as responseBeah.flagId and is checked in onSuccess.
		contentprovider.getSeekSimilarity("getSeekSimilarityfirst", goodId,"50","1", this);
	}

	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		if (TextUtils.equals(responseBeah.flagId, "getSeekSimilarityfirst")) {
			((ArchitectRecommendActivity) getActivity()).removeProgressDialog();
			// The rows list is trimmed in place and then handed to the adapter, so the bean and
			// the adapter share one list.
			youLikeBean = (YouLikeBean) responseBeah.data;
			if (youLikeBean.rows.size() > 0) {
				noGoodsLayout.setVisibility(View.GONE);
				// Only odd counts above one are trimmed: 5 rows become 4, and a single row stays.
				if (youLikeBean.rows.size() > 1 && youLikeBean.rows.size() % 2 == 1) {
					youLikeBean.rows.remove(youLikeBean.rows.size() - 1);
				}
				youLikeAdapter.data = youLikeBean.rows;
				youLikeAdapter.notifyDataSetChanged();
				// The footer goes on the inner ListView only when more than four rows remain.
				if(youLikeBean.rows.size()>4)
					mListView.addFooterView(listviewAddView);
			} else {
				noGoodsLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public void initViews() {
		listviewAddView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
		list_dmatch_list = (PullToRefreshListView) view.findViewById(R.id.gri_dmatch);
		noGoodsLayout = (View) view.findViewById(R.id.no_goods_layout);

		list_dmatch_list.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = list_dmatch_list.getRefreshableView();
		youLikeAdapter = new SeekSimilaritAdapterNew(mContext, new ArrayList<YouLikeBean.YouLikeItem>(), mHandler) {
			
			@Override
			public void getPsion(boolean is_collecte) {
				
			}
		};
		// The adapter is set on the pull-to-refresh wrapper, while the footer is added to the
		// inner mListView.
		list_dmatch_list.setAdapter(youLikeAdapter);

	}
	/**
	 * Built during construction, so it exists when initViews passes it to the adapter; arg1 is the
	 * tapped position in youLikeAdapter.data.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			YouLikeBean.YouLikeItem clickItem = youLikeAdapter.data.get(position);
			Intent intent = new Intent(getActivity(), GooddescriptionActivity.class);
			// The item's goods_id field goes to the detail activity under the key "goodsId".
			intent.putExtra("goodsId", clickItem.goods_id);
			startActivity(intent);
		};
	};


}
