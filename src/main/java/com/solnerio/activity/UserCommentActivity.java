/*
 * Shows a product's customer reviews in a list with five filter tabs, pull-to-refresh and paged
 * loading. onCreate reads the goods id, binds views, builds the title, registers the pull
 * listeners and requests the first page of all reviews. Tab clicks and header pulls request page
 * one of the current type, and footer pulls request the next offset. Every reply returns through
 * onSuccess, which tells requests apart only by their flag string, replaces or extends the
 * adapter's list, and schedules message 1 to end the pull animations. The field type (1 to 5) is
 * shared by the click handler, both pull listeners and the empty-text choice.
 */
package com.solnerio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.CustomCommentListAdapter;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionContentprovider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.utils.TitleBuilder;
import com.solnerio.views.pullview.AbPullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户评论详情Activity
 */
public class UserCommentActivity extends BaseActivity implements View.OnClickListener {

    // 列表
    private ListView lis_dmatch_list;
    // 评论Number,type,line数组
    private TextView[] numberTexts, typeTexts, lineTexts;
    // 标题，没有评论View
    private View title_view, noCommentLayout;
    // 提示Text
    private TextView noCommentText;
    // 商品id
    private String goodsId;
    /**
     * Created in initViews around title_view, so builderTitle may only run after initViews.
     */
    private TitleBuilder titleBuilder;
    // 自定义评论列表适配器
    private CustomCommentListAdapter commentListAdapter;
    // 评论列表
    private List<ReviewsBean.commentList> all_commment_data = new ArrayList<ReviewsBean.commentList>();
    // 空数据
    private List<ReviewsBean.commentList> empty_data = new ArrayList<ReviewsBean.commentList>();
    // 评论Provider
    private GoodsDescriptionContentprovider contentprovider;
    // 评论类型、分页参数
    private int type = 1, page_size = 10, allpage_count = 0, satisfactiony_count = 0, ordinary_count = 0, yawp_count = 0, elegant_count = 0, allPage = 1, highPage = 1, middlePage = 1, lowPage = 1, showPage = 1;
    // 等级数统计
    private ReviewsBean.commentLeveLcount coLcount;
    // 上拉下拉
    private AbPullToRefreshView sv_group;
    // Handler,使上拉下拉停止
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is sent 500 ms after each reply or error, and 10 s after each pull as a
            // fallback. It stops both the header and footer animations, whichever pull started
            // them.
            switch (msg.what) {
                case 1:
                    sv_group.onHeaderRefreshFinish();
                    sv_group.onFooterLoadFinish();
                    break;
            }
        }
    };

    /**
     * The call order matters. initViews creates titleBuilder and sv_group, which builderTitle and
     * initListeners dereference. initParams builds the provider that the listeners and onClick
     * call later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_comment);
        // getStringExtra gives null when the caller omitted the extra, and the value is passed
        // unchanged to every request.
        goodsId = getIntent().getStringExtra("goodsId");
        //初始化布局
        initViews();//控件的初始化
        builderTitle();//添加标题
        initListeners();
        initParams();//数据初始化
    }


    /**
     * 方法功能：设置标题栏
     *
     */
    private void builderTitle() {
        // Chains calls on the TitleBuilder that initViews created around title_view.
        titleBuilder.builderTitlecontent(
                getResources().getString(R.string.customer_evaluation))
                .builderBack(null, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 标题
        title_view = (View) findViewById(R.id.title_view);
        title_view.setBackgroundColor(getResources().getColor(R.color.white));
        titleBuilder = new TitleBuilder(this, title_view);
        // 没有评论View
        noCommentLayout = findViewById(R.id.no_comment_layout);
        // 提示
        noCommentText = (TextView) findViewById(R.id.no_comment_textView);
        //列表
        lis_dmatch_list = (ListView) findViewById(R.id.list_comment);
        // 上拉下拉
        sv_group = (AbPullToRefreshView) findViewById(R.id.user_comment_sv_group);
        // Number数组
        numberTexts = new TextView[5];
        // The three arrays share one index order: 0 all, 1 high, 2 middle, 3 low, 4 only_show.
        // setUi depends on that alignment.
        numberTexts[0] = (TextView) findViewById(R.id.all_mnumber);
        numberTexts[1] = (TextView) findViewById(R.id.satisfactiony_mnumber);
        numberTexts[2] = (TextView) findViewById(R.id.ordinary_mnumber);
        numberTexts[3] = (TextView) findViewById(R.id.yawp_mnumber);
        numberTexts[4] = (TextView) findViewById(R.id.elegant_mnumber);
        // type数组
        typeTexts = new TextView[5];
        typeTexts[0] = (TextView) findViewById(R.id.all_comment);
        typeTexts[1] = (TextView) findViewById(R.id.satisfactiony_btn);
        typeTexts[2] = (TextView) findViewById(R.id.ordinary_btn);
        typeTexts[3] = (TextView) findViewById(R.id.yawp_btn);
        typeTexts[4] = (TextView) findViewById(R.id.elegant_btn);
        // line数组
        lineTexts = new TextView[5];
        lineTexts[0] = (TextView) findViewById(R.id.all_line);
        lineTexts[1] = (TextView) findViewById(R.id.satisfactiony_line);
        lineTexts[2] = (TextView) findViewById(R.id.ordinary_line);
        lineTexts[3] = (TextView) findViewById(R.id.yawp_line);
        lineTexts[4] = (TextView) findViewById(R.id.elegant_line);
        // All five tab containers share this activity as listener, and onClick tells them apart by
        // view id.
        findViewById(R.id.all_commment_linear).setOnClickListener(this);
        findViewById(R.id.satisfactiony_linear).setOnClickListener(this);
        findViewById(R.id.ordinary_linear).setOnClickListener(this);
        findViewById(R.id.yawp_linear).setOnClickListener(this);
        findViewById(R.id.elegant_linear).setOnClickListener(this);
        // 评论列表初始化
        commentListAdapter = new CustomCommentListAdapter(this, all_commment_data) {
            // Overridden with an empty body, so this adapter callback has no effect on this
            // screen.
            @Override
            public void getPsion(boolean psion) {
            }
        };
        lis_dmatch_list.setAdapter(commentListAdapter);
    }

    /**
     * Dispatches on flagId. The five plain flags replace the list with page one of a type and
     * reset that type's counter. The five _more flags append a page and advance the counter. Each
     * matching branch notifies the adapter and schedules message 1.
     */
    @Override
    public void onSuccess(ResponseBean responseBeah) {
        super.onSuccess(responseBeah);
        // 判断：全部评论
        if (TextUtils.equals(responseBeah.flagId, "all_comment")) {
            allPage = 1; // the list starts again at its first page
            // Only the all_comment reply carries the level counts read here. coLcount stays null
            // until it arrives, and the footer listener does nothing while it is null.
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                // The response list becomes the adapter's backing list directly. A null list falls
                // back to the shared empty_data list.
                commentListAdapter.data = reviewsBean.getComment_list();
            } else {
                commentListAdapter.data = empty_data;
            }
            if (reviewsBean.getComment_level_count() != null) {
                coLcount = reviewsBean.getComment_level_count();
                String high = coLcount.getHigh();
                int highNum = 0;
                String middle = coLcount.getMiddle();
                int middleNum = 0;
                String low = coLcount.getLow();
                int lowNum = 0;
                String onlyShow = coLcount.getOnly_show();
                // Null or empty count text counts as 0. Other text goes through Integer.parseInt,
                // so it must be a decimal integer.
                if (high != null && !high.equals("")) {
                    highNum = Integer.parseInt(coLcount.getHigh());
                }
                if (middle != null && !middle.equals("")) {
                    middleNum = Integer.parseInt(coLcount.getMiddle());
                }
                if (low != null && !low.equals("")) {
                    lowNum = Integer.parseInt(coLcount.getLow());
                }
                // The all figure is computed as high + middle + low and excludes only_show. For
                // example, high "8", middle "" and low "3" display 11, 8, 0 and 3.
                int allNum = highNum + middleNum + lowNum;
                numberTexts[0].setText(allNum + "");
                numberTexts[1].setText(highNum + "");
                numberTexts[2].setText(middleNum + "");
                numberTexts[3].setText(lowNum + "");
                // The only_show count is displayed as received, without parsing, or as 0 when
                // blank.
                if (onlyShow != null && !onlyShow.equals("")) {
                    numberTexts[4].setText(onlyShow);
                } else {
                    numberTexts[4].setText("0");
                }
            }
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 判断：满意
        if (TextUtils.equals(responseBeah.flagId, "satisfactiony_comment")) {
            highPage = 1; // the list starts again at its first page
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                commentListAdapter.data = reviewsBean.getComment_list();
            } else
                commentListAdapter.data = empty_data;
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 判断：一般
        if (TextUtils.equals(responseBeah.flagId, "ordinary_comment")) {
            // ordinary_comment is the page-one reply for type 4 (filter "low"), so it resets
            // lowPage.
            lowPage = 1; // the list starts again at its first page
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                commentListAdapter.data = reviewsBean.getComment_list();
            } else
                commentListAdapter.data = empty_data;
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 判断：不好
        if (TextUtils.equals(responseBeah.flagId, "yawp_comment")) {
            // yawp_comment is the page-one reply for type 3 (filter "middle"), so it resets
            // middlePage.
            middlePage = 1; // the list starts again at its first page
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                commentListAdapter.data = reviewsBean.getComment_list();
            } else
                commentListAdapter.data = empty_data;
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 判断：晒图
        if (TextUtils.equals(responseBeah.flagId, "elegant_comment")) {
            showPage = 1; // the list starts again at its first page
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                commentListAdapter.data = reviewsBean.getComment_list();
            } else
                commentListAdapter.data = empty_data;
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 显示或隐藏没有评论View
        if (commentListAdapter.data.size() == 0) {
            // This check runs for every reply, _more replies included, on the list as it stands
            // before any append below.
            noCommentLayout.setVisibility(View.VISIBLE);
            // Type 1 gets the general no-reviews text, and any filtered type gets the
            // no-reviews-of-this-kind text.
            if (type == 1) {
                noCommentText.setText("暂时还没有买家发表评论！");
            } else
                noCommentText.setText("暂时还没有买家发表此类评论！");
        } else
            noCommentLayout.setVisibility(View.GONE);
        // 判断：加载更多-全部
        if (TextUtils.equals(responseBeah.flagId, "all_comment_more")) {
            // The counter holds the pages received so far, and the footer listener multiplies it
            // by 10 to get the next offset. It advances even when the page arrives with a null
            // list.
            allPage += 1;
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                // A null list means no further page came back. The list stays as it is, and a
                // toast with duration 0 (Toast.LENGTH_SHORT) is shown.
                commentListAdapter.data.addAll(reviewsBean.getComment_list());
            } else
                Toast.makeText(UserCommentActivity.this, "没有更多数据", 0).show();
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 判断：加载更多-满意
        if (TextUtils.equals(responseBeah.flagId, "satisfactiony_comment_more")) {
            highPage += 1;
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                commentListAdapter.data.addAll(reviewsBean.getComment_list());
            } else
                Toast.makeText(UserCommentActivity.this, "没有更多数据", 0).show();
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 判断：加载更多-一般
        if (TextUtils.equals(responseBeah.flagId, "ordinary_comment_more")) {
            // ordinary_comment_more is the reply to a type 3 (filter "middle") footer load, so it
            // advances middlePage.
            middlePage += 1;
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                commentListAdapter.data.addAll(reviewsBean.getComment_list());
            } else
                Toast.makeText(UserCommentActivity.this, "没有更多数据", 0).show();
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 判断：加载更多-不好
        if (TextUtils.equals(responseBeah.flagId, "yawp_comment_more")) {
            // yawp_comment_more is the reply to a type 4 (filter "low") footer load, so it
            // advances lowPage.
            lowPage += 1;
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                commentListAdapter.data.addAll(reviewsBean.getComment_list());
            } else
                Toast.makeText(UserCommentActivity.this, "没有更多数据", 0).show();
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
        // 判断：加载更多-晒图
        if (TextUtils.equals(responseBeah.flagId, "elegant_comment_more")) {
            showPage += 1;
            ReviewsBean reviewsBean = (ReviewsBean) responseBeah.data;
            if (reviewsBean.getComment_list() != null) {
                commentListAdapter.data.addAll(reviewsBean.getComment_list());
            } else
                Toast.makeText(UserCommentActivity.this, "没有更多数据", 0).show();
            commentListAdapter.notifyDataSetChanged();
            mHandler.sendEmptyMessageDelayed(1, 500);
        }
    }

    /**
     * A failed request of any flag leaves the list and every counter unchanged. Only the pull
     * animation is stopped, 500 ms later, before the base class handles the error.
     */
    @Override
    public void onError(ResponseBean responseBeah) {
        mHandler.sendEmptyMessageDelayed(1, 500);
        super.onError(responseBeah);
    }

    /**
     * When run from onCreate, type is still 1. onClick and both listeners use contentprovider
     * without a null check and depend on it being built here.
     */
    @Override
    protected void initParams() {
        super.initParams();
        if (type == 1) {
            // Requests 10 reviews at offset 0 with a null level filter, tagged all_comment so that
            // onSuccess also fills the counts.
            contentprovider = new GoodsDescriptionContentprovider(this);
            contentprovider.getGoodsCooment(goodsId, page_size, 0, null, "all_comment", this);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // A header pull reloads page one of the current type. That type's page counter is reset
        // only when the reply arrives.
        sv_group.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // The 10 s message stops the animation if neither a reply nor an error arrives. A
                // reply schedules its own 500 ms stop.
                mHandler.sendEmptyMessageDelayed(1, 10000);
                // Each type maps to a level filter and to the flag that onSuccess matches: 1 none,
                // 2 high, 3 middle, 4 low, 5 only_show.
                switch (type) {
                    case 1:
                        contentprovider.getGoodsCooment(goodsId, page_size, 0, null, "all_comment", UserCommentActivity.this);
                        break;
                    case 2:
                        contentprovider.getGoodsCooment(goodsId, page_size, 0, "high", "satisfactiony_comment", UserCommentActivity.this);
                        break;
                    case 3:
                        contentprovider.getGoodsCooment(goodsId, page_size, 0, "middle", "yawp_comment", UserCommentActivity.this);
                        break;
                    case 4:
                        contentprovider.getGoodsCooment(goodsId, page_size, 0, "low", "ordinary_comment", UserCommentActivity.this);
                        break;
                    case 5:
                        contentprovider.getGoodsCooment(goodsId, page_size, 0, "only_show", "elegant_comment", UserCommentActivity.this);
                        break;
                }
            }
        });
        // A footer pull requests the next page of the current type. It decides whether more pages
        // exist from the counts of the last all_comment reply, which a filtered header refresh
        // does not update.
        sv_group.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                mHandler.sendEmptyMessageDelayed(1, 10000);
                // Before the first all_comment reply, a footer pull sends nothing, and only the 10
                // s message stops its animation.
                if (coLcount != null) {
                    // An empty or null count is 0, as in the success path.
                    int highNum = TextUtils.isEmpty(coLcount.getHigh()) ? 0 : Integer.parseInt(coLcount.getHigh());
                    int middleNum = TextUtils.isEmpty(coLcount.getMiddle()) ? 0 : Integer.parseInt(coLcount.getMiddle());
                    int lowNum = TextUtils.isEmpty(coLcount.getLow()) ? 0 : Integer.parseInt(coLcount.getLow());
                    int otherNum = TextUtils.isEmpty(coLcount.getOnly_show()) ? 0 : Integer.parseInt(coLcount.getOnly_show());
                    int allNum = highNum + middleNum + lowNum;
                    switch (type) {
                        case 1:
                            // With 10 or fewer reviews everything fits in the first page, so no
                            // request is made.
                            if (allNum > 10) {
                                // The offset is the pages already received times 10 (matching
                                // page_size), capped at the last full page, so a page that failed
                                // is asked for again. With allNum 25, successive loads give
                                // offsets 10, 20, then 20 again (25 / 10 * 10). By then allPage is
                                // 3, which exceeds 25 / 10 = 2, so no request is sent.
                                if (allPage * 10 < allNum) {
                                    allpage_count = allPage * 10;
                                } else {
                                    allpage_count = allNum / 10 * 10;
                                }
                                if (allPage <= allNum / 10) {
                                    contentprovider.getGoodsCooment(goodsId, page_size, allpage_count, null, "all_comment_more", UserCommentActivity.this);
                                }
                            }
                            break;
                        case 2:
                            // Uses the same paging as case 1, with highNum and highPage. With
                            // highNum 15, the first load uses offset 10 and is sent because 1 <=
                            // 15 / 10. Once highPage is 2, 2 > 1 and nothing is sent.
                            if (highNum > 10) {
                                if (highPage * 10 < highNum) {
                                    satisfactiony_count = highPage * 10;
                                } else {
                                    satisfactiony_count = highNum / 10 * 10;
                                }
                                if (highPage <= highNum / 10) {
                                    contentprovider.getGoodsCooment(goodsId, page_size, satisfactiony_count, "high", "satisfactiony_comment_more", UserCommentActivity.this);
                                }
                            }
                            break;
                        case 3:
                            // Type 3 uses middleNum and middlePage and tags its reply
                            // ordinary_comment_more, which is the flag onSuccess uses to advance
                            // middlePage.
                            if (middleNum > 10) {
                                if (middlePage * 10 < middleNum) {
                                    yawp_count = middlePage * 10;
                                } else {
                                    yawp_count = middleNum / 10 * 10;
                                }
                                if (middlePage <= middleNum / 10) {
                                    contentprovider.getGoodsCooment(goodsId, page_size, yawp_count, "middle", "ordinary_comment_more", UserCommentActivity.this);
                                }
                            }
                            break;
                        case 4:
                            // Type 4 uses lowNum and lowPage and tags its reply yawp_comment_more,
                            // which advances lowPage in onSuccess.
                            if (lowNum > 10) {
                                if (lowPage * 10 < lowNum) {
                                    ordinary_count = lowPage * 10;
                                } else {
                                    ordinary_count = lowNum / 10 * 10;
                                }
                                if (lowPage <= lowNum / 10) {
                                    contentprovider.getGoodsCooment(goodsId, page_size, ordinary_count, "low", "yawp_comment_more", UserCommentActivity.this);
                                }
                            }
                            break;
                        case 5:
                            // The only_show total comes from its own count field, because allNum
                            // does not include it.
                            if (otherNum > 10) {
                                if (showPage * 10 < otherNum) {
                                    elegant_count = showPage * 10;
                                } else {
                                    elegant_count = otherNum / 10 * 10;
                                }
                                if (showPage <= otherNum / 10) {
                                    contentprovider.getGoodsCooment(goodsId, page_size, elegant_count, "only_show", "elegant_comment_more", UserCommentActivity.this);
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Scrolls back to the top before the list contents are replaced by the new tab's reply.
        lis_dmatch_list.setSelection(0);
        // type is set before the request is sent. The reply's empty-text choice and later pulls
        // therefore already see the new tab.
        switch (v.getId()) {
            case R.id.all_commment_linear:
                // setUi indices start at 0 and type starts at 1, so type is always the highlighted
                // index plus one.
                setUi(0);
                type = 1;
                contentprovider.getGoodsCooment(goodsId, page_size, 0, null, "all_comment", UserCommentActivity.this);
                break;
            case R.id.satisfactiony_linear:
                setUi(1);
                type = 2;
                contentprovider.getGoodsCooment(goodsId, page_size, 0, "high", "satisfactiony_comment", UserCommentActivity.this);
                break;
            case R.id.ordinary_linear:
                setUi(2);
                type = 3;
                contentprovider.getGoodsCooment(goodsId, page_size, 0, "middle", "yawp_comment", UserCommentActivity.this);
                break;
            case R.id.yawp_linear:
                setUi(3);
                type = 4;
                contentprovider.getGoodsCooment(goodsId, page_size, 0, "low", "ordinary_comment", UserCommentActivity.this);
                break;
            case R.id.elegant_linear:
                setUi(4);
                type = 5;
                contentprovider.getGoodsCooment(goodsId, page_size, 0, "only_show", "elegant_comment", UserCommentActivity.this);
                break;
        }
    }

    /**
     * 设置UI，高亮选中的评论类型
     *
     * @param number 选中的下标
     */
    private void setUi(int number) {
        // Loops over numberTexts.length and indexes the other two arrays the same way, so all
        // three need equal length, five each from initViews. The selected index gets red text and
        // the line_true line colour, and the others get comment_text_color and line_false.
        for (int i = 0; i < numberTexts.length; i++) {
            if (i == number) {
                numberTexts[i].setTextColor(getResources().getColor(R.color.red));
                typeTexts[i].setTextColor(getResources().getColor(R.color.red));
                lineTexts[i].setBackgroundColor(getResources().getColor(R.color.line_true));
            } else {
                numberTexts[i].setTextColor(getResources().getColor(R.color.comment_text_color));
                typeTexts[i].setTextColor(getResources().getColor(R.color.comment_text_color));
                lineTexts[i].setBackgroundColor(getResources().getColor(R.color.line_false));
            }
        }
    }
}
