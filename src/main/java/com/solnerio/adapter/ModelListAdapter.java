/*
 * Shows YbjList entries as rows with a location line, a like count, a description and an image.
 * The constructor and updata copy the entries into an internal list. getView builds the location
 * text and loads the image from a fixed host plus normalImgUrl. The whole bind runs inside a try:
 * any Exception or OutOfMemoryError empties the loader's memory cache, and the view is returned as
 * far as it got filled.
 */
package com.solnerio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.model.bean.ModelListsBean;
import com.solnerio.model.bean.ModelListsBean.YbjList;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ModelListAdapter extends BaseAdapter {
	private Context mContext;
	private List<YbjList> datas = new ArrayList<YbjList>();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoader;

	public ModelListAdapter(Context context, List<YbjList> data) {
		this.mContext = context;
		// addAll throws NullPointerException on null, so the initial list must be non-null.
		this.datas.addAll(data);
		imageLoader = ImageManager.getImageLoader(mContext);
	}

	public void updata(List<YbjList> data) {
		// Null is ignored; an empty list clears the rows.
		if (data != null) {
			this.datas.clear();
			this.datas.addAll(data);
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int id) {
		return datas.get(id);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			ViewHolder viewHolder = null;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.mll_model_list_item, null);
				viewHolder.tv_location = (TextView) view
						.findViewById(R.id.tv_location);
				viewHolder.tv_count = (TextView) view
						.findViewById(R.id.tv_count);
				viewHolder.tv_descript = (TextView) view
						.findViewById(R.id.tv_descript);
				viewHolder.iv_content = (ImageView) view
						.findViewById(R.id.iv_content);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			ModelListsBean.YbjList data = datas.get(position);
			
			
			// The text is houseName, then "(city市district)" only when districtName is non-empty,
			// then ybjStyle. Empty name and style parts are left out. For example, names A, city
			// B, district C and style D give "A(B市C)D".
			StringBuffer sb = new StringBuffer();
			sb.append(TextUtils.isEmpty(data.houseName) ? "" : data.houseName);
			
			if(!TextUtils.isEmpty(data.districtName)){
				sb.append("(").append(data.cityName+"市"+data.districtName).append(")");
			}
			
			sb.append(TextUtils.isEmpty(data.ybjStyle) ? ""
					: data.ybjStyle);
			
			viewHolder.tv_location.setText(sb.toString());
			viewHolder.tv_count.setText(data.userLoveNum);// 喜欢数量
			viewHolder.tv_descript.setText(data.designeDesc);// 模板描述
			try {
				// The same placeholder is shown while loading, on an empty URL and on failure.
				imageLoader.displayImage("http://image.shop.example/"
						+ data.normalImgUrl, viewHolder.iv_content,
						ImageManager.getCommonOption(null,
								R.drawable.mll_model_default_list_pc,
								R.drawable.mll_model_default_list_pc,
								R.drawable.mll_model_default_list_pc),
						animateFirstListener);
			} catch (OutOfMemoryError oom) {
				// If loading runs out of memory, the memory cache is emptied and the same load is
				// retried once. A second OutOfMemoryError falls through to the outer catch.
				imageLoader.clearMemoryCache();
				imageLoader.displayImage("http://image.shop.example/"
						+ data.normalImgUrl, viewHolder.iv_content,
						ImageManager.getCommonOption(null,
								R.drawable.mll_model_default_list_pc,
								R.drawable.mll_model_default_list_pc,
								R.drawable.mll_model_default_list_pc),
						animateFirstListener);
			}
			
			
			LogUtil.i(mContext, "ModelAdapter", "imageUrl1 :http://image.shop.example/"
					+ data.normalImgUrl, true);

		} catch (Exception le) {
			// Errors anywhere in the bind end here. The cache is emptied and the view is returned
			// as far as it was filled.
			imageLoader.clearMemoryCache();
		} catch (OutOfMemoryError oom) {
			imageLoader.clearMemoryCache();
		}
		
		return view;
	}

	class ViewHolder {
		private TextView tv_location;// 位置
		private TextView tv_count;// 喜爱数量
		private ImageView iv_content;// 模板图片
		private TextView tv_descript;// 描述文字
	}

}
