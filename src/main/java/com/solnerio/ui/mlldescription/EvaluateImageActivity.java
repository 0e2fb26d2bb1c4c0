/*
 * Shows a swipeable full-screen pager of review photos grouped by comment, with a page label and a
 * like button for the comment whose photos are on screen. initData reads the review set from the
 * cached "infojson" preference, keeps per-comment image groups in pics and flattens them into
 * imgUrls. initViews then maps the starting comment and photo to a pager position. On each page
 * change, updatePageState turns the flat position back into a comment and offset, updates the like
 * state, and near the end asks over RxBus for more reviews, which refresh appends. Likes go
 * through GoodsDetailService, and onSuccess or onError records the comment in the local
 * likeRecords properties.
 */
package com.solnerio.ui.mlldescription;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.R;
import com.solnerio.adapter.comment.PhotoPagerAdapter3;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.AnimationHelper;
import com.solnerio.utils.AppUtils;
import com.solnerio.utils.LocalFileUtil;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/*
        评论大图页

        数据来源:
        1.到商品页
        初始化.单张
        可滑动

        2.直接从评论详情页打开大图页
        初始化.全量
        可滑动, 滑动尾部请求新的评论内容
 */

public class EvaluateImageActivity extends BaseActivity {
    PhotoPagerAdapter3 imgAdapter;

    @Bind(R.id.goods_img_viewpager)
    ViewPager imgViewPager;

    @Bind(R.id.goods_viewpager_guide)
    Button goodsPicGuide;

    /**
     * Tags the like request so onSuccess and onError act only on responses that carry this flag.
     */
    private final String likeFlag = "click_like";

    private ReviewsBean reviews;
    private GoodsDetailService likeCache;

    /**
     * pics and imgUrls stay in step: imgUrls is every group's imgs concatenated in pics order, so
     * a pager position is found by summing group sizes.
     */
    List<ReviewsBean.XiuJiaPic> pics;
    private List<String> imgUrls = new ArrayList<>();

    //点赞
    @Bind(R.id.evaluate_image_great)
    ImageView evaluate_image_great;

    @Bind(R.id.evaluate_image_great_num)
    TextView evaluate_image_great_num;

    @Bind(R.id.evaluate_image_great_label)
    TextView evaluate_image_great_label;

    @BindColor(R.color.dianzhan_red)
    int dianZhanRed;

    /**
     * picIndex is the offset within the current comment's images, not the pager position; picCount
     * is that comment's image count, set by getPicPosition.
     */
    int picIndex;
    int picCount;

    /**
     * When true, the pager holds one comment only and updatePageState never asks for more reviews.
     */
    private boolean showOnlyOne = false;

    // 提供从商品页打入该页和点评页打入该页的两种入口.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets refresh receive IMAGE_REFRESH events; onDestroy unregisters.
        RxBus.get().register(this);
        setContentView(R.layout.activity_evaluate_img);
        ButterKnife.bind(this);

