/*
 * Drives the product search screen. Text typed into searchInput triggers suggestion requests
 * through HomeDataProvider, and the replies come back to onSuccess or onError, which choose what
 * to do by the response flagId. A suggestion reply with entries fills autoList, and an empty reply
 * asks for a "chaifen" split of the keyword, whose words fill splitList. A flag "3" reply from a
 * history tap decides between WebActivity and the goods list. The history views, autoList and
 * splitList share one area, so each branch shows one of them and hides the rest. The keyword,
 * keywordResult, subCategories and history fields are shared with SearchEditorActionListener and
 * SearchTextWatcher, which rewrite keyword and inputText on each edit.
 */
package com.solnerio.ui.mllcategory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.solnerio.R;
import com.solnerio.adapter.mllcategory.CatKeywordAdapter;
import com.solnerio.adapter.mllcategory.SearchKeyAdapter;
import com.solnerio.adapter.mllcategory.StringListAdapter;
import com.solnerio.apis.mllcategory.bean.CategorySortMapBean;
import com.solnerio.apis.mllcategory.bean.SearchKeyWordBean;
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.contentprovider.mllcategory.CategoryService;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品界面
 */
@SuppressLint("NewApi")
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    // 取搜索结果接口
    private HomeDataProvider searchRequester;
    // 返回按钮
    private View cancelButton;
    // 搜索词
    EditText searchInput;
    // 清空搜索词按钮
    View clearInputButton;
    // 自动补全列表
    ListView autoList;
    /**
     * Built over keywordResult in initViews; onSuccess later hands each new suggestion result to
     * setData instead of building a new adapter.
     */
    private CatKeywordAdapter autoAdapter;
    // 拆分词列表
    ListView splitList;
    private StringListAdapter splitAdapter;
    /**
     * Words from the latest "chaifen" reply. onItemClick reads this list by position, and
     * onSuccess reassigns the field to the reply's list before passing it to splitAdapter, so a
     * tapped position indexes the same list the adapter shows.
     */
    private ArrayList<String> analyseWords;

    ListView historyList;
    
    /**
     * Created in initParams over historyKeys, then refreshed from historyManager in onResume, on
     * the clear button and when the search box is emptied.
     */
    SearchKeyAdapter historyAdapter;
    // 搜索历史管理者
    LocalDataStore historyManager;

    // 获得自动补全结果
    CatogyLisyByKeywordsBean keywordResult;

    // 清空搜索历史按钮控件
    View clearHistoryLayout;

    // 当前搜索词
    String keyword;
    /**
     * Flags matched against ResponseBean.flagId in onSuccess and onError; loadSuggestions sends
     * "0" and a history tap sends "3".
     */
    private final String TYPE_SUGGEST = "0";
    private final String TYPE_SEARCH = "3";
    private final String TYPE_URL = "2";
    // 搜索历史textview
    TextView emptyHint;
    /**
     * Filled once in initParams; the text watcher and editor listener read only its size to pick
     * the history hint, while the visible list is refreshed straight from historyManager.
     */
    List<SearchKeyBean> historyKeys;
    // 历史搜索记录
    LinearLayout historyLayout;
    String inputText = "";
    /**
     * An empty suggestion reply opens the goods list directly only when both this flag and
     * fromSplitWord are true. This flag is set by split-list taps, history taps and non-search
     * editor actions, and fromSplitWord is set by a "chaifen" reply.
     */
    boolean fromHistory;
    private boolean fromSplitWord;
    // 分类第一次一二级展示
    private CategoryService categoryLoader;
    /**
     * Flattened subcategories of the "towmenu" reply. A keyword equal to a cat_name opens that
     * entry's categoryValue instead of a keyword search. The list stays empty until that reply
     * arrives, so searches made earlier fall through to the other paths.
     */
    public List<SubCatListBean> subCategories = new ArrayList<SubCatListBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // initParams must run before initViews, because initViews builds its adapters over
        // keywordResult, analyseWords and historyAdapter, which are all created in initParams.
        initParams();
        initViews();
        initListeners();
        RxBus.get().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history on every return to the screen, so keys saved by a search that opened
        // another activity show up here.
        historyAdapter.setData(historyManager.getSearchKeys());
        historyList.setAdapter(historyAdapter);
        // With no keys the clear-history row is hidden and the hint says there is no history;
        // otherwise the hint reads as a history heading.
        if (historyAdapter.getCount() == 0) {
            clearHistoryLayout.setVisibility(View.GONE);
            emptyHint.setText("暂无搜索记录");
        } else {
            emptyHint.setText("历史搜索");
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 搜索联想列表的点击监听
        historyList.setOnItemClickListener(this);
        autoList.setOnItemClickListener(this);
        splitList.setOnItemClickListener(this);
        cancelButton.setOnClickListener(this);
        clearInputButton.setOnClickListener(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // 搜索历史包装数据加载
        historyManager = LocalDataStore.getInstance();
        historyKeys = new ArrayList<SearchKeyBean>();
        // 从搜索历史管理者取数据
        historyKeys.addAll(historyManager.getSearchKeys());
        // 数据填入适配器
        historyAdapter = new SearchKeyAdapter(getApplicationContext(), historyKeys);
        keywordResult = new CatogyLisyByKeywordsBean();
        searchRequester = new HomeDataProvider(getApplicationContext());
        categoryLoader = new CategoryService(mContext);
        // Starts the category load; its "towmenu" reply fills subCategories in onSuccess, with
        // this activity as the callback.
        categoryLoader.loadCategories("towmenu", this);
        analyseWords = new ArrayList<String>();
    }

    // 初始化view
    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        // Optional word passed by the caller; when present it prefills the box further down.
        String der_searchWord = intent.getStringExtra("hotWord");
        cancelButton = findViewById(R.id.cancle_search);
        Button clearHistoryButton = (Button) findViewById(R.id.del_old_data);
        emptyHint = (TextView) findViewById(R.id.textView1);
        clearHistoryLayout = this.findViewById(R.id.ll_clean);
        searchInput = (EditText) findViewById(R.id.input_edit);
        autoList = (ListView) findViewById(R.id.auto_list);
        autoAdapter = new CatKeywordAdapter(this, keywordResult);
        autoList.setAdapter(autoAdapter);
        splitList = (ListView) findViewById(R.id.chaifen_list);
        splitAdapter = new StringListAdapter(mContext, analyseWords);
        splitList.setAdapter(splitAdapter);
        historyLayout = (LinearLayout) findViewById(R.id.old_linearlayout);
        historyList = (ListView) findViewById(R.id.old_list);
        historyList.setAdapter(historyAdapter);
        clearInputButton = findViewById(R.id.iv_clean);
        // Both listeners receive this activity and write its fields directly, so they depend on
        // the views found above already being assigned.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(SearchActivity.this));

        searchInput.addTextChangedListener(new SearchTextWatcher(SearchActivity.this));

        clearHistoryButton.setOnClickListener(this);
        
        // A passed hotWord is shown with the cursor placed after its last character and is sent
        // for suggestions at once, but only while UILApplication.isDebugMode is false.
        if (der_searchWord != null && !UILApplication.isDebugMode) {
            searchInput.setText(der_searchWord);
            searchInput.setTextColor(getResources().getColor(R.color.comment_text_color));
            searchInput.setSelection(der_searchWord.length());
            loadSuggestions(der_searchWord);
        } 
    }

    /**
     * 搜索框上的点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle_search:
                // 搜索页面点击取消
                hideKeyboard();
                finish();
                break;
            case R.id.iv_clean:
                // 清空搜索框
                searchInput.setText("");
                break;
            case R.id.del_old_data:
                // 清空搜索历史
                historyManager.clearSearchKeys();

                // Reloads from the store after clearing, so the list shows the now-empty result
                // rather than the old entries.
                historyAdapter.setData(historyManager.getSearchKeys());

                clearHistoryLayout.setVisibility(View.GONE);
                emptyHint.setText("暂无搜索记录");
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ResponseBean bean) {
        super.onError(bean);
        // A failed flag "3" request, which comes from a history tap, still opens the keyword goods
        // list, so the history lookup leads on even without category data.
        if (TextUtils.equals(bean.flagId, TYPE_SEARCH)) {
            // URLEncoder.encode form-encodes the keyword; for example "sofa bed" gives
            // "/category-9999/?keywords=sofa+bed".
            ActivityNavigator.startGoodsListActivity(SearchActivity.this, "/category-9999/?keywords="
                    + URLEncoder.encode(keyword), "通过搜索进入", keyword);
        }
    }

    /*
     * 成功回调
     * @see com.solnerio.ui.BaseActivity#onSuccess(com.solnerio.sdk.bean.ResponseBean)
     */
    @Override
    public void onSuccess(ResponseBean bean) {
        super.onSuccess(bean);
        // 自动补全结果
        if (TextUtils.equals(bean.flagId, TYPE_SUGGEST)) {
            // A reply counts as empty when it is null or when both its category list and its
            // keyword list are null or empty; the flag "3" branch below applies the same test.
            keywordResult = (CatogyLisyByKeywordsBean) bean.data;
            if (keywordResult == null
                    || ((keywordResult.getCatogyList() == null || keywordResult.getCatogyList().size() <= 0) && (keywordResult
                            .getKeywordList() == null || keywordResult.getKeywordList().size() <= 0))) {
                // 无联想词时请求关键字拆分
                searchRequester.getRecommendGoods(keyword, "chaifen", this);
                // Only after a split-word or history tap: the split request above has already been
                // sent, then the goods list for keyword opens, the history views are restored,
                // isDebugMode and fromHistory are cleared and the activity finishes.
                if (fromSplitWord && fromHistory) {
                    ActivityNavigator.startGoodsListActivity(SearchActivity.this, "/category-9999/?keywords="
                            + URLEncoder.encode(keyword), "通过搜索进入", keyword);
                    UILApplication.isDebugMode = false;
                    fromHistory = false;
                    clearHistoryLayout.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.VISIBLE);
                    historyLayout.setVisibility(View.VISIBLE);
                    splitList.setVisibility(View.GONE);
                    autoList.setVisibility(View.GONE);
                    autoAdapter.setData(keywordResult);
                    finish();
                }
            } else {
                // Suggestions found: the history and split views are hidden and autoList shows the
                // new result.
                clearHistoryLayout.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                autoList.setVisibility(View.VISIBLE);
                splitList.setVisibility(View.GONE);
                autoAdapter.setData(keywordResult);
            }
        }
        // 关键字搜索
        if (TextUtils.equals(bean.flagId, TYPE_SEARCH)) {
            // 获取 返回数据
            keywordResult = (CatogyLisyByKeywordsBean) bean.data;
            // 没有返回类别 跳转关键字列表页
            if (keywordResult == null
                    || ((keywordResult.getCatogyList() == null || keywordResult.getCatogyList().size() <= 0) && (keywordResult
                            .getKeywordList() == null || keywordResult.getKeywordList().size() <= 0))) {
                // An empty reply to a history tap goes straight to the keyword goods list.
                ActivityNavigator.startGoodsListActivity(SearchActivity.this, "/category-9999/?keywords="
                        + URLEncoder.encode(keyword), "通过搜索进入", keyword);
                finish();
            } else {
                // Looks for an entry whose name equals keyword exactly; a match with type "2"
                // opens its url in WebActivity and returns. Category entries are checked before
                // keyword entries, and the goods list below opens only when neither loop returned.
                if (keywordResult.getCatogyList() != null)
                for (CatogyLisyByKeywordsBean.CatogyListBean catname : keywordResult.getCatogyList()) {
                    if (catname.getName().equals(keyword)) {
                        // 如果返回结果中有类别名
                        // 外链跳转到WebView
                        if ("2".equals(catname.getType())) {
                            Intent newIntent = new Intent(getApplicationContext(), WebActivity.class);
                            newIntent.putExtra("urlKey", catname.getUrl());
                            startActivity(newIntent);
                            finish();
                            return;
                        }
                    }
                }
                if (keywordResult.getKeywordList() != null)
                for (CatogyLisyByKeywordsBean.KeywordList keyname : keywordResult.getKeywordList()) {
                    if (keyname.getName().equals(keyword)) {
                        if ("2".equals(keyname.getType())) {
                            Intent newIntent = new Intent(getApplicationContext(), WebActivity.class);
                            newIntent.putExtra("urlKey", keyname.getUrl());
                            startActivity(newIntent);
                            finish();
                            return;
                        }
                    }
                }
                // No type "2" entry matched the keyword, so the keyword goods list opens.
                ActivityNavigator.startGoodsListActivity(SearchActivity.this, "/category-9999/?keywords="
                        + URLEncoder.encode(keyword), "通过搜索进入", keyword);
                finish();
            }
        }
        // 关键字拆分
        if (TextUtils.equals(bean.flagId, "chaifen")) {
            // From here on, an empty suggestion reply reached through a split-list or history tap
            // opens the goods list directly.
            fromSplitWord = true;
            // The field now points at the reply's list, which is also what splitAdapter receives,
            // so later taps by position read the words shown.
            analyseWords = ((SearchKeyWordBean) bean.data).analyseValues;
            if (analyseWords != null && analyseWords.size() > 0) {
                clearHistoryLayout.setVisibility(View.GONE);
                historyList.setVisibility(View.GONE);
                historyLayout.setVisibility(View.GONE);
                autoList.setVisibility(View.GONE);
                splitList.setVisibility(View.VISIBLE);

                splitAdapter.setData(analyseWords);
            } else {
                // With no split words only the split list is hidden; the other views keep their
                // current state.
                splitList.setVisibility(View.GONE);
            }
        }
        
        // 第一次按照一级二级展示
        if (TextUtils.equals(bean.flagId, "towmenu")) {
            // Subcategories of the three groups are appended in order. Matching takes the first
            // entry whose cat_name equals the keyword, so an entry added twice gives the same
            // result.
            CategorySortMapBean categoryMap = (CategorySortMapBean) bean.data;
            for (CategorySortMapBean.CategoryBean jiaju : categoryMap.jiaju) {
                subCategories.addAll(jiaju.subCatList);
            }
            for (CategorySortMapBean.CategoryBean jiancai : categoryMap.jiancai) {
                subCategories.addAll(jiancai.subCatList);
            }
            for (CategorySortMapBean.CategoryBean zhuangshi : categoryMap.zhuangshi) {
                subCategories.addAll(zhuangshi.subCatList);
            }
        }
    }

    /**
     * 向服务器请求自动补全
     */
    final void loadSuggestions(String word) {
        // The flag "0" makes onSuccess handle the reply in its TYPE_SUGGEST branch.
        searchRequester.getFlaggedData("0", word, this);
    }

    // 列表点击回调
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        // ListView 适配器填入Obiect数组 通过getItem(position)获取到实体类数据
            case R.id.auto_list:
                // A name found in subCategories opens that category's categoryValue and nothing
                // else. Otherwise a type "2" item opens WebActivity with its own url, and any
                // other item the keyword's goods list.
                boolean is_url_search = false;
                // getItem yields either a category entry or a keyword entry, and each instanceof
                // block below handles one kind. is_url_search records whether the subcategory loop
                // already started a screen, so the later branches in that block start no second
                // one.
                Object keyobject = autoAdapter.getItem(position);
                if (keyobject != null && keyobject instanceof CatogyLisyByKeywordsBean.CatogyListBean) {
                    keyword = ((CatogyLisyByKeywordsBean.CatogyListBean) keyobject).getName();
                    String cat_urlvalue = ((CatogyLisyByKeywordsBean.CatogyListBean) keyobject).getUrl();
                    for (SubCatListBean cat : subCategories) {
                        if (keyword.equals(cat.cat_name)) {
                            is_url_search = true;
                            cat_urlvalue = cat.categoryValue;
                            saveSearchKey(keyword);
                            UILApplication.isDebugMode = false;
                            ActivityNavigator.startGoodsListActivity(SearchActivity.this, cat_urlvalue, "通过搜索进入", keyword);
                            finish();
                            break;
                        }
                    }
                    // cat_urlvalue still holds the item's own url here, because it is replaced
                    // only when a subcategory matched, and in that case this branch is skipped.
                    if (!is_url_search && "2".equals(((CatogyLisyByKeywordsBean.CatogyListBean) keyobject).getType())) {
                        Intent newIntent = new Intent(getApplicationContext(), WebActivity.class);
                        newIntent.putExtra("urlKey", cat_urlvalue);
                        startActivity(newIntent);
                        finish();
                    } else if (!is_url_search) {
                        UILApplication.isDebugMode = false;
                        saveSearchKey(keyword);
                        ActivityNavigator.startGoodsListActivity(SearchActivity.this,
                                "/category-9999/?keywords=" + URLEncoder.encode(keyword), "通过搜索进入", keyword);
                        finish();
                    }
                }

                if (keyobject != null && keyobject instanceof CatogyLisyByKeywordsBean.KeywordList) {
                    keyword = ((CatogyLisyByKeywordsBean.KeywordList) keyobject).getName();
                    String key_urlvalue = ((CatogyLisyByKeywordsBean.KeywordList) keyobject).getUrl();
                    for (SubCatListBean cat : subCategories) {
                        if (keyword.equals(cat.cat_name)) {
                            is_url_search = true;
                            key_urlvalue = cat.categoryValue;
                            UILApplication.isDebugMode = false;
                            saveSearchKey(keyword);
                            ActivityNavigator.startGoodsListActivity(SearchActivity.this, key_urlvalue, "通过搜索进入");
                            finish();
                            break;
                        }
                    }
                    // As in the category block, key_urlvalue is still the item's own url when this
                    // branch runs.
                    if (!is_url_search && "2".equals(((CatogyLisyByKeywordsBean.KeywordList) keyobject).getType())) {
                        Intent newIntent = new Intent(getApplicationContext(), WebActivity.class);
                        newIntent.putExtra("urlKey", key_urlvalue);
                        startActivity(newIntent);
                        finish();
                    } else if (!is_url_search) {
                        UILApplication.isDebugMode = false;
                        saveSearchKey(keyword);
                        ActivityNavigator.startGoodsListActivity(SearchActivity.this,
                                "/category-9999/?keywords=" + URLEncoder.encode(keyword), "通过搜索进入", keyword);
                        finish();
                    }
                }
                break;
            case R.id.chaifen_list:
                // The split list is shown only after a "chaifen" reply, so fromSplitWord is
                // already true; with fromHistory set, an empty suggestion reply for this word
                // opens its goods list in onSuccess.
                fromHistory = true;
                keyword = analyseWords.get(position);
                // 点击后立刻自动补全
                loadSuggestions(analyseWords.get(position));
                // Saved directly, without the trim and empty check that saveSearchKey applies.
                SearchKeyBean searchKeyBean = new SearchKeyBean();
                searchKeyBean.key = keyword;
                searchKeyBean.time = System.currentTimeMillis();
                historyManager.saveSearchKey(searchKeyBean);
                break;
            case R.id.old_list:
                // A history tap skips suggestions and sends flag "3"; onSuccess turns the reply
                // into a WebActivity or goods list launch, and onError still opens the goods list.
                keyword = historyAdapter.getKey(position).key;
                // 通过历史搜索点击进入搜索标识

                fromHistory = true;
                UILApplication.isDebugMode = false;
                searchRequester.getFlaggedData("3", keyword, this);
                break;
            default:
                break;
        }
    }

    /**
     * 保存搜索词到搜索历史
     */
    public void saveSearchKey(String key) {
        // Null or empty keys save nothing; other keys are trimmed first, so " sofa " is stored as
        // "sofa" with the current time.
        SearchKeyBean save_key = new SearchKeyBean();
        if (!TextUtils.isEmpty(key)) {
            save_key.key = key.trim();
            save_key.time = System.currentTimeMillis();
            historyManager.saveSearchKey(save_key);
        }
    }
}
