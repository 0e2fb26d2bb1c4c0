/*
 * Keeps the search screen in step with each text change: it copies the text into the activity's
 * inputText and keyword, shows the clear button only for non-empty text, and either restores the
 * history views or asks for suggestions for the new text.
 */
package com.solnerio.ui.mllcategory;

import android.text.TextUtils;
import android.view.View;

import com.solnerio.adapter.filter.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.inputText = activity.searchInput.getText().toString();
        activity.keyword = activity.inputText;

        // The hint follows the size of historyKeys, filled once in initParams, while for empty
        // text the clear-history row below follows historyAdapter's count.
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
        if (TextUtils.isEmpty(activity.inputText)) {
            if (activity.historyAdapter.getCount() == 0) {
                activity.clearHistoryLayout.setVisibility(View.GONE);
            } else {
                activity.clearHistoryLayout.setVisibility(View.VISIBLE);
            }
            activity.historyList.setVisibility(View.VISIBLE);
            activity.historyLayout.setVisibility(View.VISIBLE);
            activity.splitList.setVisibility(View.GONE);
            activity.autoList.setVisibility(View.GONE);
            // Reloads history from the store when the box is emptied, so keys saved since the
            // screen opened appear.
            activity.historyAdapter.setData(activity.historyManager.getSearchKeys());
        } else {
            // 自动补全
            activity.loadSuggestions(activity.inputText);
        }
    }
}
