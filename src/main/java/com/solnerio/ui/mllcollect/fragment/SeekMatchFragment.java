/*
 * Shows the goods that match one goods id in a list whose pull-to-refresh is turned off.
 * onCreateView inflates the layout, initViews builds the adapter, and initParams then shows the
 * host activity's progress dialog and asks HomeContentprovider for matches tagged
 * "getmatchgoodsfirst". onSuccess checks that tag, removes the dialog and passes the response to
 * firstOrDown. firstOrDown merges every group's recommended items into one list, trims it to an
 * even count, or shows the empty layout when no groups came back. A tap reported by the adapter
 * through mHandler opens the goods detail screen, and a static instance caches the fragment per
 * goods id until its view is destroyed.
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
import com.solnerio.adapter.mllcollect.CustomMatchjListAdapterNew;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.ADKBaseFragment;
import com.solnerio.ui.mllcollect.ArchitectRecommendActivity;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻找搭配
 * 
 */
public class SeekMatchFragment extends ADKBaseFragment{
	/**
	 * Cache shared by every getInstance call; onDestroyView clears it, so the next call builds a
	 * new fragment even for the same goods id.
	 */
	private static SeekMatchFragment instance;
	private PullToRefreshListView list_dmatch_list;
	private Context mContext;
	private ListView mListView;
	private CustomMatchjListAdapterNew customListAdapterNew;
	/**
	 * Starting list handed to the adapter; firstOrDown gives the adapter a new list instead of
	 * filling this one.
	 */
	private List<MatcjGoodsBean.TuijianBean> goodsListData = new ArrayList<MatcjGoodsBean.TuijianBean>();
	private HomeContentprovider contentprovider;// 网络请求类
	private View view,noGoodsLayout,listviewAddView;
	/**
	 * Goods id sent with the request and compared by getInstance; it is null when the no-argument
	 * constructor was used.
	 */
	private String goodId;
	/**
	 * Returns the cached fragment while it lists the same goodsId; another goods gets a new one.
	 */
	public static Fragment getInstance(String goodsId) {
		// TextUtils.equals treats two nulls as equal, so a null id reuses a cached fragment whose
		// goodId is also null.
		if (instance == null || !TextUtils.equals(goodsId, instance.goodId)) {
			instance = new SeekMatchFragment(goodsId);
		}
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	/**
	 * Used when the system re-creates the fragment; goodId then stays null.
	 */
	public SeekMatchFragment() {
	}

	private SeekMatchFragment(String goodsId) {
		this.goodId= goodsId;
	}

	@Override
	public void onDestroyView() {
		// Clearing the cache here ties its life to the view, so a later getInstance never returns
		// a fragment without a view.
		instance = null;
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.seek_match_fragment_new, container, false);
		// The adapter must exist before the request is sent, because onSuccess writes the result
		// into it.
		initViews();
		initParams();
		return view;
	}



	/**
	 * The host must be ArchitectRecommendActivity, or the cast throws ClassCastException; the
	 * cancel listener is empty, so cancelling only closes the dialog and the request still runs.
	 */
	public void initParams() {
		((ArchitectRecommendActivity) getActivity()).showProgressDialog(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		
		contentprovider = new HomeContentprovider(mContext);
		// The flag string comes back as responseBeah.flagId and is how onSuccess recognises this
		// reply; this fragment is the callback.
		contentprovider.getmatchGooods(goodId, "getmatchgoodsfirst", this);
	}

	public void initViews() {
		listviewAddView = View.inflate(getActivity(), R.layout.gridview_add_view, null);
		list_dmatch_list = (PullToRefreshListView) view.findViewById(R.id.gri_dmatch);
		list_dmatch_list.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView = list_dmatch_list.getRefreshableView();
		noGoodsLayout = (View) view.findViewById(R.id.no_goods_layout);
		customListAdapterNew = new CustomMatchjListAdapterNew(mContext, goodsListData, mHandler) {

			@Override
			public void getPsion(boolean is_collecte) {
			}
		};
		mListView.setAdapter(customListAdapterNew);
	}


	/**
	 * Expects data to be a List of MatcjGoodsBean; for example, groups with 3 and 4 items merge
	 * into 7, the last is dropped to leave 6, and since 6 is more than 4 the footer is added.
	 */
	public void firstOrDown(ResponseBean responseBeah) {
		if (noGoodsLayout == null) {
			noGoodsLayout = (View) view.findViewById(R.id.no_goods_layout);
		}
		List<MatcjGoodsBean> list = (List<MatcjGoodsBean>) responseBeah.data;
		if (list.size() > 0) {
			noGoodsLayout.setVisibility(View.GONE);
			List<MatcjGoodsBean.TuijianBean> listt = new ArrayList<MatcjGoodsBean.TuijianBean>();
			for (int i = 0; i < list.size(); i++) {
				listt.addAll(list.get(i).getTuijian());
			}
			// Only odd counts above one are trimmed, so a single item stays and 5 becomes 4.
			if (listt.size()>1&&listt.size() % 2 == 1)
					listt.remove(listt.size()-1);
			customListAdapterNew.data = listt;
			customListAdapterNew.notifyDataSetChanged();
			// The footer view is added only when more than four items remain.
			if(listt.size()>4){
				mListView.addFooterView(listviewAddView);
			}
		} else {
			noGoodsLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		// Replies with any other flag reach only the base class.
		if (TextUtils.equals(responseBeah.flagId, "getmatchgoodsfirst")) {
			((ArchitectRecommendActivity) getActivity()).removeProgressDialog();
			this.firstOrDown(responseBeah);
		}
	}
	/**
	 * Built during construction, so it already exists when initViews passes it to the adapter; the
	 * adapter's message carries the tapped position in arg1, which indexes adapter.data.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			int position = msg.arg1;
			MatcjGoodsBean.TuijianBean clickItem = customListAdapterNew.data.get(position);
			Intent intent = new Intent(getActivity(), GooddescriptionActivity.class);
			// The tapped item's goods id goes to the detail activity under the key "goodsId".
			intent.putExtra("goodsId", clickItem.getGoods_id());
			startActivity(intent);
		};
	};
	
}
