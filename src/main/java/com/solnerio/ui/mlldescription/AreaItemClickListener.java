/*
 * Handles a tap in ChoiceAreaActivity's region list and steps down the levels province, city,
 * district and town, as chosen by the activity's tabIndex. At each level it finds the tapped name
 * in the provinces tree and records that entry's name and id on the activity. It then loads the
 * entry's children into the shared regionAdapter and calls selectTab for the next level. When the
 * chosen entry has no children, or a town is chosen, it builds a display address and a plus-joined
 * key and saves both with PreferenceUtils2. It then returns the address and the joined ids in a
 * RESULT_OK intent and finishes the activity.
 */
package com.solnerio.ui.mlldescription;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solnerio.R;
import com.solnerio.apis.mlldescription.bean.GoodsProvinceBean;
import com.solnerio.utils.PreferenceUtils2;

import java.util.ArrayList;
import java.util.List;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceAreaActivity activity;

    AreaItemClickListener(ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cleared on every tap, before any tab branch runs.
        this.activity.pendingLoad = false;
        // Marks the tapped row with the peison_item colour.
        view.setBackgroundColor(this.activity.getResources().getColor(R.color.peison_item));
        // Lookups below match by this name rather than by position, so when two entries share a
        // name the first one in tree order wins.
        this.activity.selectedName = this.activity.regionAdapter.getItemAt(position);
        this.activity.titleView.setVisibility(View.VISIBLE);
        // tabIndex 0 to 3 selects the province, city, district or town step; any other value does
        // nothing.
        switch (this.activity.tabIndex) {
            case 0:
                for (GoodsProvinceBean pronVar : this.activity.provinces) {
                    // A province whose only city carries its own name skips the city step
                    if (pronVar.name.equals(this.activity.selectedName) && pronVar.subProvinces.size() == 1 && pronVar.subProvinces.get(0).name.equals(pronVar.name) && !pronVar.name.equals("澳门")) {
                        // The city tab is hidden because the province stands in for its single
                        // city.
                        this.activity.llCity.setVisibility(View.GONE);
                        // The next list shown is the children of that single city entry.
                        List<GoodsProvinceBean> cities = pronVar.subProvinces.get(0).subProvinces;
                        // With an empty child list the labels and list stay unchanged, but
                        // selectTab(2, true) below still runs.
                        if (cities.size() > 0) {
                            String str = pronVar.name;
                            // provinceName and cityName are set to the same string on purpose,
                            // because the address builders later drop the city part when the two
                            // are equal. For example, province "P" with district "D" gives "PD"
                            // and the key "P++D".
                            this.activity.provinceName = str;
                            this.activity.cityName = str;
                            this.activity.city.setText(this.activity.cityName);
                            this.activity.provinceId = pronVar.id;
                            // cityId is the sole child's id, so the returned id key still has a
                            // distinct city id.
                            this.activity.cityId = pronVar.subProvinces.get(0).id;
                            this.activity.province.setText(pronVar.name);
                            this.activity.district.setText("请选择");
                            this.activity.town.setText("");
                            List<String> names = new ArrayList<>();
                            for (GoodsProvinceBean city : cities) {
                                names.add(city.name);
                            }
                            // The adapter is set again before setItems so the list shows
                            // regionAdapter whatever adapter it had before.
                            this.activity.listView.setAdapter(this.activity.regionAdapter);
                            this.activity.regionAdapter.setItems(names);
                        }
                        // The true flag is passed only on the paths where the city tab is hidden:
                        // here, and in the district step when llCity is GONE.
                        this.activity.selectTab(2, true);
                    } else if (pronVar.name.equals(this.activity.selectedName)) {
                        // For a normal province the city tab is shown with the prompt text, and
                        // the district and town labels are blanked.
                        this.activity.llCity.setVisibility(View.VISIBLE);
                        this.activity.province.setText(pronVar.name);
                        this.activity.city.setText("请选择");
                        this.activity.district.setText("");
                        this.activity.provinceName = pronVar.name;
                        this.activity.provinceId = pronVar.id;
                        List<String> subProvinceNames = new ArrayList<>();
                        for (GoodsProvinceBean city : pronVar.subProvinces) {
                            subProvinceNames.add(city.name);
                        }
                        this.activity.listView.setAdapter(this.activity.regionAdapter);
                        this.activity.regionAdapter.setItems(subProvinceNames);
                        this.activity.selectTab(1, false);
                        this.activity.town.setText("");
                        // Stops at the first province whose name matches.
                        break;
                    }
                }
                return;
            case 1:
                for (GoodsProvinceBean pron : this.activity.provinces) {
                    for (GoodsProvinceBean city2 : pron.subProvinces) {
                        // The parent province is checked against the province label's text, so
                        // cities with the same name under different provinces are told apart.
                        if (city2.name.equals(this.activity.selectedName) && pron.name.equals(this.activity.province.getText().toString())) {
                            this.activity.city.setText(city2.name);
                            this.activity.cityName = city2.name;
                            this.activity.cityId = city2.id;
                            // A city with districts lists them and moves to tab 2. The return ends
                            // the scan.
                            if (city2.subProvinces.size() > 0) {
                                this.activity.district.setText("请选择");
                                this.activity.town.setText("");
                                List<String> districtNames = new ArrayList<>();
                                for (GoodsProvinceBean district : city2.subProvinces) {
                                    districtNames.add(district.name);
                                }
                                this.activity.listView.setAdapter(this.activity.regionAdapter);
                                this.activity.regionAdapter.setItems(districtNames);
                                this.activity.selectTab(2, false);
                                return;
                            } else {
                                // A city with no districts ends the selection. The saved key joins
                                // the names and the intent joins the ids. For example, province
                                // "A" with id 11 and city "B" with id 12 give address "AB",
                                // delivery_address_id "A+B" and addsId "11+12".
                                PreferenceUtils2.putGoodsString("delivery_address", this.activity.provinceName + this.activity.cityName, this.activity.mContext);
                                PreferenceUtils2.putGoodsString("delivery_address_id", this.activity.provinceName + "+" + this.activity.cityName, this.activity.mContext);
                                Intent intent = new Intent();
                                intent.putExtra("address", this.activity.provinceName + this.activity.cityName);
                                intent.putExtra("addsId", this.activity.provinceId + "+" + this.activity.cityId);
                                this.activity.setResult(Activity.RESULT_OK, intent);
                                this.activity.finish();
                            }
                        }
                    }
                }
                return;
            case 2:
                for (GoodsProvinceBean pron2 : this.activity.provinces) {
                    for (GoodsProvinceBean city3 : pron2.subProvinces) {
                        for (GoodsProvinceBean district2 : city3.subProvinces) {
                            // The parent city is checked against the city label's text, so
                            // districts with the same name in different cities are told apart.
                            if (district2.name.equals(this.activity.selectedName) && city3.name.equals(this.activity.city.getText().toString())) {
                                this.activity.district.setText(district2.name);
                                this.activity.districtName = district2.name;
                                this.activity.districtId = district2.id;
                                // A district with towns lists them and moves to tab 3.
                                if (district2.subProvinces.size() > 0) {
                                    this.activity.town.setText("请选择");
                                    List<String> townNames = new ArrayList<>();
                                    for (GoodsProvinceBean town2 : district2.subProvinces) {
                                        townNames.add(town2.name);
                                    }
                                    this.activity.listView.setAdapter(this.activity.regionAdapter);
                                    this.activity.regionAdapter.setItems(townNames);
                                    // A hidden city tab means the city step was skipped, which is
                                    // signalled to selectTab with true.
                                    if (this.activity.llCity.getVisibility() == View.GONE) {
                                        this.activity.selectTab(3, true);
                                        return;
                                    } else {
                                        this.activity.selectTab(3, false);
                                        return;
                                    }
                                } else {
                                    String addr;
                                    String addrs;
                                    // The city part is dropped when the province and city names
                                    // are equal, except for "吉林", where both are kept. For
                                    // example, "P", "P" and "D" give "PD" and "P++D", while "Q",
                                    // "C" and "D" give "QCD" and "Q+C+D".
                                    if (!this.activity.provinceName.equals(this.activity.cityName) || this.activity.cityName.equals("吉林")) {
                                        addr = this.activity.provinceName + this.activity.cityName + this.activity.districtName;
                                        addrs = this.activity.provinceName + "+" + this.activity.cityName + "+" + this.activity.districtName;
                                    } else {
                                        addr = this.activity.provinceName + this.activity.districtName;
                                        // "++" leaves an empty city slot, so the key always has
                                        // three fields.
                                        addrs = this.activity.provinceName + "++" + this.activity.districtName;
                                    }
                                    PreferenceUtils2.putGoodsString("delivery_address", addr, this.activity.mContext);
                                    PreferenceUtils2.putGoodsString("delivery_address_id", addrs, this.activity.mContext);
                                    Intent intent2 = new Intent();
                                    intent2.putExtra("address", addr);
                                    // The id key always carries all three ids, even when the names
                                    // collapse.
                                    intent2.putExtra("addsId", this.activity.provinceId + "+" + this.activity.cityId + "+" + this.activity.districtId);
                                    this.activity.setResult(Activity.RESULT_OK, intent2);
                                    this.activity.finish();
                                }
                            }
                        }
                    }
                }
                return;
            case 3:
                // The town label and name are set from the tap before the id lookup.
                this.activity.town.setText(this.activity.selectedName);
                this.activity.townName = this.activity.selectedName;
                // The labelled loop exits all four levels on the first town whose name, district
                // label and province name match. The city level is not compared.
                search:
                for (GoodsProvinceBean pron3 : this.activity.provinces) {
                    for (GoodsProvinceBean city4 : pron3.subProvinces) {
                        for (GoodsProvinceBean district3 : city4.subProvinces) {
                            for (GoodsProvinceBean town3 : district3.subProvinces) {
                                if (town3.name.equals(this.activity.townName) && district3.name.equals(this.activity.district.getText().toString()) && pron3.name.equals(this.activity.provinceName)) {
                                    // If nothing matches, townId keeps whatever value it held
                                    // before.
                                    this.activity.townId = town3.id;
                                    break search;
                                }
                            }
                        }
                    }
                }
                String addr2;
                String addrs2;
                // Same collapse rule as the district step, with the town appended. For example,
                // "P", "P", "D" and "T" give "PDT" and "P++D+T".
                if (!this.activity.provinceName.equals(this.activity.cityName) || this.activity.cityName.equals("吉林")) {
                    addr2 = this.activity.provinceName + this.activity.cityName + this.activity.districtName + this.activity.townName;
                    addrs2 = this.activity.provinceName + "+" + this.activity.cityName + "+" + this.activity.districtName + "+" + this.activity.townName;
                } else {
                    addr2 = this.activity.provinceName + this.activity.districtName + this.activity.townName;
                    addrs2 = this.activity.provinceName + "++" + this.activity.districtName + "+" + this.activity.townName;
                }
                PreferenceUtils2.putGoodsString("delivery_address", addr2, this.activity.mContext);
                PreferenceUtils2.putGoodsString("delivery_address_id", addrs2, this.activity.mContext);
                Intent intent3 = new Intent();
                intent3.putExtra("address", addr2);
                // Four ids, one for each level, joined by "+".
                intent3.putExtra("addsId", this.activity.provinceId + "+" + this.activity.cityId + "+" + this.activity.districtId + "+" + this.activity.townId);
                this.activity.setResult(Activity.RESULT_OK, intent3);
                this.activity.finish();
                return;
            default:
                return;
        }
    }
}
