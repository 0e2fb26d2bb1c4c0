/*
 * Lists Expr locations for a city and hands the user's choice back to the hosting activity.
 * onCreate injects the presenter and adapter and reads the stored city name; onViewCreated
 * attaches the presenter, wires the list and click listeners, and starts a load only on a fresh
 * creation. The presenter answers through the ExprView callbacks: showExprs refills exprList,
 * sorts it by distance when the device is in the stored city, passes it to the adapter and calls
 * refreshViews. A city picked on another screen comes back through onActivityResult, which reloads
 * through switchCity, and finishWithResult returns choseExpr and selectedCity.
 */
package com.solnerio.ui.mllhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.rallelin.module.sample.domain.entity.Expr;
import com.solnerio.R;
import com.solnerio.adapter.home.ExprAdapter;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.di.component.home.ExprComponent;
import com.solnerio.presenter.home.ExprPresenter;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllhome.ExprView;
import com.solnerio.utils.DistanceUtils;
import com.solnerio.views.LoadingDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChooseExprFragment extends BaseFragment implements ExprView {

    private static final int PAGE_SIZE = 16;
    @Inject
    ExprPresenter presenter;
    @Inject
    ExprAdapter exprAdapter;

    @Bind(R.id.back_layout)
    LinearLayout back;
    String cityName;
    @Bind(R.id.city_text)
    TextView cityText;
    private CityListBean.City selectedCity;
    String nearlyExpr;
    @Bind(R.id.empty_view)
    TextView empty_view;
    @Bind(R.id.rl_change_city)
    View group_top;
    @Bind(R.id.tv_head_count)
    TextView headCount;
    @Bind(R.id.tv_head_count1)
    TextView headCount1;
    @Bind(R.id.tv_head_count2)
    TextView headCount2;
    @Bind(R.id.lv_expr)
    ListView lvExpr;
    @Bind(R.id.rl_home_title_right_location)
    LinearLayout rl_location;
    /**
     * Sent as the "choseExpr" extra by finishWithResult; it starts empty rather than null.
     */
    String choseExpr = "";
    /**
     * Kept for the fragment's lifetime: showExprs clears and refills this one list instead of
     * replacing it, so the field is never null.
     */
    final ArrayList<Expr> exprList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before onViewCreated, which uses presenter and exprAdapter.
        getComponent(ExprComponent.class).inject(this);
        nearlyExpr = PreferenceUtils.getStringData(mContext, "nearlyExpr", null);
        cityName = PreferenceUtils.getStringData(mContext, "cityName", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_choose_expr, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before any load starts, so it has a view to report results to.
        presenter.attach(this);
        lvExpr.setAdapter(exprAdapter);
        lvExpr.setOnItemClickListener(new ExprItemClickListener(this));
        rl_location.setOnClickListener(new ExprLocationClickListener(this));
        back.setOnClickListener(new ExprBackClickListener(this));

        // Loads only on first creation; a restored fragment starts no load here.
        if (savedInstanceState == null) {
            loadExprs();
        }
    }

    public void finishWithResult() {
        final Intent intent = new Intent();
        intent.putExtra("choseExpr", choseExpr);
        intent.putExtra("city", selectedCity);
        // The result goes to the host activity, which is then finished; selectedCity is null
        // unless a city came back through onActivityResult.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        selectedCity = (CityListBean.City) data.getSerializableExtra("city");
        // Reloads only when a city came back and either no name is stored or neither name contains
        // the other. Example: current "Beijing City" and returned "Beijing" contain one another,
        // so no reload happens, while a returned "Tianjin" reloads. selectedCity is stored either
        // way, so finishWithResult returns it.
        if ((selectedCity != null && (cityName == null || (!cityName.contains(selectedCity.getN()) && !selectedCity.getN().contains(cityName))))) {
            cityName = selectedCity.getN();
            switchCity(cityName, selectedCity.getI());
        }
    }

    private void loadExprs() {
        if (presenter != null) {
            // The first load passes an empty id; switchCity passes the chosen city's id instead.
            presenter.loadExprs("");
        }
    }

    public void switchCity(String cityName, String id) {
        // The name is updated before the load, so refreshViews shows it once the presenter calls
        // showExprs.
        this.cityName = cityName;
        if (presenter != null) {
            presenter.loadExprs(id);
        }
    }

    @Override
    public void showExprs(List<Expr> list) {
        exprList.clear();
        exprList.addAll(list);
        // Sorting happens only when the located city exactly equals the stored "cityName"
        // preference, not the cityName field, which switchCity may have changed; otherwise the
        // presenter's order is kept.
        if (UILApplication.currentLocation != null && UILApplication.currentLocation.getCity() != null &&
                UILApplication.currentLocation.getCity().equals(PreferenceUtils.getStringData(mContext, "cityName", null))) {
            sortByDistance();
        }
        exprAdapter.setData(exprList);
        refreshViews();
    }

    /**
     * With no items the header row and list are hidden and the empty view is shown; otherwise the
     * header reads the city name, the count and a formatted label, so 12 items put "12" in
     * headCount1.
     */
    public void refreshViews() {
        cityText.setText(cityName);
        if (exprList == null || exprList.size() == 0) {
            group_top.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
            lvExpr.setVisibility(View.GONE);
        } else {
            group_top.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
            lvExpr.setVisibility(View.VISIBLE);
            headCount.setText(cityName + "共");
            headCount1.setText("" + exprList.size());
            headCount2.setText(getString(R.string.location_count1, "体验馆/样板间"));
        }
    }

    // Bubble sort by distance from the current location; coordinates are "x,y"
    private void sortByDistance() {
        if (exprList != null) {
            for (int i = 0; i < exprList.size(); i++) {
                // After pass i the i farthest items are already at the end, so each pass stops
                // earlier. With three items, pass 0 compares pairs (0,1) and (1,2), pass 1
                // compares (0,1), and pass 2 compares none.
                for (int j = 0; j < exprList.size() - i - 1; j++) {
                    String lCoordinates = exprList.get(j).coordinates;
                    // The second number becomes the latitude and the first the longitude. A
                    // coordinates string without a comma throws ArrayIndexOutOfBoundsException,
                    // and a non-number throws NumberFormatException.
                    double lCoordinateY = Double.valueOf(lCoordinates.split(",")[1]);
                    double lCoordinateX = Double.valueOf(lCoordinates.split(",")[0]);
                    double lDistance = DistanceUtils.getDistance(new LatLng(lCoordinateY, lCoordinateX));
                    String rCoordinates = exprList.get(j + 1).coordinates;
                    double rCoordinateY = Double.valueOf(rCoordinates.split(",")[1]);
                    double rCoordinateX = Double.valueOf(rCoordinates.split(",")[0]);
                    double rDistance = DistanceUtils.getDistance(new LatLng(rCoordinateY, rCoordinateX));
                    // Both distances are recomputed on every comparison. A swap needs a strictly
                    // larger left value, so items with equal distances keep their order.
                    BigDecimal left = new BigDecimal(lDistance);
                    BigDecimal right = new BigDecimal(rDistance);
                    if (left.compareTo(right) > 0) {
                        Expr expr = exprList.get(j);
                        exprList.set(j, exprList.get(j + 1));
                        exprList.set(j + 1, expr);
                    }
                }
            }
        }
    }


    @Override
    public void showLoading() {
        LoadingDialog.show(getActivity(), "加载中...", true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showEmptyView() {
        empty_view.setVisibility(View.VISIBLE);
        lvExpr.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        empty_view.setVisibility(View.GONE);
        lvExpr.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            showToast(error);
        }

    }

    @Override
    public Context getViewContext() {
        return getActivity().getApplicationContext();
    }
}
