/*
 * Shows a two-column grid of goods for a category URL or search keyword, with sort tabs (a
 * composite popup, sales and price) and a filter screen. Every request goes through GoodsRequest
 * or HotWordsRequest, and every reply comes back to onSuccess, which branches on the flagId tag
 * given with the request: "first" for the initial load, "downFresh" for a reload after a sort or
 * filter URL, "UpFresh" for the next page, "getPriceSales" for a follow-up that patches prices and
 * sales counts, and "Hotwords" for the search hint. The module field holds the latest goods reply
 * and supplies the sort URLs, while initialGoodsModule keeps the first reply for the filter
 * screen. A broadcast receiver registered in onCreate and unregistered in onDestroy lets the
 * filter screen push a new goods URL back. initListeners relies on the views bound in initViews,
 * so onCreate must keep that order.
 */
package com.solnerio.ui.mllcategory;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.goods.BaseListAdapter;
import com.solnerio.adapter.popup.PopupListAdapter;
import com.solnerio.apis.mllcategory.bean.LastPriceSalesBean;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.contentprovider.common.HotWordsRequest;
import com.solnerio.contentprovider.mllcategory.GoodsRequest;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.sdk.widget.pullableview.PullableUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.PopupUtil;
import com.solnerio.utils.ScanResultHandler;
import com.solnerio.utils.ToastUtil;
import com.solnerio.utils.ViewAnimUtil;
import com.solnerio.views.LoadingDialog;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.solnerio.views.zxing.scan.ScanResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener 
{

    private RecyclerView goodsRecyclerView;
    private BaseListAdapter goodsAdapter;
    private PullableLayout pullRefreshLayout;// 上拉刷新框架
    /**
     * Single request object created in initViews and shared by every goods load, page load and
     * price/sales lookup.
     */
    GoodsRequest goodsRequest;
    boolean flag1;

    private FilterReceiver filterReceiver;
    private MLLCache cache;
    /**
     * Chooses which price arrow updateTabColors shows next; each price tap flips it, and choosing
     * the sales tab sets it back to true.
     */
    boolean priceSortHigh = true;// 价格排序规则
    private PopupWindow popupWindow;
    /**
     * Set once the composite arrow has been turned downward, so a further tap while it is set does
     * not start the rotation again.
     */
    boolean arrowRotateBoolean;// 箭头旋转状态
    /**
     * Options for the composite popup; a popup row's position matches this order (0 = 综合, 1 = 新品,
     * 2 = 人气), and the list must be filled before the popup is first built.
     */
    private final ArrayList<Object> sortTitles = new ArrayList<Object>();

    /**
     * The four sort/filter tabs, walked by updateTabColors to highlight the chosen tab and reset
     * the others.
     */
    private final List<LinearLayout> tabLayouts = new ArrayList<LinearLayout>();
    /* 标题栏控件 */
    private TextView hotWordsView;
    private View searchLayout;
    /* 主要内容框控件 */
    private LinearLayout noDataLayout;
    View noNetworkView;

    private String keyWord;
    private String hotWord;// 搜索框热词
    String currentUrl;
    private String categoryValue;

    LinearLayout compositeTable;
    private LinearLayout salesVolumeTable;
    private LinearLayout priceTable;
    private LinearLayout filtrateTable;

    /* 商品列表页带链接的接口数据 */
    GoodsBean.GoodslistModule module;
    /**
     * Taken only from the "first" reply, so the filter screen keeps getting the original property
     * list even after sort or filter reloads replace module.
     */
    private GoodsBean.GoodslistModule initialGoodsModule;
    TextView compositeText;
    ImageView compositeArrow;
    ImageView backToTopView;

    /**
     * Set by the sales tab; together with priceEnabled it tells the composite tab to clear the
     * popup's selected row when the user switches back.
     */
    private boolean salesEnabled;
    private boolean priceEnabled;
    /**
     * List shown by the adapter: "first" and "downFresh" replace it with the reply's list,
     * "UpFresh" appends a page to it, and requestPriceSales reads the ids from it.
     */
    List<GoodsBean> goods = new ArrayList<GoodsBean>();
    /**
     * While true, a sales tap loads the sales order; the sales tap sets it false, so repeated
     * sales taps do not reload until a price tap sets it true again.
     */
    boolean reverse = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mll_category_goods_list_activity);
        initParams();
        initViews();
        initListeners();
        // Paired with unregisterReceiver in onDestroy; the receiver lives for the whole life of
        // the activity.
        registerFilterReceiver();
    }

    private void registerFilterReceiver() {
        filterReceiver = new FilterReceiver();
        IntentFilter filterFilter = new IntentFilter();
        filterFilter.addAction("com.mllgoodlist.filter.action");
        registerReceiver(filterReceiver, filterFilter);
    }

	/**
     * 初始化数据
     */
    @Override
    protected void initParams() 
    {
        super.initParams();
        // 判断页面是否初始化过
        flag1 = true;
        mContext = this.getApplicationContext();
        cache = MLLCache.get(this);
        // 清除筛选存留数据
        cache.remove("filterobject");
        cache.remove("filterobjecttwo");
        cache.remove("GoodsURL");

        // 判断keyword是否为空
        if (getIntent().getStringExtra("keyWord") != null) {
            // keyWord stays null when no extra is passed; loadGoodsUrl appends it only when it is
            // non-empty.
            keyWord = (getIntent().getStringExtra("keyWord"));
        }

        if (!TextUtils.isEmpty((getIntent().getStringExtra("categoryValue")))) {
            // categoryValue is never null after this block, which loadCategory needs because it
            // calls contains on it.
            categoryValue = (getIntent().getStringExtra("categoryValue"));
        } else {
            categoryValue = "";
        }

        // 综合弹框选项
        sortTitles.add("综合");
        sortTitles.add("新品");
        sortTitles.add("人气");
    }

	/**
     * 本地获取id，控件绑定
     */
    @Override
    protected void initViews() 
    {
        super.initViews();
        hotWordsView = (TextView) findViewById(R.id.hot_words);
        findViewById(R.id.rl_title_left).setOnClickListener(this);// 返回
        findViewById(R.id.rl_title_right).setOnClickListener(this);// 扫描

        searchLayout = findViewById(R.id.ll_search);
        /* 主要内容框控件 */
        this.noDataLayout = (LinearLayout) this.findViewById(R.id.no_data_lin);
        noNetworkView = this.findViewById(R.id.no_network); // 无网络
        /* 筛选 */
        compositeTable = (LinearLayout) this.findViewById(R.id.composite_table_id);
        salesVolumeTable = (LinearLayout) this.findViewById(R.id.sales_volume_table_id);
        priceTable = (LinearLayout) this.findViewById(R.id.price_table_id);
        priceTable.setEnabled(true);
        filtrateTable = (LinearLayout) this.findViewById(R.id.filtrate_table_id);

        tabLayouts.add(compositeTable);
        tabLayouts.add(salesVolumeTable);
        tabLayouts.add(priceTable);
        tabLayouts.add(filtrateTable);

        compositeText = (TextView) this.findViewById(R.id.composite_text_id);
        compositeArrow = (ImageView) this.findViewById(R.id.composite_img_id);

        backToTopView = (ImageView) findViewById(R.id.civ_to_top);

        pullRefreshLayout = ((PullableLayout) findViewById(R.id.pull_refresh_layout));
        // Loading more stays disabled until a "first" reply holds more than six goods.
        pullRefreshLayout.setRefreshModel(PullableUtil.DIRECTION.DISABLE);
        pullRefreshLayout.autoRefresh();

        goodsRequest = new GoodsRequest(this);// 请求
        goodsRecyclerView = ((RecyclerView) findViewById(R.id.pull_refresh_grid));

        goodsRecyclerView.setHasFixedSize(true);// 增加减少item长度不变
        // Two items per row.
        goodsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        goodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with the same list object as goods; later replacements are pushed
        // through setData.
        goodsAdapter = new GoodsListAdapter(this,this, goods);
        goodsRecyclerView.setAdapter(goodsAdapter); 
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        searchLayout.setOnClickListener(this);// 搜索框
        backToTopView.setOnClickListener(this);// 回顶部
        filtrateTable.setOnClickListener(this);// 筛选
        priceTable.setOnClickListener(this);// 价格
        salesVolumeTable.setOnClickListener(this);// 人气、销量
        compositeTable.setOnClickListener(this);// 综合
        goodsRecyclerView.addOnScrollListener((new GoodsScrollListener(this)));//滑动监听
        pullRefreshLayout.setOnRefreshListener(new GoodsRefreshListener(this));//刷新、加载更多监听
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are parsed; parseActivityResult returns null for results it does
        // not recognise as a scan, and then nothing happens.
        if (resultCode == RESULT_OK) {
            ScanResult scanResult = CaptureHelper.parseActivityResult(requestCode, resultCode, data);
            if (null != scanResult) {
                // 处理扫描结果
                ScanResultHandler scanresulthandler = new ScanResultHandler(this);
                scanresulthandler.handleResult(scanResult.getText());
            }
        }
    }

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onSuccess(ResponseBean responseBean) {
		super.onSuccess(responseBean);
		if (TextUtils.equals(responseBean.flagId, "Hotwords")) {//热词
			List<FloorBean.FloorEntity> hotwords;
			List<List<FloorBean.FloorEntity>> rowsList = (List<List<FloorBean.FloorEntity>>) responseBean.data;
			// Without any rows the hint falls back to the default text and no hot word is stored
			// for the search screen.
			if (rowsList == null || rowsList.size() <= 0) {
				hotWordsView.setHint("搜索商品");
				return;
			}
			// Only the first row of hot words is used.
			hotwords = rowsList.get(0);
			if (hotwords != null && hotwords.size() != 0) {
				// 热词
				int rodom = (int) (Math.random() * hotwords.size());
				hotWord = hotwords.get(rodom).desc;
				// A keyword passed in wins over the hot word for the hint, but the random hot word
				// is still kept for the search screen.
				if (keyWord != null) {
					hotWordsView.setHint(keyWord);
				} else if (hotWord != null) {
					hotWordsView.setHint(hotWord);
				} else {
					hotWordsView.setHint("搜索商品");
				}
			}
		} else if (TextUtils.equals(responseBean.flagId, "first")) {
			// Argument 0 ends the pull indicator as a success; onError passes 1.
			this.pullRefreshLayout.refreshFinish(0);// 刷新完成
			module = ((GoodsBean.GoodslistModule) responseBean.data);
			// For example 7 goods turn on both pull directions, while 6 or fewer keep loading more
			// off.
			if (module.list.size() > 6) {
				pullRefreshLayout.setRefreshModel(PullableUtil.DIRECTION.BOTH); //开启上拉刷新
			} else {
				pullRefreshLayout.setRefreshModel(PullableUtil.DIRECTION.DISABLE); //关闭上拉刷新
			}
			initialGoodsModule = ((GoodsBean.GoodslistModule) responseBean.data);
			List<GoodsBean> goodsBeanList = this.module.list;
			goods = module.list;
			goodsAdapter.setData(goods, 1);
			// An empty reply shows the no-data layout instead of the list; otherwise prices and
			// sales counts for the new goods are fetched.
			if (goodsBeanList.size() == 0) {
				this.noDataLayout.setVisibility(View.VISIBLE);
				this.pullRefreshLayout.setVisibility(View.GONE);
			} else {
				this.noDataLayout.setVisibility(View.GONE);
				this.pullRefreshLayout.setVisibility(View.VISIBLE);
				requestPriceSales();
			}
			goodsAdapter.notifyDataSetChanged();

			// Hides the no-network view that loadCategory shows when offline.
			this.noNetworkView.setVisibility(View.GONE);
		} else if (TextUtils.equals(responseBean.flagId, "downFresh")) {
			// Same handling as "first", but the pull mode and initialGoodsModule are left as they
			// were.
			module = ((GoodsBean.GoodslistModule) responseBean.data);
			List<GoodsBean> goodsBeanList = this.module.list;
			// Re-enables the price tab that a price tap disabled, so it cannot be tapped again
			// until this reload arrives.
			this.priceTable.setEnabled(true);
			this.goods.clear();
			goods = module.list;
			goodsAdapter.setData(goods, 1);
			goodsAdapter.notifyDataSetChanged();
			this.pullRefreshLayout.refreshFinish(0);// 刷新完成
			if (goodsBeanList.size() == 0) {
				this.noDataLayout.setVisibility(View.VISIBLE);
				this.pullRefreshLayout.setVisibility(View.GONE);
			} else {
				this.noDataLayout.setVisibility(View.GONE);
				this.pullRefreshLayout.setVisibility(View.VISIBLE);
				requestPriceSales();
			}
		} else if (TextUtils.equals(responseBean.flagId, "UpFresh")) {
			// module here is still the previous page, so when it was the last page (for example
			// page 3 of 3) the new goods are not appended and a "no more data" toast is shown.
			if (((module.current_page == module.max_page ? true : false))) {
				goodsRequest.requestGoods("", "nullParame", "UpFresh", false, this);
				module = (((GoodsBean.GoodslistModule) responseBean.data));
				goodsAdapter.notifyDataSetChanged();
				ToastUtil.show(mContext, "没有更多数据");
				pullRefreshLayout.loadmoreFinish(0);
			} else {
				// Appends the new page to goods but passes only the new page, in mode 2, to the
				// adapter.
				module = (((GoodsBean.GoodslistModule) responseBean.data));
				List<GoodsBean> goodsBeanList = this.module.list;
				goods.addAll(goodsBeanList);
				goodsAdapter.setData(goodsBeanList, 2);
				goodsAdapter.notifyDataSetChanged();
				pullRefreshLayout.loadmoreFinish(0);
			}
		} else if (TextUtils.equals(responseBean.flagId, "getPriceSales")) {
			// Each price or sales entry updates the first goods item with the same id; entries
			// with empty text are skipped, and goods without a matching entry keep their values.
			LastPriceSalesBean lastPriceSalesBean = (LastPriceSalesBean) responseBean.data;
			for (LastPriceSalesBean.SaleNumEntity saleNumEntity : lastPriceSalesBean.sale_num) {
				for (GoodsBean goodsBean : goods) {
					if (goodsBean.id.equals(saleNumEntity.goods_id) && !TextUtils.isEmpty(saleNumEntity.num)) {
						goodsBean.total_sold_yes_count = Integer.parseInt(saleNumEntity.num.trim());
						break;
					}
				}
			}
			for (LastPriceSalesBean.PriceEntity priceEntity : lastPriceSalesBean.price) {
				for (GoodsBean goodsBean : goods) {
					if (goodsBean.id.equals(priceEntity.goods_id) && !TextUtils.isEmpty(priceEntity.show_price)) {
						goodsBean.show_price = Double.parseDouble(priceEntity.show_price.trim());
						break;
					}
				}
			}
			// Mode 1 hands the whole patched list back to the adapter.
			goodsAdapter.setData(goods, 1);

		}
	}

	private void requestPriceSales() {
		// Joins the ids with underscores, e.g. ids 11, 12 and 13 give "11_12_13"; callers only run
		// this when goods is not empty.
		String goodIds = "";
		for (int i = 0; i < goods.size(); i++) {
			if (i == 0) {
				goodIds = goodIds + goods.get(i).id;
			} else {
				goodIds = goodIds + "_" + goods.get(i).id;
			}
		}
		goodsRequest.requestPriceSales("getPriceSales", goodIds, this);
	}
    
    @Override
    public void onError(ResponseBean responseBean) 
    {
        super.onError(responseBean);
        // Argument 1 ends the pull indicator as a failure.
        this.pullRefreshLayout.refreshFinish(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_title_left:
            finish();
            break;
        case R.id.composite_table_id:// 综合table
            // Every tab ignores taps until a goods reply has set module, since the sort URLs come
            // from it.
            if (module != null) {
                // The popup is built once and reused on later taps.
                if (popupWindow == null) {
                    popupWindow = PopupUtil.createListPopup(this, sortTitles, new PopupItemListener(this));
                    popupWindow.setOnDismissListener(new PopupDismissListener(this));
                }
                if (!arrowRotateBoolean) {
                    // 箭头图片动画
                    Animation animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(200);
                    animation.setFillAfter(true);
                    compositeArrow.startAnimation(animation);
                    arrowRotateBoolean = true;
                }
                // Coming back from the sales or price order clears the popup's selected row; -1
                // means no row.
                if (priceEnabled || salesEnabled) {
                    priceEnabled = false;
                    salesEnabled = false;
                    PopupListAdapter salesAdapter = (PopupListAdapter) popupWindow.getContentView().getTag(R.layout.list_popwindow);
                    salesAdapter.setSelectedPosition(-1);
                }
                // Drops the popup below the divider line.
                popupWindow.showAsDropDown(this.findViewById(R.id.divide_line));
            }
            break;
        case R.id.filtrate_table_id:// 筛选table
            if (module != null) {
                openScreening();
            }
            break;
        case R.id.civ_to_top:
            goodsRecyclerView.scrollToPosition(0);
            // Jumps to the first item and hides the back-to-top button.
            ViewAnimUtil.hideView(backToTopView);
            break;
        case R.id.ll_search: // 搜索框
            Intent intent = new Intent(this, SearchActivity.class);//点击进入搜索
            // Passes the current hot word so the search screen can use it.
            intent.putExtra("hotWord", hotWord);
            startActivity(intent);
            break;

        case R.id.rl_title_right:// 点击扫描
            CaptureHelper captureHelper = new CaptureHelper(this.activity);
            // The scan result returns through onActivityResult, which passes it to
            // CaptureHelper.parseActivityResult.
            captureHelper.startScan(3);
            break;
        case R.id.sales_volume_table_id:
            if (module != null) {
                salesEnabled = true;
                // Greys out the composite tab while a sales or price order is active.
                compositeText.setTextColor(Color.parseColor("#999999"));
                compositeArrow.setImageResource(R.drawable.down_arrow_rey);
                if (reverse) {
                    currentUrl = module.order_total_sold_yes_count_url;
                    // currentUrl keeps the active order URL so the filter screen receives it.
                    loadGoodsUrl(module.order_total_sold_yes_count_url);
                    updateTabColors(salesVolumeTable);
                } 
                reverse = false;
            }
            break;
        case R.id.price_table_id:
            if (module != null) {
                priceEnabled = true;
                // Disabled until the "downFresh" reply re-enables it; every accepted tap reloads
                // and flips the arrow direction in updateTabColors.
                priceTable.setEnabled(false);
                compositeText.setTextColor(Color.parseColor("#999999"));
                compositeArrow.setImageResource(R.drawable.down_arrow_rey);
                currentUrl = module.order_effect_price_url;
                loadGoodsUrl(currentUrl);
                updateTabColors(priceTable);
                // Lets the next sales tap load again.
                reverse = true;
            } 
            break;
        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * Colors the chosen tab red and the others grey. For the price tab the arrow alternates: with
     * priceSortHigh true it shows the high arrow and sets the flag false, so the next price tap
     * shows the low arrow; selecting sales sets the flag true again.
     */
    private void updateTabColors(LinearLayout tab) {
        for (LinearLayout tabLayout : tabLayouts) {
            if (tabLayout == tab) {
                if (tabLayout.getId() == R.id.sales_volume_table_id) {
                    TextView salesText = (TextView) tabLayout.findViewById(R.id.sales_volume_text);
                    salesText.setTextColor(getResources().getColor(R.color.red));
                    priceSortHigh = true;
                }

                if (tabLayout.getId() == R.id.price_table_id) {
                    TextView salesText = (TextView) tabLayout.findViewById(R.id.price_text);
                    salesText.setTextColor(getResources().getColor(R.color.red));
                    ImageView priceArrow = (ImageView) tabLayout.findViewById(R.id.price_img);
                    if (priceSortHigh) {
                        priceArrow.setImageDrawable(getResources().getDrawable(R.drawable.public_pricesort_high));
                        priceSortHigh = false;
                    } else {
                        priceArrow.setImageDrawable(getResources().getDrawable(R.drawable.public_pricesort_low));
                        priceSortHigh = true;
                    }
                }
            } else {
                if (tabLayout.getId() == R.id.sales_volume_table_id) {
                    TextView salesText = (TextView) tabLayout.findViewById(R.id.sales_volume_text);
                    salesText.setTextColor(getResources().getColor(R.color.search_history_text_color));
                }

                if (tabLayout.getId() == R.id.price_table_id) {
                    TextView salesText = (TextView) tabLayout.findViewById(R.id.price_text);
                    salesText.setTextColor(getResources().getColor(R.color.search_history_text_color));
                    ImageView priceArrow = (ImageView) tabLayout.findViewById(R.id.price_img);
                    priceArrow.setImageDrawable(getResources().getDrawable(R.drawable.public_prizearrow));
                }

            }
        }
    }

    /**
     * When offline only a toast is shown and no request is made. Otherwise the keyword is appended
     * unless the URL already carries "?keywords=", e.g. ".../list" with keyword "phone" becomes
     * ".../list/?keywords=phone", and ".../list/" becomes ".../list/?keywords=phone". The reply
     * arrives tagged "downFresh".
     */
    private void loadGoodsUrl(String goodsUrl) {
        if (!NetWorkUtils.isConnected(mContext)) {
            ToastUtil.show(mContext, getString(R.string.no_net));
        } else {
            LoadingDialog.show(this, "", false);// 显示加载框
            if (!goodsUrl.contains("?keywords=")) {
                if (!TextUtils.isEmpty(keyWord)) {
                    if (goodsUrl.endsWith("/")) {
                        goodsUrl = goodsUrl + "?keywords=" + keyWord;
                    } else {
                        goodsUrl = goodsUrl + "/?keywords=" + keyWord;
                    }
                }
            }
            goodsRequest.requestGoods(goodsUrl, "oneParame", "downFresh", false, this);
        }
    }

    /**
     * Blocks a second launch of the filter screen until onResume clears it; it also stays set
     * after the server-problem toast until the next onResume.
     */
    private boolean filterOpening;

    private void openScreening() {
		// 启动筛选页面
		if (!this.filterOpening) {
			this.filterOpening = true;
			this.cache = MLLCache.get(this);
			// Removes the stored filter object before the filter screen opens.
			this.cache.remove("filterobject");
			// 当筛选的数据不为空时，进入筛选页面
			Intent intent = new Intent(this, ScreeningActivity.class);
			intent.putExtra("mark", 2);
			// The filter screen only starts when the first reply carried a property list;
			// otherwise a server-problem toast is shown.
			intent.putExtra("goodslistModule", this.initialGoodsModule == null ? null : this.initialGoodsModule.propertyList);
			// Sends the active list URL, which is either the category URL or the last chosen sort
			// URL.
			intent.putExtra("postionURl", currentUrl);
			if ((this.initialGoodsModule != null) && (this.initialGoodsModule.propertyList != null)) {
				startActivity(intent);
			} else {
				ToastUtil.show(this.mContext, getString(R.string.server_problem));
			}
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.filterOpening = false;
    }

    final void resetPopupState(){
		// 背景高亮
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f;
        // 箭头图片动画
		Animation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		animation.setFillAfter(true);
		compositeArrow.startAnimation(animation);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(filterReceiver);
    }

    /**
     * Listens for the filter screen's result: it reads the new goods URL and an "isClicked" flag,
     * and only when the flag is true reloads through loadGoodsUrl, whose reply comes back as
     * "downFresh".
     */
    class FilterReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.mllgoodlist.filter.action".equals(intent.getAction())) {
                String categoryvalueUrl = intent.getExtras().getString("com.mllcategoryvalueurl");
                boolean ok = intent.getExtras().getBoolean("isClicked");
                System.out.println("vvvvvvvvvvvvvvvv====" + categoryvalueUrl);
                if (ok) {
                    LoadingDialog.show(GoodsListActivity.this, "正在更新", true);
                    loadGoodsUrl(categoryvalueUrl);
                }
            }
        }
    }

	/**
	 * When offline it shows a toast and the no-network view and makes no request. Otherwise it
	 * requests the first page tagged "first", passing false as the fourth argument when
	 * categoryValue contains "/category" and true otherwise. It then records the URL as
	 * currentUrl, requests the hot words and stores categoryValue in the cache.
	 */
	final void loadCategory() {
		if (!NetWorkUtils.isConnected(mContext)) {
			ToastUtil.show(mContext, getString(R.string.internet_problem));
			this.noNetworkView.setVisibility(View.VISIBLE);
		} else {
			if (categoryValue.contains("/category")) {
				this.goodsRequest.requestGoods(categoryValue, "oneParame", "first", false, this);
			} else {
				this.goodsRequest.requestGoods(categoryValue, "oneParame", "first", true, this);
			}
			currentUrl = categoryValue;
			HotWordsRequest hotWordsRequest = new HotWordsRequest(this);
			hotWordsRequest.requestHotWords("Hotwords", this);
			this.cache.put("categoryValue", categoryValue);
		}
	}

}
