/*
 * Handles taps in ChoiceExprActivity's list, which steps from province to city to a venue. The
 * step to run is chosen from the province and city label text, together with currentTab and
 * lastTab. Picking a province loads its city names into provinceAdapter and switches to tab 1.
 * Picking a city builds copies of its venues with a distance, shows them through exprAdapter and
 * switches to tab 2. Picking a venue saves the city name, returns the venue's name and id with
 * RESULT_OK and finishes.
 */
package com.solnerio.ui.mlldescription;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.ProvinceInfoBean;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.GeoUtil;

import java.util.ArrayList;
import java.util.List;

class ExprItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceExprActivity activity;

    ExprItemClickListener(ChoiceExprActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.title.setVisibility(View.VISIBLE);
        view.setBackgroundColor(this.activity.getResources().getColor(R.color.peison_item));
        String provinceStr = this.activity.province.getText().toString();
        String cityStr = this.activity.city.getText().toString();
        // An empty province label means this is the first pick, so position indexes provinceInfos.
        if (TextUtils.isEmpty(provinceStr)) {
            this.activity.llCity.setVisibility(View.VISIBLE);
            this.activity.city.setText("请选择");
            this.activity.switchTab(1);
            this.activity.cities = this.activity.provinceInfos.get(position).itemBeanList;
            // cityNames is cleared in place rather than replaced, so provinceAdapter receives the
            // same list each time.
            if (this.activity.cityNames != null) {
                this.activity.cityNames.clear();
            }
            for (ProvinceInfoBean.City city : this.activity.provinceInfos.get(position).itemBeanList) {
                this.activity.cityNames.add(city.cityName);
            }
            this.activity.provinceAdapter.setItems(this.activity.cityNames);
            this.activity.selectedProvince = this.activity.provinceInfos.get(position).provinceName;
            this.activity.province.setText(this.activity.provinceInfos.get(position).provinceName);
        } else if ((!TextUtils.isEmpty(cityStr) && !TextUtils.isEmpty(provinceStr) && this.activity.currentTab == 1 && this.activity.city.getText().toString().equals("请选择")) || this.activity.lastTab == 1) {
            this.activity.llCity.setVisibility(View.VISIBLE);
            this.activity.expr.setText("体验馆");
            List<ProvinceInfoBean.City.ExprItemBean> itemBeanList = this.activity.cities.get(position).itemBeanList;
            if (this.activity.exprItems != null) {
                this.activity.exprItems.clear();
            }
            List<ProvinceInfoBean.City.ExprItemBean> itemBeanList2 = new ArrayList<>();
            for (ProvinceInfoBean.City.ExprItemBean bean : itemBeanList) {
                itemBeanList2.add(bean);
            }
            // Each venue is copied into a new bean, so setting distance leaves the province data
            // untouched.
            for (ProvinceInfoBean.City.ExprItemBean bean2 : itemBeanList2) {
                ProvinceInfoBean.City.ExprItemBean bean1 = new ProvinceInfoBean.City.ExprItemBean();
                bean1.exprId = bean2.exprId;
                bean1.exprAddress = bean2.exprAddress;
                bean1.exprPos = bean2.exprPos;
                bean1.exprName = bean2.exprName;
                // exprPos is read as "longitude,latitude". For example, "116.4,39.9" gives
                // LatLng(39.9, 116.4). A value with no comma or a non-number throws.
                double lat = Double.valueOf(bean2.exprPos.split(",")[1]).doubleValue();
                LatLng latLng = new LatLng(lat, Double.valueOf(bean2.exprPos.split(",")[0]).doubleValue());
                // A distance is computed only when a location exists and its city equals the saved
                // "cityName" preference; otherwise it is "0.0".
                if (UILApplication.location != null) {
                    String currentCityName = PreferenceUtils.getStringData(this.activity.mContext, "cityName", null);
                    if (!UILApplication.location.getCity().equals(currentCityName)) {
                        bean1.distance = "0.0";
                    } else {
                        // The distance is multiplied by 1000 and rounded. For example, 1.2345
                        // becomes "1235".
                        bean1.distance = String.valueOf(Math.round(GeoUtil.distanceFromCurrent(latLng) * 1000));
                    }
                } else {
                    bean1.distance = "0.0";
                }
                this.activity.exprItems.add(bean1);
            }
            this.activity.selectedCity = this.activity.cities.get(position).cityName;
            this.activity.city.setText(this.activity.cities.get(position).cityName);
            this.activity.listView.setAdapter(this.activity.exprAdapter);
            this.activity.exprAdapter.setExprItems(this.activity.exprItems);
            this.activity.switchTab(2);
            // Resetting lastTab makes the lastTab == 1 shortcut apply only once.
            this.activity.lastTab = 0;
        } else if (!TextUtils.isEmpty(provinceStr) && this.activity.currentTab == 2 && !this.activity.city.getText().toString().equals("请选择")) {
            Intent intent = new Intent();
            // The chosen city label is kept under "city_name".
            PreferenceUtils.saveData(this.activity, "city_name", null, this.activity.city.getText().toString());
            intent.putExtra("exprName", this.activity.exprItems.get(position).exprName);
            intent.putExtra("exprId", this.activity.exprItems.get(position).exprId);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else if (!TextUtils.isEmpty(provinceStr) && this.activity.currentTab == 0) {
            this.activity.switchTab(1);
            this.activity.expr.setText("");
            this.activity.city.setText("请选择");
            if (this.activity.lastTab != 0 && this.activity.cities.size() > 0) {
                this.activity.cities = new ArrayList<>();
            }
            // cities refers to the province's own list; no copy is made.
            this.activity.cities = this.activity.provinceInfos.get(position).itemBeanList;
            if (this.activity.cityNames != null) {
                this.activity.cityNames.clear();
            }
            for (ProvinceInfoBean.City city2 : this.activity.provinceInfos.get(position).itemBeanList) {
                this.activity.cityNames.add(city2.cityName);
            }
            this.activity.provinceAdapter.setItems(this.activity.cityNames);
            this.activity.selectedProvince = this.activity.provinceInfos.get(position).provinceName;
            this.activity.province.setText(this.activity.provinceInfos.get(position).provinceName);
        }
    }
}
