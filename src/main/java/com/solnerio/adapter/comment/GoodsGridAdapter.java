/*
 * Lays out recommended goods two to a row: row p shows item 2p on the left and item 2p+1 on the
 * right, except that a single item fills the left half alone while the right half is hidden. Each
 * half's layout carries its goods index in its tag. One shared GoodsItemClickListener turns a tap
 * into a Message, with that index in arg1, sent to the handler passed in. Images load through
 * Fresco, using a large URL and a small URL picked from the item's thumbnail fields.
 */
package com.solnerio.adapter.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.List;

public class GoodsGridAdapter extends BaseAdapter{

	/**
	 * One listener instance serves every half of every row and tells them apart by the tag set in
	 * getView.
	 */
	private final View.OnClickListener clickListener = new GoodsItemClickListener(this);
	public List<MatcjGoodsBean.TuijianBean> goods;
	private final Context context;
	private final LayoutInflater inflater;
	
	/**
	 * Receives the click messages; it is package-visible so GoodsItemClickListener can reach it.
	 */
	final Handler handler;
	
	public GoodsGridAdapter(Context context, List<MatcjGoodsBean.TuijianBean> goods, Handler handler){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.goods = goods;
		this.handler = handler;
		
	}
	
	/**
	 * Rows are pairs of items. One item gives 1 row; more than one gives size/2 by integer
	 * division, so 6 items give 3 rows and 5 items give 2 rows covering indices 0 to 3. An empty
	 * list gives 0.
	 */
	@Override
	public int getCount() {
		int isodd = Integer.MIN_VALUE;
		int count = 0;
		if(goods.size()==1){
			isodd = 1;
			count = isodd;
		}else{
			if(goods.size()>1){
				isodd = 2;
				count = goods.size()/isodd;
			}else{
				count = goods.size();
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,  ViewGroup parent) {
		GoodsViewHolder holder=null;
		if(convertView == null){
			holder = new GoodsViewHolder();
			convertView = inflater.inflate(R.layout.grid_item_new, null);
			
			holder.leftLayout =  (LinearLayout) convertView.findViewById(R.id.linear_left);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.linear_right);
			
			holder.leftLayout.setOnClickListener(clickListener);
			holder.rightLayout.setOnClickListener(clickListener);
			
			holder.leftImg = (SimpleDraweeView) convertView.findViewById(R.id.goods_img_id1);
			holder.leftMinute= (TextView) convertView.findViewById(R.id.minute_id1);
			holder.leftPrice= (TextView) convertView.findViewById(R.id.price_id1);
			holder.leftDealNumber= (TextView) convertView.findViewById(R.id.deal_number_id1);
			
			holder.rightImg= (SimpleDraweeView) convertView.findViewById(R.id.goods_img_id2);
			holder.rightMinute= (TextView) convertView.findViewById(R.id.minute_id2);
			holder.rightPrice= (TextView) convertView.findViewById(R.id.price_id2);
			holder.rightDealNumber= (TextView) convertView.findViewById(R.id.deal_number_id2);

			// Each image is half of (display width minus 30 dp), at a 320:218 aspect. If the
			// display is 1080 px and 30 dp comes to 90 px, the width is 495 and the height is
			// 495*218/320 = 337. The cast requires the context to be an Activity.
			int pageMargin = ToolUtil.dip2px(context, 30.0f);
			int width = (ToolUtil.getDisplayWidth((Activity) context) - pageMargin)/2;
			holder.leftImg.getLayoutParams().height=(width*218)/320;
			holder.rightImg.getLayoutParams().height=(width*218)/320;
			
			convertView.setTag(holder);
		}else{
			holder = (GoodsViewHolder) convertView.getTag();
		}
		
		// These tags are the goods indices the click listener sends: row 2 gets 4 and 5, and a
		// lone item gets 0.
		if(goods.size()==1){
			holder.leftLayout.setTag(0);
		}else if(goods.size()>1){
			holder.leftLayout.setTag(2*position);
			holder.rightLayout.setTag(2*position+1);	
		}
		if(goods.size() == 1){
			// With one item getCount is 1, so position here is always 0.
			MatcjGoodsBean.TuijianBean leftGoods = goods.get(position);
			holder.leftMinute.setText("["+leftGoods.brand_name+"]" +leftGoods.style_name+"  "+ leftGoods.goods_name);
			holder.leftPrice.setText(leftGoods.effect_price+"");
			holder.leftDealNumber.setText(leftGoods.total_sold_count+"");
			// The preset_product hierarchy is reapplied on every bind, before the new URI is set.
			holder.leftImg.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
			// On OutOfMemoryError the Fresco memory caches are cleared, a GC is requested and the
			// load is tried once more; a second failure propagates.
			try{
			FrescoManager.setImageUri(holder.leftImg, getLargeImageUrl(leftGoods), getSmallImageUrl(leftGoods), AppConstants.mediumImageSize);
			}catch(OutOfMemoryError e){
				Fresco.getImagePipeline().clearMemoryCaches();
				System.gc();
				FrescoManager.setImageUri(holder.leftImg, getLargeImageUrl(leftGoods), getSmallImageUrl(leftGoods), AppConstants.mediumImageSize);
			}				
			// INVISIBLE, unlike GONE, keeps the right half's space in the layout.
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}else{
			MatcjGoodsBean.TuijianBean leftGoods = goods.get(2*position);
			MatcjGoodsBean.TuijianBean rightGoods =goods.get(2*position+1);
			
			holder.leftMinute.setText("["+leftGoods.brand_name+"]" +leftGoods.style_name+"  "+ leftGoods.goods_name);
			holder.leftPrice.setText(leftGoods.effect_price+"");
			holder.leftDealNumber.setText(leftGoods.total_sold_count+"");
			holder.leftImg.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
			try{
			FrescoManager.setImageUri(holder.leftImg, getLargeImageUrl(leftGoods), getSmallImageUrl(leftGoods), AppConstants.mediumImageSize);
			}catch(OutOfMemoryError e){
				Fresco.getImagePipeline().clearMemoryCaches();
				System.gc();
				FrescoManager.setImageUri(holder.leftImg, getLargeImageUrl(leftGoods), getSmallImageUrl(leftGoods), AppConstants.mediumImageSize);
			}
			
			// A recycled row may have had its right half hidden by the single-item case, so it is
			// made visible again.
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.rightMinute.setText("["+rightGoods.brand_name+"]" +rightGoods.style_name+"  "+ rightGoods.goods_name);
			holder.rightPrice.setText(rightGoods.effect_price+"");
			holder.rightDealNumber.setText(rightGoods.total_sold_count+"");
			holder.rightImg.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
			try{
			FrescoManager.setImageUri(holder.rightImg, getLargeImageUrl(rightGoods), getSmallImageUrl(rightGoods), AppConstants.mediumImageSize);
			}catch(OutOfMemoryError e){
				Fresco.getImagePipeline().clearMemoryCaches();
				System.gc();
				FrescoManager.setImageUri(holder.rightImg, getLargeImageUrl(rightGoods), getSmallImageUrl(rightGoods), AppConstants.mediumImageSize);
			}			
						
		}
		
		return convertView;
	}
	
	/**
	 * Uses goods_thumb_576_382 as a full URL when set, else goods_thumb joined to the fixed image
	 * host; returns null when both are null or empty.
	 */
	private String getLargeImageUrl(MatcjGoodsBean.TuijianBean leftGoods) {
		String img=null;
		if(leftGoods.goods_thumb_576_382!=null && !"".equals(leftGoods.goods_thumb_576_382)){
			img = leftGoods.goods_thumb_576_382;
		}else if(leftGoods.goods_thumb!=null&&!"".equals(leftGoods.goods_thumb)){
			img = "http://image.store.example/"+leftGoods.goods_thumb;
		}
		return img;	
	}
	/**
	 * Tries goods_thumb_1 joined to the image host first, then the full-URL fields
	 * goods_thumb_1_345_229 and goods_thumb_1_576_382 in that order; returns null when all are
	 * empty.
	 */
	private String getSmallImageUrl(MatcjGoodsBean.TuijianBean leftGoods) {
		String img=null;
		if(leftGoods.goods_thumb_1!=null && !"".equals(leftGoods.goods_thumb_1)){
			img = "http://image.store.example/"+leftGoods.goods_thumb_1;	
		}else if(leftGoods.goods_thumb_1_345_229!=null&&!"".equals(leftGoods.goods_thumb_1_345_229)){
			img = leftGoods.goods_thumb_1_345_229;
		}else if(leftGoods.goods_thumb_1_576_382!=null&&!"".equals(leftGoods.goods_thumb_1_576_382)){
			img = leftGoods.goods_thumb_1_576_382;
		}
		return img;
	}
	
	/**
	 * Caches both halves' views for one row and is stored as that row's tag.
	 */
	class GoodsViewHolder{
		LinearLayout leftLayout;
		LinearLayout rightLayout;
		SimpleDraweeView leftImg;
		TextView leftMinute;
		TextView leftPrice;
		TextView leftDealNumber;
		SimpleDraweeView rightImg;
		TextView rightMinute;
		TextView rightPrice;
		TextView rightDealNumber;
	}
}
