/*
 * Lets the user pick an experience venue in three steps: province, then city, then a venue in that
 * city. All three steps share one ListView, which switches between a string adapter for provinces
 * and cities and a venue adapter for venues. onCreate reads the intent extras, fills the list and
 * then attaches the item listener. The header taps proClick, cityClick and exprClick rebuild the
 * list from provinceInfos and call switchTab to highlight the active step. If no province data
 * arrives in the intent, it is requested from GoodsDetailService instead.
 */
package com.solnerio.ui.mlldescription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.solnerio.R;
import com.solnerio.adapter.comment.ExprAdapter;
import com.solnerio.adapter.comment.ProvinceAdapter;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.contentprovider.mlldescription.module.ProvinceInfoBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.GeoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择体验馆
 */
public class ChoiceExprActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    LinearLayout back;
    @Bind(R.id.province)
    TextView province;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.ex_list)
    ListView listView;
    @Bind(R.id.nothing)
    LinearLayout title;
    @Bind(R.id.back_view)
    View backView;
    @Bind(R.id.city_line)
    View cityLine;
    @Bind(R.id.province_line)
    View provinceLine;
    @Bind(R.id.expr)
    TextView expr;
    @Bind(R.id.expr_line)
    View exprLine;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.ll_expr)
    LinearLayout llExpr;

    /**
     * Built in readIntent, so populateLists must not run before readIntent.
     */
    private GoodsDetailService exprDataManager;

    private List<String> provinceNames = new ArrayList<>();

    /**
     * Set only when populateLists finds the incoming city. cityClick and proClick compare against
     * these values to preselect the matching row.
     */
    String selectedProvince;

    String selectedCity;

    private String selectedExpr;

    ProvinceAdapter provinceAdapter;


    ExprAdapter exprAdapter;

    List<String> cityNames = new ArrayList<>();

    List<ProvinceInfoBean> provinceInfos = new ArrayList<>();

    /**
     * When this is null or empty, populateLists opens on the province list instead of a
     * preselected city.
     */
    private String cityName = "";

    /**
     * Holds copies of the venue beans for the current city. It is filled by populateLists and
     * cleared and refilled by exprClick.
     */
    List<ProvinceInfoBean.City.ExprItemBean> exprItems = new ArrayList<>();
    List<ProvinceInfoBean.City> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_show_anim, R.anim.activity_hidden_anim);
        setContentView(R.layout.get_expr_draw);
        // Views must be bound before readIntent, because readIntent immediately hides title.
        ButterKnife.bind(this);
        readIntent();
        // populateLists reads provinceInfos, cityName and the adapters that readIntent sets, so
        // this order is required.
        populateLists();
        setItemListener();
    }

    private void setItemListener() {
        listView.setOnItemClickListener(new ExprItemClickListener(this));
    }

    /**
     * switchTab records each tab index here: 0 is province, 1 is city, 2 is venue. The click
     * handlers set lastTab separately.
     */
    int currentTab = 0;
    int lastTab = 0;

    private void readIntent() {
        title.setVisibility(View.GONE);
        cityName = getIntent().getStringExtra("city_name");
        selectedExpr = getIntent().getStringExtra("expName");
        // A non-null venue name that equals the first literal, contains the second, or is empty
        // discards the incoming city. The activity then starts at the province list. A null name
        // leaves cityName unchanged.
        if (selectedExpr!=null&&("全国站".equals(selectedExpr)||selectedExpr.contains("选择")|| TextUtils.isEmpty(selectedExpr))){
                cityName = null;
        }
        // May be null when the caller passes no list. populateLists then fetches the data instead.
        provinceInfos = (List<ProvinceInfoBean>) getIntent().getSerializableExtra("provinceInfoBeen");
        provinceAdapter = new ProvinceAdapter(this);
        exprAdapter = new ExprAdapter(this);
        exprDataManager = new GoodsDetailService(this);
    }

    final void populateLists() {
        if (provinceInfos == null) {
            // Without intent data, the fetch goes through the service with a callback bound to
            // this activity. This method then touches no views.
            exprDataManager.getProvinceInfo("",new ExprDataCallback(this),"","");
        } else {
            if (!TextUtils.isEmpty(cityName)) {
                for (ProvinceInfoBean provinceInfoBeen : provinceInfos) {
                    for(ProvinceInfoBean.City bean:provinceInfoBeen.itemBeanList) {
                        if (!TextUtils.isEmpty(bean.cityName)) {
                            cityNames.add(bean.cityName);
                        }
                        for (ProvinceInfoBean infoBean : provinceInfos) {
                            provinceNames.add(infoBean.provinceName);
                        }
                        // Only the city whose name equals cityName shows the header and fills the
                        // venue list. Every other city is merely collected into the name lists.
                        if(bean.cityName.equals(cityName)) {
                            List<ProvinceInfoBean.City.ExprItemBean> maps=new ArrayList<>();
                            title.setVisibility(View.VISIBLE);
                            province.setText(provinceInfoBeen.provinceName);
                            city.setText(bean.cityName);
                            selectedCity = bean.cityName;
                            selectedProvince =provinceInfoBeen.provinceName;
                            listView.setAdapter(exprAdapter);
                           maps.addAll(bean.itemBeanList);

                            for (ProvinceInfoBean.City.ExprItemBean exprItemBean : maps) {
                                // Each venue is copied into a new bean, so writing distance never
                                // changes the beans inside provinceInfos.
                                ProvinceInfoBean.City.ExprItemBean bean1=new ProvinceInfoBean.City.ExprItemBean();
                                bean1.exprId = exprItemBean.exprId;
                                bean1.exprAddress =exprItemBean.exprAddress ;
                                bean1.exprPos = exprItemBean.exprPos;
                                bean1.exprName = exprItemBean.exprName;
                                // exprPos is read as "longitude,latitude". For example,
                                // "116.40,39.90" becomes LatLng(39.90, 116.40). A value without a
                                // comma throws ArrayIndexOutOfBoundsException here.
                                double d1 = Double.valueOf(exprItemBean.exprPos.split(",")[1]);
                                double d2 = Double.valueOf((exprItemBean.exprPos.split(",")[0]));
                                LatLng latLng = new LatLng(d1, d2);
                                // distance (metres) is only computed when the located city is the chosen one
                                if (UILApplication.location != null) {
                                    if (UILApplication.location.getCity().equals(PreferenceUtils.getStringData(mContext,"cityName",null))) {
                                        // For example, a result of 1.2345 becomes 1234.5, which
                                        // rounds to 1235 and is stored as "1235". If the saved
                                        // cityName preference is absent, the comparison uses null,
                                        // fails, and the distance becomes "0.0".
                                        bean1.distance =String.valueOf(Math.round(GeoUtil.distanceFromCurrent(latLng) * 1000));
                                    } else {
                                        bean1.distance ="0.0";
                                    }
                                }else{
                                    bean1.distance ="0.0";
                                }
                                exprItems.add(bean1);
                            }

                            exprAdapter.setExprItems(exprItems);
                            exprAdapter.setSelectedName(selectedExpr);
                            // setSelection runs for every name match, so with duplicate names the
                            // last match is the one scrolled to.
                            for (int i=0;i<exprItems.size();i++){
                                if(exprItems.get(i).exprName.equals(selectedExpr)){
                                    listView.setSelection(i);
                                }
                            }
                            // This also sets the venue header text to the fixed label, replacing
                            // the venue name.
                            switchTab(2);
                        }
                    }
                }

            } else {
                // With no starting city, the city step stays hidden until switchTab(1) or
                // switchTab(2) shows it again.
                llCity.setVisibility(View.GONE);
                for (ProvinceInfoBean provinceBeen : provinceInfos) {
                    provinceNames.add(provinceBeen.provinceName);
                }


                listView.setAdapter(provinceAdapter);
                provinceAdapter.setItems(provinceNames);
            }
        }

    }

    @OnClick(R.id.iv_back)
    public void baclick() {
        finish();
    }

    @OnClick(R.id.back_view)
    public void backClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Both back handlers reach this override, so the same transition plays on every exit,
        // matching the one set in onCreate.
        overridePendingTransition(R.anim.activity_show_anim, R.anim.activity_hidden_anim);
    }

    @OnClick(R.id.province)
    public void proClick() {
        // The province and city steps share provinceAdapter and differ only in the items passed to
        // it.
        listView.setAdapter(provinceAdapter);

        List<String> provinces = new ArrayList<>();
        for (ProvinceInfoBean provinceBeen : provinceInfos) {
            provinces.add(provinceBeen.provinceName);
        }


        provinceAdapter.setItems(provinces);
        // Marks the stored province in the adapter. If none has been chosen yet, null matches no
        // row.
        provinceAdapter.setSelectedValue(selectedProvince);
        for (int i=0;i<provinces.size();i++){
            if(provinces.get(i).equals(selectedProvince)){
                listView.setSelection(i);
            }
        }
        switchTab(0);
        lastTab = 0;
    }

    @OnClick(R.id.city)
    public void cityClick() {

        // This local shadows the field and reads the header text, so the city list follows the
        // province currently shown. An empty or unknown header yields an empty list.
        String selectedProvince = province.getText().toString();

        listView.setAdapter(provinceAdapter);

        List<String> cities = new ArrayList<>();
        for (ProvinceInfoBean provinceBeen : provinceInfos) {
            if (selectedProvince.equals(provinceBeen.provinceName)) {
                for(ProvinceInfoBean.City bean:provinceBeen.itemBeanList) {
                    cities.add(bean.cityName);
                }
                // Replaced only when a province matches; otherwise the cities from the previous
                // call remain.
                this.cities = provinceBeen.itemBeanList;
            }
        }
        provinceAdapter.setItems(cities);
        provinceAdapter.setSelectedValue(selectedCity);
        for (int i=0;i<cities.size();i++){
            if(cities.get(i).equals(selectedCity)){
                listView.setSelection(i);
            }
        }
        switchTab(1);
        lastTab = 1;

    }

    @OnClick(R.id.expr)
    public void exprClick() {
        // The list is cleared before rebuilding so that repeated taps do not append the same
        // venues again.
        if (exprItems.size() > 0) {
            exprItems.clear();
        }
        for (ProvinceInfoBean provinceBeen : provinceInfos) {
            for(ProvinceInfoBean.City bean:provinceBeen.itemBeanList) {
                // Venues are rebuilt from the province and city header texts, not from
                // selectedProvince or selectedCity.
                if (provinceBeen.provinceName.equals(province.getText().toString()) && bean.cityName.equals(city.getText().toString())) {
                    for (ProvinceInfoBean.City.ExprItemBean exprItemBean : bean.itemBeanList) {
                        ProvinceInfoBean.City.ExprItemBean bean1=new ProvinceInfoBean.City.ExprItemBean();
                        bean1.exprId = exprItemBean.exprId;
                        bean1.exprAddress =exprItemBean.exprAddress ;
                        bean1.exprPos = exprItemBean.exprPos;
                        bean1.exprName = exprItemBean.exprName;
                        double d1 = Double.valueOf(exprItemBean.exprPos.split(",")[1]);
                        double d2 = Double.valueOf((exprItemBean.exprPos.split(",")[0]));
                        LatLng latLng = new LatLng(d1, d2);
                        if (UILApplication.location != null) {
                            if (UILApplication.location.getCity().equals(PreferenceUtils.getStringData(mContext,"cityName",null))) {
                                bean1.distance =String.valueOf(Math.round(GeoUtil.distanceFromCurrent(latLng) * 1000));
                            } else {
                                bean1.distance ="0.0";
                            }
                        }else{
                            bean1.distance ="0.0";
                        }
                        exprItems.add(bean1);
                    }
                    // The adapter switch and tab change happen only inside a match. If no city
                    // matches, the list keeps its previous adapter.
                    listView.setAdapter(exprAdapter);
                    exprAdapter.setExprItems(exprItems);
                    switchTab(2);
                    lastTab = 0;
                }
            }

        }
    }


    /**
     * Any index other than 0, 1 or 2 only updates currentTab and leaves the views as they are.
     */
    public void switchTab(int tabIndex) {
        currentTab = tabIndex;
        if (tabIndex == 0) {
            province.setTextColor(getResources().getColor(R.color.red_selecte));
            provinceLine.setVisibility(View.VISIBLE);
            city.setTextColor(getResources().getColor(R.color.text_color));
            cityLine.setVisibility(View.GONE);
            expr.setTextColor(getResources().getColor(R.color.text_color));
            exprLine.setVisibility(View.GONE);
        } else if (tabIndex == 1) {
            // The city row is made visible here because populateLists hides it when there is no
            // starting city. Index 0 leaves it as it is.
            llCity.setVisibility(View.VISIBLE);
            province.setTextColor(getResources().getColor(R.color.text_color));
            provinceLine.setVisibility(View.GONE);
            city.setTextColor(getResources().getColor(R.color.red_selecte));
            cityLine.setVisibility(View.VISIBLE);
            expr.setTextColor(getResources().getColor(R.color.text_color));
            exprLine.setVisibility(View.GONE);
        } else if (tabIndex == 2) {
            llCity.setVisibility(View.VISIBLE);
            llExpr.setVisibility(View.VISIBLE);

            province.setTextColor(getResources().getColor(R.color.text_color));
            provinceLine.setVisibility(View.GONE);
            city.setTextColor(getResources().getColor(R.color.text_color));
            cityLine.setVisibility(View.GONE);
            expr.setTextColor(getResources().getColor(R.color.red_selecte));
            exprLine.setVisibility(View.VISIBLE);
            // Entering the venue step always resets the header to the fixed label, so a previously
            // shown venue name is lost.
            expr.setText("体验馆");
        }
    }
}
