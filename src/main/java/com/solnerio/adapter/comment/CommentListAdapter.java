/*
 * RecyclerView adapter that binds comment rows: user name, the first ten characters of the add
 * time, content, like count and like state, an avatar frame chosen by level, stars by rank, and a
 * row of picture thumbnails. Click listeners made by small factories call back into this adapter,
 * which forwards like clicks to the OnLikeClickListener given to setLikeListener and picture
 * clicks to the subclass's onCommentAction. Like states come from a Properties map keyed by
 * comment id. A saved "evaluate_image_clicked" preference, split on ':', gives a comment id and a
 * second part.
 */
package com.solnerio.adapter.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.solnerio.utils.PreferenceUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 评论列表适配器
 */
public abstract class CommentListAdapter extends RecyclerView.Adapter

{
	private Context context;
	/**
	 * setComments clears and refills this same list, so the list passed to the constructor is
	 * changed too.
	 */
	public List<ReviewsBean.commentList> comments;
	/**
	 * collectImages appends to this list without clearing it, so repeated calls accumulate URLs.
	 */
	public List<String> imageUrls = new ArrayList<String>(); // 图片url
	/**
	 * Starts true while likeStates starts null, so setLikeStates must be called before any row is
	 * bound.
	 */
	private boolean hasLikeStates = true;
	/**
	 * Maps a comment id to a saved like count string, which bindComment parses as an int.
	 */
	private Properties likeStates;

	private LayoutInflater inflater;
	private OnLikeClickListener listener;
	/**
	 * Index 0 is compared with comment ids in findCommentIndex; index 1 is returned by
	 * getEvaluateSecondPart.
	 */
	private String[] evaluateParts;

