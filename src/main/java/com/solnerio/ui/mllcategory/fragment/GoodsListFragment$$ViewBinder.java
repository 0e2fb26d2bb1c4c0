/*
 * Connects a GoodsListFragment to its inflated layout. bind finds each view by id in the given
 * source, casts it to the type of the matching field on the target and stores it, and attaches
 * click listeners to eight of those views. unbind nulls every field reference that bind set. The
 * fragment calls ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroy, so the
 * fields hold views only between those two calls.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.solnerio.R;

/**
 * The type parameter lets the same binder fill a GoodsListFragment or any subclass of it. The
 * fields it writes are package-private in the fragment, so this class must stay in the same
 * package.
 */
public class GoodsListFragment$$ViewBinder<T extends GoodsListFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, with the description string in its message, when an id is absent,
     * so a layout missing any of these ids cannot be bound at all. castView then checks the view
     * against the declared field type. The single local view is reused for every lookup, so each
     * listener has to be attached before view is reassigned.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hot_words, "field 'hotWordsTv'");
        target.hotWordsTv = finder.castView(view, R.id.hot_words, "field 'hotWordsTv'");
        view = finder.findRequiredView(source, R.id.price_text, "field 'priceText'");
        target.priceText = finder.castView(view, R.id.price_text, "field 'priceText'");
        view = finder.findRequiredView(source, R.id.price_img, "field 'priceImg'");
        target.priceImg = finder.castView(view, R.id.price_img, "field 'priceImg'");
        // The description names a field and a method because this view also gets a click listener.
        // The same pattern repeats for every id whose listener is set right after its cast.
        view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'setLlSearch'");
        target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
        // Each listener is built with this binder and the target, so a click is tied to the
        // fragment instance being bound.
        view.setOnClickListener(new SearchClickListener(this, target));
        view = finder.findRequiredView(source, R.id.filtrate_text, "field 'filtrateText'");
        target.filtrateText = finder.castView(view, R.id.filtrate_text, "field 'filtrateText'");
        view = finder.findRequiredView(source, R.id.filtrate_img, "field 'filtrateImg'");
        target.filtrateImg = finder.castView(view, R.id.filtrate_img, "field 'filtrateImg'");
        view = finder.findRequiredView(source, R.id.composite_img_id, "field 'compositeImgId'");
        target.compositeImgId = finder.castView(view, R.id.composite_img_id, "field 'compositeImgId'");
        // castView runs before the listener is attached, so a type mismatch fails before any
        // listener is set on this view.
        view = finder.findRequiredView(source, R.id.price_table_id, "field 'priceTableId' and method 'priceClick'");
        target.priceTableId = finder.castView(view, R.id.price_table_id, "field 'priceTableId'");
        view.setOnClickListener(new PriceClickListener(this, target));
        view = finder.findRequiredView(source, R.id.sales_volume_text, "field 'salesVolumeText'");
        target.salesVolumeText = finder.castView(view, R.id.sales_volume_text, "field 'salesVolumeText'");
        view = finder.findRequiredView(source, R.id.composite_text_id, "field 'compositeTextId'");
        target.compositeTextId = finder.castView(view, R.id.composite_text_id, "field 'compositeTextId'");
        view = finder.findRequiredView(source, R.id.rl_title_left, "field 'rlTitleLeft' and method 'backPres'");
        target.rlTitleLeft = finder.castView(view, R.id.rl_title_left, "field 'rlTitleLeft'");
        view.setOnClickListener(new BackPressListener(this, target));
        view = finder.findRequiredView(source, R.id.rl_title_center, "field 'rlTitleCenter'");
        target.rlTitleCenter = finder.castView(view, R.id.rl_title_center, "field 'rlTitleCenter'");
        view = finder.findRequiredView(source, R.id.rl_title_right, "field 'rlTitleRight' and method 'searchMenu'");
        target.rlTitleRight = finder.castView(view, R.id.rl_title_right, "field 'rlTitleRight'");
        view.setOnClickListener(new SearchMenuListener(this, target));
        view = finder.findRequiredView(source, R.id.composite_table_id, "field 'compositeTableId' and method 'compositeClick'");
        target.compositeTableId = finder.castView(view, R.id.composite_table_id, "field 'compositeTableId'");
        view.setOnClickListener(new CompositeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.sales_volume_table_id, "field 'salesVolumeTableId' and method 'salesClick'");
        target.salesVolumeTableId = finder.castView(view, R.id.sales_volume_table_id, "field 'salesVolumeTableId'");
        view.setOnClickListener(new SalesClickListener(this, target));
        view = finder.findRequiredView(source, R.id.filtrate_table_id, "field 'filtrateTableId'");
        target.filtrateTableId = finder.castView(view, R.id.filtrate_table_id, "field 'filtrateTableId'");
        view = finder.findRequiredView(source, R.id.ttile_bar, "field 'ttileBar'");
        target.ttileBar = finder.castView(view, R.id.ttile_bar, "field 'ttileBar'");
        view = finder.findRequiredView(source, R.id.divide_line, "field 'divideLine'");
        // divideLine is declared as a plain View, so the found view is stored without a cast.
        target.divideLine = view;
        view = finder.findRequiredView(source, R.id.no_data_lin, "field 'noDataLin'");
        target.noDataLin = finder.castView(view, R.id.no_data_lin, "field 'noDataLin'");
        view = finder.findRequiredView(source, R.id.no_goods_img, "field 'noGoodsImg'");
        target.noGoodsImg = finder.castView(view, R.id.no_goods_img, "field 'noGoodsImg'");
        view = finder.findRequiredView(source, R.id.tips_txt, "field 'tipsTxt'");
        target.tipsTxt = finder.castView(view, R.id.tips_txt, "field 'tipsTxt'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.no_network, "field 'noNetwork'");
        target.noNetwork = finder.castView(view, R.id.no_network, "field 'noNetwork'");
        view = finder.findRequiredView(source, R.id.pull_refresh_grid, "field 'pullRefreshGrid'");
        target.pullRefreshGrid = finder.castView(view, R.id.pull_refresh_grid, "field 'pullRefreshGrid'");
        view = finder.findRequiredView(source, R.id.pull_refresh_layout, "field 'pullRefreshLayout'");
        target.pullRefreshLayout = finder.castView(view, R.id.pull_refresh_layout, "field 'pullRefreshLayout'");
        view = finder.findRequiredView(source, R.id.shopping_cart, "field 'shoppingCart' and method 'shopCarClick'");
        target.shoppingCart = finder.castView(view, R.id.shopping_cart, "field 'shoppingCart'");
        view.setOnClickListener(new ShopCarClickListener(this, target));
        view = finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'");
        target.shoppingCartNum = finder.castView(view, R.id.shopping_cart_num, "field 'shoppingCartNum'");
        view = finder.findRequiredView(source, R.id.shopping_cart_layout, "field 'shoppingCartLayout'");
        target.shoppingCartLayout = finder.castView(view, R.id.shopping_cart_layout, "field 'shoppingCartLayout'");
        view = finder.findRequiredView(source, R.id.civ_to_top, "field 'civToTop' and method 'topClick'");
        target.civToTop = finder.castView(view, R.id.civ_to_top, "field 'civToTop'");
        view.setOnClickListener(new TopClickListener(this, target));
        view = finder.findRequiredView(source, R.id.linear_goods_list, "field 'linearGoodsList'");
        target.linearGoodsList = finder.castView(view, R.id.linear_goods_list, "field 'linearGoodsList'");
    }

    /**
     * Only the field references are cleared, and the listeners set in bind stay on the views.
     * After this call, fragment code that reads these fields needs a null check, as showMessage
     * does for pullRefreshLayout.
     */
    @Override
    public void unbind(T target) {
        target.hotWordsTv = null;
        target.priceText = null;
        target.priceImg = null;
        target.llSearch = null;
        target.filtrateText = null;
        target.filtrateImg = null;
        target.compositeImgId = null;
        target.priceTableId = null;
        target.salesVolumeText = null;
        target.compositeTextId = null;
        target.rlTitleLeft = null;
        target.rlTitleCenter = null;
        target.rlTitleRight = null;
        target.compositeTableId = null;
        target.salesVolumeTableId = null;
        target.filtrateTableId = null;
        target.ttileBar = null;
        target.divideLine = null;
        target.noDataLin = null;
        target.noGoodsImg = null;
        target.tipsTxt = null;
        target.refresh = null;
        target.noNetwork = null;
        target.pullRefreshGrid = null;
        target.pullRefreshLayout = null;
        target.shoppingCart = null;
        target.shoppingCartNum = null;
        target.shoppingCartLayout = null;
        target.civToTop = null;
        target.linearGoodsList = null;
    }
}