        // initData must run before initViews, which hands imgUrls to the adapter and uses pics to
        // place the first page.
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached review JSON that initData read, so a later launch does not reuse it.
        PreferenceUtils2.remove(this, "infojson");
        RxBus.get().unregister(this);
    }

    @Override
    protected void initViews() {
        // 该tapListener的功能是让imgadapter去activity关闭该页
        imgAdapter = new PhotoPagerAdapter3(this, new EvaluatePhotoTapListener(this));
        imgAdapter.setShowNotice(false);
        imgViewPager.setAdapter(imgAdapter);
        imgAdapter.setUrls(imgUrls);

        if(imgUrls.size() > 0) {
            // getPicPosition also sets picCount, so it must run before the label on the next line
            // is built.
            int pagerIndex = getPicPosition(commentId, picIndex);

            goodsPicGuide.setText(buildPageLabel(picIndex + 1 + "/" + picCount));

            imgViewPager.setCurrentItem(pagerIndex);

            refreshLikeState();
        }
        // The listener is added after the initial setCurrentItem, so the jump to the starting page
        // is not reported to updatePageState.
        imgViewPager.addOnPageChangeListener(new EvaluatePageChangeListener(this));
    }

    // 关闭当前页面
    public void finishActivity() {
        this.finish();
    }

    @OnClick({R.id.great_layout})
    public void greateClick() {
        // Nothing happens without a comment id. The icon and text turn red before the check, so
        // they stay highlighted even when the like is refused.
        if(!TextUtils.isEmpty(commentId)) {
            evaluate_image_great.setImageResource(R.drawable.like_press);
            AnimationHelper.zoomOut(evaluate_image_great);
            evaluate_image_great_label.setTextColor(dianZhanRed);
            evaluate_image_great_num.setTextColor(dianZhanRed);
            //查看是否点过赞
            if (likeRecords != null && !TextUtils.isEmpty(likeRecords.getProperty(commentId))) {
                ToastHelper.showDialogToast(activity, null, "你今天已经点过赞了喔~");
            } else {
                likeCache.getRecommendGoods(likeFlag, commentId, this);
            }
        }
    }

    String commentId;
    private Properties likeRecords;

    public void loadPics() {
        if(reviews != null) {
            // When reviews is null, pics stays null and imgUrls stays empty, so initViews skips
            // positioning.
            pics = buildPics(reviews);
            collectImgUrls(pics);
        }
    }

    public void loadSingleComment() {
        try {
            // Builds a single group from the opened comment's large images. Any exception, such as
            // a missing one_comment, is only printed, which can leave imgUrls empty.
            pics = new ArrayList<>();
            ReviewsBean.XiuJiaPic pic = new ReviewsBean.XiuJiaPic();
            List<String> pic_big = reviews.one_comment.pic_url_big;
            pic.comment_id = commentId;
            pic.imgs = pic_big;
            pics.add(pic);
            imgUrls.addAll(pic_big);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initData() {
        commentId = getIntent().getStringExtra("comtentid");
        picIndex = getIntent().getIntExtra("picIndex", 0);
        getIntent().getStringExtra("goodsId");

        String str = PreferenceUtils2.getString2(this, "infojson", "");
        try {
            // A parse failure is only printed and leaves reviews null.
            reviews = com.alibaba.fastjson.JSON.parseObject(str,
                    ReviewsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果从单图进来的话, 获取过来的图集数据只有1个
        showOnlyOne = getIntent().getBooleanExtra("isShowOnlyOne", false);

        if (showOnlyOne) {
            loadSingleComment();
        } else {
            loadPics();
        }

        //查看是否点过赞
        likeRecords = LocalFileUtil.loadProperties();
        likeCache = new GoodsDetailService(mContext);
    }

    private Spannable buildPageLabel(String label) {
        // For "2/5" the split gives "2", so "2" is drawn at 17sp and "/5" at 11sp.
        String[] splitLabel = label.split("/");
        Spannable spanLabel =  new SpannableString(label);
        spanLabel.setSpan(
                new AbsoluteSizeSpan(AppUtils.spToPx(17, mContext)),
                0, splitLabel[0].length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanLabel.setSpan(
                new AbsoluteSizeSpan(AppUtils.spToPx(11, mContext)),
                splitLabel[0].length(), label.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanLabel;
    }

    public void collectImgUrls(List<ReviewsBean.XiuJiaPic> pics) {
        for (ReviewsBean.XiuJiaPic pic : pics) {
            // Groups without images add no URLs and so take no pager positions.
            if(pic.imgs == null || pic.imgs.size() <= 0) {
                continue;
            }
            imgUrls.addAll(pic.imgs);
        }
    }

    /**
     * Returns one list per comment, in input order. A null pic_list becomes an empty list, so
     * indexes still match the comments.
     */
    public ArrayList<ArrayList<ReviewsBean.PicListbean>> collectPicLists(List<ReviewsBean.commentList> commentsBeans) {
        ArrayList<ArrayList<ReviewsBean.PicListbean>> comments = new ArrayList<>();

        for(ReviewsBean.commentList comment : commentsBeans) {
            if(comment.pic_list != null) {
                comments.add((ArrayList<ReviewsBean.PicListbean>) comment.pic_list);
            } else {
                comments.add(new ArrayList<ReviewsBean.PicListbean>());
            }
        }
        return comments;
    }

    /**
     * Sums the sizes of the groups before the one whose id matches and adds picIndex. Example:
     * groups A with 3 images and B with 2, opened on B with picIndex 1, gives 3 + 1 = 4 and sets
     * picCount to 2.
     */
    public int getPicPosition(String commentId, int picIndex) {
        int pos = 0;
        for (ReviewsBean.XiuJiaPic comment : pics) {
            if(comment.comment_id.equals(commentId)){
                pos += picIndex;
                // 同时获取到总页数,用来为页数提示器标值
                picCount = comment.imgs.size();
                break;
            }
            pos += comment.imgs.size();
        }
        return pos;
    }

    /**
     * Skips whole groups while the running size plus the group's size is at most the position.
     * Example: sizes 3, 2 and 4 with position 6 skip A (3) and B (5) and stop in C with offset 1,
     * so the label reads "2/4"; C is the last group, so PINGJIA_LOAD_MORE is posted.
     */
    public void updatePageState(int picIndex) {
        int page = 0;
        int size = 0;
        for (ReviewsBean.XiuJiaPic comment : pics) {
            if(size + comment.imgs.size() <= picIndex) {
                page++;
                size += comment.imgs.size();
                continue;
            }

            // 当看到最后一条评论的图片时,就发送事件尝试请求更多内容
            if(page == pics.size() - 1 && !showOnlyOne) {
                RxBus.get().post("PINGJIA_LOAD_MORE", "PINGJIA_LOAD_MORE");
            }
            this.picIndex = picIndex - size;
            // The like state is redrawn only when the page moves into a different comment.
            if(!commentId.equals(comment.comment_id)) {
                commentId = comment.comment_id;
                refreshLikeState();
            }
            goodsPicGuide.setText(buildPageLabel(this.picIndex + 1 + "/" + comment.imgs.size()));
            break;
        }
    }

    /**
     * Resets to the grey, unliked look first, then highlights if likeRecords has an entry for the
     * current comment.
     */
    public void refreshLikeState(){
        evaluate_image_great_num.setText(getLoveCount(commentId));
        evaluate_image_great_label.setTextColor(getResources().getColor(R.color.model_text_gray));
        evaluate_image_great_num.setTextColor(getResources().getColor(R.color.model_text_gray));
        evaluate_image_great.setImageResource(R.drawable.like_unpress);
        if (!TextUtils.isEmpty(likeRecords.getProperty(commentId))) {
            //点过赞则高亮显示
            evaluate_image_great.setImageResource(R.drawable.like_press);
            evaluate_image_great_label.setTextColor(dianZhanRed);
            evaluate_image_great_num.setTextColor(dianZhanRed);
        }
    }

    /**
     * Returns the larger of the server's s_love_count for the matching comment and the locally
     * recorded count; local "12" and server "10" give "12". With no server count it returns the
     * local one or "0", and it returns "0" when no comment matches. When both counts are present,
     * both must parse as ints.
     */
    public String getLoveCount(String commentId) {
        List<ReviewsBean.commentList> comments = reviews.comment_list;
        String loveN = "";
        if(likeRecords != null && !TextUtils.isEmpty(likeRecords.getProperty(this.commentId))) {
            loveN = likeRecords.getProperty(this.commentId);
        }
        if(comments != null){
            for(ReviewsBean.commentList comment : comments){
                if(commentId.equals(comment.comment_id)){
                    if(comment.s_love_count == null || comment.s_love_count.equals("")){
                        if(loveN.equals("")){
                            return "0";
                        }else {
                            return loveN;
                        }
                    }else{
                        if(loveN.equals("")){
                            return comment.s_love_count;
                        }else{
                            if(Integer.parseInt(loveN)
                                    > Integer.parseInt(comment.s_love_count)){
                                return loveN;
                            }
                            else{
                                return comment.s_love_count;
                            }
                        }
                    }
                }
            }
        }
        return "0";
    }

    public List<ReviewsBean.XiuJiaPic> buildPics(ReviewsBean reviews) {
        // An empty comment list yields an empty group list without calling toPics.
        return reviews.comment_list.isEmpty() ? new ArrayList<ReviewsBean.XiuJiaPic>() :
            toPics(reviews.comment_list);
    }

    public List<ReviewsBean.XiuJiaPic> toPics(List<ReviewsBean.commentList> commentsBeans) {
        List<ReviewsBean.XiuJiaPic> pics = new ArrayList<>();
        for(ReviewsBean.commentList comment : commentsBeans){

            // Comments without pictures get no group, so every group in pics has at least one
            // image.
            if(comment.pic_list.isEmpty()) {
                continue;
            }

            ReviewsBean.XiuJiaPic pic = new ReviewsBean.XiuJiaPic();
            pic.comment_id = comment.comment_id;
            pic.imgs = new ArrayList<>();
            for(ReviewsBean.PicListbean picL : comment.pic_list) {
                pic.imgs.add(picL.img);
            }
            pics.add(pic);
        }
        return pics;
    }

    @Subscribe(tags = {@Tag("IMAGE_REFRESH")})
    public void refresh(ReviewsBean _reviews) {
        List<ReviewsBean.XiuJiaPic> _pics = toPics(_reviews.comment_list);
        if(_pics.isEmpty()) {
            // 如果没有带图的评论,则继续请求更多内容
            RxBus.get().post("PINGJIA_LOAD_MORE", "PINGJIA_LOAD_MORE");
        } else {
            pics.addAll(_pics);
            reviews.comment_list.addAll(_reviews.comment_list);
            collectImgUrls(_pics);
            imgAdapter.setUrls(imgUrls);
        }
    }

    @Override
    public void onSuccess(ResponseBean responseBean) {
        if (TextUtils.equals(responseBean.flagId, likeFlag)) {
            int evaluate_image_great_num_int = 0;
            try {
                // A count text that is not a number falls back to 0, so the first like then shows
                // 1.
                evaluate_image_great_num_int = Integer.parseInt(evaluate_image_great_num.getText()
                        .toString());
            } catch (Exception e) {

            }
            evaluate_image_great_num_int += 1;
            evaluate_image_great_num.setText(evaluate_image_great_num_int + "");

            ToastHelper.showDialogToast(activity, null, "点赞成功");
            // 记录点过赞的

            PreferenceUtils2.putGoodsString("evaluate_image_clicked", commentId + ":" + evaluate_image_great_num_int, this);
            RxBus.get().post("goods_fragment_like", "goods_fragment_like");

            // Storing the new count marks the comment as liked and supplies the local count that
            // getLoveCount compares with the server's.
            likeRecords.put(commentId, evaluate_image_great_num_int + "");
            LocalFileUtil.saveProperties(likeRecords);
        }
    }

    @Override
    public void onError(ResponseBean responseBean) {
        if (responseBean.flagId.equals(likeFlag)) {
            int evaluate_image_great_num_int = 0;
            try {
                evaluate_image_great_num_int = Integer.parseInt(evaluate_image_great_num.getText().toString());
            } catch (Exception e) {
            }
            // Even on failure the comment is recorded with its unchanged count, so greateClick
            // will then treat it as already liked.
            likeRecords.put(commentId, evaluate_image_great_num_int + "");
            LocalFileUtil.saveProperties(likeRecords);
            RxBus.get().post("goods_fragment_like", "goods_fragment_like");
            ToastHelper.showDialogToast(activity, null, responseBean.errorMsg);
        }
    }
}
