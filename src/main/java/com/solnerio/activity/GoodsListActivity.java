/*
 * Shows one category's goods in a pull-to-refresh grid by appending query suffixes to urlStr and
 * sending each request through CategoryContentprovider with a flag string that onSuccess later
 * matches against responseBeah.flagId. A list reply ("first", "downFresh" or "UpFresh") fills or
 * extends the grid and then sends a second request for thumbnails ("imgfist" or "imgmore"). That
 * reply writes image fields into the same GoodsBean objects by id before the adapter refreshes.
 * The sort tabs and the dropdown pick among sort URLs carried by goodslistModule, the latest list
 * reply, which stays null until the first reply arrives. A broadcast can also push a new query
 * into the list while the activity is alive.
 */
package com.solnerio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.CustomListAdapter;
import com.solnerio.apis.mllhome.bean.HotResponseBean;
import com.solnerio.contentprovider.mllcategory.CategoryContentprovider;
import com.solnerio.contentprovider.mllcategory.module.GoodPositionUrlBean;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.contentprovider.mllcategory.module.GoodsImgModuleBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.RwoDimensionalCodeResponse;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the click, scroll and touch listeners itself so one onClick switch serves every tab,
 * button and dropdown entry; the activity is also the callback for every content-provider request,
 * receiving replies in onSuccess and onError.
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, View.OnTouchListener {

    static final int MENU_SET_MODE = 0;
    private PullToRefreshGridView mPullRefreshGridView;
    private GridView mGridView;
    /**
     * The four top tabs in insertion order (composite, sales, price, filter); setUi walks this
     * list and compares each entry by reference to find the selected tab.
     */
    private List<LinearLayout> itemList = new ArrayList<LinearLayout>();
    private LinearLayout filtrate_table, price_table, sales_volume_table, composite_lyout; //筛选  价格 销量 综合
    private LinearLayout enum_lin, composite_item, popularity_item, new_goods_item;
    private TextView hot_words, composite_text, composite_item_text, new_goods_item_text, popularity_item_text;
    private ImageView composite_img, composite_item_img, new_goods_item_img, popularity_item_img, civ_to_top;
    private LinearLayout no_data_lin;
    private RelativeLayout no_network;
    /**
     * Assigned only by the "first" reply; the other branches of onSuccess declare local lists of
     * the same name that shadow this field.
     */
    List<GoodsBean> goodsBeanlist;
    /**
     * Query suffix from the launching intent; appended to urlStr for the first load and reused by
     * the composite dropdown entry to go back to the default order.
     */
    private String categoryValue;
    private CustomListAdapter customListAdapter;

    //查询URL
    String urlStr = "http://www.store.example/solr_api/newjson";
    /**
     * Created in initViews, so it exists before initdata sends the first request; every list and
     * thumbnail request goes through it with this activity as the callback.
     */
    private CategoryContentprovider contentprovider;
    private HomeContentprovider homeContentprovider;
    /**
     * Starts as the very list handed to the adapter, so clearing it in the "first" reply also
     * empties what the grid shows until new data is attached.
     */
    private List<GoodsBean> goodsListData = new ArrayList<GoodsBean>();
    private View view_di;
    /**
     * The most recent list reply; it holds the paging URLs used by pull refresh and the sort URLs
     * used by the tabs. While it is null, onClick ignores every button except back.
     */
    private GoodsBean.GoodslistModule goodslistModule;
    /**
     * Kept from the first reply only and passed to ScreeningActivity, so the filter screen always
     * gets the module of the first load rather than a re-sorted one.
     */
    private GoodsBean.GoodslistModule goodslistModulefirst;
    /**
     * Direction toggle for the price tab icon: while true, the next price selection shows the high
     * icon and flips it to false; selecting the composite or sales tab resets it to true.
     */
    private boolean price = true;
    /**
     * Guards the sales tab against repeat fetches: a sales fetch runs only while this is true and
     * it is set false after the tap; other tabs and closing the dropdown set it true again, and
     * opening the dropdown sets it false.
     */
    private boolean sales_volume_cl = true;
    private int tag = 0;  // 0 综合，1人气，2新品 3.销量  4价格
    private MLLCache mllCache;
    private MyReceiver myReceiver;
    private boolean isFromReceiver = false;
    private FrameLayout ll_search;
    private String hotwords;
    /**
     * Set when the first load found no network; the next pull-down with a connection then reruns
     * all of initdata instead of refreshing a page that never loaded.
     */
    private boolean isNoConnect;
    /**
     * Query suffix of the order currently chosen, either categoryValue or one of the sort URLs;
     * handed to ScreeningActivity so filtering starts from that order.
     */
    private String postionURl;
    /**
     * Copied from each broadcast; the receiver fetches only when it is true.
     */
    private boolean isClicked;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.mll_category_goods_list_activity);
        // Order matters: initParams sets mContext and the cache, initViews creates contentprovider
        // and the adapter, categoryValue must be read before initdata builds its URL from it, and
        // initListeners needs the views found in initViews.
        initParams();
        initViews();
        // The launching intent must carry a categoryValue extra, since toString is called on it
        // directly; without it this line throws before any request is sent.
        categoryValue = getIntent().getStringExtra("categoryValue").toString();
        initdata();
        initListeners();

        //广播
        myReceiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.refresh.data");
        registerReceiver(myReceiver, intentFilter);
    }

    /**
     * 初始化数据
     */
    private void initdata() {
        // Offline, this only shows the no-network layout and sets isNoConnect so a later pull-down
        // retries the whole method. Online, it sends the category list request tagged "first" and
        // a hot-words request for the search hint.
        if (!NetWorkUtils.isConnected(mContext)) {
            Toast.makeText(mContext, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
            no_network.setVisibility(View.VISIBLE);
            isNoConnect = true;
        } else {
            //dialog
            showProgressDialog(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {

                }
            });
            // The suffix is appended as is, with no separator added: a categoryValue of "?c=5"
            // gives urlStr directly followed by "?c=5".
            String url = urlStr + categoryValue;
            contentprovider.getGoodsList(url, "first", this);
            // Resets the chosen order to the plain category query, which the filter screen
            // receives until a sort tab changes it.
            postionURl = categoryValue;
            homeContentprovider = new HomeContentprovider(this);
            homeContentprovider.getHotwords("Hotwords", this);

            mllCache.put("firstUrl", url);
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        // mContext is used by every toast and NetWorkUtils check in this class, so this must run
        // before initdata.
        mContext = getApplicationContext();
        mllCache = MLLCache.get(this);
        // Each creation sets the filter keys and GoodsURL to null, so filter state left in the
        // cache by earlier use starts empty here; the typed null and the casts select the put
        // overload that takes a HashMap or a GoodPositionUrlBean.
        HashMap<Integer, String> maps = null;
        mllCache.put("filterobject", maps);
        mllCache.put("filterobjecttwo", (HashMap<Integer, String>) null);
        mllCache.put("GoodsURL",(GoodPositionUrlBean) null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        //筛选item
        hot_words = (TextView) findViewById(R.id.hot_words);
        findViewById(R.id.rl_title_left).setOnClickListener(this);
        findViewById(R.id.rl_title_right).setOnClickListener(this);
        ll_search = (FrameLayout) findViewById(R.id.ll_search);
        no_data_lin = (LinearLayout) findViewById(R.id.no_data_lin);
        no_network = (RelativeLayout) findViewById(R.id.no_network);

        //导航条四个图片
        composite_item_img = (ImageView) findViewById(R.id.imageView1);
        new_goods_item_img = (ImageView) findViewById(R.id.imageView2);
        popularity_item_img = (ImageView) findViewById(R.id.imageView3);
        // The composite dropdown entry starts selected, with its indicator visible and its text in
        // the active colour while the other two are hidden and greyed; onClick repeats this
        // pattern for whichever entry is picked.
        composite_item_img.setVisibility(View.VISIBLE);
        new_goods_item_img.setVisibility(View.INVISIBLE);
        popularity_item_img.setVisibility(View.INVISIBLE);
        //导航条四个文字
        composite_item_text = (TextView) findViewById(R.id.textView1);
        new_goods_item_text = (TextView) findViewById(R.id.tv_1);
        popularity_item_text = (TextView) findViewById(R.id.renqi_text);
        composite_item_text.setTextColor(Color.parseColor("#da0000"));
        new_goods_item_text.setTextColor(Color.parseColor("#999999"));
        popularity_item_text.setTextColor(Color.parseColor("#999999"));


        //四个导航按钮
        composite_lyout = (LinearLayout) findViewById(R.id.composite_table_id);
        sales_volume_table = (LinearLayout) findViewById(R.id.sales_volume_table_id);
        price_table = (LinearLayout) findViewById(R.id.price_table_id);
        price_table.setEnabled(true);
        filtrate_table = (LinearLayout) findViewById(R.id.filtrate_table_id);
        itemList.add(composite_lyout);
        itemList.add(sales_volume_table);
        itemList.add(price_table);
        itemList.add(filtrate_table);

        //二级导航条
        enum_lin = (LinearLayout) findViewById(R.id.enum_lin);
        view_di = (View) findViewById(R.id.view_di);
        composite_text = (TextView) findViewById(R.id.composite_text_id);
        composite_img = (ImageView) findViewById(R.id.composite_img_id);
        civ_to_top = (ImageView) findViewById(R.id.civ_to_top);
        composite_item = (LinearLayout) findViewById(R.id.composite_item_id);
        new_goods_item = (LinearLayout) findViewById(R.id.new_goods_item_id);
        popularity_item = (LinearLayout) findViewById(R.id.popularity_item_id);
        mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        // Must run after mPullRefreshGridView is found, since it sets the header and footer labels
        // on it.
        initPullToRefreshListView();
        mGridView = mPullRefreshGridView.getRefreshableView();
        //加载数据适配器
        contentprovider = new CategoryContentprovider(this);
        // The adapter is built over goodsListData, so at first both share one list; later replies
        // swap adapter.data for new lists. getPsion is overridden with an empty body.
        customListAdapter = new CustomListAdapter(GoodsListActivity.this, goodsListData) {

            @Override
            public void getPsion(boolean pp) {

            }
        };
        mGridView.setAdapter(customListAdapter);

        //下拉上拉刷新
        mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (NetWorkUtils.isConnected(mContext)) {
                    // If the first load never happened for lack of network, rerun it in full
                    // instead of refreshing.
                    if (isNoConnect) {
                        initdata();
                        no_network.setVisibility(View.GONE);
                        isNoConnect = false;
                    } else {
                        // getDopage_url_first is a suffix for urlStr; with no reply yet there is
                        // nothing to refresh, so the spinner stops and a retry toast shows.
                        if (urlStr != null && goodslistModule != null && goodslistModule.getDopage_url_first() != null) {
                            String url = urlStr + goodslistModule.getDopage_url_first();
                            MLLCache.get(GoodsListActivity.this, "MLL_CACHE");
                            // Opens the cache named categorycatch and removes its categorycatch
                            // entry before the refresh request goes out.
                            MLLCache mllCache = MLLCache.get(GoodsListActivity.this, "categorycatch");
                            mllCache.remove("categorycatch");
                            // Tagged downFresh, so onSuccess replaces the whole list rather than
                            // appending to it.
                            contentprovider.getGoodsList(url, "downFresh", GoodsListActivity.this);
                        } else {
                            mPullRefreshGridView.onRefreshComplete();
                            Toast.makeText(mContext, "网络不稳定，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    mPullRefreshGridView.onRefreshComplete();
                    Toast.makeText(mContext, "您的网络连接不稳定，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {

                if (NetWorkUtils.isConnected(mContext)) {
                    // No next-page URL, or no reply yet, means there is nothing to append; the
                    // footer stops and the no-more-data toast shows.
                    if (urlStr != null && goodslistModule != null && goodslistModule.getDopage_url_next() != null) {
                        String url = urlStr + goodslistModule.getDopage_url_next();
                        // Tagged UpFresh, so onSuccess appends the returned page to the adapter's
                        // data.
                        contentprovider.getGoodsList(url, "UpFresh", GoodsListActivity.this);
                    } else {
                        mPullRefreshGridView.onRefreshComplete();
                        Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mPullRefreshGridView.onRefreshComplete();
                    Toast.makeText(mContext, "您的网络连接不稳定，请检查您的网络设置", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The activity itself listens for clicks on the tabs, the dropdown entries, view_di and
        // the to-top button; onClick tells them apart by view id.
        ll_search.setOnClickListener(this);
        civ_to_top.setOnClickListener(this);
        filtrate_table.setOnClickListener(this);
        price_table.setOnClickListener(this);
        sales_volume_table.setOnClickListener(this);
        composite_lyout.setOnClickListener(this);
        composite_item.setOnClickListener(this);
        new_goods_item.setOnClickListener(this);
        popularity_item.setOnClickListener(this);
        view_di.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the adapter's own data list, which replies replace, rather than
                // goodsListData; offline taps open nothing.
                GoodsBean data = customListAdapter.data.get(position);
                if (NetWorkUtils.isConnected(mContext)) {
                    Intent intent = new Intent(GoodsListActivity.this, GooddescriptionActivity.class);
                    intent.putExtra("goodsId", data.getId());
                    startActivity(intent);
                }
            }
        });
        // Scroll events drive onScroll, which shows the to-top button once the grid leaves its
        // first item.
        mPullRefreshGridView.setOnScrollListener(this);

    }


    private void initPullToRefreshListView() {
        // getLoadingLayoutProxy(true, false) returns the header shown on pull down and (false,
        // true) the footer shown on pull up, so each gets its own labels.
        ILoadingLayout startLabels = mPullRefreshGridView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在刷新...");
        startLabels.setReleaseLabel("放开刷新...");
        ILoadingLayout endLabels = mPullRefreshGridView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多...");
        endLabels.setRefreshingLabel("正在加载更多...");
        endLabels.setReleaseLabel("放开加载更多...");
    }

    //处理二维码扫描结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result returned with RESULT_OK is treated as a
        // scan whose text sits under "result" and is handed to RwoDimensionalCodeResponse; onClick
        // starts the scanner with request code 3.
        if (resultCode == RESULT_OK) {
            String res = data.getStringExtra("result");
            RwoDimensionalCodeResponse rowCodeResponse = new RwoDimensionalCodeResponse(GoodsListActivity.this);
            rowCodeResponse.CodeResponse(res);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(ResponseBean responseBeah) {
        // The hot-word and image flags are tested in separate if blocks and the list flags in an
        // else-if chain, so every reply is checked against all of them but matches at most one.
        super.onSuccess(responseBeah);

        //加载了什么热词
        if (TextUtils.equals(responseBeah.flagId, "Hotwords")) {
            HotResponseBean hotResponseBean = (HotResponseBean) responseBeah.data;
            //热词返回正常
            if (hotResponseBean.getCode().equals("0")) {
                List<HotResponseBean.RowsBean> rowsBeans = hotResponseBean.getRows();
                //随机生成下标，从中取出一个数据
                int z = (int) (Math.random() * rowsBeans.size());
                // The picked text becomes the search box hint and is also kept in hotwords, which
                // onClick passes to SearchActivity.
                hotwords = rowsBeans.get(z).getDesc();
                hot_words.setHint(rowsBeans.get(z).getDesc());
            }
        }
        // Thumbnail reply for a replaced list: each bean of the current module is matched by id
        // against the image records and receives their image fields, while unmatched beans keep
        // theirs. The loops are nested, so cost is beans times records, and a repeated id updates
        // every matching bean.
        if (TextUtils.equals(responseBeah.flagId, "imgfist")) {
            List<GoodsImgModuleBean> goodsImgList = (List<GoodsImgModuleBean>) responseBeah.data;
            List<GoodsBean> goodsBeanlist = goodslistModule.getList();
            //				若两个id相等
            for (GoodsBean goodsBean : goodsBeanlist) {
                for (GoodsImgModuleBean goodsImgModuleBean : goodsImgList) {
                    if (goodsImgModuleBean.getGoods_id().equals(goodsBean.getId())) {
                        // Only the thumbnail path is joined to a fixed image host; the size
                        // variants are copied as given.
                        goodsBean.setImgurl("http://image.store.example/" + goodsImgModuleBean.getGoods_thumb());
                        goodsBean.setImg_290_192(goodsImgModuleBean.getImg_290_192());
                        goodsBean.setImg_576_382(goodsImgModuleBean.getImg_576_382());
                        goodsBean.setImg_290_192(goodsImgModuleBean.getImg_290_192());
                        goodsBean.setWater_1024(goodsImgModuleBean.getWater_1024());
                        goodsBean.setNo_water_565(goodsImgModuleBean.getNo_water_565());
                    }
                }
            }

            // The adapter is pointed at the updated list, and the progress dialog shown by getimgs
            // is removed only now, after the images are set.
            customListAdapter.data = goodsBeanlist;
            customListAdapter.notifyDataSetChanged();
            removeProgressDialog();
            mPullRefreshGridView.onRefreshComplete();
        }
        // Thumbnail reply for an appended page: goodslistModule then holds only the new page,
        // whose beans are the same objects UpFresh already added to the adapter's data, so setting
        // their image fields and notifying is enough to show them.
        if (TextUtils.equals(responseBeah.flagId, "imgmore")) {
            List<GoodsImgModuleBean> goodsImgList = (List<GoodsImgModuleBean>) responseBeah.data;
            List<GoodsBean> goodsBeanlist = goodslistModule.getList();
            //				若两个id相等
            for (GoodsBean goodsBean : goodsBeanlist) {
                for (GoodsImgModuleBean goodsImgModuleBean : goodsImgList) {
                    if (goodsImgModuleBean.getGoods_id().equals(goodsBean.getId())) {
                        goodsBean.setImgurl("http://image.store.example/" + goodsImgModuleBean.getGoods_thumb());
                        goodsBean.setImg_290_192(goodsImgModuleBean.getImg_290_192());
                        goodsBean.setImg_576_382(goodsImgModuleBean.getImg_576_382());
                        goodsBean.setImg_290_192(goodsImgModuleBean.getImg_290_192());
                        goodsBean.setWater_1024(goodsImgModuleBean.getWater_1024());
                        goodsBean.setNo_water_565(goodsImgModuleBean.getNo_water_565());
                    }
                }
            }
            goodsListData = goodsBeanlist;
            customListAdapter.notifyDataSetChanged();
            removeProgressDialog();
            mPullRefreshGridView.onRefreshComplete();
        }
        // Keeps the reply both as the current module and as goodslistModulefirst for the filter
        // screen. An empty list shows the no-data layout and sends no thumbnail request; otherwise
        // the grid is refreshed and thumbnails are requested under imgfist.
        if (TextUtils.equals(responseBeah.flagId, "first")) {
            // goodsListData is still the adapter's list at this point, so clearing it empties the
            // grid before the new list is attached.
            goodsListData.clear();
            goodslistModule = (GoodsBean.GoodslistModule) responseBeah.data;
            goodslistModulefirst = (GoodsBean.GoodslistModule) responseBeah.data;
            goodsBeanlist = goodslistModule.getList();
            goodsListData = goodslistModule.getList();
            customListAdapter.data = goodsListData;
            mPullRefreshGridView.onRefreshComplete();
            if (goodsBeanlist.size() == 0) { // 如果没哟数据
                no_data_lin.setVisibility(View.VISIBLE);
            } else {//如果有数据 加载一次图片的
                no_data_lin.setVisibility(View.GONE);
                customListAdapter.notifyDataSetChanged();
                getimgs(goodsBeanlist, "imgfist");
                if (goodslistModule != null) {
                    no_network.setVisibility(View.GONE);
                } else {
                    no_network.setVisibility(View.VISIBLE);
                }
            }
        } else if (TextUtils.equals(responseBeah.flagId, "downFresh")) {
            goodslistModule = (GoodsBean.GoodslistModule) responseBeah.data;
            List<GoodsBean> goodsBeanlist = goodslistModule.getList();
            price_table.setEnabled(true);
            goodsListData.clear();
            goodsListData = goodslistModule.getList();
            customListAdapter.data = goodsListData;
            customListAdapter.notifyDataSetChanged();
            mPullRefreshGridView.onRefreshComplete();
            if (goodsBeanlist.size() == 0) { // 如果没哟数据
                no_data_lin.setVisibility(View.VISIBLE);
            } else {  //如果有数据 加载一次图片的
                no_data_lin.setVisibility(View.GONE);

                removeProgressDialog();
                // Uses the imgfist flag, so the image reply also sets adapter.data to the module's
                // list.
                getimgs(goodsBeanlist, "imgfist");
            }
        } else if (TextUtils.equals(responseBeah.flagId, "UpFresh")) {
            // The page check reads goodslistModule before it is replaced, so it describes the page
            // already shown when the user pulled; for example, page 3 of a max of 3 means that was
            // the last page, so nothing is appended and the no-more-data toast shows.
            if (goodslistModule.getCurrent_page() == goodslistModule.getMax_page()) { // 如果当前页等于最大页
                contentprovider.getGoodsList("", "UpFresh", this);
                goodslistModule = (GoodsBean.GoodslistModule) responseBeah.data;
                customListAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                mPullRefreshGridView.onRefreshComplete();
            } else { // 如果当前页不等于最大页
                goodslistModule = (GoodsBean.GoodslistModule) responseBeah.data;
                List<GoodsBean> data = goodslistModule.getList();
                // Appends to the adapter's current list in place; thumbnails for the new page
                // arrive later under imgmore.
                customListAdapter.data.addAll(data);
                customListAdapter.notifyDataSetChanged();
                mPullRefreshGridView.onRefreshComplete();
                if (data.size() == 0) { // 如果没哟数据
                    no_data_lin.setVisibility(View.VISIBLE);
                } else {  //如果有数据 加载一次图片的
                    no_data_lin.setVisibility(View.GONE);

                    removeProgressDialog();
                    getimgs(data, "imgmore");
                }
            }
        }
    }


    /**
     * Builds one request for all given beans: each id is URL-encoded and followed by "*", so the
     * ids "a b" and "c" give "a+b*c*", and an id whose encoding throws is skipped. Callers pass
     * only non-empty lists, since get(0) is read. The dialog shown here is removed by the imgfist
     * or imgmore branch of onSuccess.
     */
    public void getimgs(List<GoodsBean> goodsBeanlist, String flagId) {
        showProgressDialog(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });
        String goodsids = "";
        for (GoodsBean goodsBean : goodsBeanlist) {
            try {
                goodsids = goodsids + URLEncoder.encode(goodsBean.getId(), "utf-8") + "*";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        goodsBeanlist.get(0).getId();
        String url = "http://www.store.example/mll_api/api/ipad_imgthumb?ids=" + goodsids;
        // goodsids goes both inside the URL and as its own argument; flagId decides which branch
        // of onSuccess handles the reply.
        contentprovider.getGoodsImgUrlByIds(url, goodsids, flagId, this);
    }

    @Override
    public void onError(ResponseBean responseBeah) {
        // Only "first" and "imgfist" failures show a toast here; every failure is then passed on
        // to the base class.
        if (TextUtils.equals(responseBeah.flagId, "first")) {
            Toast.makeText(mContext, "服务器繁忙，请重试.", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(responseBeah.flagId, "imgfist")) {
            Toast.makeText(mContext, "图片获取失败", Toast.LENGTH_SHORT).show();
        }
        super.onError(responseBeah);
    }


    @Override
    public void onClick(View v) {
        // Read before any handler runs, so each tab decides from the dropdown state before this
        // click: when the dropdown was open, most tabs only close it.
        int visibility = enum_lin.getVisibility();
        // Back works even before any reply has arrived; the same id is handled again in the
        // switch, which runs only once goodslistModule is set.
        if (v.getId() == R.id.rl_title_left) {
            finish();
        }
        if (goodslistModule != null) {
            switch (v.getId()) {
                case R.id.rl_title_left: //返回按钮
                    finish();
                    break;
                case R.id.ll_search: //去搜索
                    Intent search = new Intent(GoodsListActivity.this, SearchActivity.class);
                    search.putExtra("hotWord", hotwords);
                    startActivity(search);
                    break;
                // Toggles the dropdown and highlights this tab; price is reset so the next price
                // tap starts at the high icon.
                case R.id.composite_table_id: //综合点击按钮
                    composite_text.setTextColor(Color.parseColor("#da0000"));
                    composite_img.setImageResource(R.drawable.down_arrow_red);
                    composite();
                    setUi(composite_lyout);
                    price = true;
                    break;
                case R.id.filtrate_table_id: //筛选
                    // With the dropdown closed this opens the filter screen; with it open the tap
                    // only closes it.
                    if (visibility != View.VISIBLE) {
                        filtrate(v);
                    } else {
                        composite();
                    }
                    break;
                case R.id.civ_to_top: //置顶
                    mGridView.setSelection(0);
                    break;
                case R.id.rl_title_right:
                    //打开扫描界面扫描条形码或二维码
                    Intent openCameraIntent = new Intent(GoodsListActivity.this, CaptureActivity.class);
                    startActivityForResult(openCameraIntent, 3);
                    break;
                // Tag 3. With the dropdown closed, the sales URL is fetched only while
                // sales_volume_cl is true and the flag then drops to false, so a second tap
                // fetches nothing until another tab or the dropdown resets it. With the dropdown
                // open, the tap closes it and restores the composite highlight.
                case R.id.sales_volume_table_id: // 销量
                    tag = 3;
                    composite_text.setTextColor(Color.parseColor("#999999"));
                    composite_img.setImageResource(R.drawable.down_arrow_rey);
                    if (visibility != View.VISIBLE) {
                        if (sales_volume_cl) {
                            postionURl = goodslistModule.getOrder_total_sold_yes_count_url();
                            mllCache.remove("goodslist_item_url");
                            getgoodsData(goodslistModule.getOrder_total_sold_yes_count_url());
                            setUi(sales_volume_table);
                        }
                        sales_volume_cl = false;
                    } else {
                        composite_text.setTextColor(Color.parseColor("#da0000"));
                        composite_img.setImageResource(R.drawable.down_arrow_red);
                        composite();
                        sales_volume_cl = true;
                    }
                    break;
                // Tag 4. The tab is disabled at once and enabled again only by a downFresh reply,
                // so it ignores taps while that reply is pending. Each fetch calls setUi, which
                // flips the high/low icon.
                case R.id.price_table_id: //价格
                    tag = 4;
                    price_table.setEnabled(false);
                    composite_text.setTextColor(Color.parseColor("#999999"));
                    composite_img.setImageResource(R.drawable.down_arrow_rey);
                    if (visibility != View.VISIBLE) {
                        String url = goodslistModule.getOrder_effect_price_url();
                        postionURl = url;
                        getgoodsData(url);
                        setUi(price_table);
                    } else {
                        composite_text.setTextColor(Color.parseColor("#da0000"));
                        composite_img.setImageResource(R.drawable.down_arrow_red);
                        composite();
                    }
                    sales_volume_cl = true;
                    break;
                // Each dropdown entry closes the dropdown, records its order in postionURl,
                // fetches it and marks itself selected; this one goes back to the plain
                // categoryValue query.
                case R.id.composite_item_id: //综合
                    tag = 0;
                    composite();
                    postionURl = categoryValue;
                    getgoodsData(categoryValue);
                    sales_volume_cl = true;

                    composite_item_img.setVisibility(View.VISIBLE);
                    new_goods_item_img.setVisibility(View.INVISIBLE);
                    popularity_item_img.setVisibility(View.INVISIBLE);
                    composite_text.setText("综合");
                    composite_item_text.setTextColor(Color.parseColor("#da0000"));
                    new_goods_item_text.setTextColor(Color.parseColor("#999999"));
                    popularity_item_text.setTextColor(Color.parseColor("#999999"));
                    break;
                // Newest-first order, tag 2; the URL comes from the latest reply.
                case R.id.new_goods_item_id: //新品
                    tag = 2;
                    composite();
                    postionURl = goodslistModule.getOrder_add_time_url();
                    getgoodsData(goodslistModule.getOrder_add_time_url());
                    sales_volume_cl = true;

                    new_goods_item_img.setVisibility(View.VISIBLE);
                    composite_item_img.setVisibility(View.INVISIBLE);
                    popularity_item_img.setVisibility(View.INVISIBLE);
                    composite_text.setText("新品");
                    composite_item_text.setTextColor(Color.parseColor("#999999"));
                    new_goods_item_text.setTextColor(Color.parseColor("#da0000"));
                    popularity_item_text.setTextColor(Color.parseColor("#999999"));
                    break;
                // Popularity order, tag 1; the URL comes from the latest reply.
                case R.id.popularity_item_id: //人气
                    tag = 1;
                    composite();
                    postionURl = goodslistModule.getOrder_click_count_url();
                    getgoodsData(goodslistModule.getOrder_click_count_url());
                    sales_volume_cl = true;

                    popularity_item_img.setVisibility(View.VISIBLE);
                    composite_item_img.setVisibility(View.INVISIBLE);
                    new_goods_item_img.setVisibility(View.INVISIBLE);
                    composite_text.setText("人气");
                    composite_item_text.setTextColor(Color.parseColor("#999999"));
                    new_goods_item_text.setTextColor(Color.parseColor("#999999"));
                    popularity_item_text.setTextColor(Color.parseColor("#da0000"));
                    break;
                // view_di is shown only while the dropdown is open, and tapping it closes the
                // dropdown.
                case R.id.view_di:
                    composite();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Highlights the given tab and greys the rest; only the sales and price tabs have text or
     * icons to change, so composite and filter pass through untouched. Selecting price flips the
     * icon between high and low through the price flag, selecting sales resets price to true, and
     * an unselected price tab gets the neutral arrow.
     */
    public void setUi(LinearLayout item) {

        for (LinearLayout alliten : itemList) {
            if (alliten == item) {
                if (alliten.getId() == R.id.sales_volume_table_id) {
                    TextView tView = (TextView) alliten.findViewById(R.id.sales_volume_text);
                    tView.setTextColor(getResources().getColor(R.color.red));
                    price = true;
                }
                if (alliten.getId() == R.id.price_table_id) {
                    TextView tView = (TextView) alliten.findViewById(R.id.price_text);
                    tView.setTextColor(getResources().getColor(R.color.red));
                    ImageView price_img = (ImageView) alliten.findViewById(R.id.price_img);
                    if (price) {
                        price_img.setImageDrawable(getResources().getDrawable(R.drawable.public_pricesort_high));
                        price = false;
                    } else {
                        price_img.setImageDrawable(getResources().getDrawable(R.drawable.public_pricesort_low));
                        price = true;
                    }
                }
                // Skips the reset colours below for the selected tab.
                continue;
            }
            if (alliten.getId() == R.id.sales_volume_table_id) {
                TextView tView = (TextView) alliten.findViewById(R.id.sales_volume_text);
                tView.setTextColor(getResources().getColor(R.color.search_history_text_color));
            }
            if (alliten.getId() == R.id.price_table_id) {
                TextView tView = (TextView) alliten.findViewById(R.id.price_text);
                tView.setTextColor(getResources().getColor(R.color.search_history_text_color));
                ImageView img = (ImageView) alliten.findViewById(R.id.price_img);
                img.setImageDrawable(getResources().getDrawable(R.drawable.public_prizearrow));
            }
        }
    }


    /**
     * Fetches urlStr plus the given suffix under the downFresh flag, so the reply replaces the
     * list; offline it only shows a toast and sends nothing.
     */
    public void getgoodsData(String parameters) {
        if (!NetWorkUtils.isConnected(mContext)) {
            Toast.makeText(mContext, getString(R.string.no_net), Toast.LENGTH_SHORT).show();
        } else {
            //dialog
            showProgressDialog(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                }
            });
            String url = urlStr + parameters;
            contentprovider.getGoodsList(url, "downFresh", this);
        }
    }

    public void filtrate(View v) {
        //筛选
        mllCache = MLLCache.get(this);
        HashMap<Integer, String> maps = null;
        mllCache.put("filterobject", maps);
        Intent intent = new Intent(GoodsListActivity.this, ScreeningActivity.class);
        intent.putExtra("mark", 2);
        intent.putExtra("goodslistModule", goodslistModulefirst);
        intent.putExtra("postionURl", postionURl);
        startActivity(intent);
    }

    /**
     * Toggles the dropdown enum_lin: when visible it slides up out of view, the arrow turns from
     * 180 to 360 degrees and view_di hides; when gone it slides down in, the arrow turns from 0 to
     * 180 and view_di shows. Offsets are fractions of the view's own height, so -1.0 is one full
     * height above its place; an INVISIBLE dropdown matches neither case and nothing happens.
     */
    public void composite() {
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(200);
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);

        mHiddenAction.setDuration(200);

        int visibility = enum_lin.getVisibility();
        switch (visibility) {
            case View.VISIBLE:
                enum_lin.startAnimation(mHiddenAction);
                enum_lin.setVisibility(View.GONE);
                Animation rIn = new RotateAnimation(180.0f, 360.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rIn.setDuration(200);
                // setFillAfter keeps the arrow at its end angle after the 200 ms animation, since
                // the image itself is never rotated.
                rIn.setFillAfter(true);
                composite_img.startAnimation(rIn);
                view_di.setVisibility(View.GONE);
                // Closing resets sales_volume_cl so the sales tab can fetch again; opening sets it
                // false.
                sales_volume_cl = true;
                break;
            case View.GONE:
                enum_lin.startAnimation(mShowAction);
                enum_lin.setVisibility(View.VISIBLE);
                Animation rIn1 = new RotateAnimation(0.0f, 180.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rIn1.setDuration(200);
                rIn1.setFillAfter(true);
                composite_img.startAnimation(rIn1);
                view_di.setVisibility(View.VISIBLE);
                sales_volume_cl = false;
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(myReceiver);
    }

    float lastX, lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Records where a touch on the grid began and checks it again on release; returning false
        // leaves the event unconsumed, so the grid still scrolls and pull refresh still works.
        if (v.getId() == R.id.pull_refresh_grid) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = event.getY();
                    System.out.println(lastY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    System.out.println("sasasa");
                    break;
                case MotionEvent.ACTION_UP:
                    float scrolly = mPullRefreshGridView.getScaleY();
                    float height = ToolUtil.getDisplayHeight(this);
                    if (scrolly > (50 + height)) {
                        Toast.makeText(getBaseContext(), "ddff", Toast.LENGTH_LONG).show();
                    }
                    float f = lastY - event.getY();
                    System.out.println(lastY);
                    break;
                default:
                    break;

            }
        }
        return false;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
        System.out.println(firstVisibleItem + "=====================firstVisibleItem");
        // Hides the to-top button while the first item is the top visible row and shows it
        // otherwise; tapping it calls setSelection(0).
        if (firstVisibleItem == 0) {
            civ_to_top.setVisibility(View.GONE);
        } else {
            civ_to_top.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * Reads categoryvalueurl and isClicked from the broadcast extras, which must be present since
     * getExtras is used directly; only when isClicked is true is the suffix fetched through
     * getgoodsData, replacing the list.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String url = intent.getExtras().getString("categoryvalueurl");
            isClicked = intent.getExtras().getBoolean("isClicked");
            System.out.println("vvvvvvvvvvvvvvvv====" + url);
            if (isClicked) {
                isFromReceiver = true;
                getgoodsData(url);
            }
        }
    }

}
