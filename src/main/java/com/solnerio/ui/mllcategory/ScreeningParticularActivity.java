/*
 * Shows the values of one filter property, with a leading "全部" row, under the property's name.
 * Tapping a value returns its url, name and list position to the caller with RESULT_OK and closes
 * the page. Tapping the back view or the transparent right area closes it without a result, so the
 * caller keeps its earlier choice.
 */
package com.solnerio.ui.mllcategory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.common.CommonAdapter;
import com.solnerio.apis.mllcategory.bean.PropertyListBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:筛选具体页面
 *
 */
public class ScreeningParticularActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private final List<PropertyListBean.CoreListBean> coreBeans = new ArrayList<PropertyListBean.CoreListBean>();
    private CommonAdapter<PropertyListBean.CoreListBean> adapter;
    private LinearLayout rightView;
    String filterPosition;
    MLLCache cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mll_screening_particulardialog_activity);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        listView = (ListView) findViewById(R.id.filtrate_list_id);
        rightView = ((LinearLayout) findViewById(R.id.right_view));
        // Invisible but still clickable; a tap on it closes the page.
        rightView.setAlpha(0f);

        loadCoreList();
    }

    private void loadCoreList() {
        // This first row has an empty url, so picking it sends a value that ScreeningActivity
        // leaves out when it builds the url; the row then filters nothing.
        PropertyListBean.CoreListBean coreBean = new PropertyListBean.CoreListBean();
        coreBean.name = "全部";
        coreBean.url = "";
        coreBeans.add(coreBean);

        PropertyListBean listBean = (PropertyListBean) getIntent().getSerializableExtra("propertyListBeanModule");
        if (listBean == null) {
            listBean = new PropertyListBean();
        }
        List<PropertyListBean.CoreListBean> list = listBean.core_list;
        // A null or empty core_list leaves only the "全部" row.
        if (list != null && list.size() != 0) {
            coreBeans.addAll(list);
        }

        ((TextView) findViewById(R.id.title_id)).setText(listBean.name);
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
    protected void initParams() {
        super.initParams();
        Intent intent = getIntent();
        // Index of the tapped row on the caller's page, sent as a string.
        filterPosition = intent.getStringExtra("fposition");
        cache = MLLCache.get(ScreeningParticularActivity.this);
        adapter = new ParticularItemAdapter(ScreeningParticularActivity.this, this, coreBeans, R.layout.mll_screening_particular_item);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.vie_back).setOnClickListener(this);
        rightView.setOnClickListener(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this::onCoreItemClick);
    }

    /**
     * 筛选具体页面点击事件
     */
    final void onCoreItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is always the "全部" row added in loadCoreList.
        PropertyListBean.CoreListBean coreModel = adapter.dataList.get(position);
        System.out.println(coreModel);
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("com.mllcategoryvalueurl", coreModel.url);
        intent.putExtra("goodsname", coreModel.name);
        intent.putExtra("position", position);
        // The caller only reads the reply when the code is RESULT_OK.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both paths finish without setResult, so the caller's onActivityResult ignores them.
            case R.id.right_view:
                finish();
                break;
            case R.id.vie_back:
                finish();
        }
    }
}
