/*
 * Shows the Expr entries passed in the intent as AMap markers and lets the user open a window to
 * navigate to one or phone it. onCreate reads the extras and the stored city, scales two marker
 * bitmaps, gets the map and adds the markers. onMapLoaded then positions the camera and, 500 ms
 * later, opens the window of the entry named nearlyExprName. The activity is its own info-window
 * adapter: fillInfoWindow parses the marker snippet built in addExprMarkers back into address and
 * phone, then wires the navigate and call buttons. Selection is shown only by swapping markers
 * between markerIcon and selectedMarkerIcon. selectedTitle carries the chosen name into the call
 * record.
 */
package com.solnerio.ui.ybjroom;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.rallelin.module.sample.domain.entity.Expr;
import com.solnerio.R;
import com.solnerio.config.Constants;
import com.solnerio.store.AccountStore;
import com.solnerio.store.CallRecord;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.service.MllLocationService;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CallUtils;
import com.solnerio.utils.DistanceUtils;
import com.solnerio.utils.NavigationHelper;
import com.solnerio.utils.NavigationInfo;
import com.solnerio.views.AlertDialogBuilder;
import com.solnerio.views.CommonTitle;
import com.rallelin.core.ChatManager;

import java.util.ArrayList;
import java.util.List;

public class MarkerActivity extends BaseActivity implements AMap.InfoWindowAdapter, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener {
    private MapView mapView;
    private AMap map;
    /**
     * Only the points used to frame the camera. Entries are added only when they match cityName,
     * or all of them when no city is stored, so this can hold fewer points than there are markers.
     */
    private final List<LatLng> points = new ArrayList<>();
    private ArrayList<Expr> exprs;
    /**
     * Name of the entry to highlight. Its marker is added last, and its window is opened after the
     * map loads.
     */
    private String nearlyExprName;
    private String cityName;
    private Bitmap markerIcon;
    private Bitmap selectedMarkerIcon;
    private NavigationHelper navHelper = null;
    /**
     * Set each time a window is filled, so it names the marker whose window was rendered most
     * recently.
     */
    private String selectedTitle;//选中的marker的名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marker_activity);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is called. The later
        // lifecycle forwards keep it in step with the activity.
        mapView.onCreate(savedInstanceState);
        // Order matters: the extras, cityName and both icons must be ready before initMap adds
        // markers that use them.
        initParams();
        loadMarkerIcons();
        initMap();
        initTitle();
    }

    //初始化覆盖物图片
    private void loadMarkerIcons() {
        Bitmap bmp1 = BitmapFactory.decodeResource(
                getResources(), R.drawable.mll_expr_location_icon);
        Bitmap bmp2 = BitmapFactory.decodeResource(
                getResources(), R.drawable.map_bluelandmarks);
        // Both icons are scaled to the same 20 by 30 dp, so a selected marker keeps the size of a
        // normal one.
        markerIcon = Bitmap.createScaledBitmap(bmp1, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);
        selectedMarkerIcon = Bitmap.createScaledBitmap(bmp2, ToolUtil.dip2px(mContext, 20), ToolUtil.dip2px(mContext, 30), true);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // The null check keeps map setup, and so marker creation, from running twice.
        if (map == null) {
            map = mapView.getMap();
            navHelper = new NavigationHelper(this);
            setupMap();
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // With no extras, or no "lists" key, exprs becomes an empty list and no markers are
            // added.
            if (bundle.keySet().contains("lists")) {
                exprs = (ArrayList<Expr>) bundle.getSerializable("lists");//得到体验馆list列表
            } else {
                exprs = new ArrayList<>();
            }
            nearlyExprName = bundle.getString("nearlyExpr");//得到最近的体验馆名称
        } else {
            exprs = new ArrayList<>();
        }
        // Null when no city was ever stored. Null or empty makes every entry count for camera
        // framing.
        cityName = PreferenceUtils.getStringData(getApplicationContext(), "cityName", null);
    }

    //地图设置
    private void setupMap() {
        addExprMarkers();//添加覆盖物
        map.setOnMapLoadedListener(this);
        map.setOnMarkerClickListener(this);//添加marker点击事件
        map.setInfoWindowAdapter(this);//设置infowindow适配器

        map.getUiSettings().setZoomControlsEnabled(false);//是否使缩放按钮可用
        map.setMyLocationEnabled(false);// 隐藏定位点
        // Tapping the map itself closes the open window and restores that marker's normal icon.
        map.setOnMapClickListener(new AMap.OnMapClickListener() {//点击地图使marker状态回到初始状态
            @Override
            public void onMapClick(LatLng latLng) {
                resetMarkerIcons(latLng);
            }
        });

        Intent service = new Intent(this, MllLocationService.class);
        service.setAction("com.solnerio.getlocation.immediately");
        startService(service);
    }

    /**
     * Resets only the first on-screen marker found with an open window, then returns.
     */
    private void resetMarkerIcons(LatLng latLng) {
        List<Marker> markers = map.getMapScreenMarkers();
        for (Marker marker : markers) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();

                marker.setIcon(BitmapDescriptorFactory
                        .fromBitmap(markerIcon));
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The bitmaps are recycled only after mapView.onDestroy, because markers draw from them
        // until then.
        if (markerIcon != null && !markerIcon.isRecycled()) {
            markerIcon.recycle();
            System.gc();
            markerIcon = null;
        }
        if (selectedMarkerIcon != null && !selectedMarkerIcon.isRecycled()) {
            selectedMarkerIcon.recycle();
            System.gc();
            selectedMarkerIcon = null;
        }
    }

    /**
     * 初始化标题
     */
    private void initTitle() {
        CommonTitle title = (CommonTitle) findViewById(R.id.ll_title);
        title.init(this)
                .setRightButton(null, null)
                .setBarColor(getResources().getColor(R.color.white)).setTitle("查看地图");
    }

    /**
     * 添加marker
     */
    private void addExprMarkers() {
        Expr nearlyExpr = null;
        LatLng nearlyLoc = null;
        if (exprs != null && exprs.size() > 0) {
            for (Expr expr : exprs) {
                // Coordinates are "longitude,latitude". For example, "116.4,39.9" gives
                // LatLng(39.9, 116.4). Entries with fewer than two parts get neither a marker nor
                // a point.
                String[] ss = expr.coordinates.split(",");//逗号拼接的经纬度分割
                if (ss.length > 1) {
                    LatLng loc = new LatLng(Double.parseDouble(ss[1]),
                            Double.parseDouble(ss[0]));
                    if (TextUtils.isEmpty(cityName)) {//城市名称为空则添加一个点
                        points.add(loc);
                    } else if (cityName.contains(expr.city) || expr.city.contains(cityName)) {//城市名称相同则添加一个点
                        points.add(loc);
                    }
                    // The entry named nearlyExprName is held back and added after the loop. If
                    // several entries share that name, only the last one gets a marker.
                    if ((nearlyExprName == null) || (!nearlyExprName.equals(expr.exprName))) {
                        map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(loc).title(expr.exprName)
                                .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)).period(1).snippet(expr.exprAddress + "\n\n电话:" + expr.phone));
                    } else {
                        nearlyExpr = expr;
                        nearlyLoc = loc;
                    }
                }
            }
            if (nearlyExpr != null) {
                // Uses the same icon and snippet format as the other markers. The highlight comes
                // later, from showNearlyExprInfo.
                map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).position(nearlyLoc).title(nearlyExpr.exprName)
                        .icon(BitmapDescriptorFactory.fromBitmap(markerIcon)).period(1).snippet(nearlyExpr.exprAddress + "\n\n电话:" + nearlyExpr.phone));
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        List<Marker> markers = map.getMapScreenMarkers();
        marker.setIcon(BitmapDescriptorFactory
                .fromBitmap(selectedMarkerIcon));
        for (Marker m : markers) {
            if (!m.getTitle().equals(marker.getTitle())) {
                m.setIcon(BitmapDescriptorFactory
                        .fromBitmap(markerIcon));
            }
        }
        return false;
    }

    @Override
    public void onMapLoaded() {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        //如果体验馆点为空则移动到默认位置
        if (points.size() > 0) {
            for (LatLng p : points) {
                b.include(p);
            }
            LatLngBounds bounds = b.build();// 创建一个矩形边界，将此的所有经纬度包含在内
            // A padding of 1 px fits every collected point. If the nearly entry is found below, a
            // second move recenters on it at zoom 11 and replaces this fit.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));// 设置一个新的中心,以及缩放比例

            // This search covers all entries, not just those matching the city, and the matching
            // entry's coordinates must split into at least two parts.
            for (Expr expr : exprs) {
                if ((nearlyExprName != null) && (expr.exprName.equals(nearlyExprName))) {
                    String[] ss = expr.coordinates.split(",");
                    LatLng loc = new LatLng(Double.parseDouble(ss[1]),
                            Double.parseDouble(ss[0]));
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 11));// 设置一个新的中心,以及缩放比例
                    break;
                }
            }
            // Delayed because showNearlyExprInfo searches only the markers currently on screen.
            mapView.postDelayed(new Runnable() {//显示
                @Override
                public void run() {
                    showNearlyExprInfo();
                }
            }, 500);
        } else {
            b.include(Constants.DEFAULT_LOCATION);
            LatLngBounds bounds = b.build();// 创建一个矩形边界，将此的所有经纬度包含在内
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 1));// 设置一个新的中心,以及缩放比例
        }
    }

    //显示离你最进的体验馆信息
    final void showNearlyExprInfo() {
        // Matches by title, so the first on-screen marker with that name is the one opened.
        List<Marker> markers = map.getMapScreenMarkers();
        for (Marker marker : markers) {
            if ((nearlyExprName != null) && (marker.getTitle().equals(nearlyExprName))) {
                marker.showInfoWindow();
                marker.setIcon(BitmapDescriptorFactory
                        .fromBitmap(selectedMarkerIcon));
                break;
            }
        }
    }

    @Override
    public View getInfoContents(Marker arg0) {
        View infoContent = getLayoutInflater().inflate(
                R.layout.custom_info_contents, null);
        // and render the content
        fillInfoWindow(arg0, infoContent);
        return infoContent;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and uses getInfoContents only for
        // the inner view.
        return null;
    }

    //填充infowindow
    private void fillInfoWindow(final Marker arg0, View infoContent) {
        // The container, button row and text blocks get the display width minus 90, 100 and 115
        // dp. For example, a 360 dp wide screen gives 270, 260 and 245 dp, so the inner blocks fit
        // inside the outer one.
        int displayWidth = ToolUtil.getDisplayWidth(this);
        infoContent.setLayoutParams(new LinearLayout.LayoutParams(displayWidth
                - ToolUtil.dip2px(getApplicationContext(), 90),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        View item = infoContent.findViewById(R.id.ll_button);
        item.setLayoutParams(new LinearLayout.LayoutParams(displayWidth
                - ToolUtil.dip2px(getApplicationContext(), 100),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout rlTitle = (LinearLayout) infoContent.findViewById(R.id.rl_title);
        rlTitle.setLayoutParams(new LinearLayout.LayoutParams(displayWidth
                - ToolUtil.dip2px(getApplicationContext(), 115),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        String title = arg0.getTitle();
        // Saved here so that recordCallAndDial logs the name of the marker whose window was
        // rendered most recently.
        selectedTitle = title;
        TextView titleUi = ((TextView) infoContent.findViewById(R.id.title));
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                    titleText.length(), 0);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("");
        }
        String info = arg0.getSnippet();
        // Reverses the snippet built in addExprMarkers. "address\n\n电话:phone" splits into
        // [address, "", "电话:phone"], so index 2 holds the labelled phone that showCallDialog later
        // splits at the colon.
        String[] ss = info.split("\n");
        String addressStr = ss[0];
        final String phone = ss[2].trim();
        ((TextView) infoContent.findViewById(R.id.phone)).setText(phone);
        TextView addressUi = ((TextView) infoContent.findViewById(R.id.snippet));
        addressUi.setLayoutParams(new LinearLayout.LayoutParams(displayWidth
                - ToolUtil.dip2px(getApplicationContext(), 115),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        if (addressStr != null) {
            SpannableString addressText = new SpannableString(addressStr);
            addressText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_false)), 0,
                    addressText.length(), 0);
            addressUi.setText("地址:" + addressText);
        } else {
            addressUi.setText("");
        }
        // The distance stays 0.0 when GPS is off.
        double distance = 0.0;
        // 首先判断用户的GPS开关是否开启
        if (DistanceUtils.isGpsEnabled()) {
            LatLng latLngOrigin = arg0.getPosition();
            distance = DistanceUtils.distanceTo(new LatLng(latLngOrigin.latitude, latLngOrigin.longitude));
        } else {// 如果GPS开关没开启，toast提示
            Toast.makeText(getApplicationContext(),
                    getString(R.string.model_open_your_gps), Toast.LENGTH_SHORT).show();
        }
        // The distance and badge are set only when the stored city equals the current location's
        // city. Otherwise the layout's own values remain.
        if (UILApplication.location != null && PreferenceUtils.getStringData(mContext, "cityName", null) != null
                && (PreferenceUtils.getStringData(mContext, "cityName", null).equals(UILApplication.location.getCity()))) {
            ((TextView) infoContent.findViewById(R.id.tv_distance)).setText(distance + "km");
            ((ImageView) infoContent.findViewById(R.id.badge)).setImageResource(R.drawable
                    .experiencehall_landmarks);
        }
        View parentView = infoContent.findViewById(R.id.ll_left);
        View nearlyView = infoContent.findViewById(R.id.ll_right);
        // Both listeners capture this marker and its phone, so each rendered window acts on its
        // own entry.
        parentView.setOnClickListener(new View.OnClickListener() {//导航
            @Override
            public void onClick(View v) {
                navigateToExpr(arg0, v);
            }
        });
        nearlyView.setOnClickListener(new View.OnClickListener() {//电话
            @Override
            public void onClick(View v) {
                showCallDialog(phone, arg0, v);
            }
        });
    }

    /**
     * 导航到该体验馆
     *
     * @param marker 指定的体验馆。
     * @param view   点击的控件。
     */
    final void navigateToExpr(Marker marker, View view) {
        // The last entry whose name equals the marker title is chosen. With no match, nothing
        // happens.
        Expr destExpr = null;
        for (Expr expr : exprs) {
            if (marker.getTitle().equals(expr.exprName)) {
                destExpr = expr;
            }
        }
        NavigationInfo currentInfo = new NavigationInfo();
        if (destExpr != null) {
            // toNavigationInfo returns null unless the coordinates split into exactly two parts.
            NavigationInfo destinationInfo = toNavigationInfo(destExpr);
            destinationInfo.city = destExpr.city;
            //如果找到了我的位置，将定位结果作为起点
            if (UILApplication.location != null) {
                String latitude = Double.toString(UILApplication.location.getLatitude());
                String longitude = Double.toString(UILApplication.location.getLongitude());
                currentInfo.latitude = latitude;
                currentInfo.longitude = longitude;
                currentInfo.name = "我的位置";
                currentInfo.city = UILApplication.city;
            } else {
                // Without a location fix, the destination is also used as the origin.
                currentInfo = destinationInfo;
            }
            navHelper.setOrigin(currentInfo);
            navHelper.setDestination(destinationInfo);
            navHelper.setContext(this);// 设置上下文对象
            // Navigation starts only when the helper reports that it can navigate.
            if (navHelper.canNavigate()) {
                navHelper.navigate();
            }
        }
    }

    /**
     * 转换体验馆的经纬度为导航信息，返回导航信息对象。
     *
     * @param expr 体验馆。
     * @return 导航信息。
     */
    public NavigationInfo toNavigationInfo(Expr expr) {
        // Requires exactly two parts, unlike addExprMarkers, which accepts two or more.
        // "116.4,39.9" gives latitude "39.9" and longitude "116.4", kept as strings.
        NavigationInfo destinationInfo = null;
        String[] ss = expr.coordinates.split(",");
        if (ss.length == 2) {
            destinationInfo = new NavigationInfo();
            destinationInfo.latitude = ss[1];// 纬度
            destinationInfo.longitude = ss[0];// 经度
            destinationInfo.name = expr.exprName;
        }
        return destinationInfo;
    }

    final void showCallDialog(String snippet, final Marker marker, View v) {
        // The argument is the labelled phone from fillInfoWindow, so "电话:12345" yields "12345".
        // Text after a second colon is dropped, and with no colon no dialog is shown.
        final String[] ss = snippet.split(":");
        if (ss.length > 1) {
            final String phone = snippet.split(":")[1];
            final AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(this);
            dialogBuilder.create().setTitle(marker.getTitle())
                    .setMessage(phone)
                    .setPositiveButton("拨打", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            recordCallAndDial(phone, v);
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ignoreClick(v);
                        }
                    }).show();
        }

    }

    static void ignoreClick(View v) {

    }

    /**
     * A record is saved only when ChatManager is not disabled and a user is found, first in
     * UILApplication.user and then in AccountStore's user phone. The phone number is also stored
     * in the image field.
     */
    private void recordCallAndDial(String phone, View v) {
        if (!ChatManager.getInstance().isDisabled()) {
            CallRecord record = new CallRecord();
            record.setImage(phone);
            record.setDate("" + ChatManager.getInstance().currentTime());
            record.setName(selectedTitle);
            record.setPhone(phone);
            if (UILApplication.user != null) {
                record.setUsername(UILApplication.user.getUsername());
                AccountStore.getInstance().addRecord(record);
            } else if (AccountStore.getInstance().getUser() != null) {
                record.setUsername(AccountStore.getInstance().getUser().mobile_phone);
                AccountStore.getInstance().addRecord(record);
            }
        }
        // Dials in every case, whether or not a record was saved.
        CallUtils.dial(mContext, phone);
    }


}
