/*
 * Binds a list of product reviews to recycled list rows. Each row shows the reviewer name, the
 * first ten characters of the timestamp, the text, a like count and icon, a level-based avatar
 * hierarchy, up to five star icons and a strip of thumbnails. A view holder stored in the row's
 * tag keeps the child views, so every bind first resets the like icon, text colour and thumbnails
 * and then applies the current review. Like-icon and like-count taps pass through small listener
 * objects to onLikeClick and onLikeCountClick, which both call the registered
 * OnCommentActionListener. Thumbnail taps pass through onPicClick to the abstract
 * onCommentPicSelected that a subclass supplies.
 */
package com.solnerio.adapter.comment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.adapter.mllybjroom.ProductImageAdapter;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class CommentAdapter extends BaseAdapter {

	/**
	 * The constructor keeps the caller's list by reference, and getCount and getView read it
	 * directly, so later changes to it show after notifyDataSetChanged.
	 */
	public List<ReviewsBean.commentList> comments;
	private final Context context;
	private OnCommentActionListener listener;
	private String subjectId;
	/**
	 * Collects the URLs appended by addPicImgs; within this class entries are only added, never
	 * cleared.
	 */
	public List<String> imgUrls = new ArrayList<String>();
	private final LayoutInflater inflater;
	/**
	 * Holds comment_id keys for reviews already liked; getView only checks whether the value for a
	 * key is non-empty.
	 */
	private Properties likedComments;
	/**
	 * Starts true while likedComments starts null, so setLikedComments has to run before the first
	 * row is bound, or getView would call getProperty on null.
	 */
	private boolean likeEnabled = true;
	private static final String TAG_IMGS = "TAG_IMGS";
	private static final String TAG_INDEX = "TAG_INDEX";

	public CommentAdapter(Context context, List<ReviewsBean.commentList> comments, String subjectId) {
		this.inflater = LayoutInflater.from(context);
		this.comments = comments;
		this.context = context;
		this.subjectId = subjectId;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * A null or empty map turns the liked lookup off and is swapped for an empty Properties, so
	 * getView never reads a null map after this call. A non-empty map turns the lookup on and is
	 * kept by reference.
	 */
	public void setLikedComments(Properties likedComments) {
		this.likedComments = likedComments;
		if (this.likedComments == null || this.likedComments.size() == 0) {
			this.likeEnabled = false;
			this.likedComments = new Properties();
		} else {
			this.likeEnabled = true;
		}
	}

	/**
	 * Appends each group's imgs list to imgUrls in list order; a null argument throws
	 * NullPointerException.
	 */
	public void addPicImgs(List<ReviewsBean.XiuJiaPic> xiuJiaPicList) {
		for (int i = 0; i < xiuJiaPicList.size(); i++) {
			imgUrls.addAll(xiuJiaPicList.get(i).imgs);
		}
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so row data is reached through the comments list rather
		// than through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOnActionListener(OnCommentActionListener l) {
		this.listener = l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		// A new row is inflated and its views are looked up once; the holder saved in the tag
		// spares recycled rows the findViewById calls.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = inflater.inflate(R.layout.comment_item, null);
			holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.iv_comment_item_header);
			holder.userName = (TextView) convertView.findViewById(R.id.tv_comment_item_username);
			holder.time = (TextView) convertView.findViewById(R.id.tv_comment_item_time);
			holder.rankIcon1 = (ImageView) convertView.findViewById(R.id.img1);
			holder.rankIcon2 = (ImageView) convertView.findViewById(R.id.img2);
			holder.rankIcon3 = (ImageView) convertView.findViewById(R.id.img3);
			holder.rankIcon4 = (ImageView) convertView.findViewById(R.id.img4);
			holder.rankIcon5 = (ImageView) convertView.findViewById(R.id.img5);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.iv_comment_item_iflike);
			holder.likeCount = (TextView) convertView.findViewById(R.id.tv_comment_item_like_num);
			holder.description = (TextView) convertView.findViewById(R.id.tv_comment_item_description);
			holder.picContainer = (LinearLayout) convertView.findViewById(R.id.ll_comment_item_pic);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// A position past the end, or an empty list, returns the row without binding any review
		// data.
		if (position > comments.size() - 1 || comments.size() == 0) {
			return convertView;
		}
		final ReviewsBean.commentList comment = comments.get(position);

		holder.userName.setText(comment.user_name);
		// Keeps only the first ten characters of add_time; a null or shorter value throws.
		String time = comment.add_time.substring(0, 10);
		holder.time.setText(time);
		holder.description.setText(comment.content);
		// The colour is reset to gray on every bind because a recycled row may still show the
		// liked red.
		holder.likeCount.setTextColor(context.getResources().getColor(R.color.model_text_gray));
		// A null or empty love count is shown as "0".
		if (TextUtils.isEmpty(comment.s_love_count)) {
			holder.likeCount.setText("0");
		} else {
			holder.likeCount.setText(comment.s_love_count);
		}

		// These row views go to the listeners created next, which pass them to
		// OnCommentActionListener together with the review.
		final ImageView likeIcon = holder.likeIcon;
		final TextView likeCount = holder.likeCount;
		// New listeners are made on every bind, so a recycled row's views always point at the
		// review now shown.
		holder.likeIcon.setOnClickListener(LikeClickListener.create(this, likeIcon, likeCount, comment));

		holder.likeCount.setOnClickListener(LikeCountClickListener.create(this, likeIcon, likeCount, comment));

		// The unliked icon is the default; the pressed icon and red count appear only when
		// likedComments holds a non-empty value for this comment_id.
		holder.likeIcon.setImageResource(R.drawable.like_unpress);
		if (likeEnabled) {
			String key = comment.comment_id;
			String val = likedComments.getProperty(key);
			if (!TextUtils.isEmpty(val)) {
				holder.likeIcon.setImageResource(R.drawable.like_press);
				holder.likeCount.setTextColor(context.getResources().getColor(R.color.red_selecte));
			}
		}
		// The badge_sa hierarchy is applied first, so levels other than 1 to 5 fall back to it and
		// a recycled row loses its old level. A non-numeric level_id throws NumberFormatException.
		holder.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.badge_sa));
		if ((comment.level_id != null && ! "".equals(comment.level_id))){
		switch (Integer.parseInt(comment.level_id)) {
		case 1: 
			holder.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_1));
			break;
		case 2:
			holder.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_2));
			break;
		case 3: 
			holder.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_3));
			break;
		case 4: 
			holder.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_4));
			break;
		case 5: 
			holder.avatar.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_5));
			break;		
		}
		}
		
		// A rank N from 1 to 5 shows the first N star icons and hides the rest; for example, rank
		// 3 shows icons 1 to 3 and hides 4 and 5. Other numbers leave the icons as they were, and
		// a non-numeric rank throws NumberFormatException.
		if(comment.comment_rank!=null&&!"".equals(comment.comment_rank)){
			switch (Integer.parseInt(comment.comment_rank)) {
			case 1: // 1星
				holder.rankIcon1.setVisibility(View.VISIBLE);
				holder.rankIcon2.setVisibility(View.GONE);
				holder.rankIcon3.setVisibility(View.GONE);
				holder.rankIcon4.setVisibility(View.GONE);
				holder.rankIcon5.setVisibility(View.GONE);
				break;
			case 2:
				holder.rankIcon1.setVisibility(View.VISIBLE);
				holder.rankIcon2.setVisibility(View.VISIBLE);
				holder.rankIcon3.setVisibility(View.GONE);
				holder.rankIcon4.setVisibility(View.GONE);
				holder.rankIcon5.setVisibility(View.GONE);
				break;
			case 3: 
				holder.rankIcon1.setVisibility(View.VISIBLE);
				holder.rankIcon2.setVisibility(View.VISIBLE);
				holder.rankIcon3.setVisibility(View.VISIBLE);
				holder.rankIcon4.setVisibility(View.GONE);
				holder.rankIcon5.setVisibility(View.GONE);
				break;
			case 4: 
				holder.rankIcon1.setVisibility(View.VISIBLE);
				holder.rankIcon2.setVisibility(View.VISIBLE);
				holder.rankIcon3.setVisibility(View.VISIBLE);
				holder.rankIcon4.setVisibility(View.VISIBLE);
				holder.rankIcon5.setVisibility(View.GONE);
				break;
			case 5: 
				holder.rankIcon1.setVisibility(View.VISIBLE);
				holder.rankIcon2.setVisibility(View.VISIBLE);
				holder.rankIcon3.setVisibility(View.VISIBLE);
				holder.rankIcon4.setVisibility(View.VISIBLE);
				holder.rankIcon5.setVisibility(View.VISIBLE);
				break;		
			}
		}

		ProductImageAdapter adapter = new ProductImageAdapter(context);
		List<Object> xiuJiaPiList = new ArrayList<Object>();
		List<String> imgUrls = new ArrayList<String>();

		if(comment.pic_list!=null){

			for(ReviewsBean.PicListbean beaan : comment.pic_list){
				xiuJiaPiList.add(beaan.img);
				imgUrls.add(beaan.url);
			}
		}
		adapter.setImageUrls(imgUrls);
		// The thumbnail strip is hidden when the review has no pictures.
		if (imgUrls.size() == 0)
			holder.picContainer.setVisibility(View.GONE);
		else
			holder.picContainer.setVisibility(View.VISIBLE);
		// Thumbnails left over from a recycled row are removed before this review's thumbnails are
		// added.
		holder.picContainer.removeAllViews();
		if (comment.pic_list != null) {
			for (int i = 0; i < comment.pic_list.size(); i++) {
				final ReviewsBean.PicListbean beaan = comment.pic_list.get(i);
				ImageView image = new ImageView(context);
				// Each thumbnail is 105×70 dp with 10 dp to its right and 15 dp below, and it is
				// stretched to fill with FIT_XY.
				LinearLayout.LayoutParams pParams = new LinearLayout.LayoutParams(ToolUtil.dip2px(context, 105.0f), ToolUtil.dip2px(
						context, 70.0f));
				pParams.setMargins(0, 0, ToolUtil.dip2px(context, 10.0f), ToolUtil.dip2px(context, 15.0f));
				image.setLayoutParams(pParams);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageUtils.loadImage(context, beaan.url, image);
				holder.picContainer.addView(image);
				// The listener carries the thumbnail's index in pic_list, which
				// onCommentPicSelected later receives as position.
				image.setOnClickListener(CommentPicClickListener.create(this, comment, i)
						);
			}
		}

		return convertView;
	}

	/**
	 * Caches one row's child views and is stored as that row's tag.
	 */
	class CommentViewHolder {
		SimpleDraweeView avatar;
		TextView userName;
		TextView time;
		LinearLayout picContainer;
		TextView description;
		TextView likeCount;
		ImageView likeIcon;
		ImageView rankIcon1;
		ImageView rankIcon2;
		ImageView rankIcon3;
		ImageView rankIcon4;
		ImageView rankIcon5;
	}

	/**
	 * Receives both like-icon and like-count taps, along with the tapped row's icon and count
	 * views, the comment_id and the review.
	 */
	public interface OnCommentActionListener {
		public void onLikeAction(ImageView likeIcon, TextView likeCount, String commentId,
				ReviewsBean.commentList bean);
	}
	
	/**
	 * Called from LikeClickListener; setOnActionListener must have been called first, because a
	 * null listener throws here.
	 */
	final void onLikeClick(ImageView likeIcon, TextView likeCount,
			ReviewsBean.commentList comment, View v) {
		listener.onLikeAction(likeIcon, likeCount, comment.comment_id, comment);
	}
	
	/**
	 * Fires the same callback as an icon tap, so the icon and the count behave alike.
	 */
	final void onLikeCountClick(ImageView likeIcon, TextView likeCount,
			ReviewsBean.commentList comment, View v) {
		listener.onLikeAction(likeIcon, likeCount, comment.comment_id, comment);
	}
	
	/**
	 * Passes only the comment id and thumbnail index on to the subclass; the clicked view is not
	 * used.
	 */
	final void onPicClick(ReviewsBean.commentList comment, int i, View v) {
		onCommentPicSelected(comment.comment_id, i);
	}

	/**
	 * Subclasses react to a tapped thumbnail here; position is its index within that review's
	 * pic_list.
	 */
	public abstract void onCommentPicSelected(String commentId, int position);
}
