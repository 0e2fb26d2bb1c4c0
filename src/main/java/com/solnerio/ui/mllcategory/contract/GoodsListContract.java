/*
 * Pairs the goods list screen with its presenter. The presenter takes the screen's sort, paging,
 * filter and cart requests and answers through the view's methods, from the loading and empty
 * states to the goods, filter properties, cart count and messages. The view hands its Context to
 * the presenter through getViewContext and receives the presenter through setPresenter. The
 * presenter also holds the category address through setCategoryUrl and getCategoryUrl.
 */
package com.solnerio.ui.mllcategory.contract;

import android.content.Context;

import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.ui.ActivityActions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Contract between the goods list screen and its presenter.
 */
public interface GoodsListContract {

    interface GoodsListView {

        void setPresenter(GoodsListPresenter presenter);

        void showLoading();

        void hideLoading();

        void showNoData();

        void showData();

        void showGoods(List<GoodsEntity.GoodsList.Goods> goods);

        void showFilterData(ArrayList<GoodsPropertyEntity> properties);

        void onLoadMoreFailed();

        void updateCartCount(String value);

        void showMessage(String message);

        Context getViewContext();
    }

    interface GoodsListPresenter extends ActivityActions {

        void loadCategoryGoods();

        void sortByDefault();

        void sortByAddTime();

        void sortByClickCount();

        void sortByTotalSold();

        void sortByEffectPrice();

        void loadNextPage();

        void showFilters();

        void clearProperties();

        void refreshShopCart();

        void applyFilter(Map<String, String> selectedProperties);

        void setCategoryUrl(String categoryUrl);

        String getCategoryUrl();
    }
}
