/*
 * Shows the user's collected goods in a pull-to-refresh list, with two dropdown filters, a
 * pick-and-total bottom bar, per-item share and delete, and a scanner opened from the title bar.
 * onCreate binds views, builds the request object and adapter, then asks for page 1, and every
 * network answer returns through onSuccess or onError keyed by the flag string sent with the
 * request. A list answer replaces goodsList and triggers a detail request for the joined ids; that
 * answer rebuilds both dropdowns' row lists, reapplies the current filters and copies sold count,
 * brand and style into the rows. Picked ids are saved in LocalDataStore under deviceKey, while
 * filterMode and the two selected rows hold the filter state that both dropdown handlers read and
 * change.
 */
package com.solnerio.ui.mllcollect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.collect.CollectListAdapter;
import com.solnerio.adapter.filter.CategoryAdapter;
import com.solnerio.apis.mllcollect.bean.JsonBean;
import com.solnerio.apis.mllcollect.bean.MessageBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsBean;
import com.solnerio.apis.mllcollect.bean.UpdataGoodsResBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.mllcollect.CollectRequest;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.contentprovider.mllcollect.bean.ResponsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.sdk.widget.pullableview.PullableLayout;
import com.solnerio.sdk.widget.pullableview.PullableUtil;
import com.solnerio.share.ShareHelper;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.utils.DeviceUtils;
import com.solnerio.utils.Logger2;
import com.solnerio.utils.PopupHelper;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UrlRouter;
import com.solnerio.utils.ViewUtils;
import com.solnerio.views.AutoScaleTextView;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.solnerio.views.zxing.scan.ScanResult;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyCollectActivity extends BaseActivity {
    /**
     * Key under which picked goods ids are saved in LocalDataStore, built once in initParams from
     * the cached device id.
     */
    String deviceKey;
    private ShareHelper shareHelper;
    private PopupWindow sharePopup;
    /**
     * Moves the tips layout down by its own height over 200 ms, played when the bottom bar goes
     * from shown to hidden.
     */
    private TranslateAnimation slideAnimation;
    private LinearLayout titleBar;
    private LinearLayout emptyLayout;
    private PullableLayout pullableLayout;
    private RecyclerView goodsRecyclerView;
    private View waveImage;
    private ImageView compositeArrow;
    private ImageView filtrateArrow;
    private PopupWindow compositePopup;
    private PopupWindow filtratePopup;
    private LinearLayout tipsLayout;
    CollectListAdapter goodsAdapter;
    CollectRequest collectApi;
    /**
     * Every loaded row from the server; the adapter's items may be a filtered subset of it, and
     * prices, counts and the detail request all read this list.
     */
    List<MyCollectListBean> goodsList = new ArrayList<MyCollectListBean>();
    /**
     * Last result of whichever dropdown set filterMode, so the other dropdown can fall back to it
     * when its own pick matches nothing.
     */
    private List<MyCollectListBean> goodsListBackup = new ArrayList<MyCollectListBean>();
    ResponsBean collectResponse;
    private CategoryAdapter compositeAdapter;
    private CategoryAdapter filtrateAdapter;
    private List<MyRowsBean> compositeRows;
    private List<MyRowsBean> filtrateRows;
    MyRowsBean selectedCompositeRow;
    MyRowsBean selectedFiltrateRow;
    LinearLayout deleteLayout;
    LinearLayout addLayout;
    TextView compositeText;
    TextView filtrateText;
    View unloginLayout;
    LinearLayout bottomBar;
    ImageView checkAllImage;
    TextView selectedNumberText;
    TextView totalPriceText;
    /**
     * What codes for mHandler; msgSetVisibility is posted by postHintMessage.
     */
    private final int msgLoadMoreDone = 1;
    private final int msgSetVisibility = 3;
    MyCollectListBean currentCollect;
    /**
     * Page sent with each list request, set back to 1 before every full reload.
     */
    int pageNumber = 1;
    private final int pageSize = 50;
    PopupWindow actionPopup;
    /**
     * Request code for the scanner result in onActivityResult; it shares the value 3 with
     * msgSetVisibility, but the two travel through separate paths.
     */
    private final int scanRequest = 3;
    /**
     * Goods id taken from the last scanned link, read by checkCollect and containsCollected.
     */
    String collectGoodsId;
    private final int selectionModeNone = 0;
    private final int selectionModeSingle = 1;
    private final int selectionModeMulti = 2;
    /**
     * Records which dropdown drives the filter, not how many picks there are: Single once a
     * non-first composite row was picked, Multi once a non-first filtrate row was picked, None
     * when neither is active.
     */
    int filterMode = selectionModeNone;
    private final String shareChannelQq = "qq";
    private final String shareChannelWeixinCircle = "weixin_cricle";
    private final String shareChannelWeixin = "wei_xin";
    /**
     * Mirrors the check-all image; toggleSelectAll flips behaviour on it.
     */
    boolean allSelected = false;
    /**
     * Set by the delete button and cleared by the add button; deleteCollect does nothing unless it
     * is true.
     */
    boolean editMode;
    /**
     * Number of rows in goodsList whose is_on_sale is "1"; checkAllSelected treats the selection
     * as complete when its size reaches this.
     */
    private int onSaleCount = 0;
    private final int securityCodeRequest = 291;
    /**
     * Also passed as the literal 292 when the login button starts LoginActivity.
     */
    private final int loginRequest = 292;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initViews finds the RecyclerView that initParams gives an adapter,
        // initListeners needs views found in initViews, and loadCollectList needs the collectApi
        // built in initParams.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initViews();
        initParams();
        initListeners();
        loadCollectList();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
        emptyLayout = (LinearLayout)findViewById(R.id.nothing_collection);
        goodsRecyclerView = (RecyclerView)findViewById(R.id.gooods_list);
        // Item changes do not resize the RecyclerView itself, so it may skip a full relayout on
        // updates.
        goodsRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        goodsRecyclerView.setLayoutManager(layoutManager);
        goodsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        pullableLayout = ((PullableLayout)findViewById(R.id.collect_list_pullable_layout));
        unloginLayout = findViewById(R.id.collect_unlogin_layout);
        bottomBar = (LinearLayout)findViewById(R.id.buttom_lin);
        checkAllImage = (ImageView)findViewById(R.id.check_all);
        selectedNumberText = (TextView)findViewById(R.id.number);
        totalPriceText = (TextView)findViewById(R.id.total_price);
        titleBar = (LinearLayout)findViewById(R.id.ttile_bar);
        compositeText = (TextView)findViewById(R.id.composite_text_id);
        filtrateText = (TextView)findViewById(R.id.filtrate_text_id);
        compositeArrow = (ImageView)findViewById(R.id.composite_img_id);
        filtrateArrow = (ImageView)findViewById(R.id.filtrate_img_id);
        tipsLayout = (LinearLayout)findViewById(R.id.tips_Layoput);
        // The no-network banner is checked only here, once per creation, and is not updated when
        // connectivity changes later.
        initUnloginHint();
        updateNetworkTip();
    }

    /**
     * Builds a single-line auto-scaling text view at runtime and adds it with width 0 and weight
     * 1, so it takes whatever width the row leaves; AutoScaleTextCallback.create receives both
     * hint views.
     */
    private void initUnloginHint() {
        LinearLayout tipsContainer = ((LinearLayout)findViewById(R.id.collect_unlogin_above_layout));
        final TextView tipsBelow = ((TextView)findViewById(R.id.collect_unlogin_textbelove));
        final AutoScaleTextView tipsAbove = new AutoScaleTextView(this);
        tipsAbove.setChangedAfter(AutoScaleTextCallback.create(this, tipsBelow, tipsAbove));
        tipsAbove.setText("后，您可以同步电脑和手机收藏夹中的商品.");
        tipsAbove.setTextColor(getResources().getColor(R.color.comment_text_color));
        tipsAbove.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tipsAbove.setSingleLine(true);
        tipsContainer.addView(tipsAbove, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * The tag on realAbove is a once-only flag: the first call tags it "show", and later calls do
     * nothing. With a non-empty text2 it splits the hint across the two views and queues VISIBLE
     * for the lower view, otherwise GONE; handleMessage applies that and then recomputes the list
     * margins, because the hint's height changed.
     */
    final void postHintMessage(TextView tipsBelow, AutoScaleTextView tipsAbove,
            AutoScaleTextView realAbove, String text1, String text2) {
        if (realAbove.getTag() == null) {
            realAbove.setTag("show");
            Message msg = mHandler.obtainMessage();
            msg.obj = tipsBelow;
            msg.what = msgSetVisibility;
            if (text2 != null && !"".equals(text2)) {
                tipsAbove.setText(text1);
                tipsBelow.setText(text2);
                msg.arg1 = View.VISIBLE;
            } else {
                msg.arg1 = View.GONE;
            }
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Sets up the title with a white background, the collect title text and a QR icon whose click
     * goes to the listener from ActivityClickListener.create.
     */
    private void initTitleBar() {
        final CommonTitle title = ((CommonTitle)findViewById(R.id.ll_title)).setActivity(this)
                .setBackButton((Integer)null, (View.OnClickListener)null)
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white))).setTitleText(
                        getResources().getString(R.string.collect)).setInfo(
                getResources().getDrawable(R.drawable.public_header_qr), ActivityClickListener.create(this));
        // Forces the QR icon to 25 dp square by editing its existing layout params rather than
        // setting new ones.
        title.getInfoIcon().getLayoutParams().width = ToolUtil.dip2px(mContext, 25);
        title.getInfoIcon().getLayoutParams().height = ToolUtil.dip2px(mContext, 25);
    }

    /**
     * Starts the scanner under scanRequest, so onActivityResult can tell its answer from the login
     * and security-code results.
     */
    final void openScanner(View v) {
        CaptureHelper helper = new CaptureHelper(activity);
        helper.startScan(scanRequest);
    }

    private void updateNetworkTip() {
        LinearLayout noNetwork = (LinearLayout)findViewById(R.id.no_network);
        if (NetWorkUtils.isConnected(this)) {
            noNetwork.setVisibility(View.GONE);
        } else {
            noNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a connection it shows a loading dialog and asks for pageNumber with flag
     * "getCollectGoodsList", whose answer lands in onSuccess; without one it only shows a toast
     * and the list stays as it was.
     */
    private void loadCollectList() {
        if (NetWorkUtils.isConnected(mContext)) {
            DialogHelper.showLoading(this, "", false);
            collectApi.getCollectList(pageNumber, pageSize, "getCollectGoodsList", this);
        } else {
            ToastHelper.showShortToast(mContext, "您的网络不是很流畅哦！");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Sets the hint view's visibility, then margins are recomputed since the hint's height now
        // counts or no longer counts.
        case msgSetVisibility:
            if (msg.arg1 == View.VISIBLE) {
                ((View)msg.obj).setVisibility(View.VISIBLE);
            } else {
                ((View)msg.obj).setVisibility(View.GONE);
            }
            updateListMargins();
            break;
        // Ends the load-more state with code 0, the success code onSuccess uses, and redraws the
        // rows.
        case msgLoadMoreDone:
            pullableLayout.loadmoreFinish(0);
            goodsAdapter.notifyDataSetChanged();
            break;
        default:
            break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.composite_table_id).setOnClickListener(this);
        findViewById(R.id.filtrate_table_id).setOnClickListener(this);
        findViewById(R.id.collect_login_button).setOnClickListener(this);
        checkAllImage.setOnClickListener(this);
        pullableLayout.setOnRefreshListener(new CollectRefreshListener(this));
    }

    /**
     * Ends load-more with code 1, the same failure code onError uses, so the pull layout leaves
     * its loading state before the toast shows.
     */
    final void showNetworkUnstable() {
        pullableLayout.loadmoreFinish(1);
        ToastHelper.showShortToast(mContext, "您的网络连接不稳定，请检查您的网络设置");
    }

    /**
     * Hides the bar when nothing is picked, playing the slide only if the bar was visible, so it
     * runs on the shown-to-hidden change alone, and clears the saved picks. Otherwise it shows the
     * bar and marks check-all when every row of goodsList is picked. Margins follow the bar's
     * visibility.
     */
    private void updateBottomBar() {
        if (goodsAdapter.getSelectedGoodsIds().size() == 0) {
            if (bottomBar.getVisibility() == View.VISIBLE) {
                tipsLayout.startAnimation(slideAnimation);
            }
            bottomBar.setVisibility(View.GONE);
            if (deviceKey != null) {
                LocalDataStore.getInstance().clearCollection(deviceKey);
            }
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            if (goodsAdapter.getSelectedGoodsIds().size() == goodsList.size()) {
                allSelected = true;
                checkAllImage.setBackgroundResource(R.drawable.my_collection_selected);
            }
        }
        updateListMargins();
    }

    /**
     * Keeps the part of the cached device id after its first underscore (the whole id when there
     * is none, since indexOf gives -1 and -1 + 1 = 0) and writes each char's decimal code in a
     * row; for example "x_ab" becomes "ab" and then "9798".
     */
    private String buildDeviceKey() {
        String deviceId = DeviceUtils.getCachedDeviceId(mContext);
        char[] chars = deviceId.substring(deviceId.indexOf("_") + 1, deviceId.length()).toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char c : chars) {
            sb.append((int)c);
        }
        Logger2.logVerbose("sb.toString()", sb.toString());
        return sb.toString();
    }

    @Override
    protected void initParams() {
        super.initParams();
        collectApi = new CollectRequest();
        deviceKey = buildDeviceKey();
        shareHelper = new ShareHelper();
        shareHelper.initPlatforms();
        // Y goes from 0 to 1.0 of the view's own height, so the tips slide down out of place while
        // X stays put.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, (float)1);
        slideAnimation.setDuration(200);
        // The adapter is built after collectApi and deviceKey exist and is attached right away, so
        // the list is ready before the first answer arrives.
        initAdapter(LocalDataStore.getInstance());
        goodsRecyclerView.setAdapter(goodsAdapter);
    }

    private void initAdapter(LocalDataStore dataStore) {
        // The adapter starts with the current goodsList object; later loads replace goodsList and
        // set goodsAdapter.items directly, so the two do not stay linked on their own.
        goodsAdapter = new CollectAdapter(this, this, goodsList, dataStore);
    }

    /**
     * Marks check-all when the shown list is non-empty and the picked count equals onSaleCount,
     * e.g. 3 on-sale rows and 3 picked ids. It never clears the mark; toggleSelectAll does that.
     */
    final boolean checkAllSelected() {
        if (goodsAdapter.items.size() != 0 && goodsAdapter.selectedGoodsIds.size() == onSaleCount) {
            allSelected = true;
            checkAllImage.setBackgroundResource(R.drawable.my_collection_selected);
            return true;
        }
        return false;
    }

    private void refreshViewsAfterData() {
        // filterGoodsList runs here for its side effects as well, since it replaces the adapter's
        // items and rebuilds the picked ids. The login hint stays only when rows remain after
        // filtering and no user is saved.
        if (filterGoodsList().size() == 0 || LocalDataStore.getInstance().getSavedUser() != null) {
            unloginLayout.setVisibility(View.GONE);
        } else {
            unloginLayout.setVisibility(View.VISIBLE);
        }
        updateListMargins();
        checkAllSelected();
        updateTotalPrice();
    }

    /**
     * Ends both refresh and load-more with failure code 1, so the pull layout is not left spinning
     * whichever request failed.
     */
    @Override
    public void onError(ResponseBean bean) {
        ToastHelper.showShortToast(mContext, "获取数据失败");
        pullableLayout.refreshFinish(1);
        pullableLayout.loadmoreFinish(1);
        super.onError(bean);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        super.onSuccess(bean);
        // First load: handleListResponse returns false for an empty list, so the detail request is
        // skipped in that case.
        if (TextUtils.equals(bean.flagId, "getCollectGoodsList")) {
            if (handleListResponse(bean)) {
                requestGoodsInfo();
            }
            checkAllSelected();
        } else if (TextUtils.equals(bean.flagId, "refreshCollectGoods")) {
            pullableLayout.refreshFinish(0);
            if (handleListResponse(bean)) {
                requestGoodsInfo();
            }
            checkAllSelected();
        } else if (TextUtils.equals(bean.flagId, "getGoodsToCollectListMore")) {
            pullableLayout.loadmoreFinish(0);
            // The new page replaces goodsList, is appended to the rows loaded before and regrouped.
            // goodsList is then refilled with that grouped whole, so later joins and filters cover
            // every loaded page.
            collectResponse = (ResponsBean)bean.data;
            // Copies the rows loaded so far before goodsList is pointed at the server's new page.
            List<MyCollectListBean> newItems = new ArrayList<MyCollectListBean>(goodsList);
            goodsList = collectResponse.lists;
            newItems.addAll(goodsList);
            List<MyCollectListBean> grouped = goodsAdapter.groupByAddTime(newItems);
            goodsList.clear();
            goodsList.addAll(grouped);
            // Counts the rows of every loaded page.
            countOnSale();
            requestGoodsInfo();
            // Load-more is finished a second time after the detail request has been sent.
            pullableLayout.loadmoreFinish(0);
        } else if (TextUtils.equals(bean.flagId, "getGoodsInfosById")) {
            UpdataGoodsResBean infoResp = (UpdataGoodsResBean)bean.data;
            applyCatFilter(infoResp);
            applyStyleFilter(infoResp);
            refreshViewsAfterData();
            List<UpdataGoodsBean.RowsBean> infos = infoResp.listrows;
            // Each shown row is matched by goods_id against every detail entry and takes its sold
            // count, brand and style; rows with no match keep their old values.
            if (infos.size() > 0) {
                for (MyCollectListBean listBean : goodsAdapter.items) {
                    for (UpdataGoodsBean.RowsBean rowInfo : infos) {
                        if (listBean.goods_id.equals(rowInfo.goodsId)) {
                            listBean.TotalSoldCount = rowInfo.TotalSoldCount;
                            listBean.brand_name = rowInfo.brandName;
                            listBean.style_name = rowInfo.styleName;
                        }
                    }
                }
            }
            // Regrouped after the merge, since filterGoodsList above sets the items without
            // grouping them.
            goodsAdapter.items = goodsAdapter.groupByAddTime(goodsAdapter.items);
            goodsAdapter.notifyDataSetChanged();
        } else if (TextUtils.equals(bean.flagId, "delete")) {
            MessageBean messageBean = (MessageBean)bean.data;
            // An error value of "0" marks a successful delete; only then is currentCollect removed
            // from the shown rows and from the fallback list.
            if (messageBean.error.equals("0")) {
                goodsAdapter.items.remove(currentCollect);
                goodsListBackup.remove(currentCollect);
                goodsAdapter.notifyDataSetChanged();
                if (goodsAdapter.items.size() == 0) {
                    unloginLayout.setVisibility(View.GONE);
                }
            }
            if (messageBean.error.equals("0")) {
                ToastHelper.showShortToast(mContext, "删除成功");
            }
            // Once nothing is shown, the filters go back to None, the labels turn grey and both
            // popups highlight row 0 again.
            if (goodsAdapter.items.size() == 0) {
                filterMode = selectionModeNone;
                selectedCompositeRow = null;
                selectedFiltrateRow = null;
                resetFilterArrows();
                if (compositeAdapter != null) {
                    compositeAdapter.setSelectedPosition(0);
                }
                if (filtrateAdapter != null) {
                    filtrateAdapter.setSelectedPosition(0);
                }
            } else if (messageBean.error.equals("0")) {
                if (selectedFiltrateRow != null) {
                    selectedFiltrateRow.number = selectedFiltrateRow.number - 1;
                    filtrateRows.get(0).number = filtrateRows.get(0).number - 1;
                    filtrateText.setText(selectedFiltrateRow.catName + "("
                            + selectedFiltrateRow.number + ")");
                }
                if (selectedCompositeRow != null) {
                    selectedCompositeRow.number = selectedCompositeRow.number - 1;
                    compositeRows.get(0).number = compositeRows.get(0).number - 1;
                    compositeText.setText(selectedCompositeRow.catName + "("
                            + selectedCompositeRow.number + ")");
                }
            }
            // Page 1 is reloaded whether or not the delete succeeded, so the list matches the
            // server afterwards.
            pageNumber = 1;
            collectApi.getCollectList(pageNumber, pageSize, "getCollectGoodsList", this);
        }
    }

    /**
     * Each list popup keeps its CategoryAdapter in its content view's tag under viewId; rows are
     * swapped in only when the popup exists and the new list is non-empty.
     */
    private void updatePopupAdapter(List<MyRowsBean> listRows, PopupWindow popUp, int viewId) {
        if (popUp != null && listRows != null && listRows.size() > 0) {
            CategoryAdapter adapter = (CategoryAdapter)popUp.getContentView().getTag(viewId);
            adapter.setItems(listRows);
        }
    }

    /**
     * Finds a row by catName; a null row, an empty list or no match all give 0, e.g. a picked name
     * found at position 2 gives 2, a missing name gives 0.
     */
    private int indexOfRow(MyRowsBean rowsBean, List<MyRowsBean> rowList) {
        int indexOfArray = 0;
        if (rowsBean != null) {
            for (int i = 0; i < rowList.size(); i++) {
                if (rowsBean.catName.equals(rowList.get(i).catName)) {
                    indexOfArray = i;
                    break;
                } else {
                    indexOfArray = -1;
                }
            }
            if (indexOfArray == -1) {
                indexOfArray = 0;
            }
        }
        return indexOfArray;
    }

    /**
     * The arrow turns up and stays there through fillAfter. The popup is built on first open and
     * only once rows exist, so until the detail answer arrives the tap shows nothing. Unless this
     * dropdown drives the filter, the highlight is moved back to selectedCompositeRow first.
     */
    private void showCompositePopup(Animation rotateup) {
        rotateup.setDuration(200);
        rotateup.setFillAfter(true);
        compositeArrow.startAnimation(rotateup);
        if (compositePopup == null && compositeRows != null && compositeRows.size() > 0) {
            compositePopup = PopupHelper.createListPopup(this, compositeRows, ResultIndexCallback.create(this));
            compositePopup.setOnDismissListener(MainDismissListener.create(this));
        }
        if (filterMode != selectionModeSingle) {
            if (compositePopup != null && compositeRows != null && compositeRows.size() > 0) {
                compositeAdapter = (CategoryAdapter)compositePopup.getContentView().getTag(R.layout.list_popwindow);
                compositeAdapter.setSelectedPosition(indexOfRow(selectedCompositeRow, compositeRows));
                compositeAdapter.notifyDataSetChanged();
            }
        }
        if (compositePopup != null) {
            compositePopup.showAsDropDown(findViewById(R.id.divide_line));
        }
    }

    /**
     * Row 0 is treated as the all row: picking it while this dropdown drives the filter resets
     * everything to None. Any other row makes this dropdown the driver, unless the other dropdown
     * already is.
     */
    void onCompositeSelected(int index) {
        if (index == 0) {
            if (filterMode == selectionModeSingle) {
                filterMode = selectionModeNone;
                selectedCompositeRow = null;
                selectedFiltrateRow = null;
                resetFilterArrows();
            }
        } else {
            if (filterMode != selectionModeMulti) {
                filterMode = selectionModeSingle;
            }
        }
        // While this dropdown drives, any pick in the other dropdown is dropped, so the two never
        // narrow each other here.
        if (filterMode == selectionModeSingle) {
            selectedFiltrateRow = null;
        }
        selectedCompositeRow = compositeRows.get(index);
        List<String> selectItems = selectedCompositeRow.goodsIds;
        List<MyCollectListBean> firtResult = new ArrayList<MyCollectListBean>();
        for (MyCollectListBean bean : goodsList) {
            if (selectItems.contains(bean.goods_id)) {
                firtResult.add(bean);
            }
        }
        // When the pick matches nothing, the rows fall back to the other dropdown's last result if
        // that one drives, otherwise to the full list.
        if (firtResult.size() == 0) {
            if (filterMode == selectionModeMulti) {
                goodsAdapter.items = goodsListBackup;
            } else {
                goodsAdapter.items = goodsList;
            }
        } else {
            // While this dropdown drives, its result is stored as the fallback for the other
            // dropdown.
            if (filterMode == selectionModeSingle) {
                goodsListBackup = firtResult;
            }
            goodsAdapter.items = firtResult;
        }
        goodsAdapter.items = goodsAdapter.groupByAddTime(goodsAdapter.items);
        goodsAdapter.notifyDataSetChanged();
        compositeText.setText(selectedCompositeRow.catName + "(" + selectedCompositeRow.number
                + ")");
        // The label turns red only while a filter is active and the pick is not the all row; the
        // all row always turns it grey.
        if (filterMode != selectionModeNone) {
            if (!selectedCompositeRow.catName.contains("全部分类")) {
                compositeText.setTextColor(getResources().getColor(R.color.red));
                compositeArrow.setImageResource(R.drawable.down_arrow_red);
            }
        }
        if (selectedCompositeRow.catName.contains("全部分类")) {
            compositeText.setTextColor(getResources().getColor(R.color.m_sc_color_hui));
            compositeArrow.setImageResource(R.drawable.down_arrow_rey);
        }
        // The other dropdown's label is red only while that dropdown drives the filter.
        if (filterMode != selectionModeMulti) {
            filtrateText.setTextColor(getResources().getColor(R.color.m_sc_color_hui));
            filtrateArrow.setImageResource(R.drawable.down_arrow_rey);
        } else {
            if (filterMode != selectionModeNone) {
                filtrateText.setTextColor(getResources().getColor(R.color.red));
                filtrateArrow.setImageResource(R.drawable.down_arrow_red);
            }
        }
        // While the other dropdown drives, its row counts are kept instead of asking for new
        // details that would rebuild them.
        if (filterMode != selectionModeMulti) {
            requestGoodsInfo();
        }
        updateBottomBar();
    }

    /**
     * Rotates the composite arrow from 180° back to 360°.
     */
    final void onCompositeArrowClick() {
        rotateArrowBack(compositeArrow);
    }

    /**
     * Mirrors showCompositePopup for the second dropdown, re-syncing its highlight unless it
     * drives the filter.
     */
    private void showFiltratePopup(Animation rotateup) {
        rotateup.setDuration(200);
        rotateup.setFillAfter(true);
        filtrateArrow.startAnimation(rotateup);
        if (filtratePopup == null && filtrateRows != null && filtrateRows.size() > 0) {
            filtratePopup = PopupHelper.createListPopup(this, filtrateRows, ResultPositionCallback.create(this));
            filtratePopup.setOnDismissListener(SecondaryDismissListener.create(this));
        }
        if (filterMode != selectionModeMulti) {
            if (filtratePopup != null && filtrateRows != null && filtrateRows.size() > 0) {
                filtrateAdapter = (CategoryAdapter)filtratePopup.getContentView().getTag(R.layout.list_popwindow);
                filtrateAdapter.setSelectedPosition(indexOfRow(selectedFiltrateRow, filtrateRows));
                filtrateAdapter.notifyDataSetChanged();
            }
        }
        if (filtratePopup != null) {
            filtratePopup.showAsDropDown(findViewById(R.id.divide_line));
        }
    }

    /**
     * Mirrors onCompositeSelected with roles swapped, except that the fallback is chosen when the
     * picked row has no ids at all, rather than when the filtered result is empty.
     */
    void onFiltrateSelected(int index) {
        if (index == 0) {
            if (filterMode == selectionModeMulti) {
                filterMode = selectionModeNone;
                selectedCompositeRow = null;
                selectedFiltrateRow = null;
                resetFilterArrows();
            }
        } else {
            if (filterMode != selectionModeSingle) {
                filterMode = selectionModeMulti;
            }
        }
        if (filterMode == selectionModeMulti) {
            selectedCompositeRow = null;
        }
        selectedFiltrateRow = filtrateRows.get(index);
        List<String> selectItems = selectedFiltrateRow.goodsIds;
        if (selectItems.size() == 0) {
            if (filterMode == selectionModeSingle) {
                goodsAdapter.items = goodsListBackup;
            } else {
                goodsAdapter.items = goodsList;
            }
        } else {
            List<MyCollectListBean> secondResult = new ArrayList<MyCollectListBean>();
            for (MyCollectListBean bean : goodsList) {
                if (selectItems.contains(bean.goods_id)) {
                    secondResult.add(bean);
                }
            }
            goodsAdapter.items = secondResult;
            if (filterMode == selectionModeMulti) {
                goodsListBackup = secondResult;
            }
        }
        goodsAdapter.items = goodsAdapter.groupByAddTime(goodsAdapter.items);
        goodsAdapter.notifyDataSetChanged();
        filtrateText.setText(selectedFiltrateRow.catName + "(" + selectedFiltrateRow.number + ")");
        if (filterMode != selectionModeNone) {
            if (!selectedFiltrateRow.catName.contains("全部风格")) {
                filtrateText.setTextColor(getResources().getColor(R.color.red));
                filtrateArrow.setImageResource(R.drawable.down_arrow_red);
            }
        }
        if (selectedFiltrateRow.catName.contains("全部风格")) {
            filtrateText.setTextColor(getResources().getColor(R.color.m_sc_color_hui));
            filtrateArrow.setImageResource(R.drawable.down_arrow_rey);
        }
        if (filterMode != selectionModeSingle) {
            compositeText.setTextColor(getResources().getColor(R.color.m_sc_color_hui));
            compositeArrow.setImageResource(R.drawable.down_arrow_rey);
        } else {
            if (filterMode != selectionModeNone) {
                compositeText.setTextColor(getResources().getColor(R.color.red));
                compositeArrow.setImageResource(R.drawable.down_arrow_red);
            }
        }
        if (filterMode != selectionModeSingle) {
            requestGoodsInfo();
        }
        updateBottomBar();
    }

    /**
     * Rotates the filtrate arrow from 180° back to 360°.
     */
    final void onFiltrateArrowClick() {
        rotateArrowBack(filtrateArrow);
    }

    /**
     * Selecting all picks only on-sale rows of goodsList and sums their show_price as floats. For
     * example, prices "10.5" and "20" on sale plus one off-sale row give 2 ids and a total of
     * 30.5. The picks are saved under deviceKey; selecting again clears the picks, the bar and the
     * saved list.
     */
    private void toggleSelectAll() {
        if (!allSelected) {
            allSelected = true;
            checkAllImage.setBackgroundResource(R.drawable.my_collection_selected);
            goodsAdapter.selectedGoodsIds.clear();
            float totalPrice = 0;
            for (MyCollectListBean bean : goodsList) {
                if (bean.is_on_sale.equals("1")) {
                    totalPrice += Float.parseFloat(bean.show_price);
                    goodsAdapter.selectedGoodsIds.add(bean.goods_id);
                }
            }
            goodsAdapter.notifyDataSetChanged();
            bottomBar.setVisibility(View.VISIBLE);
            selectedNumberText.setText("共" + onSaleCount + "件,");
            totalPriceText.setText("￥" + totalPrice + "元");
            LocalDataStore.getInstance().saveCollection(goodsAdapter.selectedGoodsIds, deviceKey);
        } else {
            allSelected = false;
            checkAllImage.setBackgroundResource(R.drawable.my_collection_unselected);
            goodsAdapter.getSelectedGoodsIds().clear();
            goodsAdapter.notifyDataSetChanged();
            bottomBar.setVisibility(View.GONE);
            updateListMargins();
            LocalDataStore.getInstance().clearCollection(deviceKey);
        }
    }

    /**
     * Opens the chat screen with currentCollect's goods id and the share flag; the action popup is
     * closed first.
     */
    private void shareSale() {
        dismissSharePopup();
        ActivityNavigator.startChatActivity(this, currentCollect.goods_id, "goods_info_share",
                null, null, null);
    }

    private void shareToChannel(String str) {
        dismissSharePopup();
        // The link is the fixed site prefix minus its last character, followed by the goods link.
        String mGoodsFullPath = "http://www.shop.example/".substring(0,
                "http://www.shop.example/".length() - 1)
                + currentCollect.goods_link;
        // The 576x382 thumbnail is preferred, and the plain thumbnail is used when it is empty.
        String goodsImageUrl = TextUtils.isEmpty(currentCollect.goods_thumb_576_382) ? currentCollect.goods_thumb
                : currentCollect.goods_thumb_576_382;
        // An unknown channel key shares nothing, though the popup has already been closed.
        switch (str) {
        case shareChannelWeixin:
            shareHelper.shareToWeixin("示例商城", currentCollect.goods_name, mGoodsFullPath,
                    goodsImageUrl, this);
            break;
        case shareChannelWeixinCircle:
            shareHelper.shareToWeixinCircle("示例商城", currentCollect.goods_name,
                    mGoodsFullPath, goodsImageUrl, this);
            break;
        case shareChannelQq:
            shareHelper.shareToQQ("示例商城", currentCollect.goods_name, mGoodsFullPath,
                    goodsImageUrl, this);
            break;
        default:
            break;
        }
    }

    @Override
    public void widgetClick(View v) {
        // Turns a popup's arrow from 0° to 180° around its centre. rotateArrowBack turns it from
        // 180° to 360° when the popup closes.
        RotateAnimation rotateup = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        switch (v.getId()) {
        case R.id.designers_recommend:
            dismissActionPopup();
            Intent mIntent = new Intent(this, ArchitectRecommendActivity.class);
            mIntent.putExtra("holdmyCollectListBean", currentCollect);
            startActivity(mIntent);
            break;
        case R.id.share:
            dismissActionPopup();
            sharePopup = PopupHelper.createShareMenuPopup(this, this);
            sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            break;
        case R.id.del_collect:
            // Edit mode is what lets the back key in onKeyDown go on to delete the current item.
            editMode = true;
            addLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            break;
        case R.id.add_collect:
            editMode = false;
            deleteLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            break;
        case R.id.buttom_btn_lin:
            dismissActionPopup();
            break;
        case R.id.share_mll_sale:
            shareSale();
            break;
        case R.id.share_wx_circle:
            shareToChannel(shareChannelWeixinCircle);
            break;
        case R.id.share_wx:
            shareToChannel(shareChannelWeixin);
            break;
        case R.id.share_qq:
            shareToChannel(shareChannelQq);
            break;
        // Cancelling the share menu brings the bottom bar back when any goods are still picked.
        case R.id.cancle_popview:
            if (goodsAdapter.selectedGoodsIds.size() > 0) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            dismissSharePopup();
            break;
        case R.id.composite_table_id:
            showCompositePopup(rotateup);
            break;
        case R.id.filtrate_table_id:
            showFiltratePopup(rotateup);
            break;
        case R.id.collect_login_button:
            startActivityForResult(new Intent(activity, LoginActivity.class), 292);
            break;
        case R.id.check_all:
            toggleSelectAll();
            break;
        default:
            break;
        }
    }

    private void dismissActionPopup() {
        if (actionPopup != null) {
            actionPopup.dismiss();
            actionPopup = null;
        }
    }

    private void dismissSharePopup() {
        if (sharePopup != null) {
            sharePopup.dismiss();
            sharePopup = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The first back press, not a repeat, either deletes via deleteCollect while the action
        // popup is showing or closes the screen; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (actionPopup != null && actionPopup.isShowing()) {
                deleteCollect();
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The delete asks to remove currentCollect's rec_id with flag "delete"; the answer is handled
     * in onSuccess, which updates the list and reloads page 1.
     */
    private void deleteCollect() {
        if (editMode == true) {
            DialogHelper.showLoading(activity, "正在删除收藏…", true);
            String recId = currentCollect.rec_id;
            collectApi.removeFromCollect(recId, "delete", this);
        }
    }

    /**
     * Starts at 180°, where the opening rotation left the arrow, so it turns on to 360° and ends
     * as it began.
     */
    private void rotateArrowBack(View v) {
        RotateAnimation rotateup = new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateup.setDuration(200);
        rotateup.setFillAfter(true);
        v.startAnimation(rotateup);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to UMShareAPI first, so share callbacks finish whatever the request
        // code is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A scan that succeeded turns its text into a goods id through UrlRouter; the id is kept
        // for the collection check.
        if (resultCode == RESULT_OK && requestCode == scanRequest) {
            ScanResult result = CaptureHelper.parseResult(requestCode, resultCode, data);
            if (result != null) {
                UrlRouter router = new UrlRouter(MyCollectActivity.this);
                collectGoodsId = router.handleGoodsLink(result.getText());
            }
        } else if (requestCode == securityCodeRequest) {
            SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
            // After the security-code screen, the saved user's id, or null if there is no user, is
            // used to check the scanned goods.
            checkCollect(user != null && user.user_id != null ? user.user_id : null);
        } else if (requestCode == loginRequest) {
            // After login the filters are cleared and page 1 is reloaded, because the list now
            // belongs to a user.
            sendBroadcast(new Intent("com.mllcom.mll.ui.mllusercenter.fragment.refresh"));
            filterMode = selectionModeNone;
            selectedCompositeRow = null;
            selectedFiltrateRow = null;
            pageNumber = 1;
            collectApi.getCollectList(pageNumber, pageSize, "getCollectGoodsList", this);
            resetFilterArrows();
        } else {
            // Any other result, including a cancelled scan, reloads page 1.
            pageNumber = 1;
            collectApi.getCollectList(pageNumber, pageSize, "getCollectGoodsList", this);
        }
    }

    /**
     * Greys both labels and arrows but keeps their texts, which the next detail answer rewrites.
     */
    final void resetFilterArrows() {
        compositeText.setTextColor(getResources().getColor(R.color.m_sc_color_hui));
        compositeArrow.setImageResource(R.drawable.down_arrow_rey);
        filtrateText.setTextColor(getResources().getColor(R.color.m_sc_color_hui));
        filtrateArrow.setImageResource(R.drawable.down_arrow_rey);
    }

    /**
     * Asks whether collectGoodsId is collected for the user, flag "checkCollect"; the answer goes
     * to CollectRemoveCallback, not to onSuccess.
     */
    private void checkCollect(String userId) {
        collectApi.getCollectIds(collectGoodsId, userId, "checkCollect",
                new CollectRemoveCallback(this));
    }

    /**
     * True when any entry has is_collect "1" and the scanned goods id; a null or empty list gives
     * false, and TextUtils.equals lets null ids compare without throwing.
     */
    boolean containsCollected(List<JsonBean.MyJson> list) {
        if (list != null && list.size() > 0) {
            for (JsonBean.MyJson bean : list) {
                if (TextUtils.equals("1", bean.is_collect)
                        && TextUtils.equals(collectGoodsId, bean.goods_id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the list's bottom margin so the rows clear the overlays: 60 dp for the bar, plus the
     * login hint's height minus its wave image. For example, a 120 px hint with a 20 px wave and a
     * visible bar gives 100 px plus 60 dp.
     */
    final void updateListMargins() {
        if (waveImage == null) {
            waveImage = findViewById(R.id.collect_unlogin_wave_image);
        }
        int wavesHeight = ViewUtils.measureHeight(unloginLayout)
                - ViewUtils.measureHeight(waveImage);
        if (bottomBar.getVisibility() == View.VISIBLE && unloginLayout.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams)goodsRecyclerView.getLayoutParams()).setMargins(0, 0, 0,
                    wavesHeight + ToolUtil.dip2px(mContext, 60));
        } else if (bottomBar.getVisibility() == View.VISIBLE && unloginLayout.getVisibility() == View.GONE) {
            ((RelativeLayout.LayoutParams)goodsRecyclerView.getLayoutParams()).setMargins(0, 0, 0,
                    ToolUtil.dip2px(mContext, 60));
        } else if (bottomBar.getVisibility() == View.GONE && unloginLayout.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams)goodsRecyclerView.getLayoutParams()).setMargins(0, 0, 0,
                    wavesHeight);
        } else {
            ((RelativeLayout.LayoutParams)goodsRecyclerView.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
        goodsRecyclerView.requestLayout();
    }

    /**
     * Filters in two stages, first by the composite row's ids, then by the filtrate row's ids; a
     * null row or one with no ids lets everything through. The result becomes the adapter's items,
     * and picks are rebuilt from the saved ids of all goodsList rows, so picks hidden by a filter
     * are kept.
     */
    private List<MyCollectListBean> filterGoodsList() {
        List<MyCollectListBean> finalResult = new ArrayList<MyCollectListBean>();
        List<MyCollectListBean> firtResult = new ArrayList<MyCollectListBean>();
        if (selectedCompositeRow != null) {
            if (selectedCompositeRow.goodsIds.size() == 0) {
                firtResult.addAll(goodsList);
            } else {
                for (MyCollectListBean bean : goodsList) {
                    if (selectedCompositeRow.goodsIds.contains(bean.goods_id)) {
                        firtResult.add(bean);
                    }
                }
            }
        } else {
            firtResult.addAll(goodsList);
        }
        if (selectedFiltrateRow != null) {
            if (selectedFiltrateRow.goodsIds.size() == 0) {
                finalResult.addAll(firtResult);
            } else {
                for (MyCollectListBean bean : firtResult) {
                    if (selectedFiltrateRow.goodsIds.contains(bean.goods_id)) {
                        finalResult.add(bean);
                    }
                }
            }
        } else {
            finalResult.addAll(firtResult);
        }
        goodsAdapter.items = finalResult;
        List<String> selectCount = new ArrayList<String>();
        for (MyCollectListBean bean : goodsList) {
            if (LocalDataStore.getInstance().getCollection(deviceKey).contains(bean.goods_id)) {
                selectCount.add(bean.goods_id);
            }
        }
        goodsAdapter.selectedGoodsIds = selectCount;
        goodsAdapter.notifyDataSetChanged();
        return finalResult;
    }

    /**
     * Totals show_price over goodsList rows whose id is picked and shows the picked count; with no
     * picks the bar is hidden. The margins are updated either way.
     */
    private void updateTotalPrice() {
        if (goodsAdapter.selectedGoodsIds.size() > 0) {
            if (bottomBar.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.VISIBLE);
            }
            float totalPrice = 0.0f;
            for (MyCollectListBean bean : goodsList) {
                if (goodsAdapter.selectedGoodsIds.contains(bean.goods_id)) {
                    totalPrice += Float.parseFloat(bean.show_price);
                }
            }
            selectedNumberText.setText("共" + goodsAdapter.selectedGoodsIds.size() + "件,");
            totalPriceText.setText("￥" + totalPrice + "元");
        } else {
            bottomBar.setVisibility(View.GONE);
        }
        updateListMargins();
    }

    /**
     * For example, three rows with is_on_sale "1", "0" and "1" give 2.
     */
    private void countOnSale() {
        onSaleCount = 0;
        for (MyCollectListBean bean : goodsList) {
            if (bean.is_on_sale.equals("1")) {
                onSaleCount += 1;
            }
        }
    }

    /**
     * Replaces goodsList with the server's list and recounts. An empty list hides the title and
     * list, shows the empty view, turns off pulling and returns false, so no detail request
     * follows. A non-empty list restores them and allows pulling both ways.
     */
    private boolean handleListResponse(ResponseBean beans) {
        collectResponse = (ResponsBean)beans.data;
        goodsList = collectResponse.lists;
        countOnSale();
        if (goodsList.size() == 0) {
            titleBar.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            pullableLayout.setRefreshModel(PullableUtil.DIRECTION.DISABLE);
            pullableLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            return false;
        } else {
            emptyLayout.setVisibility(View.GONE);
            titleBar.setVisibility(View.VISIBLE);
            pullableLayout.setRefreshModel(PullableUtil.DIRECTION.BOTH);
            pullableLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * The joined ids end with a comma that is cut off, e.g. "12,34," becomes "12,34"; with no rows
     * nothing is sent, so the row lists and details stay as they were.
     */
    private void requestGoodsInfo() {
        String goodsIds = joinGoodsIds();
        if (goodsIds.length() > 0) {
            collectApi.getCollectCategories(
                    goodsIds.substring(0, goodsIds.length() - 1), "getGoodsInfosById", this);
        }
    }

    /**
     * Reads the saved picks, adds goodsId without duplicating it or removes it, then saves the
     * list back under the given key, which shadows the field of the same name.
     */
    public void updateCollectSelection(LocalDataStore dataStore, boolean isChecked,
            String goodsId, String deviceKey) {
        List<String> selectedGoodsID = dataStore.getCollection(deviceKey);
        if (isChecked) {
            if (!selectedGoodsID.contains(goodsId)) {
                selectedGoodsID.add(goodsId);
            }
        } else {
            if (selectedGoodsID.contains(goodsId)) {
                selectedGoodsID.remove(goodsId);
            }
        }
        dataStore.saveCollection(selectedGoodsID, deviceKey);
    }

    /**
     * Category rows come from catrallList and are narrowed by the style pick only while the style
     * dropdown drives the filter.
     */
    private void applyCatFilter(UpdataGoodsResBean infoResp) {
        applyFilterRows(infoResp.catrallList, selectedCompositeRow, selectedFiltrateRow,
                compositeRows, selectionModeSingle, compositeText, false);
    }

    /**
     * selectedRow is rebound to the fresh row with the same catName, so the label shows the new
     * count. The selected row fields themselves keep pointing at the old objects.
     */
    private void applyFilterRows(List<MyRowsBean> allCats, MyRowsBean selectedRow,
            final MyRowsBean matchRow, List<MyRowsBean> resultList, int selectionMode,
            TextView labelView, boolean expSelection) {
        if (allCats != null) {
            if (selectedRow != null) {
                for (MyRowsBean row : allCats) {
                    if (TextUtils.equals(selectedRow.catName, row.catName)) {
                        selectedRow = row;
                        break;
                    }
                }
            }
            // With no filter, or when this dropdown drives it, the server's rows are used as they
            // are.
            if (filterMode == selectionModeNone || filterMode == selectionMode) {
                resultList = allCats;
            } else {
                resultList.clear();
                int sum = 0;
                for (MyRowsBean rowBean : allCats) {
                    // Rows with no ids but a non-zero count, such as the all row, are kept
                    // unchanged. Every other row keeps only the ids it shares with matchRow and is
                    // dropped when none remain; e.g. ids [1,2,3] against [2,3,9] leave [2,3],
                    // count 2, and 2 is added to sum.
                    if (rowBean.goodsIds.size() == 0 && rowBean.number != 0) {
                        resultList.add(rowBean);
                    } else {
                        rowBean.goodsIds.retainAll(matchRow.goodsIds);
                        if (rowBean.goodsIds.size() > 0) {
                            rowBean.number = rowBean.goodsIds.size();
                            sum += rowBean.goodsIds.size();
                            resultList.add(rowBean);
                        }
                    }
                }
                // Row 0 gets the sum of the narrowed counts, when a row survives the loop (an
                // answer without rows leaves none).
                if (resultList.size() > 0) {
                    resultList.get(0).number = sum;
                }
            }
            // The rows are pushed into the open popup and stored as this dropdown's list, so the
            // next popup open and the delete count updates use them.
            if (!expSelection) {
                updatePopupAdapter(resultList, compositePopup, R.layout.list_popwindow);
                compositeRows = resultList;
            } else {
                updatePopupAdapter(resultList, filtratePopup, R.layout.list_popwindow);
                filtrateRows = resultList;
            }
            // The label shows the picked row's name and count, or the all label with row 0's count
            // when nothing is picked.
            if (resultList.size() > 0) {
                if (selectedRow != null) {
                    labelView.setText(selectedRow.catName + "(" + selectedRow.number + ")");
                } else {
                    if (expSelection) {
                        labelView.setText("全部风格(" + resultList.get(0).number + ")");
                    } else {
                        labelView.setText("全部分类(" + resultList.get(0).number + ")");
                    }
                }
            }
        }
    }

    /**
     * Style rows come from allListStyle and are narrowed by the category pick only while the
     * category dropdown drives the filter.
     */
    private void applyStyleFilter(UpdataGoodsResBean infoResp) {
        applyFilterRows(infoResp.allListStyle, selectedFiltrateRow, selectedCompositeRow,
                filtrateRows, selectionModeMulti, filtrateText, true);
    }

    /**
     * Every id is followed by a comma, so requestGoodsInfo has to drop the last character; an
     * empty list gives an empty string.
     */
    private String joinGoodsIds() {
        String goodsIds = "";
        for (Iterator iterator = goodsList.iterator(); iterator.hasNext();) {
            MyCollectListBean listBean = (MyCollectListBean)iterator.next();
            goodsIds += listBean.goods_id + ",";
        }
        return goodsIds;
    }

}
