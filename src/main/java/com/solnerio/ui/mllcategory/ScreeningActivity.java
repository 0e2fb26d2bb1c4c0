/*
 * Lists the filter properties passed in by the caller and, for each tapped row, opens
 * ScreeningParticularActivity so one value can be picked. Each returned value url is kept per row
 * position in selectedFilters, and its display name goes into the MLLCache map under
 * "filterobject". The tapped row reaches onActivityResult through the cache key "position", so
 * that key is written before the child starts. On confirm, the chosen urls are merged with those
 * saved under "GoodsURL", cut into id pieces and rebuilt into a list url based on positionUrl; the
 * result is cached and broadcast with action "com.mllgoodlist.filter.action".
 */
package com.solnerio.ui.mllcategory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.adapter.common.CommonAdapter;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.contentprovider.mllcategory.module.GoodPositionUrlBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.RegexUtils;
import com.solnerio.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品筛选弹出页面
 */
public class ScreeningActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the child activity; onActivityResult ignores replies that carry any other
     * code.
     */
    private final int requestCode = 2;
    private final List<PropertyListBean> goodsList = new ArrayList<PropertyListBean>();//商品列表
    private CommonAdapter<PropertyListBean> filterAdapter;    //商品筛选列表
    /**
     * One single-entry map per row position, row index to value url, e.g. {2 → "/abc/list-b12"};
     * onActivityResult keeps at most one map for each position.
     */
    private List<Map<Integer, String>> selectedFilters = new ArrayList<Map<Integer, String>>();
    MLLCache cache;
    int columnWidth;
    private String positionUrl;
    private String categoryCode;
    /**
     * Set by the clear button and read by clearFilterCache and confirmFilter; a later row tap or a
     * returned choice sets it back to false.
     */
    boolean filterCleared = false;//筛选是否得到清空
    private GestureDetector gestureDetector;
    private final GestureDetector.OnGestureListener gestureListener = new ScreeningGestureListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mll_screening_dialog_activity);
        initData();
        initViews();
        initParams();
        // initListeners attaches filterAdapter to the list, so it has to run after initParams,
        // which creates the adapter.
        initListeners();
    }

    private void initData() {
        cache = MLLCache.get(this);
        // A missing extra becomes an empty string, so the contains calls on positionUrl in
        // confirmFilter get a non-null value.
        positionUrl = getIntent().getStringExtra("postionURl") == null ? "" : getIntent().getStringExtra("postionURl");
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes go to the gesture detector built from
        // ScreeningGestureListener, and its result is returned as is.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initParams() {
        super.initParams();
        initColumnWidth();

        loadGoodsList();
        filterCleared = false;
        filterAdapter = new ScreeningItemAdapter(ScreeningActivity.this, this, goodsList, R.layout.mll_screening_item);
    }

    private void initColumnWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // One sixth of the screen width, e.g. a 1080 px wide display gives 180.
        columnWidth = metrics.widthPixels / 6;
    }

    private void loadGoodsList() {
        // Raw cast of the serialized extra; its elements are taken as PropertyListBean, and a
        // missing extra leaves goodsList empty.
        ArrayList list = (ArrayList) getIntent().getSerializableExtra("goodslistModule");
        if (list != null) {
            goodsList.addAll(list);
        }
    }

    private Map<Integer, String> mergeMaps(Map<Integer, String> result, Map<Integer, String> maps) {
        if (result == null) {
            result = new HashMap<Integer, String>();
        }

        if (maps != null) {
            for (Map.Entry<Integer, String> entry : maps.entrySet()) {
                if (!result.containsKey(entry.getKey())) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }

        return result;
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.clear_id).setOnClickListener(this);//清除
        findViewById(R.id.text_cancel).setOnClickListener(this);//取消
        findViewById(R.id.confirm_text).setOnClickListener(this);//确定
        initListView();
    }

    private void initListView() {
        ListView list_items = (ListView) findViewById(R.id.filtrate_list_id);
        list_items.setOnItemClickListener(this::onFilterItemClick);
        list_items.setAdapter(filterAdapter);
    }

    /**
     * mll筛选菜单点击事件
     */
    private boolean itemClickLocked; // 是否可以点击
    private boolean isClicked; // 是否点击了其中的一个 fliter 元素

    final void onFilterItemClick(AdapterView<?> adapterView, View view,
                                 int itemposition, long id) {
        // Blocks repeated taps while a child launch is pending; the lock is released in onResume,
        // or at once when the tapped bean cannot be shown.
        if (itemClickLocked)
            return;
        itemClickLocked = true;
        isClicked = true;
        // Runs before filterCleared is reset, so a clear pressed earlier drops the cached names at
        // this point.
        clearFilterCache();
        filterCleared = false;

        PropertyListBean bean = filterAdapter.dataList.get(itemposition);
        Intent intent = new Intent(ScreeningActivity.this, ScreeningParticularActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("propertyListBeanModule", bean);
        intent.putExtras(bundle);
        intent.putExtra("fposition", itemposition + "");//点击了筛选菜单的哪一项
        // onActivityResult takes the row from this cache key, not from the reply, so it is stored
        // before launching.
        cache.put("position", itemposition);
        // This check comes after the cache write, so a row without core_list still overwrites
        // "position" before the toast is shown.
        if (bean == null || bean.core_list == null) {
            ToastUtil.show(mContext, getString(R.string.server_problem));
            itemClickLocked = false;
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到本页面后允许再次点击
        itemClickLocked = false;
    }

    /**
     * 得到筛选页面回传值
     */
    @SuppressLint("UseSparseArrays")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child only sets RESULT_OK when a value is picked; its back and outside taps finish
        // without it, and then nothing changes here.
        if (resultCode == Activity.RESULT_OK && this.requestCode == requestCode) {
            String url = data.getStringExtra("com.mllcategoryvalueurl");
            String goodsname = data.getStringExtra("goodsname");
            int position = 0;
            if (cache == null)
                cache = MLLCache.get(ScreeningActivity.this);
            Object positionObject = cache.getAsObject("position");
            // With no stored row the choice is filed under row 0.
            if (positionObject == null)
                position = 0;
            else
                position = (Integer) positionObject;
            Map<Integer, String> filter = new HashMap<Integer, String>();
            filter.put(position, url);
            boolean flag = false;
            // Only one map per row position goes into selectedFilters; if one already holds this
            // position, its url is replaced by the new choice.
            int size = selectedFilters.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    Map<Integer, String> map = selectedFilters.get(i);
                    if (map.containsKey(position)) {
                        map.put(position, url);
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag)
                selectedFilters.add(filter);

            // Cached map from row position to the chosen display name, updated with every reply
            // and written back.
            HashMap<Integer, String> filterValue = (HashMap<Integer, String>) cache.getAsObject("filterobject");
            if (filterValue == null) {
                filterValue = new HashMap<Integer, String>();
            }
            filterValue.put(position, goodsname);
            cache.put("filterobject", filterValue);

            // The put above leaves at least one entry, so a returned choice always cancels an
            // earlier clear.
            if (filterValue.size() != 0)
                filterCleared = false;
            // Redraws the rows so they can reflect the new choice.
            filterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从缓存里面加载GoodsURL bean,并将其中的urllist合并到已选筛选项中
     */
    private GoodPositionUrlBean loadGoodsUrlBean() {
        GoodPositionUrlBean bean = (GoodPositionUrlBean) cache.getAsObject("GoodsURL");
        // A missing or empty saved list counts as nothing saved, and a fresh bean is returned.
        if (bean == null || bean.urllist == null || bean.urllist.size() <= 0) {
            bean = new GoodPositionUrlBean();
        } else {
            List<Map<Integer, String>> savedList = bean.urllist;
            for (int i = 0; i < savedList.size(); i++) {
                Map<Integer, String> objectMap = savedList.get(i);
                Set<Integer> keySet = objectMap.keySet();
                for (Integer position : keySet) {
                    if (selectedFilters.size() > 0) {
                        // A saved map is added only when RegexUtils.containsPosition finds no
                        // existing map for its position, so choices from this session win over
                        // saved ones.
                        if (!RegexUtils.containsPosition(position, selectedFilters)) {
                            selectedFilters.add(objectMap);
                        }

                    } else {
                        selectedFilters.add(objectMap);
                    }
                }
            }
        }
        return bean;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                //筛选取消
                finishUi(null);
                break;
            case R.id.confirm_text:
                //筛选确定
                confirmFilter();
                break;
            case R.id.clear_id:
                //筛选清除
                GoodPositionUrlBean model = new GoodPositionUrlBean();
                List<Map<Integer, String>> maps = new ArrayList<Map<Integer, String>>();
                model.urllist = maps;
                cache.put("GoodsURL", model);
                filterAdapter.notifyDataSetChanged();
                filterCleared = true;
                isClicked = true;
                break;

        }
    }

    /**
     * 筛选的分类值  主要是用id值组成，以供url使用
     */
    private void collectFilterValues(List<String> filterValues){
        if (selectedFilters.size() > 0) {
            // Walks from last to first, so categoryCode ends up taken from the entries of index 0.
            for (int i = selectedFilters.size()-1; i >=0; i--) {
                Map<Integer, String> objectMap = selectedFilters.get(i);
                Set<Integer> keySet = objectMap.keySet();
                for (Integer position : keySet) {
                    String value = objectMap.get(position);
                    // An empty url, as sent for the "全部" row, adds nothing.
                    if (!"".equals(value)) {
                        // For "/abc/list-b12-s3", the split gives "", "abc" and "list-b12-s3";
                        // categoryCode becomes "abc" and the pieces after the first dash, "b12"
                        // and "s3", are added.
                        String filterValue = value.split("/")[2];
                        categoryCode = value.split("/")[1];
                        String[] split = filterValue.split("-");
                        filterValues.addAll(Arrays.asList(split).subList(1, split.length));
                    }
                }
            }
        }
    }

    private void clearFilterCache(){
        if (filterCleared) {//当其界面清除功能点过  将缓存值全部清空
            cache.remove("filterobject");
            cache.remove("filterobjecttwo");
        }
    }

    /**
     * 筛选页面 ----》 确定  的逻辑操作
     */
    private void confirmFilter() {
        boolean sendBroadcast = false;

        HashMap<Integer, String> filterValue = (HashMap<Integer, String>) cache.getAsObject("filterobject");
        HashMap<Integer, String> filterValue2 = (HashMap<Integer, String>) cache.getAsObject("filterobjecttwo");
        // Decided before clearFilterCache runs: a broadcast goes out if names were chosen or clear
        // was pressed.
        if ((filterValue != null && filterValue.size() > 0) || filterCleared)
            sendBroadcast = true;


        clearFilterCache();//当其界面清除功能点过  将缓存值全部清空


        // Names from earlier confirms ("filterobjecttwo") are merged under the current ones; a row
        // that has both keeps the current name.
        if (filterValue2 != null && filterValue != null) {
            for (Map.Entry<Integer, String> entry : filterValue2.entrySet()) {
                if (!filterValue.containsKey(entry.getKey())) {
                    filterValue.put(entry.getKey(), entry.getValue());
                }
            }
        }

        if (filterValue != null) {
            cache.put("filterobjecttwo", filterValue);
        }

        // Saved urls are merged into selectedFilters here, before the id pieces are collected from
        // it.
        GoodPositionUrlBean goodPositionUrl = loadGoodsUrlBean();

        List<String> filterValues = new ArrayList<String>();
        collectFilterValues(filterValues);

        // 拼接url 参数
        String url = "";
        System.err.println("http://www.furniture-shop.example/solr_api/newjson");
        // A new url is built only when pieces exist and clear was not pressed; otherwise the else
        // branch strips the filters from positionUrl.
        if ((filterValues.size() > 0) && !filterCleared) { //筛选的分类值
            String buildFilterString = buildFilterString(filterValues);//将筛选的分类值  再拼成url
            // With an empty positionUrl the url stays "".
            if (positionUrl != null && !positionUrl.equals("")) {
                if (positionUrl.contains("list") && positionUrl.contains("-o")) {
                    // Takes the three characters before the last slash, e.g. "o12" from
                    // "/abc/list-x-o12/", and appends them right after the filter string.
                    int startIndex = positionUrl.lastIndexOf("/") - 3;
                    int endIndex = positionUrl.lastIndexOf("/");
                    String pUrl = positionUrl.substring(startIndex, endIndex);
                    url = "/" + categoryCode + "/" + "list" + "-" + buildFilterString + pUrl;
                } else {
                    url = "/" + categoryCode + "/" + "list" + "-" + buildFilterString;
                }

            }

        } else { //清除
            // Emptied here so the bean saved below under "GoodsURL" holds no choices.
            selectedFilters.clear();
            selectedFilters = new ArrayList<Map<Integer, String>>();
            url = positionUrl;
            if (filterValues.size() == 0) {
                if (positionUrl.contains("list") && positionUrl.contains("-o")) {
                    // For "/abc/list-b1-o2", the text between "list" and the last "-o" is "-b1",
                    // and removing it gives "/abc/list-o2".
                    int i = positionUrl.indexOf("list") + 4;
                    int p = positionUrl.lastIndexOf("-o");
                    if (i != -1 && p != -1) {
                        String sub = positionUrl.substring(i, p);
                        url = positionUrl.replace(sub, "");
                    }
                } else if (positionUrl.contains("list")) {
                    // For "/abc/list-b1", everything from the slash before "list" is removed,
                    // giving "/abc".
                    int i = positionUrl.indexOf("list") - 1;
                    int p = positionUrl.length();
                    if (i != -1 && p != -1) {
                        String sub = positionUrl.substring(i, p);
                        url = positionUrl.replace(sub, "");
                    }
                }
            }

            //清除缓存
            cache = MLLCache.get(ScreeningActivity.this);
            // Empty maps, not removed keys, so later reads of these keys find an empty map rather
            // than nothing.
            cache.put("filterobject", new HashMap<Integer, String>());
            cache.put("filterobjecttwo", new HashMap<Integer, String>());
            cache.remove("GoodsURL");

        }

        System.out.println(url);

        //放入缓存
        if (goodPositionUrl.urllist != null)
            goodPositionUrl.urllist.clear();
        goodPositionUrl.urllist = selectedFilters;
        cache.put("GoodsURL", goodPositionUrl);
        // 发送广播，通知筛选后的 URL
        if (sendBroadcast) {
            Intent intent = new Intent();
            intent.putExtra("com.mllcategoryvalueurl", url);
            intent.putExtra("isClicked", isClicked);
            intent.setAction("com.mllgoodlist.filter.action");
            sendBroadcast(intent);
        }

        // The page closes after every confirm, whether or not anything was broadcast.
        finishUi(null);

    }

    /**
     * 分类值与正则完全匹配时加入列表
     */
    private boolean addIfMatches(List<String> pieces, String p, String location) {
        Pattern pattern = null;
        Matcher matcher = null;
        pattern = Pattern.compile(p);
        matcher = pattern.matcher(location);
        // matches() needs the whole value to fit the pattern, so "b12x" does not count as a brand
        // id.
        if (matcher.matches()) {
            pieces.add(location);
            return true;
        }
        return false;
    }

    /**
     * 将筛选的分类值  再拼装成url
     */
    private String buildFilterString(List<String> filterValues) {
        List<String> pieces = new ArrayList<String>();
        // Values that match no pattern are dropped and the rest keep their order, e.g. "b12",
        // "zz", "s3" gives "b12" and "s3".
        for (String location : filterValues) {
            if (addIfMatches(pieces, "b\\d+", location)) {
                // 品牌
            } else if (addIfMatches(pieces, "s\\d+", location)) {
                // 空间
            } else if (addIfMatches(pieces, "m\\d+", location)) {
                // 材质
            } else if (addIfMatches(pieces, "\\d+_\\d+", location)) {
                // 价格
            } else if (addIfMatches(pieces, "n\\d+", location)) {
                // 颜色
            } else if (addIfMatches(pieces, "x\\d+", location)) {
                // 形状
            } else if (addIfMatches(pieces, "c\\d+", location)) {
                // 群组
            } else if (addIfMatches(pieces, "r\\d+", location)) {
                // 风格
            } else if (addIfMatches(pieces, "d\\d+", location)) {
                // 功能
            } else if (addIfMatches(pieces, "l\\d+", location)) {
                // 偏好
            } else if (addIfMatches(pieces, "a1", location)) {
            }
            // 人体工程学
            else if (addIfMatches(pieces, "a2", location)) {
            }
            // 智能
            else if (addIfMatches(pieces, "p\\d+", location)) {
                // 产地
            } else if (addIfMatches(pieces, "o\\d+", location)) {
                // 操作类型
            } else if (addIfMatches(pieces, "t\\d+", location)) {
                // 功能
            }
        }
        System.out.println(pieces);

        //core的ID组成的url
        String id_string = "";
        for (String s : pieces) {
            // Joined with dashes and the trailing dash trimmed, e.g. "b12-s3"; an empty list gives
            // "".
            id_string += (s + "-");
        }
        if (id_string.length() > 0)
            id_string = id_string.substring(0, id_string.length() - 1);

        System.out.println(id_string);
        return id_string;
    }

    /**
     * 退出当前页面
     */
    public void finishUi(View v) {
        finish();
        // Plays the slide-to-right exit animation in place of the default one.
        overridePendingTransition(0, R.anim.anim_to_right);
    }

}