	public CommentListAdapter(Context context, List<ReviewsBean.commentList> comments, String topicType)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.comments = comments;
		// The preference is read once here; call loadEvaluateParts again to pick up a later saved
		// value.
		loadEvaluateParts();
	}

	public void collectImages(List<ReviewsBean.XiuJiaPic> picbeans)
	{
		// Adds every URL of each picture bean in order; a null argument throws.
		for (int i = 0; i < picbeans.size(); i++)
		{
			imageUrls.addAll(picbeans.get(i).imgs);
		}
	}

	public void setComments(List<ReviewsBean.commentList> data)
	{
		// The list is emptied in place rather than replaced; passing this adapter's own comments
		// list would leave it empty, since clear runs before addAll.
		if (comments.size() > 0)
			comments.clear();
		comments.addAll(data);
		notifyDataSetChanged();
	}

	/** 设置点赞状态列表 */
	public void setLikeStates(Properties states)
	{
		likeStates = states;
		// A null or empty map turns lookups off and is swapped for an empty Properties, so
		// likeStates is non-null after any call.
		if (likeStates == null || likeStates.size() == 0)
		{
			hasLikeStates = false;
			likeStates = new Properties();
		}
		else
		{
			hasLikeStates = true;
		}
	}

	public CommentViewHolder inflateViewHolder(ViewGroup parent, int viewType)
	{
		// Inflated without attaching to the parent (false), because RecyclerView adds the row
		// itself.
		View view = inflater.inflate(R.layout.comment_item, parent, false);
		CommentViewHolder holder = new CommentViewHolder(view);
		return holder;
	}

	@Override
	public int getItemCount()
	{
		Log.i("CommentListAdapter", "data的size:" + comments.size());
		return comments.size();
	}

	public void loadEvaluateParts()
	{
		String part = PreferenceUtils2.getGoodsString(context, "evaluate_image_clicked", "");
		// Example: a saved "123:4" splits into ["123","4"]; a value with no ':' gives one element,
		// and getEvaluateSecondPart then throws.
		evaluateParts = part.split(":");
	}

	public String getEvaluateSecondPart()
	{
		return evaluateParts[1];
	}

	public int findCommentIndex()
	{
		// Returns the first position whose comment_id equals the saved id, or -1; saved "123:4"
		// with ids ["9","123"] gives 1.
		int index = -1;
		for (int i = 0; i < comments.size(); ++i)
		{
			if (evaluateParts[0].equals(comments.get(i).comment_id))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	public void checkSavedComment()
	{
		if (findCommentIndex() < 0)
		{
		}
	}

	public void setLikeListener(OnLikeClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int arg1)
	{
		// The cast holds because inflateViewHolder is declared to return CommentViewHolder.
		bindComment((CommentViewHolder) holder, arg1);
	}

	public void bindComment(CommentViewHolder holder, int position)
	{
		final ReviewsBean.commentList commentBean = comments.get(position);
		if (position > comments.size() - 1 || comments.size() == 0 || position > comments.size() - 1)
			return;
		final ReviewsBean.commentList comment = comments.get(position);
		holder.username.setText(comment.user_name);
		// Keeps the first ten characters, so "yyyy-MM-dd HH:mm:ss" shows "yyyy-MM-dd"; a shorter
		// string throws.
		String time = comment.add_time.substring(0, 10);
		holder.time.setText(time);
		holder.description.setText(comment.content);
		// Color and icon are reset to the unliked look on every bind because holders are recycled;
		// the like-state block below overrides them.
		holder.likeCount.setTextColor(context.getResources().getColor(R.color.model_text_gray));
		if (TextUtils.isEmpty(comment.s_love_count))
			holder.likeCount.setText("0");
		else
			holder.likeCount.setText(comment.s_love_count);

		final ImageView likeIcon = holder.likeIcon;
		final TextView likeCount = holder.likeCount;

		// Listeners are set again on each bind so that clicks refer to the comment now shown in
		// this recycled holder.
		holder.likeIcon.setOnClickListener(CommentImageClickListener.create(this, likeIcon, likeCount, comment));
		holder.likeCount.setOnClickListener(CommentTextClickListener.create(this, likeIcon, likeCount, comment));

		holder.likeIcon.setImageResource(R.drawable.like_unpress);
		if (hasLikeStates)
		{
			String likeStateValue = likeStates.getProperty(comment.comment_id);
			// A non-empty stored value marks the comment as liked. The stored count is shown only
			// when it is larger: server "5" with saved "6" shows 6, while saved "5" keeps 5. Both
			// parseInt calls throw on text that is not a number.
			if (!TextUtils.isEmpty(likeStateValue))
			{
				holder.likeIcon.setImageResource(R.drawable.like_press);
				holder.likeCount.setTextColor(context.getResources().getColor(R.color.red_selecte));
				int itemUseTime = !TextUtils.isEmpty(comment.s_love_count) ? Integer.parseInt(comment.s_love_count) : 0;
				int savedUseTime = Integer.parseInt(likeStateValue);
				if (savedUseTime > itemUseTime)
				{
					holder.likeCount.setText("" + savedUseTime);
				}
			}
		}

		// The default badge is set first, so a level outside 1 to 5 keeps it; a non-numeric
		// level_id throws.
		holder.header.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.badge_sa));
		if (comment.level_id != null && !"".equals(comment.level_id))
		{
			switch (Integer.parseInt(comment.level_id))
			{
			case 1:
				holder.header.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_1));
				break;
			case 2:
				holder.header.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_2));
				break;
			case 3:
				holder.header.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_3));
				break;
			case 4:
				holder.header.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_4));
				break;
			case 5:
				holder.header.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(context, R.drawable.grade_headportrait_5));
				break;
			}
		}
		if (comment.comment_rank != null && !"".equals(comment.comment_rank))
		{
			// Rank n from 1 to 5 shows stars 1 to n and hides the rest; other values leave the
			// stars as the recycled row had them.
			switch (Integer.parseInt(comment.comment_rank))
			{
			case 1:
				holder.rankStar1.setVisibility(View.VISIBLE);
				holder.rankStar2.setVisibility(View.GONE);
				holder.rankStar3.setVisibility(View.GONE);
				holder.rankStar4.setVisibility(View.GONE);
				holder.rankStar5.setVisibility(View.GONE);
				break;
			case 2:
				holder.rankStar1.setVisibility(View.VISIBLE);
				holder.rankStar2.setVisibility(View.VISIBLE);
				holder.rankStar3.setVisibility(View.GONE);
				holder.rankStar4.setVisibility(View.GONE);
				holder.rankStar5.setVisibility(View.GONE);
				break;
			case 3:
				holder.rankStar1.setVisibility(View.VISIBLE);
				holder.rankStar2.setVisibility(View.VISIBLE);
				holder.rankStar3.setVisibility(View.VISIBLE);
				holder.rankStar4.setVisibility(View.GONE);
				holder.rankStar5.setVisibility(View.GONE);
				break;
			case 4:
				holder.rankStar1.setVisibility(View.VISIBLE);
				holder.rankStar2.setVisibility(View.VISIBLE);
				holder.rankStar3.setVisibility(View.VISIBLE);
				holder.rankStar4.setVisibility(View.VISIBLE);
				holder.rankStar5.setVisibility(View.GONE);
				break;
			case 5:
				holder.rankStar1.setVisibility(View.VISIBLE);
				holder.rankStar2.setVisibility(View.VISIBLE);
				holder.rankStar3.setVisibility(View.VISIBLE);
				holder.rankStar4.setVisibility(View.VISIBLE);
				holder.rankStar5.setVisibility(View.VISIBLE);
				break;
			}
		}

		final ProductImageAdapter adapter = new ProductImageAdapter(context);
		List<String> images = new ArrayList<String>();
		List<String> needImages = new ArrayList<String>();
		if (comment.pic_list != null)
		{
			for (ReviewsBean.PicListbean b : comment.pic_list)
			{
				images.add(b.img);
				needImages.add(b.url);
			}
		}
		adapter.setImageUrls(needImages);
		// The picture row is shown only when the comment has at least one picture url.
		if (needImages.size() == 0)
		{
			holder.picLayout.setVisibility(View.GONE);
		}
		else
		{
			holder.picLayout.setVisibility(View.VISIBLE);
		}
		// Old thumbnails are removed because the holder may be reused. Then one 105x70 dp view is
		// added per picture, with a 10 dp right margin and a 15 dp bottom margin.
		holder.picLayout.removeAllViews();
		for (int i = 0; comment.pic_list != null && i < comment.pic_list.size(); i++)
		{
			ReviewsBean.PicListbean picBean = comment.pic_list.get(i);
			ImageView iv_loading = new ImageView(context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ToolUtil.dip2px(context, 105), ToolUtil.dip2px(context, 70));
			layoutParams.setMargins(0, 0, ToolUtil.dip2px(context, 10), ToolUtil.dip2px(context, 15));
			iv_loading.setLayoutParams(layoutParams);
			iv_loading.setScaleType(ImageView.ScaleType.FIT_XY);
			ImageUtils.loadImage(context, picBean.url, iv_loading);
			holder.picLayout.addView(iv_loading);
			// The picture's index i reaches onCommentAction through onPicClick.
			iv_loading.setOnClickListener(CommentPositionClickListener.create(this, comment, i));
		}
	}

	final void onLikeCountClick(ImageView likeIcon, TextView likeCount, ReviewsBean.commentList comment, View currentView)
	{
		// Calls the listener directly, so setLikeListener must have been called before a like
		// click.
		listener.onLikeClick(likeIcon, likeCount, comment.comment_id, comment);
	}

	final void onPicClick(ReviewsBean.commentList comment, int current, View currentView)
	{
		// Ignores the clicked view and passes only the comment id and the picture index.
		onCommentAction(comment.comment_id, current);
	}

	/**
	 * Subclasses handle a picture click, given the comment id and the picture's index within that
	 * comment.
	 */
	public abstract void onCommentAction(String itemId, int position);

	final void onLikeIconClick(ImageView likeIcon, TextView likeCount, ReviewsBean.commentList comment, View currentView)
	{
		// Same forwarding as onLikeCountClick, so the icon and the count behave alike when
		// clicked.
		listener.onLikeClick(likeIcon, likeCount, comment.comment_id, comment);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1)
	{
		return inflateViewHolder(arg0, arg1);
	}

	public class CommentViewHolder extends RecyclerView.ViewHolder

	{

		public TextView username;
		public SimpleDraweeView header;
		public TextView time;
		public ImageView likeIcon;
		public LinearLayout rankLayout;
		public TextView likeCount;
		public TextView description;
		private ImageView rankStar1;
		private ImageView rankStar2;
		private ImageView rankStar3;
		private ImageView rankStar4;
		private ImageView rankStar5;
		public LinearLayout picLayout;

		/**
		 * Each child view is looked up once per inflated row; the rank stars are private but still
		 * reachable from the enclosing adapter.
		 */
		public CommentViewHolder(View itemView)
		{
			super(itemView);
			username = (TextView) itemView.findViewById(R.id.tv_comment_item_username);
			header = (SimpleDraweeView) itemView.findViewById(R.id.iv_comment_item_header);
			time = (TextView) itemView.findViewById(R.id.tv_comment_item_time);
			likeIcon = (ImageView) itemView.findViewById(R.id.iv_comment_item_iflike);
			rankLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_item_rank);
			likeCount = (TextView) itemView.findViewById(R.id.tv_comment_item_like_num);
			description = (TextView) itemView.findViewById(R.id.tv_comment_item_description);
			rankStar1 = (ImageView) itemView.findViewById(R.id.img1);
			rankStar2 = (ImageView) itemView.findViewById(R.id.img2);
			rankStar3 = (ImageView) itemView.findViewById(R.id.img3);
			rankStar4 = (ImageView) itemView.findViewById(R.id.img4);
			rankStar5 = (ImageView) itemView.findViewById(R.id.img5);
			picLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_item_pic);
		}

	}

	public interface OnLikeClickListener
	{
		/**
		 * Receives the two views to update, together with the comment's id and bean.
		 */
		public void onLikeClick(ImageView likeIcon, TextView likeCount, String itemId, ReviewsBean.commentList commentbean);
	}

}
