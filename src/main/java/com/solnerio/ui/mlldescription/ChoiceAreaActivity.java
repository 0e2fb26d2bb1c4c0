/*
 * Lets the user pick an area level by level (province, city, district, town) from a region tree,
 * with one tab per level above a shared list. onCreate binds the views, creates the list adapter
 * and the layout listener, then loadRegions takes the tree from the application cache or requests
 * it through GoodsDetailService. restoreAddress reads the "address" extra, walks the tree to
 * preselect matching names and fills the list. The tab handlers rebuild the list for their level
 * from provinces. selectTab colours the chosen tab and, once pendingLoad is false, calls updateTab
 * to move the indicator and register layout work for the tabs.
 */
package com.solnerio.ui.mlldescription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnerio.R;
import com.solnerio.adapter.comment.ProvinceAdapter;
import com.solnerio.apis.mlldescription.bean.GoodsProvinceBean;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAreaActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    RelativeLayout back;
    @Bind(R.id.province)
    TextView province;
    @Bind(R.id.pro_line)
    View proView;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.district)
    TextView district;
    @Bind(R.id.town)
    TextView town;
    @Bind(R.id.ex_list)
    ListView listView;
    /*
    *地区列表
    * */
    @Bind(R.id.nothing)
    LinearLayout titleView;
    /*
    标题栏
    * */
    @Bind(R.id.back_view)
    View backView;
    @Bind(R.id.sv_peisong_title)
            /*
            标题滚动列表
            * */
    HorizontalScrollView horizontalScrollView;
    @Bind(R.id.ll_city)
    LinearLayout llCity;

    /**
     * Filled only by restoreAddress when no address is passed; the tab handlers build their own
     * name lists.
     */
    private List<String> provinceNames = new ArrayList<>();
    /**
     * Root of the region tree: each bean's subProvinces holds the next level down, which the
     * handlers walk by matching names.
     */
    List<GoodsProvinceBean> provinces = new ArrayList<>();
    /*
     地区具体数据
    */
    List<GoodsProvinceBean> regionList;
    /*
    * 请求到的数据
    * */
    String provinceName, districtName, townName;
    /*
        具体地址
        * */
    String provinceId, cityId, districtId, townId;
    /*
    *地址id
    * */
    ProvinceAdapter regionAdapter;
    /**
     * tabIndex is the last tab passed to selectTab, from 0 for province to 3 for town;
     * indicatorWidth feeds the city target offset in updateTab.
     */
    int tabIndex = 0, indicatorWidth;
    /**
     * Starts empty; set when a city is restored, and used by districtClick to find the district
     * list and by cityClick for the selection.
     */
    String cityName = "";
    /*
    * 市的名字
    * */
    String selectedName = null;
    /*
    *列表选中的名字
    * */
    int indicatorX = 0;
    /**
     * pendingLoad stays true until restoreAddress has shown its list (a saved address or the
     * provinces), and is set again by finish; while true, selectTab only restyles the tabs.
     */
    boolean animate, pendingLoad = true;
    /**
     * Counts the calls to registerLayoutListeners.
     */
    private int layoutPassCount = 0;
    private GoodsDetailService regionRequest;
    /*
    地区详情-省列表请求
    * */
    int indicatorStart;
    /*
    *indicatorView的左边x轴坐标
    * */
    int indicatorEnd;
    /*
        indicatorView的右边x轴坐标
        * */
    int indicatorMargin;

    /*
    TextView间的左右间距
    * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: views are bound before loadRegions attaches the adapter to listView,
        // and createAdapter runs before that so the adapter exists.
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_show_anim, R.anim.activity_hidden_anim);
        setContentView(R.layout.peisong_layout);
        ButterKnife.bind(this);
        createAdapter();
        // pendingLoad is still true at this point, so this adds the layout listener on titleView.
        addLayoutListener();
        // Either fills the list right away from the cache or waits on the request.
        loadRegions();
        setListeners();
    }


    /*
    tab滑动（未选中的进行切换）
    * */

    final void updateTab(int tid, boolean animate) {
        // Before the first list is shown, only the titleView listener is added; after that, each
        // call registers the per-tab layout work again.
        if (pendingLoad) {//一直添加填充
            addLayoutListener();
        } else {
            registerLayoutListeners();
        }

        if (tid == 0) {
            province.post(new ChoiceAreaProvinceLayoutRunnable(this));
            // The animation runs from the last offset to 0, while indicatorX is then stored as
            // 15dp.
            Animation animation = new TranslateAnimation(indicatorX, 0, 0, 0);
            indicatorX = ToolUtil.dip2px(this, 15);
            animation.setFillAfter(true);
            animation.setDuration(500);
            proView.startAnimation(animation);
        } else if (tid == 1) {
            city.post(new CityIndicatorRunnable(this));
            // Example: with indicatorWidth at 120px on a 2x screen, 35dp is 70px, so the indicator
            // slides to 190px and indicatorX becomes 190. fillAfter keeps it there after the 500ms
            // run.
            Animation animation = new TranslateAnimation(indicatorX, indicatorWidth + ToolUtil.dip2px(this, 35), 0, 0);
            indicatorX = indicatorWidth + ToolUtil.dip2px(this, 35);
            animation.setFillAfter(true);
            animation.setDuration(500);
            proView.startAnimation(animation);
        } else if (tid == 2) {
            // Districts and towns get no translate animation here, only their posted runnables.
            district.post(new DistrictIndicatorRunnable(this));
        } else if (tid == 3) {
            town.post(new TownIndicatorRunnable(this));
        }
    }

    private void setListeners() {
        // Row taps go to AreaItemClickListener, which holds this activity.
        listView.setOnItemClickListener(
                new AreaItemClickListener(this)
        );
    }

    private void createAdapter() {
        regionAdapter = new ProvinceAdapter(this);
    }

    private void loadRegions() {//加载区域
        regionRequest = new GoodsDetailService(mContext);//创建
        listView.setSelected(true);
        listView.setAdapter(regionAdapter);
        // A cached tree skips the request and restores at once. Otherwise the request is tagged
        // "getRegionInfo" and answered through an AreaDataCallback bound to this activity.
        if (UILApplication.getInstance().getGoodsProvinces() != null) {
            provinces = UILApplication.getInstance().getGoodsProvinces();
            restoreAddress();
        } else {
            regionRequest.getRegionTree("getRegionInfo", new AreaDataCallback(this));//  设置监听回调
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scrolls the tab strip to its right end so the deepest filled tab is in view.
        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /*
    根据之前选择的地址重新赋值找回
    * */
    final void restoreAddress() {
        // Read as names joined by "+", in the order province, city, district, town.
        String add = getIntent().getStringExtra("address");
        if (!TextUtils.isEmpty(add)) {
            String[] adds;
            // split takes a regex, hence the escaped plus. Example: "P+C+D+T" gives four names,
            // and "P++D" gives P, an empty city and D.
            adds = add.split("\\+");
            // The label lets a town match leave every loop at once. Other matches keep scanning,
            // and a later match overwrites the fields set by an earlier one.
            getOut:
            for (final GoodsProvinceBean provinceBean : provinces) {
                // A province match makes the province list the one to show.
                if (provinceBean.name.equals(adds[0])) {
                    regionList = provinces;
                    provinceName = provinceBean.name;
                    provinceId = provinceBean.id;
                    selectedName = provinceBean.name;
                    province.setText(provinceBean.name);
                    selectTab(0, false);
                }
                for (final GoodsProvinceBean cityBean : provinceBean.subProvinces) {
                    // An empty second name means the first name is compared against city names
                    // instead of only provinces.
                    if (TextUtils.isEmpty(adds[1])) {
                        // A city matched this way hides the city row; "澳门" is the exception that
                        // keeps the row visible and selects the city tab.
                        if (cityBean.name.equals(adds[0]) && !adds[0].equals("澳门")) {
                            llCity.setVisibility(View.GONE);
                            cityName = cityBean.name;
                            city.setText(cityName);
                            cityId = cityBean.id;
                        } else if (cityBean.name.equals(adds[0]) && adds[0].equals("澳门")) {
                            llCity.setVisibility(View.VISIBLE);
                            regionList = provinceBean.subProvinces;
                            cityName = cityBean.name;
                            cityId = cityBean.id;
                            selectedName = cityBean.name;
                            city.setText(cityBean.name);
                            selectTab(1, false);
                        }
                    } else if (cityBean.name.equals(adds[1]) && (provinceBean.name.equals(adds[0]))) {
                        llCity.setVisibility(View.VISIBLE);
                        regionList = provinceBean.subProvinces;
                        cityName = cityBean.name;
                        cityId = cityBean.id;
                        selectedName = cityBean.name;
                        city.setText(cityBean.name);
                        selectTab(1, false);
                    }
                    // District and town checks run under every city, matched or not, so names are
                    // compared across the whole tree.
                    for (GoodsProvinceBean areaBean : cityBean.subProvinces) {
                        if (TextUtils.isEmpty(adds[1])) {
                            // The length check keeps adds[2] in range for addresses with fewer
                            // than three names.
                            if (adds.length > 2)
                                if (areaBean.name.equals(adds[2]) && cityBean.name.equals(adds[0])) {
                                    regionList = cityBean.subProvinces;
                                    districtName = areaBean.name;
                                    districtId = areaBean.id;
                                    selectedName = areaBean.name;
                                    district.setText(areaBean.name);
                                    horizontalScrollView.fullScroll(View.FOCUS_RIGHT);//移至最右
                                    // Passes true in the case where the first name was a city, the
                                    // same rule districtClick applies when llCity is gone.
                                    selectTab(2, true);
                                }
                        } else if (adds.length > 2) {
                            if (areaBean.name.equals(adds[2]) && cityBean.name.equals(adds[1]) && provinceBean.name.equals(adds[0])) {
                                regionList = cityBean.subProvinces;
                                districtName = areaBean.name;
                                districtId = areaBean.id;
                                selectedName = areaBean.name;
                                district.setText(areaBean.name);
                                horizontalScrollView.fullScroll(View.FOCUS_RIGHT);//移至最右
                                selectTab(2, false);
                            }
                        }
                        // Only districts that have towns are searched further.
                        if (areaBean.subProvinces.size() > 0) {
                            for (GoodsProvinceBean townBean : areaBean.subProvinces) {
                                // A town match also needs the district and province names to
                                // match, and it ends the whole search.
                                if (adds.length > 3)
                                    if (townBean.name.equals(adds[3]) && areaBean.name.equals(adds[2]) && provinceBean.name.equals(adds[0])) {
                                        regionList = areaBean.subProvinces;//区
                                        townName = townBean.name;//乡
                                        townId = townBean.id;
                                        selectedName = townBean.name;
                                        town.setText(townBean.name);
                                        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);//移至最右
                                        // The animate flag follows the district rule: true when
                                        // the first name was matched at city level and is not
                                        // "澳门".
                                        if (TextUtils.isEmpty(adds[1]) && !adds[0].equals("澳门")) {
                                            selectTab(3, true);
                                        } else {
                                            selectTab(3, false);
                                        }
                                        break getOut;
                                    }
                            }
                        }
                    }
                }
            }

            // regionList is whichever level list matched last above, or the provinces when
            // nothing matched.
            if (regionList == null) {
                regionList = provinces;
            }
            // Builds the names shown from whichever level list was chosen.
            List<String> names = new ArrayList<>();
            for (GoodsProvinceBean province : regionList) {
                names.add(province.name);
            }
            // selectedName is the deepest name matched, so that row is highlighted.
            regionAdapter.setItemsAndSelection(names, selectedName);
            // Posted so the scroll runs after layout has sized the tabs.
            horizontalScrollView.post(new ScrollRightRunnable(this));//移至最右
            pendingLoad = false;
        } else {
            // Without an address, the province list is shown, and selectedName is still null on
            // the first run, so no row is highlighted.
            for (GoodsProvinceBean provinceBean : provinces) {
                provinceNames.add(provinceBean.name);
            }
            regionAdapter.setItemsAndSelection(provinceNames, selectedName);
            pendingLoad = false;
        }

    }

    @OnClick(R.id.province)
    public void proClick() {
        // Scrolls left so the province tab is in view.
        horizontalScrollView.fullScroll(View.FOCUS_LEFT);
        List<String> proNames = new ArrayList<>();
        for (GoodsProvinceBean provinceBean : provinces) {
            proNames.add(provinceBean.name);
        }
        regionAdapter.setItemsAndSelection(proNames, provinceName);
        selectTab(0, false);
        // Jumps the list to the current province; see indexOf for what happens when the name is
        // missing.
        listView.setSelection(indexOf(proNames, provinceName));
    }

    /**
     * Returns the index of the last name equal to selection, or 1 when none is equal, including
     * for a null selection. Example: [A, B, C] with "B" gives 1, with "Z" also gives 1, and [A, B,
     * A] with "A" gives 2.
     */
    private int indexOf(List<String> proNames, String selection) {
        int index;
        index = 1;
        for (int i = 0; i < proNames.size(); i++) {
            if (proNames.get(i).equals(selection)) {
                index = i;
            }
        }
        return index;
    }

    @OnClick(R.id.city)
    public void cityClick() {
        List<String> citisNames = new ArrayList<>();
        for (GoodsProvinceBean provinceBean : provinces) {
            // Only the province named provinceName is used; if none matches, the list and the tabs
            // stay as they are.
            if (provinceBean.name.equals(provinceName)) {
                for (GoodsProvinceBean cityBean : provinceBean.subProvinces) {
                    citisNames.add(cityBean.name);
                }
                regionAdapter.setItemsAndSelection(citisNames, cityName);
                selectTab(1, false);
                listView.setSelection(indexOf(citisNames, cityName));
                break;
            }
        }
    }

    @OnClick(R.id.district)
    public void districtClick() {
        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);//移至最右
        List<String> distNames = new ArrayList<>();
        getOut:
        for (GoodsProvinceBean provinceBean : provinces) {
            for (GoodsProvinceBean cityBean : provinceBean.subProvinces) {
                // The first city named cityName in any province supplies the district list.
                if (cityBean.name.equals(cityName)) {
                    for (GoodsProvinceBean distBean : cityBean.subProvinces) {
                        distNames.add(distBean.name);
                    }
                    regionAdapter.setItemsAndSelection(distNames, districtName);
                    // A hidden city row marks an address whose first name was a city, and then
                    // selectTab is called with animate true.
                    if (llCity.getVisibility() == View.GONE) {
                        selectTab(2, true);
                    } else {
                        selectTab(2, false);
                    }
                    listView.setSelection(indexOf(distNames, districtName));
                    break getOut;
                }
            }
        }
    }


    @OnClick(R.id.town)
    public void townClick() {
        horizontalScrollView.fullScroll(View.FOCUS_RIGHT);//移至最右
        List<String> townNames = new ArrayList<>();
        getOut:
        for (GoodsProvinceBean provinceBean : provinces) {
            for (GoodsProvinceBean cityBean : provinceBean.subProvinces) {
                for (GoodsProvinceBean distBean : cityBean.subProvinces) {
                    if (distBean.name.equals(districtName)) {
                        // Checks the city against the city tab's text rather than cityName.
                        if (cityBean.name.equals(city.getText().toString())) {
                            for (GoodsProvinceBean districtBean : distBean.subProvinces) {
                                townNames.add(districtBean.name);
                            }
                            regionAdapter.setItemsAndSelection(townNames, townName);
                            if (llCity.getVisibility() == View.GONE) {
                                selectTab(3, true);
                            } else {
                                selectTab(3, false);
                            }
                            // Scrolls to the current town, or to row 1 when it is unset.
                            listView.setSelection(indexOf(townNames, townName));
                            break getOut;
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.back_view)
    public void backClick() {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_show_anim,
                R.anim.activity_hidden_anim);
        // Set after super.finish, so any later selectTab call skips updateTab, and
        // addLayoutListener would add its listener again.
        pendingLoad = true;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        //返回上一界面
        finish();
    }


    /*
    更新tab角（未选中的进行切换）
    * */

    public void selectTab(int tid, boolean animate) {
        // The tab and the flag are stored before styling, and updateTab is later called with these
        // stored values.
        tabIndex = tid;
        this.animate = animate;
        if (tid == 0) {
            // red_selecte marks the chosen tab, and the other three get text_color.
            province.setTextColor(getResources().getColor(R.color.red_selecte));
            city.setTextColor(getResources().getColor(R.color.text_color));
            district.setTextColor(getResources().getColor(R.color.text_color));
            town.setTextColor(getResources().getColor(R.color.text_color));
        } else if (tid == 1) {
            // Choosing city, district or town also makes that tab visible; no tab is hidden here.
            city.setVisibility(View.VISIBLE);
            city.setTextColor(getResources().getColor(R.color.red_selecte));
            province.setTextColor(getResources().getColor(R.color.text_color));
            district.setTextColor(getResources().getColor(R.color.text_color));
            town.setTextColor(getResources().getColor(R.color.text_color));

        } else if (tid == 2) {
            district.setVisibility(View.VISIBLE);
            district.setTextColor(getResources().getColor(R.color.red_selecte));
            province.setTextColor(getResources().getColor(R.color.text_color));
            city.setTextColor(getResources().getColor(R.color.text_color));
            town.setTextColor(getResources().getColor(R.color.text_color));
        } else if (tid == 3) {
            town.setVisibility(View.VISIBLE);
            town.setTextColor(getResources().getColor(R.color.red_selecte));
            province.setTextColor(getResources().getColor(R.color.text_color));
            city.setTextColor(getResources().getColor(R.color.text_color));
            district.setTextColor(getResources().getColor(R.color.text_color));

        }
        if (!pendingLoad) {
            updateTab(tabIndex, animate);
        }

    }

    public void addLayoutListener() {
        // Does nothing once restoreAddress has shown its list.
        if (pendingLoad) {
            // Each call adds another AreaLayoutReadyListener to titleView's observer.
            final ViewTreeObserver observer = titleView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new AreaLayoutReadyListener(this));
        }
    }

    public void registerLayoutListeners() {
        // Province gets a posted runnable, and the other three tabs get global layout listeners,
        // all added again on every call.
        province.post(new ProvinceWidthRunnable(this));
        city.getViewTreeObserver().addOnGlobalLayoutListener(new ChoiceAreaCityLayoutListener(this));
        district.getViewTreeObserver().addOnGlobalLayoutListener(new DistrictAnimateLayoutListener(this));
        town.getViewTreeObserver().addOnGlobalLayoutListener(new TownWidthLayoutListener(this));
        layoutPassCount++;
    }

}
