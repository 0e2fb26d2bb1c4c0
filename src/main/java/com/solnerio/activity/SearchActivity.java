/*
 * Keyword search screen that shows either the stored search history or server suggestions for the
 * typed text. Each text change and each submit sends a request tagged SEARCH_FLAG through
 * HomeContentprovider, and onSuccess toggles between the history views and the suggestion list
 * from the reply. isTurnTo records whether the request came from an explicit submit or a history
 * tap; only then does an empty reply open GoodsNoDataListActivity and close this screen. Submitted
 * keys and keys behind tapped suggestions are saved with a timestamp through MLLCityDBDAO, which
 * also supplies and clears the history list.
 */
package com.solnerio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.BaseActivity;
import com.solnerio.R;
import com.solnerio.adapter.SearchAdapter;
import com.solnerio.adapter.SearchOldAdapter;
import com.solnerio.apis.mllhome.bean.CatogyLisyByKeywordsBean;
import com.solnerio.apis.mlllogin.bean.SearchKeyBean;
import com.solnerio.contentprovider.mllhome.HomeContentprovider;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private String key;
	/**
	 * Filled only in initParams within this class; the listeners check its size to pick the
	 * history header text.
	 */
	private List<SearchKeyBean> searchKeyBeans;
	private SearchAdapter adapter;
	private SearchOldAdapter oldAdapter;
	private EditText editText;
	private CatogyLisyByKeywordsBean catogyLisyByKeywordsBean;
	private HomeContentprovider homeContentprovider;
	private ListView mListView;
	/**
	 * flagId attached to every search request and matched in onSuccess to recognise its replies.
	 */
	private String SEARCH_FLAG = "0";
	private MLLCityDBDAO mllCityDBDAO;
	private ListView oldListView;
	/**
	 * True for searches from the keyboard action or a history tap, false for live typing; it
	 * decides whether an empty reply navigates away.
	 */
	private boolean isTurnTo;
	/**
	 * Hint taken from the "hotWord" extra; it is forwarded as "hotwords" to the no-data screen.
	 */
	private String hotwords;
	private View cancle_search;
	private LinearLayout old_linearlayout;
	private Button delOldDate;
	private View iv_clean;
	private View ll_clean;
	private TextView textView1;

	/**
	 * initParams runs before initViews because initViews hands oldAdapter and
	 * catogyLisyByKeywordsBean, created in initParams, to the lists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		initParams();
		initViews();
		initListeners();
	}

	/**
	 * Reloads the history from the database each time the screen returns, so keys saved while it
	 * was hidden appear.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is set again after updata, and the header text follows the refreshed count.
		oldAdapter.updata(mllCityDBDAO.getSearch());
		oldListView.setAdapter(oldAdapter);
		if (oldAdapter.getCount() == 0) {
			ll_clean.setVisibility(View.GONE);
			// 暂无搜索记录
			textView1.setText("暂无搜索记录");
		} else
			textView1.setText("历史搜索");
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		oldListView.setOnItemClickListener(this);
		mListView.setOnItemClickListener(this);
		cancle_search.setOnClickListener(this);
		iv_clean.setOnClickListener(this);
	}

	/**
	 * Creates the DAO, the history adapter, an empty reply bean and the provider that later views
	 * depend on.
	 */
	@Override
	protected void initParams() {
		super.initParams();
		mllCityDBDAO = MLLCityDBDAO.getInstanceDao();
		searchKeyBeans = new ArrayList<SearchKeyBean>();
		searchKeyBeans.addAll(mllCityDBDAO.getSearch());
		oldAdapter = new SearchOldAdapter(getApplicationContext(), searchKeyBeans);
		catogyLisyByKeywordsBean = new CatogyLisyByKeywordsBean();
		homeContentprovider = new HomeContentprovider(getApplicationContext());
	}

	/**
	 * Finds the views, wires both adapters and attaches the keyboard and text listeners that drive
	 * the search.
	 */
	@Override
	protected void initViews() {
		super.initViews();
		hotwords = getIntent().getStringExtra("hotWord");
		cancle_search = findViewById(R.id.cancle_search);
		delOldDate = (Button) findViewById(R.id.del_old_data);
		textView1 = (TextView) findViewById(R.id.textView1);
		ll_clean = findViewById(R.id.ll_clean);
		editText = (EditText) findViewById(R.id.input_edit);
		if (hotwords != null) {
			editText.setHint(hotwords);
		}
		mListView = (ListView) findViewById(R.id.auto_list);
		adapter = new SearchAdapter(this, catogyLisyByKeywordsBean);
		mListView.setAdapter(adapter);
		old_linearlayout = (LinearLayout) findViewById(R.id.old_linearlayout);
		oldListView = (ListView) findViewById(R.id.old_list);
		oldListView.setAdapter(oldAdapter);
		iv_clean = findViewById(R.id.iv_clean);
		// Keyboard submit: an empty box shows history, otherwise the key is searched and stored in
		// the history table.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				key = editText.getText().toString();
				if (searchKeyBeans.size() == 0) {
					ll_clean.setVisibility(View.GONE);

					textView1.setText("暂无搜索记录");
				} else {
					textView1.setText("历史搜索");

					ll_clean.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(key) && key.length() > 0) {
					iv_clean.setVisibility(View.VISIBLE);
				} else {
					iv_clean.setVisibility(View.GONE);
				}
				// For empty text the clean row is made visible even if the size check above hid
				// it.
				if (TextUtils.isEmpty(key)) {
					ll_clean.setVisibility(View.VISIBLE);
					oldListView.setVisibility(View.VISIBLE);
					old_linearlayout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					oldAdapter.updata(mllCityDBDAO.getSearch());
				} else {
					// Set before the request so that an empty reply leads to the no-data screen.
					isTurnTo = true;
					getSearch(key);
					SearchKeyBean searchKeyBean = new SearchKeyBean();
					searchKeyBean.key = key;
					searchKeyBean.time = System.currentTimeMillis();
					mllCityDBDAO.insertSearch(searchKeyBean);
				}
				// Returning false leaves the action unconsumed, so the default handling still
				// runs.
				return false;
			}
		});
		// Runs on every edit, so each keystroke with non-empty text sends a request but saves
		// nothing to history.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				key = editText.getText().toString();
				if (searchKeyBeans.size() == 0) {
					ll_clean.setVisibility(View.GONE);
					textView1.setText("暂无搜索记录");
				} else {
					textView1.setText("历史搜索");

					ll_clean.setVisibility(View.VISIBLE);
				}

				if (!TextUtils.isEmpty(key) && key.length() > 0) {
					iv_clean.setVisibility(View.VISIBLE);
				} else {
					iv_clean.setVisibility(View.GONE);

				}
				if (TextUtils.isEmpty(key)) {
					ll_clean.setVisibility(View.VISIBLE);

					oldListView.setVisibility(View.VISIBLE);
					old_linearlayout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					oldAdapter.updata(mllCityDBDAO.getSearch());
				} else {
					// Live typing never navigates away; an empty reply leaves the current lists as
					// they are.
					isTurnTo = false;
					getSearch(key);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		delOldDate.setOnClickListener(this);
	}

	/**
	 * Handles the cancel button, the clear icon and the delete-history button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle_search:
			hideInput(editText);
			this.finish();
			break;
		case R.id.iv_clean:
			// Clearing the text fires onTextChanged, which switches the screen back to the history
			// list.
			editText.setText("");
			break;
		case R.id.del_old_data:
			// History rows are removed from the database first, then the adapter reloads the now
			// empty list.
			mllCityDBDAO.cleanSearchHistory();
			oldAdapter.updata(mllCityDBDAO.getSearch());
			ll_clean.setVisibility(View.GONE);

			// 暂无搜索记录
			textView1.setText("暂无搜索记录");
			break;
		}
	}

	/**
	 * Only replies tagged SEARCH_FLAG are handled here; other flags go only to the base class.
	 */
	@Override
	public void onSuccess(ResponseBean responseBeah) {
		super.onSuccess(responseBeah);
		if (TextUtils.equals(responseBeah.flagId, SEARCH_FLAG)) {

			catogyLisyByKeywordsBean = (CatogyLisyByKeywordsBean) responseBeah.data;
			// The suggestion list is shown when the reply has at least one category or at least
			// one keyword entry.
			if ((catogyLisyByKeywordsBean != null)
					&& (((catogyLisyByKeywordsBean.getCatogyList() != null) && (catogyLisyByKeywordsBean.getCatogyList().size() > 0))
							|| ((catogyLisyByKeywordsBean.getKeywordList() != null) && (catogyLisyByKeywordsBean.getKeywordList().size() > 0)))) {
				ll_clean.setVisibility(View.GONE);
				oldListView.setVisibility(View.GONE);
				old_linearlayout.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				adapter.refreshData(catogyLisyByKeywordsBean);

			} else {
				// An empty reply after a submit or history tap opens the no-data screen with an
				// empty categoryValue, restores the history views and finishes this activity.
				if (isTurnTo) {
					Intent intent = new Intent(getApplicationContext(), GoodsNoDataListActivity.class);
					intent.putExtra("categoryValue", "");
					intent.putExtra("hotwords", hotwords);
					startActivity(intent);
					isTurnTo = false;
					ll_clean.setVisibility(View.VISIBLE);

					oldListView.setVisibility(View.VISIBLE);
					old_linearlayout.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					adapter.refreshData(catogyLisyByKeywordsBean);
				
					finish();
				}
			}
		}

	}

	@Override
	public void onError(ResponseBean responseBeah) {
		super.onError(responseBeah);
	}

	/**
	 * Sends the request with this activity as callback, so the reply arrives in onSuccess or
	 * onError.
	 */
	private void getSearch(String keyword) {
		homeContentprovider.getSearch(SEARCH_FLAG, keyword, this);
	}

	/**
	 * Shared handler for both lists, told apart by the parent ListView's id.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		switch (parent.getId()) {
		case R.id.auto_list:
			// Opens the goods list with the tapped suggestion as categoryValue.
			Intent intent = new Intent(getApplicationContext(), GoodsListActivity.class);
			intent.putExtra("categoryValue", adapter.getItem(position));
			SearchKeyBean searchKeyBean = new SearchKeyBean();
			// The stored history key is the text in the box, not the tapped suggestion.
			searchKeyBean.key = key;
			searchKeyBean.time = System.currentTimeMillis();
			mllCityDBDAO.insertSearch(searchKeyBean);
			startActivity(intent);
			finish();
			break;
		case R.id.old_list:
			// setText first fires onTextChanged, which clears isTurnTo and sends a search. The key
			// is then stored. isTurnTo is set back to true afterwards, so an empty result then
			// leads to the no-data screen.
			editText.setText(oldAdapter.getItem(position).key);
			SearchKeyBean oldKeyBean = new SearchKeyBean();
			oldKeyBean.key = oldAdapter.getItem(position).key;
			oldKeyBean.time = System.currentTimeMillis();
			mllCityDBDAO.insertSearch(oldKeyBean);
			isTurnTo = true;
			getSearch(oldAdapter.getItem(position).key);
			break;

		}
	}
}
