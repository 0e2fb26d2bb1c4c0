/*
 * Shows a product's customer reviews in a pull-up list with five filter tabs (all, high, middle,
 * low and only-show), and lets the user like a review. Like records are kept locally and cleared
 * when the stored day changes. Loading is lazy: lazyInit runs once the root view exists and the
 * page is visible. initData then either reuses reviews cached on the host activity's goods object
 * or requests a first page. Replies to requests made here come back through onSuccess and onError,
 * which dispatch on flagId; first-page handlers replace adapter.comments and '_more' handlers
 * append to it. loadMoreComments pages with per-tab offsets and page counters; an RxBus event
 * starts it, loadingMore guards it, and onClick resets all counters when a tab is chosen.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.R;
import com.solnerio.adapter.comment.CommentListAdapter;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.sdk.widget.pullableview.PullableUtil;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.utils.LocalFileUtil;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.DialogHelper;
import com.solnerio.cache.LocalDataStore;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * 评价fragment
 */
public class EvaluateFragment extends BaseFragment implements HttpCallBack {
	//本地点赞记录
	Properties list;
	//点击“已点赞”icon和数字
	TextView number;
	/**
	 * Like icon and count label of the row whose like request is pending. onSuccess and onError
	 * dereference these together with number, tryID, list, currentComment and previousLikeCount,
	 * so all must be set before a LIKE_FLAG reply arrives.
	 */
	ImageView img;
	/**
	 * Host activity, captured in onCreateView; the like handlers use it for loading dialogs,
	 * toasts and resources.
	 */
	Activity activity;
	 /**
	  * Product data shared with the host activity. Its reviewsBean is the review cache that
	  * loadCachedComments reads and syncCommentsToGoods overwrites.
	  */
	 GoodsDetaileInfoBean  goods;
	GoodsDetailService repository;

	/**
	 * Set in initData from the host activity and passed with every list request.
	 */
	String goodsId;
	//各类评论数的model
	private  ReviewsBean.commentLeveLcount count;

	/**
	 * Inflated once and kept across view recreations; lazyInit does nothing while it is null.
	 */
	private View rootView;
	@Bind(R.id.no_comment_layout)
	View noCommentLayout;
	@Bind(R.id.no_comment_textView)
	TextView noCommentText;
	//全部 高 中 低 晒图
	private final  int TYPE_ALL = 0, TYPE_HIGH = 1, TYPE_MIDDLE = 2,
			TYPE_LOW = 3, TYPE_ONLY_SHOW = 4;
	/**下拉刷新 上拉加载PagerPullableLayout*/
	@Bind(R.id.comment_list_pullable_layout)
	PullableLayout pullableLayout;
	/** 评论列表*/
	@Bind(R.id.list_comment)
	RecyclerView lis_dmatch_list;
	/** 评论列表 适配器 **/
	private CommentListAdapter adapter;
	/**
	 * Both lists are placeholders assigned to adapter.comments while a first page is awaited.
	 * appendComments adds into whatever list adapter.comments currently is.
	 */
	private final List<ReviewsBean.commentList> emptyList = new ArrayList<>();
	private final List<ReviewsBean.commentList> pendingList = new ArrayList<>();
	//每页数据个数每页显示20个
	private final  int PAGE_SIZE = 20;
	/**
	 * Messages posted to handler: FLAG_ONE after a page is shown or a request fails, FLAG_TWO when
	 * paging finds nothing more to fetch.
	 */
	private final  int FLAG_ONE = 1, FLAG_TWO = 2;
	/**
	 * flagId of like requests; onSuccess and onError both branch on it.
	 */
	private final   String LIKE_FLAG = "click_like";
	/**
	 * Receives the FLAG_ONE and FLAG_TWO messages. They are posted with a 500 ms delay, except the
	 * 10000 ms one at the start of loadMoreComments.
	 */
	private final  Handler handler = new EvaluateLoadHandler(this);

	//点赞记录的key
	String tryID;
	//类型0-全部 1-高 2-中 3-低 4-只看图
	private int current_type=TYPE_ALL;
	//判断加载是否完成
	private boolean loadingMore = false;

	/**
	 * Set from the cache in loadCachedComments. A first all-comments reply sets it only when goods
	 * had no reviewsBean yet.
	 */
	private ReviewsBean reviews;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the @Subscribe methods pingjialoadmore and goodsFragemntClick; the matching
		// unregister is in onDestroy.
		RxBus.get().register(this);
		MobclickAgent.onEvent(mContext,"evaluate_fragment");
	}

	//是否初始化完成
	public boolean initialized = false;
