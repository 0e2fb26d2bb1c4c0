/*
 * Binds a goods-detail fragment's views to its fields and click handlers through ButterKnife's
 * ViewBinder contract. bind looks up each required view by resource id through the given Finder
 * and casts it to the field's declared type. It stores the view on the target, and for some views
 * it attaches a click listener that calls a no-argument method on the target. unbind later clears
 * every field that bind set, so the expected order is bind, then unbind, on the same target. The
 * binder keeps no state of its own; all results live on the target.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solnerio.R;
import com.solnerio.ui.mlldescription.SlidingLayout;
import com.solnerio.views.CuXiaoCountDownTimer;
import com.solnerio.views.mlldescription.ScrollViewExtend;
import com.solnerio.views.mlldescription.ScrollViewContainer;
import com.solnerio.contentprovider.mlldescription.ScrollViewExtendBottom;

/**
 * The type bound lets one binder serve GoodsFragment or any subclass of it. The binder writes the
 * target's fields directly and calls its click methods by name, so each of them must be visible
 * from this package.
 */
public class GoodsFragment$$ViewBinder<T extends com.solnerio.ui.mlldescription.fragment.GoodsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run from top to bottom and each is required. findRequiredView throws as soon as an id
   * is absent from source, and castView throws when the view's class does not match the field;
   * both put the quoted description in the message. A failure leaves a partial bind: if goods_sale
   * were missing, fields up to goodsViceTitle and its listener would already be set, while
   * goodsSaleNumber and everything after it would keep their previous values.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below reads only the captured target,
    // never this variable, so reassigning it after a listener is attached does not change what
    // that listener calls.
    View view;
    // Field names do not always follow ids: goods_price_layout is filled from goods_info3.
    // Renaming an id in the layout means editing the id here; the field name inside the
    // description string only affects error text.
    view = finder.findRequiredView(source, R.id.goods_info3, "field 'goods_price_layout'");
    target.goods_price_layout = finder.castView(view, R.id.goods_info3, "field 'goods_price_layout'");
    view = finder.findRequiredView(source, R.id.goods_name, "field 'goodsNameView'");
    target.goodsNameView = finder.castView(view, R.id.goods_name, "field 'goodsNameView'");
    view = finder.findRequiredView(source, R.id.goods_price_small, "field 'goodsPriceSmall'");
    target.goodsPriceSmall = finder.castView(view, R.id.goods_price_small, "field 'goodsPriceSmall'");
    view = finder.findRequiredView(source, R.id.goods_price_big, "field 'goodsPriceBig'");
    target.goodsPriceBig = finder.castView(view, R.id.goods_price_big, "field 'goodsPriceBig'");
    // When one view feeds both a field and a method, the lookup description names both, so a
    // missing id reports everything that depended on it. The cast below uses a field-only
    // description because only the field assignment can fail the cast.
    view = finder.findRequiredView(source, R.id.goods_info2, "field 'goodsViceTitle' and method 'goodsInfo2Click'");
    target.goodsViceTitle = finder.castView(view, R.id.goods_info2, "field 'goodsViceTitle'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The debouncing listener ignores a click that arrives before clicking has been
          // re-enabled after the previous one, so a quick double tap does not run goodsInfo2Click
          // twice. The clicked View argument is unused.
          target.goodsInfo2Click();
        }
      });
    view = finder.findRequiredView(source, R.id.goods_sale, "field 'goodsSaleNumber'");
    target.goodsSaleNumber = finder.castView(view, R.id.goods_sale, "field 'goodsSaleNumber'");
    // No castView here: goodsEventview receives the plain View, which compiles only because the
    // field's declared type accepts a View, so no class check is made. comment_layout,
    // scroll_view_icon, v_comment_layout and v_have_choose are handled the same way.
    view = finder.findRequiredView(source, R.id.goods_event_view, "field 'goodsEventview'");
    target.goodsEventview = view;
    view = finder.findRequiredView(source, R.id.goods_review_point, "field 'goodsReviewPoint'");
    target.goodsReviewPoint = finder.castView(view, R.id.goods_review_point, "field 'goodsReviewPoint'");
    view = finder.findRequiredView(source, R.id.goods_review_number, "field 'goodsReviewNumber'");
    target.goodsReviewNumber = finder.castView(view, R.id.goods_review_number, "field 'goodsReviewNumber'");
    // goodsTypeChose is both stored and made clickable. Its listener calls goodsTypeColorClick,
    // named after the id rather than the field.
    view = finder.findRequiredView(source, R.id.goods_type_color, "field 'goodsTypeChose' and method 'goodsTypeColorClick'");
    target.goodsTypeChose = finder.castView(view, R.id.goods_type_color, "field 'goodsTypeChose'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goodsTypeColorClick();
        }
      });
    view = finder.findRequiredView(source, R.id.goods_event_inner, "field 'goodsLinear'");
    target.goodsLinear = finder.castView(view, R.id.goods_event_inner, "field 'goodsLinear'");
    view = finder.findRequiredView(source, R.id.goods_img_viewpager, "field 'goodsPicViewPager'");
    target.goodsPicViewPager = finder.castView(view, R.id.goods_img_viewpager, "field 'goodsPicViewPager'");
    view = finder.findRequiredView(source, R.id.online_text, "field 'online_text_image'");
    target.online_text_image = finder.castView(view, R.id.online_text, "field 'online_text_image'");
    view = finder.findRequiredView(source, R.id.goods_viewpager_guide, "field 'goodsPicGuide'");
    target.goodsPicGuide = finder.castView(view, R.id.goods_viewpager_guide, "field 'goodsPicGuide'");
    view = finder.findRequiredView(source, R.id.scrollview_container, "field 'scrollViewContainer'");
    target.scrollViewContainer = finder.castView(view, R.id.scrollview_container, "field 'scrollViewContainer'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = view;
    // The field named bottom is filled from detail_scroll and topScroll from goods_scroll. The
    // layout ids, not these names, decide which views they hold.
    view = finder.findRequiredView(source, R.id.detail_scroll, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.detail_scroll, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.goods_scroll, "field 'topScroll'");
    target.topScroll = finder.castView(view, R.id.goods_scroll, "field 'topScroll'");
    view = finder.findRequiredView(source, R.id.choose_type, "field 'choose_type'");
    target.choose_type = finder.castView(view, R.id.choose_type, "field 'choose_type'");
    // ypeiSongClick is reached from two views. One is this view, which is also kept in a field.
    // The other is peisong_location_image_view near the end, bound for its click only. A change to
    // that handler affects both taps.
    view = finder.findRequiredView(source, R.id.peisong_description, "field 'peisong_description' and method 'ypeiSongClick'");
    target.peisong_description = finder.castView(view, R.id.peisong_description, "field 'peisong_description'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ypeiSongClick();
        }
      });
    view = finder.findRequiredView(source, R.id.peisong_chakanyunfei, "field 'peisong_chakanyunfei'");
    target.peisong_chakanyunfei = finder.castView(view, R.id.peisong_chakanyunfei, "field 'peisong_chakanyunfei'");
    view = finder.findRequiredView(source, R.id.peisong_price_desc, "field 'peisong_price_desc'");
    target.peisong_price_desc = finder.castView(view, R.id.peisong_price_desc, "field 'peisong_price_desc'");
    view = finder.findRequiredView(source, R.id.huodong_layout, "field 'huodong_layout'");
    target.huodong_layout = finder.castView(view, R.id.huodong_layout, "field 'huodong_layout'");
    // couponInfo_layout and you_hui_quan both call youHuiQuanClick, each through its own listener
    // instance. Because the View argument is dropped, the handler cannot tell which one was
    // tapped.
    view = finder.findRequiredView(source, R.id.couponInfo_layout, "field 'couponInfo_layout' and method 'youHuiQuanClick'");
    target.couponInfo_layout = finder.castView(view, R.id.couponInfo_layout, "field 'couponInfo_layout'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.youHuiQuanClick();
        }
      });
    // service_layout and goods_service_store are plain stores with a type check and no listener.
    view = finder.findRequiredView(source, R.id.service_layout, "field 'service_layout'");
    target.service_layout = finder.castView(view, R.id.service_layout, "field 'service_layout'");
    view = finder.findRequiredView(source, R.id.tv_goods_service_store, "field 'goods_service_store'");
    target.goods_service_store = finder.castView(view, R.id.tv_goods_service_store, "field 'goods_service_store'");
    view = finder.findRequiredView(source, R.id.you_hui_quan, "field 'you_hui_quan' and method 'youHuiQuanClick'");
    target.you_hui_quan = finder.castView(view, R.id.you_hui_quan, "field 'you_hui_quan'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.youHuiQuanClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rank_layout, "field 'rank_layout'");
    target.rank_layout = finder.castView(view, R.id.rank_layout, "field 'rank_layout'");
    view = finder.findRequiredView(source, R.id.preview_comment, "field 'preview_comment'");
    target.preview_comment = finder.castView(view, R.id.preview_comment, "field 'preview_comment'");
    view = finder.findRequiredView(source, R.id.comment_time, "field 'comment_time'");
    target.comment_time = finder.castView(view, R.id.comment_time, "field 'comment_time'");
    view = finder.findRequiredView(source, R.id.precomment_description, "field 'precomment_description'");
    target.precomment_description = finder.castView(view, R.id.precomment_description, "field 'precomment_description'");
    view = finder.findRequiredView(source, R.id.comment_customer_info, "field 'comment_customer_info'");
    target.comment_customer_info = finder.castView(view, R.id.comment_customer_info, "field 'comment_customer_info'");
    view = finder.findRequiredView(source, R.id.customer_show_pic, "field 'customer_show_pic'");
    target.customer_show_pic = finder.castView(view, R.id.customer_show_pic, "field 'customer_show_pic'");
    view = finder.findRequiredView(source, R.id.coupon_layout, "field 'coupon_layout'");
    target.coupon_layout = finder.castView(view, R.id.coupon_layout, "field 'coupon_layout'");
    view = finder.findRequiredView(source, R.id.suit_price, "field 'suit_price'");
    target.suit_price = finder.castView(view, R.id.suit_price, "field 'suit_price'");
    view = finder.findRequiredView(source, R.id.original_price, "field 'original_price'");
    target.original_price = finder.castView(view, R.id.original_price, "field 'original_price'");
    view = finder.findRequiredView(source, R.id.save_money, "field 'save_money'");
    target.save_money = finder.castView(view, R.id.save_money, "field 'save_money'");
    // coupon_suit_pic shares couponTipLayoutClick with coupon_tips_layout, which is bound at the
    // end of bind.
    view = finder.findRequiredView(source, R.id.coupon_suit_pic, "field 'coupon_suit_pic' and method 'couponTipLayoutClick'");
    target.coupon_suit_pic = finder.castView(view, R.id.coupon_suit_pic, "field 'coupon_suit_pic'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.couponTipLayoutClick();
        }
      });
    // allView holds the view with id detail_slidinglayout and rl_main the one with id main.
    // castView infers its target class from each field's declared type, so changing a field's type
    // changes the check made here without editing this line.
    view = finder.findRequiredView(source, R.id.detail_slidinglayout, "field 'allView'");
    target.allView = finder.castView(view, R.id.detail_slidinglayout, "field 'allView'");
    view = finder.findRequiredView(source, R.id.main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.main, "field 'rl_main'");
    view = finder.findRequiredView(source, R.id.price_type_layout, "field 'price_type_layout'");
    target.price_type_layout = finder.castView(view, R.id.price_type_layout, "field 'price_type_layout'");
    view = finder.findRequiredView(source, R.id.price_type_description, "field 'price_type_description'");
    target.price_type_description = finder.castView(view, R.id.price_type_description, "field 'price_type_description'");
    view = finder.findRequiredView(source, R.id.feedback_rate, "field 'feedback_rate'");
    target.feedback_rate = finder.castView(view, R.id.feedback_rate, "field 'feedback_rate'");
    view = finder.findRequiredView(source, R.id.feedback_rate_tips, "field 'feedback_rate_tips'");
    target.feedback_rate_tips = finder.castView(view, R.id.feedback_rate_tips, "field 'feedback_rate_tips'");
    // tv_price_area is both stored and made clickable. Its listener calls tvPriceAreaClick.
    view = finder.findRequiredView(source, R.id.tv_price_area, "field 'tv_price_area' and method 'tvPriceAreaClick'");
    target.tv_price_area = finder.castView(view, R.id.tv_price_area, "field 'tv_price_area'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.tvPriceAreaClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tags_layout, "field 'tags_layout'");
    target.tags_layout = finder.castView(view, R.id.tags_layout, "field 'tags_layout'");
    view = finder.findRequiredView(source, R.id.description_online_layout, "field 'online_layout'");
    target.online_layout = finder.castView(view, R.id.description_online_layout, "field 'online_layout'");
    view = finder.findRequiredView(source, R.id.online_goods_price, "field 'online_goods_price'");
    target.online_goods_price = finder.castView(view, R.id.online_goods_price, "field 'online_goods_price'");
    view = finder.findRequiredView(source, R.id.online_goods_number, "field 'online_goods_number'");
    target.online_goods_number = finder.castView(view, R.id.online_goods_number, "field 'online_goods_number'");
    // The cast for tuangouCountDownTimer is checked at bind time. A layout that puts a different
    // view class at tuangou_countdown_timer fails here, not when the timer is first used.
    view = finder.findRequiredView(source, R.id.tuangou_countdown_timer, "field 'tuangouCountDownTimer'");
    target.tuangouCountDownTimer = finder.castView(view, R.id.tuangou_countdown_timer, "field 'tuangouCountDownTimer'");
    view = finder.findRequiredView(source, R.id.tuangou_layout, "field 'tuangou_layout'");
    target.tuangou_layout = finder.castView(view, R.id.tuangou_layout, "field 'tuangou_layout'");
    view = finder.findRequiredView(source, R.id.scroll_txt, "field 'scroll_text'");
    target.scroll_text = finder.castView(view, R.id.scroll_txt, "field 'scroll_text'");
    view = finder.findRequiredView(source, R.id.view_left, "field 'scroll_view_icon'");
    target.scroll_view_icon = view;
    view = finder.findRequiredView(source, R.id.tv_goodsdescription_offline, "field 'tv_goodsdescription_offline'");
    target.tv_goodsdescription_offline = finder.castView(view, R.id.tv_goodsdescription_offline, "field 'tv_goodsdescription_offline'");
    view = finder.findRequiredView(source, R.id.ll_goodsdescription_online, "field 'll_goodsdescription_online'");
    target.ll_goodsdescription_online = finder.castView(view, R.id.ll_goodsdescription_online, "field 'll_goodsdescription_online'");
    view = finder.findRequiredView(source, R.id.ll_goodsdescription_online1, "field 'll_goodsdescription_online1'");
    target.ll_goodsdescription_online1 = finder.castView(view, R.id.ll_goodsdescription_online1, "field 'll_goodsdescription_online1'");
    view = finder.findRequiredView(source, R.id.scroll_lin, "field 'scroll_lin'");
    target.scroll_lin = finder.castView(view, R.id.scroll_lin, "field 'scroll_lin'");
    // v_comment_layout and v_have_choose are kept as plain Views like goodsEventview, with no
    // class check.
    view = finder.findRequiredView(source, R.id.v_comment_layout, "field 'v_comment_layout'");
    target.v_comment_layout = view;
    view = finder.findRequiredView(source, R.id.v_have_choose, "field 'v_have_choose'");
    target.v_have_choose = view;
    view = finder.findRequiredView(source, R.id.tv_goods_price_rmb, "field 'tv_goods_price_rmb'");
    target.tv_goods_price_rmb = finder.castView(view, R.id.tv_goods_price_rmb, "field 'tv_goods_price_rmb'");
    // fragment_tuwen_1 and fragment_type_2 fill the fields tuwenxiangqing and guigecanshu. As
    // elsewhere, only the ids link these fields to the layout.
    view = finder.findRequiredView(source, R.id.fragment_tuwen_1, "field 'tuwenxiangqing'");
    target.tuwenxiangqing = finder.castView(view, R.id.fragment_tuwen_1, "field 'tuwenxiangqing'");
    view = finder.findRequiredView(source, R.id.fragment_type_2, "field 'guigecanshu'");
    target.guigecanshu = finder.castView(view, R.id.fragment_type_2, "field 'guigecanshu'");
    view = finder.findRequiredView(source, R.id.ll_sim, "field 'llSame'");
    target.llSame = finder.castView(view, R.id.ll_sim, "field 'llSame'");
    view = finder.findRequiredView(source, R.id.sim_pager, "field 'simPager'");
    target.simPager = finder.castView(view, R.id.sim_pager, "field 'simPager'");
    view = finder.findRequiredView(source, R.id.indcator, "field 'llIndicator'");
    target.llIndicator = finder.castView(view, R.id.indcator, "field 'llIndicator'");
    view = finder.findRequiredView(source, R.id.description_to_top, "field 'to_top'");
    target.to_top = finder.castView(view, R.id.description_to_top, "field 'to_top'");
    // vr_guide_btn and vr_imageView each have their own handler, goVrWebView and vrImageViewClick.
    // vr_iamge_layout, between them, is only stored; its field name is used exactly as spelled on
    // the fragment.
    view = finder.findRequiredView(source, R.id.goods_viewpager_vr_guide, "field 'vr_guide_btn' and method 'goVrWebView'");
    target.vr_guide_btn = finder.castView(view, R.id.goods_viewpager_vr_guide, "field 'vr_guide_btn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goVrWebView();
        }
      });
    view = finder.findRequiredView(source, R.id.vr_image_layout, "field 'vr_iamge_layout'");
    target.vr_iamge_layout = finder.castView(view, R.id.vr_image_layout, "field 'vr_iamge_layout'");
    view = finder.findRequiredView(source, R.id.vr_imageView, "field 'vr_imageView' and method 'vrImageViewClick'");
    target.vr_imageView = finder.castView(view, R.id.vr_imageView, "field 'vr_imageView'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.vrImageViewClick();
        }
      });
    // From here on, views are looked up only for their clicks. No field is set, so unbind has
    // nothing to clear for them, and their descriptions name just the method.
    view = finder.findRequiredView(source, R.id.goods_comment, "method 'goodsCommentTitleClick'");
    // No cast is needed before setOnClickListener because every View has that method. The listener
    // stays on the view after unbind, since unbind touches only the target's fields.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goodsCommentTitleClick();
        }
      });
    // entry_comment_act_layout and goods_comment lead to different handlers, goodsCommentClick and
    // goodsCommentTitleClick, even though both sit in the comment area by id.
    view = finder.findRequiredView(source, R.id.entry_comment_act_layout, "method 'goodsCommentClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goodsCommentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.peisong_location_image_view, "method 'ypeiSongClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.ypeiSongClick();
        }
      });
    // This is the last lookup. If coupon_tips_layout is missing, every field above is already set,
    // but this tap target gets no listener and the exception still escapes bind.
    view = finder.findRequiredView(source, R.id.coupon_tips_layout, "method 'couponTipLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.couponTipLayoutClick();
        }
      });
  }

  /**
   * Nulls each field that bind assigned, in the same order, and nothing else. Fragment code must
   * not use these fields after unbind. Listeners set during bind remain on their views, because
   * only the references held by the target are dropped.
   */
  @Override public void unbind(T target) {
    target.goods_price_layout = null;
    target.goodsNameView = null;
    target.goodsPriceSmall = null;
    target.goodsPriceBig = null;
    target.goodsViceTitle = null;
    target.goodsSaleNumber = null;
    target.goodsEventview = null;
    target.goodsReviewPoint = null;
    target.goodsReviewNumber = null;
    target.goodsTypeChose = null;
    target.goodsLinear = null;
    target.goodsPicViewPager = null;
    target.online_text_image = null;
    target.goodsPicGuide = null;
    target.scrollViewContainer = null;
    target.comment_layout = null;
    target.bottom = null;
    target.topScroll = null;
    target.choose_type = null;
    target.peisong_description = null;
    target.peisong_chakanyunfei = null;
    target.peisong_price_desc = null;
    target.huodong_layout = null;
    target.couponInfo_layout = null;
    target.service_layout = null;
    target.goods_service_store = null;
    target.you_hui_quan = null;
    target.rank_layout = null;
    target.preview_comment = null;
    target.comment_time = null;
    target.precomment_description = null;
    target.comment_customer_info = null;
    target.customer_show_pic = null;
    target.coupon_layout = null;
    target.suit_price = null;
    target.original_price = null;
    target.save_money = null;
    target.coupon_suit_pic = null;
    target.allView = null;
    target.rl_main = null;
    target.price_type_layout = null;
    target.price_type_description = null;
    target.feedback_rate = null;
    target.feedback_rate_tips = null;
    target.tv_price_area = null;
    target.tags_layout = null;
    target.online_layout = null;
    target.online_goods_price = null;
    target.online_goods_number = null;
    target.tuangouCountDownTimer = null;
    target.tuangou_layout = null;
    target.scroll_text = null;
    target.scroll_view_icon = null;
    target.tv_goodsdescription_offline = null;
    target.ll_goodsdescription_online = null;
    target.ll_goodsdescription_online1 = null;
    target.scroll_lin = null;
    target.v_comment_layout = null;
    target.v_have_choose = null;
    target.tv_goods_price_rmb = null;
    target.tuwenxiangqing = null;
    target.guigecanshu = null;
    target.llSame = null;
    target.simPager = null;
    target.llIndicator = null;
    target.to_top = null;
    target.vr_guide_btn = null;
    target.vr_iamge_layout = null;
    // vr_imageView is the last field bind sets. Any field added to bind needs a matching null here
    // to keep the two lists in step.
    target.vr_imageView = null;
  }
}
