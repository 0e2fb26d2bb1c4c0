/*
 * Handles editor actions on the search box. A search action saves the text to history, then picks
 * one target: the goods list at a matching subcategory's categoryValue, the keyword goods list, or
 * WebActivity with the url of a type "2" entry in the last suggestion result named exactly like
 * the keyword. Any other action repeats the text watcher's view updates and, for non-empty text,
 * sets fromHistory, requests suggestions and saves the text. Every path returns false.
 */
package com.solnerio.ui.mllcategory;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;

import java.net.URLEncoder;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * The activity whose package-private fields this listener reads and writes directly.
     */
    final SearchActivity activity;
    SearchEditorActionListener(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Reads the text from the activity's box rather than from v and copies it into keyword
        // before branching, so every path below sees the same value.
        activity.inputText = activity.searchInput.getText().toString();
        activity.keyword = activity.inputText;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchKeyBean searchKeyBean = new SearchKeyBean();
            // replaceAll("\\s*", "") removes all whitespace, so "   " counts as blank and is not
            // saved, while "  sofa " is saved as "sofa".
            if (activity.inputText != null && !"".equals(activity.inputText.replaceAll("\\s*", ""))) {
                activity.inputText = activity.inputText.trim();
                searchKeyBean.key = activity.inputText;
                searchKeyBean.time = System.currentTimeMillis();
                activity.historyManager.saveSearchKey(searchKeyBean);

            }
            // Checked first, so that when a WebActivity target exists both goods-list paths below
            // are skipped and the WebActivity checks further down handle the search.
            boolean is_url_search = matchesWebKeyword();
            for (SubCatListBean cat : activity.subCategories) {
                // The first subcategory whose cat_name equals the keyword opens its categoryValue,
                // and the loop stops there.
                if (!is_url_search && activity.keyword.equals(cat.cat_name)) {
                    is_url_search = true;
                    String cat_urlvalue = cat.categoryValue;
                    ActivityNavigator.startGoodsListActivity(activity, cat_urlvalue, "通过搜索进入", activity.keyword);
                    UILApplication.isDebugMode = false;
                    activity.finish();
                    break;
                }
            }
            if(!is_url_search){
                // isDebugMode becomes true only for an empty keyword, which then opens
                // "/category-9999/?keywords=" with nothing after it.
                UILApplication.isDebugMode = TextUtils.isEmpty(activity.keyword);
                ActivityNavigator.startGoodsListActivity(activity, "/category-9999/?keywords="
                        + URLEncoder.encode(activity.keyword), "通过搜索进入", activity.keyword);
                activity.finish();
            }
            // These checks start WebActivity only when no goods list was started above. They use
            // the last suggestion result, checking keyword entries before category entries, and a
            // type "2" match starts WebActivity.
            if(activity.keywordResult != null){
                if (activity.keywordResult.getKeywordList() != null) {
                    for (CatogyLisyByKeywordsBean.KeywordList keyname : activity.keywordResult.getKeywordList()) {
                        if (activity.keyword.equals(keyname.getName())) {
                            if ("2".equals(keyname.getType())) {
                                Intent newIntent = new Intent(activity.getApplicationContext(), WebActivity.class);
                                newIntent.putExtra("urlKey", keyname.getUrl());
                                activity.startActivity(newIntent);
                                activity.finish();
                                // Returns at once on a keyword-entry match, so category entries
                                // are checked only when no keyword entry opened WebActivity.
                                return false;
                            }
                        }
                    }
                }
                if (activity.keywordResult.getCatogyList() != null) {
                    for (CatogyLisyByKeywordsBean.CatogyListBean catname : activity.keywordResult.getCatogyList()) {
                        if (activity.keyword.equals(catname.getName())) {
                            if ("2".equals(catname.getType())) {
                                Intent newIntent = new Intent(activity.getApplicationContext(), WebActivity.class);
                                newIntent.putExtra("urlKey", catname.getUrl());
                                activity.startActivity(newIntent);
                                activity.finish();
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            // Non-search actions redo the text watcher's updates: the history hint follows the
            // size of historyKeys and the clear button follows whether there is text.
            if (activity.historyKeys.size() == 0) {
                activity.clearHistoryLayout.setVisibility(View.GONE);
                activity.emptyHint.setText("暂无搜索记录");
            } else {
                activity.emptyHint.setText("历史搜索");
                activity.clearHistoryLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(activity.inputText) && activity.inputText.length() > 0) {
                activity.clearInputButton.setVisibility(View.VISIBLE);
            } else {
                activity.clearInputButton.setVisibility(View.GONE);
            }
            // Empty text brings back the history views and reloads them from the store.
            if (TextUtils.isEmpty(activity.inputText)) {
                activity.clearHistoryLayout.setVisibility(View.VISIBLE);
                activity.historyList.setVisibility(View.VISIBLE);
                activity.historyLayout.setVisibility(View.VISIBLE);
                activity.splitList.setVisibility(View.GONE);
                activity.autoList.setVisibility(View.GONE);
                activity.historyAdapter.setData(activity.historyManager.getSearchKeys());
            } else {
                // 自动补全

                activity.fromHistory = true;
                // 请求自动补全
                activity.loadSuggestions(activity.inputText);
                // 输入立即保存搜索词
                SearchKeyBean searchKeyBean = new SearchKeyBean();
                // Same blank test as the search branch, so whitespace-only text requests
                // suggestions but is not saved.
                if (!"".equals(activity.inputText.replaceAll("\\s*", ""))) {
                    activity.inputText = activity.inputText.trim();
                    searchKeyBean.key = activity.inputText;
                    searchKeyBean.time = System.currentTimeMillis();
                    activity.historyManager.saveSearchKey(searchKeyBean);
                }

            }
        }
        return false;
    }

    /**
     * Tests for an entry named exactly like the keyword with type "2", without starting anything;
     * a null keywordResult counts as no match. Keyword entries are tested before category entries,
     * and a match in either list returns true.
     */
    private boolean matchesWebKeyword() {
        if (activity.keywordResult == null) {
            return false;
        }
        if (activity.keywordResult.getKeywordList() != null) {
            for (CatogyLisyByKeywordsBean.KeywordList keyname : activity.keywordResult.getKeywordList()) {
                if (activity.keyword.equals(keyname.getName()) && "2".equals(keyname.getType())) {
                    return true;
                }
            }
        }
        if (activity.keywordResult.getCatogyList() != null) {
            for (CatogyLisyByKeywordsBean.CatogyListBean catname : activity.keywordResult.getCatogyList()) {
                if (activity.keyword.equals(catname.getName()) && "2".equals(catname.getType())) {
                    return true;
                }
            }
        }
        return false;
    }

}