//	懒加载
	protected void lazyLoad() {
		// Once lazyInit has succeeded, later visibility changes do not reload data.
		if (!initialized) {
			lazyInit();
		}
	}

	protected void onHidden() {

	}
	//是否对用户可见
	public boolean visible;
//如果是显示的话 则 进行lazyLoad
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// This hint can arrive before onCreateView. lazyInit then finds rootView null and does
		// nothing, and onCreateView runs it later because visible is already true.
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			visible = true;
			lazyLoad();
		} else {
			visible = false;
			onHidden();
		}
	}

//	懒加载
	protected void lazyInit() {
		// initialized is set only when the view exists, so a call made too early is simply retried
		// from onCreateView.
		if (rootView != null) {
			initialized = true;
			initRefresh();
			initData();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		RxBus.get().unregister(this);
	}

	/**
	 * Inflation, binding and initViews happen only on the first call; later calls return the same
	 * rootView.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_user_comment, container, false);
			ButterKnife.bind(this, rootView);
			initViews();
			activity=getActivity();
			// Covers the order "made visible, then view created". In the opposite order,
			// setUserVisibleHint triggers lazyInit itself.
			if (!initialized && visible) {
				lazyInit();
			}
		}
		// A view can have only one parent, so a kept rootView still attached to an earlier
		// container is detached before being returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private TextView[] vs;
	private TextView[] svs;
	//	添加监听器 初始化recycleView
	protected void initViews() {
//没有评论时候的

		noCommentLayout.setVisibility(View.GONE);
		// Starts with the list shown and the empty state hidden; showEmptyView and onSuccess
		// switch these two back and forth.
		rootView.findViewById(R.id.comment_list_pullable_layout).setVisibility(View.VISIBLE);
		//只向上拉动
		pullableLayout.setRefreshModel(PullableUtil.DIRECTION.BOTTOM_ONLY);

		// vs holds the count labels and svs the tab labels. Both are indexed like the TYPE_
		// constants (0 all … 4 only-show), so selectTab and updateLevelCounts address a tab by its
		// type number.
		vs = new TextView[5];

		vs[0]=(TextView) rootView.findViewById(R.id.all_mnumber);
		//满意数
		vs[1]=(TextView) rootView.findViewById(R.id.satisfactiony_mnumber);
		//一般
		vs[2]=(TextView)  rootView.findViewById(R.id.ordinary_mnumber);
		//不满意
		vs[3]=(TextView)  rootView.findViewById(R.id.yawp_mnumber);
		//晒家
		vs[4]=(TextView) rootView.findViewById(R.id.elegant_mnumber);

		svs = new TextView[5];
		svs[0]=(TextView) rootView.findViewById(R.id.all_comment);
		svs[1]=(TextView) rootView.findViewById(R.id.satisfactiony_btn);
		svs[2]=(TextView) rootView.findViewById(R.id.ordinary_btn);
		svs[3]=(TextView)  rootView.findViewById(R.id.yawp_btn);
		svs[4]=(TextView) rootView.findViewById(R.id.elegant_btn);

//全部评价
		rootView.findViewById(R.id.all_commment_linear).setOnClickListener(this);

		//满意
		rootView.findViewById(R.id.satisfactiony_linear).setOnClickListener(this);
//一般
		rootView.findViewById(R.id.ordinary_linear).setOnClickListener(this);
		//不满意
		rootView.findViewById(R.id.yawp_linear).setOnClickListener(this);
		//晒家
		rootView.findViewById(R.id.elegant_linear).setOnClickListener(this);


		// Only layout settings are made here; initData creates and attaches the adapter later.
		lis_dmatch_list.setHasFixedSize(true);
		lis_dmatch_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		//添加一个动画
		lis_dmatch_list.setItemAnimator(new DefaultItemAnimator());
	}

	//刷新晒图和各类评论数
	private  void  updateLevelCounts(ReviewsBean data) {
		// Called with the all-comments reply, the only-show reply or cached reviews. Other tabs
		// leave the counts and the count field as they were.
		if (data.xiujia_picture != null) {
			adapter.collectImages(data.xiujia_picture);
		}
		if (data.comment_level_count != null) {
			count = data.comment_level_count;
			// Blank counts become "0" in the stored model itself before parsing. Example: high
			// "12", middle "", low "3" → middle is set to "0" and vs[0] shows 15. only_show is
			// shown on its own and not added to that total.
			if(TextUtils.isEmpty(count.high)) {
				count.high="0";
			}
			if(TextUtils.isEmpty(count.middle)) {
				count.middle="0";
			}
			if(TextUtils.isEmpty(count.low)) {
				count.low="0";
			}
			 //评论个数
			int
			 all = Integer.parseInt(count.high) + Integer.parseInt(count.middle) + Integer.parseInt(count.low);
			// 设置评论个数的text
			vs[0].setText(all + "");
			//设置别的的text
			vs[1].setText(count.high);
			vs[2].setText(count.middle);
			vs[3].setText(count.low + "");
			if(!TextUtils.isEmpty(count.only_show)) {
				vs[4].setText(count.only_show);
			}else {
				vs[4].setText("0");
			}

		}
	}
	//同步刷新数据
	public  void  syncCommentsToGoods() {
		//将adapter评论数据同步到商品数据中
		if (goods != null && goods.reviewsBean != null) {
			// Replaces the cached list with the current tab's list. The cache that
			// loadCachedComments later reads holds whichever tab loaded last, and later appends to
			// adapter.comments also appear in it.
			goods.reviewsBean.comment_list=adapter.comments;
		}
	}
	//全部评论请求成功
	private void handleAllComments(ResponseBean resp) {
		//刷新评论数的一些初始值
		ReviewsBean data = (ReviewsBean) resp.data;


		// goods is taken from the host activity, or created and handed to it when the activity has
		// none, so the reply can be cached there.
		if (goods == null) {
			if (((GooddescriptionActivity) getActivity()).getGoods() == null) {
				goods = new GoodsDetaileInfoBean();
				((GooddescriptionActivity) getActivity()).setGoods(goods);
			} else
				//取出描述中的商品数据
				goods = ((GooddescriptionActivity) getActivity()).getGoods();
		}
		// An existing cache object is kept; only its comment_list is refreshed, through
		// syncCommentsToGoods below.
		if (goods.reviewsBean == null) {
			//加载新的评论数据
			goods.reviewsBean = data;
			//获得数据
			reviews = goods.reviewsBean;
		}

//      添加数据
		if (data.comment_list != null) {
			// Unlike the other tab handlers, this one copies the list into a new ArrayList, so
			// later appended pages do not grow the reply's own list.
			List<ReviewsBean.commentList> commentLists = new ArrayList<>();
			commentLists.addAll(data.comment_list);
			adapter.comments = commentLists;
			syncCommentsToGoods();
		} else {
			// A reply without a list leaves a placeholder, so adapter.comments stays non-null for
			// the size check in onSuccess.
			adapter.comments = pendingList;
		}
		//更新统计数据
		updateLevelCounts(data);
		//更新adapter数据
		adapter.notifyDataSetChanged();
		//发送延时的消息
		handler.sendEmptyMessageDelayed(FLAG_ONE,500);

	}
	//好评 刷新数据
	private void handleHighComments(ResponseBean resp) {
		// Same steps as handleAllComments, but the cache object and level counts are left alone,
		// and the reply's own list becomes adapter.comments.
		ReviewsBean data = (ReviewsBean) resp.data;

		if (data.comment_list != null) {
			adapter.comments = data.comment_list;
			syncCommentsToGoods();
		} else {
			adapter.comments = pendingList;
		}
		//刷新当前的comment
		adapter.notifyDataSetChanged();
		//发送延时的消息
		handler.sendEmptyMessageDelayed(FLAG_ONE,500);
	}
	//中评 刷新数据
	private void handleMiddleComments(ResponseBean resp) {
		ReviewsBean data = (ReviewsBean) resp.data;

		if (data.comment_list != null) {
			adapter.comments = data.comment_list;
			syncCommentsToGoods();
		} else {
			adapter.comments = pendingList;
		}

		adapter.notifyDataSetChanged();
		//发送延时的消息
		handler.sendEmptyMessageDelayed(FLAG_ONE,500);
	}
	//差评 刷新数据
	private void handleLowComments(ResponseBean resp) {
		ReviewsBean data = (ReviewsBean) resp.data;
		if (data.comment_list != null) {
			adapter.comments = data.comment_list;
			syncCommentsToGoods();
		} else {
			adapter.comments = pendingList;
		}

		adapter.notifyDataSetChanged();
		//发送延时的消息
		handler.sendEmptyMessageDelayed(FLAG_ONE,500);

	}
	//晒家 刷新数据
	private void handleOnlyShowComments(ResponseBean resp) {
		// The only-show reply also refreshes images and level counts, so count carries its numbers
		// from here on.
		ReviewsBean data = (ReviewsBean) resp.data;

		updateLevelCounts(data);
		if (data.comment_list != null) {
			adapter.comments = data.comment_list;
			syncCommentsToGoods();
		} else {
			adapter.comments = pendingList;
		}

		adapter.notifyDataSetChanged();

		//发送延时的消息
		handler.sendEmptyMessageDelayed(FLAG_ONE,500);

	}

	/**
	 * Clears loadingMore after a page has been appended. The bus event is posted only for a load
	 * that pingjialoadmore started.
	 */
	public void onImageRefresh(ReviewsBean data) {
		if (loadingMore) {
			//由flag说明加载到了更多内容
			loadingMore = false;
			//刷新当前页面的数据
			RxBus.get().post("IMAGE_REFRESH", data);
		}
	}
    //加载更多信息
	private void handleAllMore(ResponseBean resp) {
		//加载页面+1
		all_page++;
		// The page counter rises only on success; restoreOffset relies on this to rebuild the
		// offset after a failure.
		appendComments(resp);
	}
	//拼接新的评论


    private void appendComments(ResponseBean resp) {
		// The new page is added in place to adapter.comments. A reply without a list posts
		// FLAG_TWO instead of FLAG_ONE.
		ReviewsBean data = (ReviewsBean) resp.data;
		if (data.comment_list != null) {
			//如果数据不为空 则进行增添数据 否则发送没有更多数据的消息
			adapter.comments.addAll(data.comment_list);
			//发送增加的消息
			handler.sendEmptyMessageDelayed(FLAG_ONE, 500);
		} else {
			handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
		}
		//加载新的数据
		onImageRefresh(data);
		adapter.notifyDataSetChanged();
	}

	private void handleHighMore(ResponseBean resp) {
		high_page++;

		appendComments(resp);
	}

	private void handleMiddleMore(ResponseBean resp) {
		middle_page++;

		appendComments(resp);
	}

	private void handleLowMore(ResponseBean resp) {
		low_page++;

		appendComments(resp);
	}

	private void handleOnlyShowMore(ResponseBean resp) {
		elegant_page++;
		appendComments(resp);
	}

	//没有数据的时候显示的页面
	 private void showEmptyView() {
		//调整View显示
		rootView.findViewById(R.id.comment_list_pullable_layout).setVisibility(View.GONE);
		// The empty state replaces the whole pullable list, including its pull-up gesture, until
		// onSuccess shows the list again.
		noCommentLayout.setVisibility(View.VISIBLE);
		//当前为全部评论时显示没有评论 否则显示没有此类评论
		if (current_type == 0)
		noCommentText.setText("暂时还没有买家发表评论！");
		else
			noCommentText.setText("暂时还没有买家发表此类评论！");
	}

	/**
	 * The first switch handles first pages and likes, then the empty check runs, then the second
	 * switch appends '_more' pages. For a '_more' reply, the empty check therefore sees the list
	 * before the new page is added.
	 */
	@Override
	public void onSuccess(ResponseBean resp) {
		super.onSuccess(resp);

		switch (resp.flagId) {
			case "all_comment":
				handleAllComments(resp);
			break;
			case "satisfactiony_comment":
				handleHighComments(resp);
				break;
			case "ordinary_comment":
				handleMiddleComments(resp);
				break;
			case "yawp_comment":
				handleLowComments(resp);
				break;
			case "elegant_comment":
				handleOnlyShowComments(resp);
				break;
			// The like was accepted. The shown count is read back from the label, increased by
			// one, and written to the label, the comment model and the like record.
			case LIKE_FLAG:
				//更新UI左上 set为以点赞图片
				img.setImageResource(R.drawable.like_press);
				// Example: label "7" → "8" is shown, stored in currentComment.s_love_count and
				// saved under tryID.
				int i=Integer.parseInt(number.getText().toString());
				i++;
				//设置新的点赞数
				number.setText(i+"");
				currentComment.s_love_count=i+"";
				ToastHelper.showDialogToast(activity, null, "点赞成功");
				list.put(tryID, i + "");


				number.setTextColor(activity.getResources().getColor(R.color.red_selecte));

				// The record is written out and handed to the adapter, so rows that are bound
				// again show the liked state.
				LocalFileUtil.saveProperties(list);
				adapter.setLikeStates(list);
				break;
		}
		// Runs after every successful reply, likes included.
		if (adapter.comments.size() == 0) {
			//如果页面上没有数据则显示没有数据的页面
			showEmptyView();
		} else {
			//如果是第一次进入到评价页面则调出指导评论的界面
			if (PreferenceUtils2.getString2(mContext, "isFirstEntryEvaluate", "yes").equals("yes")&&current_type == 0&&visible) {
				((GooddescriptionActivity) getActivity()).showGuideIfFirst();
			}
			// Undoes an earlier showEmptyView, for example after switching from an empty tab to
			// one with comments.
			noCommentLayout.setVisibility(View.GONE);
			rootView.findViewById(R.id.comment_list_pullable_layout).setVisibility(View.VISIBLE);
		}
		switch (resp.flagId) {
			case "all_comment_more":
				handleAllMore(resp);
				break;
			case "satisfactiony_comment_more":
				handleHighMore(resp);
				break;
			case "ordinary_comment_more":
				handleMiddleMore(resp);
				break;
			case "yawp_comment_more":
				handleLowMore(resp);
				break;
			case "elegant_comment_more":
				handleOnlyShowMore(resp);
				break;

		}
	}
	@Override
	public void onError(ResponseBean resp) {
		// Only a like error whose message contains the already-liked text updates the record; any
		// other like error just shows its message.
		if (resp.flagId.equals(LIKE_FLAG)) {
			if (resp.errorMsg.contains("你今天已经点过赞了喔~")) {
				//更新记录 如果照片点过赞则将进行更新一下操作 按赞跳置按钮数字等缓存等
				list.put(tryID, previousLikeCount);
				// The row is drawn as liked, but the record keeps previousLikeCount rather than an
				// increased count.
				img.setImageResource(R.drawable.like_press);
				number.setTextColor(activity.getResources().getColor(R.color.red_selecte));
				LocalFileUtil.saveProperties(list);
				adapter.setLikeStates(list);
			}
			//提示信息
			ToastHelper.showDialogToast(activity, null, resp.errorMsg);
		} else {
			// Non-like failures post FLAG_ONE the same way a shown page does.
			handler.sendEmptyMessageDelayed(FLAG_ONE, 500);
			// A failed '_more' request rolls its tab's offset back and clears loadingMore, so the
			// next pull can retry.
			if (resp.flagId.endsWith("_more")) {
				restoreOffset(resp.flagId);
				loadingMore = false;
			}
			super.onError(resp);
		}
	}

	//加载更多失败时 退回到当前页对应的偏移
	private void restoreOffset(String flagId) {
		// Resets the offset to just after the last loaded page. Example: after one extra all-tab
		// page (all_page 2), the next request moved total to 40 and failed. total becomes (2 - 1)
		// * 20 = 20, so the next load computes 40 again.
		switch (flagId) {
			case "all_comment_more":
				total = (all_page - 1) * PAGE_SIZE;
				break;
			case "satisfactiony_comment_more":
				high_total = (high_page - 1) * PAGE_SIZE;
				break;
			case "ordinary_comment_more":
				middle_total = (middle_page - 1) * PAGE_SIZE;
				break;
			case "yawp_comment_more":
				low_total = (low_page - 1) * PAGE_SIZE;
				break;
			case "elegant_comment_more":
				elegant_total = (elegant_page - 1) * PAGE_SIZE;
				break;
		}
	}

	//判断是否在本天内
	private boolean isSameDayAsToday() {
		//创建一个simpleDateFormat
		SimpleDateFormat dateFormatSoft = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'GMT' mm:ss yyyy", Locale.US);
		//设置格式
		dateFormatSoft.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		// The stored string is whatever writeTime last received, which initData sets to new
		// Date().toString(). Any '+' is turned into a space before parsing.
		String time = LocalFileUtil.readTime().replace("+", " ");
		//从本地读取使用
		try {
			Date newTime = dateFormatSoft.parse(time);

			// Today's date is read before setTime, so the same Calendar can then hold the stored
			// date.
			Calendar c = Calendar.getInstance();
			//相比较
			int yearNow = c.get(Calendar.YEAR);
			int monthNow = c.get(Calendar.MONTH);
			int dayNow = c.get(Calendar.DAY_OF_MONTH);
			c.setTime(newTime);
			int yearThen = c.get(Calendar.YEAR);
			int monthThen = c.get(Calendar.MONTH);
			int dayThen = c.get(Calendar.DAY_OF_MONTH);

			// Only the calendar day counts, in the default time zone used by
			// Calendar.getInstance().
			return yearNow == yearThen && monthNow == monthThen && dayNow == dayThen;
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// A stored time that cannot be parsed counts as another day, so initData then clears the
		// like records.
		return false;
	}

	/**
	 * Same check as in onSuccess. The guide shows only while the preference is "yes", which is
	 * also its default when unset, on the all tab, and with the page visible.
	 */
	private void showFirstEntryGuide() {
		//如果第一次进入评论页面则显示评论的指导
			if (PreferenceUtils2.getString2(mContext, "isFirstEntryEvaluate", "yes").equals("yes") && current_type == 0 && visible) {
				((GooddescriptionActivity) getActivity()).showGuideIfFirst();
			}
	}

	/**
	 * No cached list → request the first all-comments page and show a placeholder. Cached but
	 * empty → empty state. Cached with items → show them and their counts without any request.
	 */
	private void loadCachedComments() {
		//初始化的时候是加载所有的评论如果评论数值为空则进行请求

		if (goods == null || goods.reviewsBean == null ||
				goods.reviewsBean.comment_list == null) {
			//如果没有缓存的话则 请求相关的数据 弹出提示界面
			DialogHelper.showLoading(activity, "正在加载", false);
			// 请求全部评论数据
			repository.getGoodsList(goodsId, PAGE_SIZE, 0,
					null, "all_comment", this);
			//如果缓存没有数据的话则 初始化数值为空 实例化一个新的
			adapter.comments = emptyList;
		} else {
			if (goods.reviewsBean.comment_list.size() == 0) {
				//如果缓存评论数据个数为 0 提示没有数据
				showEmptyView();
			} else {

				showFirstEntryGuide();
				//如果缓存评论不为空 则显示缓存的评论
				adapter.comments = goods.reviewsBean.comment_list;
				adapter.notifyDataSetChanged();
				reviews = goods.reviewsBean;
				updateLevelCounts(reviews);
			}
		}
	}
	//点击某个属性 统计进行的不同操作
	private void trackTabClick() {
		// Reports the tab in current_type, so onClick must set current_type before calling this.
		HashMap<String,String > click_product = new HashMap<>();
			switch (current_type) {
				case TYPE_ALL:
					click_product.put("name","点击全部");
					break;
				case TYPE_HIGH:
					click_product.put("name","点击满意");
					break;
				case TYPE_MIDDLE:
					click_product.put("name","点击一般");
					break;
				case TYPE_LOW:
					click_product.put("name","点击不满意");
					break;
				case TYPE_ONLY_SHOW:
					click_product.put("name","点击晒家");
					break;
			}
		MobclickAgent.onEvent(activity,"click_evaluate",click_product);
	}
    //初始化数据 在fragment对元素进行lazyLoad的时候调用
	protected void initData() {
		// The host must be a GooddescriptionActivity; each of these casts throws otherwise.
		goodsId = ((GooddescriptionActivity) getActivity()).getGoodsId();
		goods = ((GooddescriptionActivity) getActivity()).getGoods();

		LocalDataStore.getInstance().getSavedUser();
		repository = new GoodsDetailService(mContext);
		//创建一个adapter
		adapter = new EvaluatePictureAdapter(this, getActivity(), pendingList,goodsId);
		// When the activity's isLoaded is set, the page opens on the only-show tab with a fresh
		// request instead of the cache.
		if (((GooddescriptionActivity) getActivity()).isLoaded) {
			showFirstEntryGuide();
			DialogHelper.showLoading(activity, "正在加载", false);
			selectTab(4);
			current_type = TYPE_ONLY_SHOW;
			//请求晒家评论数据
			repository.getGoodsList(goodsId, PAGE_SIZE, 0, "only_show", "elegant_comment", this);
			adapter.comments = emptyList;

		} else {
			loadCachedComments();
		}
		//点击需要使用
		adapter.setLikeListener(new LikeClickListener(this));
		//设置适配器
		lis_dmatch_list.setAdapter(adapter);
//如果存放的日期不是今天则清除本地点赞记录 然后写入新的日期
        if (!isSameDayAsToday())
			LocalFileUtil.clearProperties();
		// Like records therefore reset at most once per calendar day. Old ones are cleared when
		// the stored date is not today, then today's date is written and the remaining records are
		// loaded for the adapter.
		LocalFileUtil.writeTime(new Date().toString());
		list = LocalFileUtil.loadProperties();
		adapter.setLikeStates(list);
	}

	//初始化上拉加载的监听
	protected void initRefresh() {
		pullableLayout.setOnRefreshListener(new PullRefreshListener(this));
	}

	//加载更多信息
	public  void  loadMoreComments() {
		// Posted before any check, so FLAG_ONE reaches the handler after 10 s even when no request
		// is made.
		handler.sendEmptyMessageDelayed(FLAG_ONE, 10000);

		// Nothing is requested until updateLevelCounts has set count.
		if (count != null) {
			// Null or blank counts are read as 0 here, without changing count.
			int high = 0, middle = 0, low = 0, only_show = 0;
			//返回评论数值

			if (count.high != null && !"".equals(count.high))
				high = Integer.parseInt(count.high);
			if (count.middle != null && !"".equals(count.middle))
				middle = Integer.parseInt(count.middle);
			if (count.low != null && !"".equals(count.low))
				low = Integer.parseInt(count.low);
			if (count.only_show != null && !"".equals(count.only_show))
				only_show = Integer.parseInt(count.only_show);
             //总评论数
			int totalActualComments = high + middle + low;
			//添加页面的情况几类 全部 满意  一般 不满意 晒家
			switch (current_type) {
				// The all tab pages over high + middle + low; the other tabs page over their own
				// count. With at most PAGE_SIZE comments there is no further page. Otherwise the
				// offset advances by PAGE_SIZE, capped at the last full page, and a request goes
				// out while the page counter is at most count / PAGE_SIZE. Example with 45:
				// offsets 20 and 40 are requested; the third pull keeps 40, finds all_page 3 > 2
				// and posts FLAG_TWO.
				case 0:
					//按分页分量分页
					if (totalActualComments > PAGE_SIZE) {
						if ((total + PAGE_SIZE) < totalActualComments) {
							total += PAGE_SIZE;
						} else {
							total = (totalActualComments / PAGE_SIZE) * PAGE_SIZE;
						}
						if (all_page <= (totalActualComments / PAGE_SIZE)) {
							repository.getGoodsList(goodsId, PAGE_SIZE, total,
									null, "all_comment_more", this);
						} else {
							handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
							loadingMore = false;
						}
					} else {
						handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
						loadingMore = false;
					}
					break;
				// Same scheme with high_total, high_page and the high count.
				case 1:
					if (high > PAGE_SIZE) {
						if ((high_total + PAGE_SIZE) < high) {
							high_total += PAGE_SIZE;
						} else {
							high_total = (high / PAGE_SIZE) * PAGE_SIZE;
						}
						if (high_page <= (high / PAGE_SIZE)) {
							repository.getGoodsList(goodsId, PAGE_SIZE, high_total,
									"high", "satisfactiony_comment_more", this);
						} else {
							handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
							loadingMore = false;
						}
					} else {
						handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
						loadingMore = false;
					}
					break;
				case 2:
					if (middle > PAGE_SIZE) {
						if ((middle_total + PAGE_SIZE) < middle) {
							middle_total += PAGE_SIZE;
						} else {
							middle_total = (middle / PAGE_SIZE) * PAGE_SIZE;
						}
						if (middle_page <= (middle / PAGE_SIZE)) {
							repository.getGoodsList(goodsId, PAGE_SIZE, middle_total,
									"middle", "ordinary_comment_more", this);
						} else {
							handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
							loadingMore = false;
						}
					} else {
						handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
						loadingMore = false;
					}
					break;
				case 3:
					if (low > PAGE_SIZE) {
						if ((low_total + PAGE_SIZE) < low) {
							low_total += PAGE_SIZE;
						} else {
							low_total = (low / PAGE_SIZE) * PAGE_SIZE;
						}
						if (low_page <= (low / PAGE_SIZE)) {
							repository.getGoodsList(goodsId, PAGE_SIZE, low_total,
									"low", "yawp_comment_more", this);
						} else {
							handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
							loadingMore = false;
						}
					} else {
						handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
						loadingMore = false;
					}
					break;
				// Same scheme for the only-show tab, whose count is not part of the all-tab total.
				case 4:
					if (only_show > PAGE_SIZE) {
						if ((elegant_total + PAGE_SIZE) < only_show) {
							elegant_total += PAGE_SIZE;
						} else {
							elegant_total = (only_show / PAGE_SIZE) * PAGE_SIZE;
						}
						if (elegant_page <= (only_show / PAGE_SIZE)) {
							repository.getGoodsList(goodsId, PAGE_SIZE, elegant_total,
									"only_show", "elegant_comment_more", this);
						} else {
							handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
							loadingMore = false;
						}
					} else {
						handler.sendEmptyMessageDelayed(FLAG_TWO, 500);
						loadingMore = false;
					}
					break;
			}
		}
	}
//	加载更多页面
@Subscribe(tags = {@Tag("PINGJIA_LOAD_MORE")})
	public void pingjialoadmore(String tag) {

	//防止更多数据重复加载
	if (!loadingMore) {
		// Set before the call, so repeated events are ignored until a reply, a failure or a
		// nothing-more branch clears it.
		loadingMore=true;
		loadMoreComments();
	}
	}
//	fragment商品页面进行点赞
@Subscribe(tags = {@Tag("goods_fragment_like")})
public void goodsFragemntClick(String tag) {
	// Ignored until lazyInit has run, because initData creates the adapter.
	if (initialized) {
		adapter.loadEvaluateParts();
		//找到对应条目的位置
		int index = adapter.findCommentIndex();
		// A negative index means the adapter found no matching comment, and nothing is updated.
		if (index >=0) {
			// The row at adapter position index is looked up; if it is not laid out, the whole
			// list is rebound instead.
			View similar = lis_dmatch_list.getLayoutManager().findViewByPosition(index);
			if (similar != null) {
				RecyclerView.ViewHolder vh= lis_dmatch_list.getChildViewHolder(similar);

				 // The cast holds only while the adapter's rows use
				 // CommentListAdapter.CommentViewHolder.
				 CommentListAdapter.CommentViewHolder holder = (CommentListAdapter.CommentViewHolder) vh;
				//点击刷新左上点赞到的界面
				holder.likeIcon.setImageResource(R.drawable.like_press);
				holder.likeCount.setTextColor(getResources().getColor(R.color.red_selecte));

				holder.likeCount.setText(adapter.getEvaluateSecondPart());
				// The preference is removed only when the visible row was updated directly, not
				// when the list is rebound.
				PreferenceUtils2.remove(mContext,"evaluate_image_clicked");
			} else {
				adapter.notifyDataSetChanged();

			}
		}
	}
}



	/**
	 * Offset of the next '_more' request for each tab; loadMoreComments raises it by PAGE_SIZE and
	 * restoreOffset rolls it back.
	 */
	private int total = 0;
	private int high_total = 0;
	private int middle_total = 0;
	private int low_total = 0;
	private int elegant_total = 0;
	/**
	 * Page counters for each tab. They start at 1 and rise once for each page appended
	 * successfully.
	 */
	private int all_page = 1;
	private int high_page = 1;
	private int middle_page = 1;
	private int low_page = 1;
	private int elegant_page = 1;

	@Override
	public void onClick(View v) {
		lis_dmatch_list.smoothScrollToPosition(0);
		DialogHelper.showLoading(activity, "正在加载",  true);
		// Every tab's offset and counter is reset, not only the chosen tab's.
		total = high_total = middle_total = low_total = elegant_total = 0;
		all_page = high_page = middle_page = low_page = elegant_page = 1;
		switch (v.getId()) {
			case R.id.all_commment_linear:
				selectTab(0);

				// The placeholder stays in place until the reply's handler replaces it.
				// notifyDataSetChanged below runs for every branch.
				adapter.comments = pendingList;
				current_type = TYPE_ALL;
				repository.getGoodsList(goodsId, PAGE_SIZE, 0,
						null, "all_comment", this);

				break;
			case R.id.satisfactiony_linear:
				selectTab(1);

				adapter.comments = pendingList;
				current_type = TYPE_HIGH;
				repository.getGoodsList(goodsId, PAGE_SIZE, 0,
						"high", "satisfactiony_comment", this);

				break;
			case R.id.ordinary_linear:
				selectTab(2);

				adapter.comments = pendingList;
				current_type = TYPE_MIDDLE;
				repository.getGoodsList(goodsId, PAGE_SIZE, 0,
						"middle", "yawp_comment", this);

				break;
			case R.id.yawp_linear:
				selectTab(3);

				adapter.comments = pendingList;
				current_type = TYPE_LOW;
				repository.getGoodsList(goodsId, PAGE_SIZE, 0,
						"low", "ordinary_comment", this);

				break;
			case R.id.elegant_linear:
				selectTab(4);
				adapter.comments = pendingList;
				current_type = TYPE_ONLY_SHOW;
				repository.getGoodsList(goodsId, PAGE_SIZE, 0,
						"only_show", "elegant_comment", this);

				break;


		}

		adapter.notifyDataSetChanged();
		//点击不同按钮上报
		trackTabClick();
	}

	/**
	 * Colours the chosen tab's count and label red and all others comment_text_color. An index
	 * outside 0..4 leaves every tab unhighlighted.
	 */
	private  void   selectTab(int index) {
		for (int i = 0; i < vs.length; i++) {
			if (i == index) {
				vs[i].setTextColor(getResources().getColor(R.color.red));
				svs[i].setTextColor(getResources().getColor(R.color.red));
			} else {
				vs[i].setTextColor(getResources().getColor(R.color.comment_text_color));
				svs[i].setTextColor(getResources().getColor(R.color.comment_text_color));
			}
		}
	}
	/**
	 * onSuccess writes the new like count into this comment, and onError stores previousLikeCount
	 * in the record for the already-liked case.
	 */
	ReviewsBean.commentList currentComment;
	String previousLikeCount;


}
