/*
 * Shows the goods of one category or search. It adds a GoodsListFragment built from the search and
 * keyword extras, and creates a GoodsListPresenterImpl with the category url and the category API.
 * The presenter's current url is written to saved state and read back in onCreate, so a recreated
 * screen reloads the url last used by sorting or filtering. A new intent sent to a running
 * instance goes to the fragment's searchGoods. Scan results arriving in onActivityResult are
 * passed to UrlRouter.
 */
package com.solnerio.ui.mllcategory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.FragmentTransaction;

import com.solnerio.R;
import com.solnerio.apis.ApiProvider;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllcategory.fragment.GoodsListFragment;
import com.solnerio.ui.mllcategory.presenter.GoodsListPresenterImpl;
import com.solnerio.utils.UrlRouter;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.solnerio.views.zxing.scan.ScanResult;

public class GoodsListActivity extends BaseActivity {

  public static final String EXTRA_CATEGORY_URL = "categoryUrl";
  public static final String EXTRA_SEARCH = "search";
  public static final String EXTRA_KEYWORD = "keyword";
  private GoodsListFragment fragment;
  private GoodsListPresenterImpl goodsListPresenter;

  /**
   * Any of the three values may be null; getStringExtra then returns null for that key when it is
   * read.
   */
  public static Intent newIntent(Context context, String categoryUrl, String search, String keyword) {
    Intent intent = new Intent(context, GoodsListActivity.class);
    intent.putExtra(EXTRA_CATEGORY_URL, categoryUrl);
    intent.putExtra(EXTRA_SEARCH, search);
    intent.putExtra(EXTRA_KEYWORD, keyword);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.goods_list_layout);
    initParams();

    fragment = (GoodsListFragment) getSupportFragmentManager().findFragmentById(R.id.goods_list_frame);
    // A restored fragment is reused as it is, so the search and keyword extras are passed only
    // when a new fragment is made.
    if (fragment == null) {
      fragment = new GoodsListFragment(getIntent().getStringExtra(EXTRA_SEARCH), getIntent().getStringExtra(EXTRA_KEYWORD));
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.goods_list_frame, fragment);
      transaction.commit();
    }

    //依赖注入
    String categoryUrl = getIntent().getStringExtra(EXTRA_CATEGORY_URL);
    // Without the containsKey check, a bundle lacking the key would replace the intent url with
    // null.
    if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_CATEGORY_URL)) {
      categoryUrl = savedInstanceState.getString(EXTRA_CATEGORY_URL);
    }
    // The presenter starts with the saved url, or else the url from the intent. Sorting and
    // filtering later replace it.
    goodsListPresenter =
        new GoodsListPresenterImpl(categoryUrl, fragment, ApiProvider.getCategoryApi(), ApiProvider.getApiSettings());
  }

  /** 收到新的Intent 刷新当前分类下的商品*/
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    UILApplication.isDebugMode = false;
    // The existing fragment runs a new search with the new keyword and category url instead of the
    // screen being rebuilt.
    fragment.searchGoods(intent.getStringExtra(EXTRA_KEYWORD), intent.getStringExtra(EXTRA_CATEGORY_URL));
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    // The url is put before super, so it is part of the bundle that is saved. This overload covers
    // the usual path; the one below covers persistable activities and writes the same key.
    outState.putString(EXTRA_CATEGORY_URL, goodsListPresenter.getCategoryUrl());
    super.onSaveInstanceState(outState);
  }

  @Override public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    outState.putString(EXTRA_CATEGORY_URL, goodsListPresenter.getCategoryUrl());
    super.onSaveInstanceState(outState, outPersistentState);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Any result other than RESULT_OK, such as a cancelled scan, is ignored.
    if (resultCode == RESULT_OK) {
      //处理扫描结果
      ScanResult result = CaptureHelper.parseResult(requestCode, resultCode, data);

      // A null parse result is skipped, so only parsed scans reach the router.
      if (null != result) {
        UrlRouter urlRouter = new UrlRouter(this);
        urlRouter.route(result.getText());
      }
    }
  }

}
