/*
 * Runs a slide-in sidebar where the user picks a product's type, color, material and quantity and
 * then confirms or buys. The constructor binds views inside the SlidingLayout and creates the
 * adapters. After that, setGoods must be called before any click handler or filterAttrs runs,
 * because they all read goodsDetail. setGoods shows the goods, restores the current selections and
 * calls filterAttrs. filterAttrs fills the three available lists, hands them to the adapters and
 * redraws the description and buttons. switchToMatchedGoods swaps in the goods for a full
 * combination, taking it from the application cache or loading it and finishing in onSuccess.
 */
package com.solnerio.ui.mlldescription;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.adapter.sidebar.SidebarAttrAdapter;
import com.solnerio.adapter.sidebar.SidebarTypeAdapter;
import com.solnerio.config.ImageConfig;
import com.solnerio.contentprovider.mlldescription.GoodsDescriptionLoader;
import com.solnerio.contentprovider.mlldescription.module.GoodsAttrBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.DeviceInfoUtils;
import com.solnerio.utils.MessageToastUtil;
import com.solnerio.utils.SharedPrefUtil;
import com.solnerio.views.LoadingDialog;
import com.solnerio.views.MyGridView;
import com.solnerio.views.MyListViewForFloor;

import java.util.ArrayList;
import java.util.List;

public class NewDetailSidebarManager implements HttpCallBack {
    /**
     * This flag is sent with each load request and matched in onSuccess. It is a final String set
     * from a literal, so it counts as a compile-time constant and can serve as a switch case
     * label.
     */
    private final String baseInfoFlag = "getbasegoodsinfo";
    @Bind(R.id.sidebar_cancle)
    TextView cancle;
    @Bind(R.id.sidebar_ok)
    TextView confirm;
    @Bind(R.id.sidebar_img_view)
    SimpleDraweeView goodsImg;
    @Bind(R.id.sidebar_goods_name)
    TextView goodsName;
    @Bind(R.id.sidebar_goods_price)
    TextView goodsPrice;
    @Bind(R.id.sildebar_type_list)
    MyListViewForFloor typeList;
    @Bind(R.id.grid_color_type)
    MyGridView colorGridView;
    @Bind(R.id.grid_materials)
    MyGridView materialGridView;
    @Bind(R.id.spec_text)
    TextView specText;
    @Bind(R.id.guige)
    TextView guige;
    @Bind(R.id.dec_goods_count)
    ImageView decGoodsCount;
    @Bind(R.id.goods_count)
    EditText goodsCount;
    @Bind(R.id.add_goods_count)
    ImageView addGoodsCount;
    @Bind(R.id.add_car)
    Button addToCar;
    @Bind(R.id.checkBox)
    CheckBox tintCheckBox;
    @Bind(R.id.kexuanfuwu)
    TextView kexuanfuwu;
    @Bind(R.id.show_type_description)
    TextView show_type_description;
    @Bind(R.id.sildebar_type_top)
    LinearLayout sildebar_type_top;
    @Bind(R.id.color)
    TextView colorText;
    @Bind(R.id.caizhi)
    TextView caizhiText;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.ll_dec)
    LinearLayout llDec;
    /**
     * The activity supplies the Context for toasts and dialogs, plus formatPrice and
     * isAddToCartDisabled.
     */
    final GooddescriptionActivity activity;
    SidebarTypeAdapter typeAdapter;
    SidebarAttrAdapter colorAdapter;
    SidebarAttrAdapter materialAdapter;
    /**
     * onSuccess handles this flag exactly like baseInfoFlag. It must stay a constant for the same
     * case-label reason.
     */
    private final String deliveryInfoFlag = "getbasegoodsinfo_peisong";
    private GoodsDescriptionLoader goodsInfoRequest;
    /**
     * The sliding layout is the root that ButterKnife searches for views. It also provides
     * closeMenu and the resultListener that receives the confirm result.
     */
    SlidingLayout slidingLayout = null;
    GoodsDetaileInfoBean goodsDetail;
    /**
     * maxCount caps the quantity in addll and minCount is the floor in decll. Text typed directly
     * into goodsCount is not clamped by these methods.
     */
    int maxCount = 999;
    int minCount = 1;
    /**
     * A null selection means nothing is chosen on that axis. filterAttrs picks its branch from
     * which of the three selections are null.
     */
    String selectedType;
    String selectedColor;
    String selectedMaterial;
    String goodsId;
    /**
     * filterAttrs refills these lists by appending only, so each list must be cleared before it
     * runs. A value is added once for each matching goods entry, so the same value can appear more
     * than once.
     */
    List<String> availableColors = new ArrayList<String>();
    List<String> availableMaterials = new ArrayList<String>();
    List<String> availableTypes = new ArrayList<String>();


    /**
     * ButterKnife.bind must run before initAdapters, because the color and material adapters are
     * built around colorGridView and materialGridView, which stay null until they are bound.
     */
    public NewDetailSidebarManager(GooddescriptionActivity activity, SlidingLayout slidingLayout, String goodsId) {
        this.activity = activity;
        goodsInfoRequest = new GoodsDescriptionLoader(this.activity);
        this.slidingLayout = slidingLayout;
        this.goodsId = goodsId;
        ButterKnife.bind(this, this.slidingLayout);
        initAdapters();
    }


    /**
     * setGoods calls this again, so each new goods starts with fresh adapters and none of the
     * previous selection state.
     */
    private void initAdapters() {
        typeAdapter = new SidebarTypeAdapter(activity);
        colorAdapter = new SidebarAttrAdapter(activity, colorGridView);
        materialAdapter = new SidebarAttrAdapter(activity, materialGridView);
    }

    /**
     * Closes the sidebar without calling resultListener, so nothing is reported.
     */
    @OnClick(R.id.sidebar_cancle)
    public void calcle() {
        slidingLayout.closeMenu();
    }

    /**
     * Goods with no types or attrs only need a non-empty, non-zero quantity. Other goods must also
     * pass isSelectionValid. With goodsId "A1" and quantity text "3", resultListener receives
     * ("A1=3", "ok"). Text that is not an int makes Integer.valueOf throw a NumberFormatException.
     */
    @OnClick(R.id.sidebar_ok)
    public void confirm() {
        if (goodsDetail.types == null || goodsDetail.types.isEmpty() || goodsDetail.attrs == null) {
            if (TextUtils.isEmpty(goodsCount.getText().toString())) {
                MessageToastUtil.showToast(activity, "请选择商品数量");
            } else {
                int count = Integer.valueOf(goodsCount.getText().toString());
                if (count == 0) {
                    MessageToastUtil.showToast(activity, "商品数量不能为0");
                } else {
                    slidingLayout.resultListener.onResult(goodsId + "=" + count,
                            "ok");
                    slidingLayout.closeMenu();
                }
            }

        } else if (TextUtils.isEmpty(goodsCount.getText().toString())) {
            MessageToastUtil.showToast(activity, "请选择商品数量");
        } else if (Integer.valueOf(goodsCount.getText().toString()) == 0) {
            MessageToastUtil.showToast(activity, "商品数量不能为0");
        } else if (isSelectionValid()) {
            // When goodsId is null the menu still closes, but no result is reported.
            if (goodsId != null) {
                int count = Integer.valueOf(goodsCount.getText().toString());
                slidingLayout.resultListener.onResult(goodsId + "=" + count, "ok");
            }
            slidingLayout.closeMenu();
        }

    }

    /**
     * Checks the axes in the order type, material, color. It fails on the first axis that has
     * options, has no selection and still has at least one available value, showing a toast and
     * returning false. An axis with an empty available list never blocks. For example, if types
     * are non-empty, selectedType is null and availableTypes is ["X"], the method returns false.
     */
    public boolean isSelectionValid() {
        if (goodsDetail.types == null || goodsDetail.types.isEmpty() || goodsDetail.attrs == null) {
            return true;
        } else if (goodsDetail.types.size() > 0 && TextUtils.isEmpty(selectedType) && !availableTypes.isEmpty()) {
            MessageToastUtil.showToast(activity, "请选择商品样式");
                return false;
        } else if (goodsDetail.materials.size() > 0 && TextUtils.isEmpty(selectedMaterial)&& !availableMaterials.isEmpty()) {
            MessageToastUtil.showToast(activity, "请选择商品样式");
            return false;
        } else if (goodsDetail.colors.size() > 0 && TextUtils.isEmpty(selectedColor)&& !availableColors.isEmpty()) {
            MessageToastUtil.showToast(activity, "请选择商品样式");
            return false;
        }
        return true;
    }

    /**
     * A null argument is stored, but every view is left as it was.
     */
    public void setGoods(GoodsDetaileInfoBean goodsDetail) {
        this.goodsDetail = goodsDetail;

        if (this.goodsDetail != null) {

            //recreate adapters for the new goods
            initAdapters();
            // Setting the quantity before bindGoodsInfo matters, because refreshDescription and
            // updateCountButtons read this text.
            goodsCount.setText(String.valueOf(this.goodsDetail.number));
            bindGoodsInfo();
            // Each call registers one more CountTextWatcher on goodsCount. Watchers from earlier
            // calls are not removed here.
            addCountWatcher();

            // Goods without types or attrs hide the whole selection block. Their selections and
            // available lists are left untouched.
            if (goodsDetail.types == null || goodsDetail.types.isEmpty() || goodsDetail.attrs == null) {
                sildebar_type_top.setVisibility(View.GONE);
            } else {
                sildebar_type_top.setVisibility(View.VISIBLE);
                // The starting selections come from attrs.current*. A null value leaves that axis
                // unchosen.
                this.selectedType = this.goodsDetail.attrs.currentAttr;
                this.selectedColor = this.goodsDetail.attrs.currentColor;
                this.selectedMaterial = this.goodsDetail.attrs.currentMaterial;
                if (goodsDetail.colors != null && !goodsDetail.colors.isEmpty()) {// 有颜色信息
                    colorText.setVisibility(View.VISIBLE);
                } else {
                    colorText.setVisibility(View.GONE);
                }
                if (goodsDetail.materials != null && !goodsDetail.materials.isEmpty()) {
                    caizhiText.setVisibility(View.VISIBLE);
                } else {
                    caizhiText.setVisibility(View.GONE);
                }
                // The adapters receive the full value lists and the current choice before
                // filterAttrs narrows which values are available.
                typeAdapter.setData(goodsDetail.types, selectedType);
                colorAdapter.setData(goodsDetail.colors, selectedColor);
                materialAdapter.setData(goodsDetail.materials, selectedMaterial);
                typeList.setAdapter(typeAdapter);
                colorGridView.setAdapter(colorAdapter);
                materialGridView.setAdapter(materialAdapter);
                // The lists are cleared here because filterAttrs only appends to them.
                availableMaterials.clear();
                availableColors.clear();
                availableTypes.clear();

                filterAttrs(selectedType, selectedColor,selectedMaterial);
                // This code only ever makes the grids visible. It never hides them.
                if (this.goodsDetail.colors.size() > 0) {
                    colorGridView.setVisibility(View.VISIBLE);
                }
                if (this.goodsDetail.materials.size() > 0) {
                    materialGridView.setVisibility(View.VISIBLE);
                }
                typeAdapter.setOnTypeSelectListener(new TypeSelectListener(this));
                colorGridView.setOnItemClickListener(new ColorItemClickListener(this));
                materialGridView.setOnItemClickListener(new MaterialItemClickListener(this));
            }
        }
    }

    /**
     * The placeholder hierarchy is set first, so goods with an empty or null appImg show the
     * preset_product image. Otherwise only the first image is loaded.
     */
    private void bindGoodsInfo() {
        goodsImg.setHierarchy(FrescoManager.getGenericDraweeHierarchy(activity, R.drawable.preset_product));
        if (goodsDetail.appImg != null && !goodsDetail.appImg.isEmpty()) {
            FrescoManager.setImageUri(goodsImg, goodsDetail.appImg.get(0), ImageConfig.SIDEBAR_IMAGE);
        }
        goodsName.setText(goodsDetail.name);
        // effectPrice goes through Double.valueOf, and the result is formatted by the activity
        // with a yuan sign in front.
        goodsPrice.setText("￥" + activity.formatPrice(Double.valueOf(goodsDetail.effectPrice)));
        refreshDescription();
    }

    /**
     * The description starts as stockContentInfo. The limit message replaces it when
     * goodsDetail.number or the typed count equals alimit. With alimit 5, unitname "件", an empty
     * showMessage and count "5", the text becomes "最多只能购买5件喔~". After that the method redraws the
     * count and cart buttons, the spec text and the install-service row.
     */
    private void refreshDescription() {
        show_type_description.setText(TextUtils.isEmpty(goodsDetail.stockContentInfo) ? "" : goodsDetail.stockContentInfo);

        //此商品有购买限制  进行限制显示
        if (goodsDetail.number == goodsDetail.alimit) {
            show_type_description.setText(TextUtils.isEmpty(goodsDetail.showMessage) ? String.format("最多只能购买%s%s喔~", goodsDetail.alimit, goodsDetail.unitname) : goodsDetail.showMessage);
        }
        if (!TextUtils.isEmpty(goodsCount.getText()) && Integer.valueOf(goodsCount.getText().toString()) == goodsDetail.alimit) {
            show_type_description.setText(TextUtils.isEmpty(goodsDetail.showMessage) ? String.format("最多只能购买%s%s喔~", goodsDetail.alimit, goodsDetail.unitname) : goodsDetail.showMessage);
        }
        updateCountButtons();
        updateAddToCartButton();
        specText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(goodsDetail.specShow)) {
            specText.setVisibility(View.VISIBLE);
            specText.setText(goodsDetail.specShow);
        }
        // The guige label copies specText's visibility, so the label and its value show and hide
        // together.
        guige.setVisibility(specText.getVisibility());
        // The install service row appears only when install is non-empty and not "0".
        if (!TextUtils.isEmpty(goodsDetail.install) && !"0".equals(goodsDetail.install)) {
            kexuanfuwu.setVisibility(View.VISIBLE);
            tintCheckBox.setVisibility(View.VISIBLE);
            updateInstallPrice();
            kexuanfuwu.setOnClickListener(new InstallServiceClickListener(this));
        } else {
            kexuanfuwu.setVisibility(View.GONE);
            tintCheckBox.setVisibility(View.GONE);
        }

    }

    // Collects the type, color and material values still selectable for the given selection
    final void filterAttrs(String selectedType, String selectedColor, String selectedMaterial) {
        // With nothing selected, every non-empty value of every goods entry becomes available.
        // Each of the eight null/non-null combinations of the three selections has its own branch
        // below.
        if (selectedType == null && selectedColor == null && selectedMaterial == null) {
            for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
                if (!TextUtils.isEmpty(goods.type))
                    availableTypes.add(goods.type);
                if (!TextUtils.isEmpty(goods.color))
                    availableColors.add(goods.color);
                if (!TextUtils.isEmpty(goods.material))
                    availableMaterials.add(goods.material);
            }
        } else if (selectedType != null && selectedColor == null && selectedMaterial == null) {
            // With only a type chosen, colors and materials come from entries of that type, and
            // availableTypes stays empty unless the fallback below refills it.
            for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
                if (goods.type.equals(selectedType)) {
                    if (!TextUtils.isEmpty(goods.color))
                        availableColors.add(goods.color);
                    if (!TextUtils.isEmpty(goods.material))
                        availableMaterials.add(goods.material);
                }
            }
        } else if (selectedType != null && selectedColor != null && selectedMaterial == null) {
            // With a type and a color chosen, materials must match both. Types are taken from
            // entries with the chosen color, and colors from entries with the chosen type, so each
            // axis is limited by the other chosen axes.
            for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
                if (goods.type.equals(selectedType) && goods.color.equals(selectedColor)) {
                    if (!TextUtils.isEmpty(goods.material))
                        availableMaterials.add(goods.material);
                }
                if (goods.color.equals(selectedColor)) {
                    if (!TextUtils.isEmpty(goods.type))
                        availableTypes.add(goods.type);
                }
                if (goods.type.equals(selectedType)) {
                    if (!TextUtils.isEmpty(goods.color))
                        availableColors.add(goods.color);
                }
            }
        } else if (selectedType != null && selectedColor != null && selectedMaterial != null) {
            // Each axis is filtered by the other two. Take the entries (T1,Red,Wood),
            // (T1,Blue,Steel) and (T2,Red,Steel) with T1, Red and Wood selected. Materials then
            // come out as [Wood] from T1 and Red, colors as [Red] from T1 and Wood, and types as
            // [T1] from Red and Wood.
            for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
                if (goods.type.equals(selectedType) && goods.color.equals(selectedColor)) {
                    if (!TextUtils.isEmpty(goods.material))
                        availableMaterials.add(goods.material);
                }
                if (goods.type.equals(selectedType) && goods.material.equals(selectedMaterial)) {
                    if (!TextUtils.isEmpty(goods.color))
                        availableColors.add(goods.color);
                }
                if (goods.color.equals(selectedColor) && goods.material.equals(selectedMaterial)) {
                    if (!TextUtils.isEmpty(goods.type))
                        availableTypes.add(goods.type);
                }
            }
        } else if (selectedType == null && selectedColor != null && selectedMaterial == null) {
            // With only a color chosen, types and materials come from entries of that color. Every
            // non-empty color stays available, so the user can switch colors.
            for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
                if (goods.color.equals(selectedColor)) {
                    if (!TextUtils.isEmpty(goods.type))
                        availableTypes.add(goods.type);
                    if (!TextUtils.isEmpty(goods.material))
                        availableMaterials.add(goods.material);
                }
                if (!TextUtils.isEmpty(goods.color))
                    availableColors.add(goods.color);
            }
        } else if (selectedType == null && selectedColor == null && selectedMaterial != null) {
            // With only a material chosen, types and colors come from entries of that material.
            // Every non-empty material stays available.
            for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
                if (goods.material.equals(selectedMaterial)) {
                    if (!TextUtils.isEmpty(goods.type))
                        availableTypes.add(goods.type);
                    if (!TextUtils.isEmpty(goods.color))
                        availableColors.add(goods.color);
                }
                if (!TextUtils.isEmpty(goods.material))
                    availableMaterials.add(goods.material);
            }
        } else if (selectedType == null && selectedColor != null && selectedMaterial != null) {
            // With a color and a material chosen, types must match both. Materials follow the
            // color, and colors follow the material.
            for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
                if (goods.color.equals(selectedColor) && goods.material.equals(selectedMaterial)) {
                    if (!TextUtils.isEmpty(goods.type))
                        availableTypes.add(goods.type);
                }
                if (goods.color.equals(selectedColor)) {
                    if (!TextUtils.isEmpty(goods.material))
                        availableMaterials.add(goods.material);
                }
                if (goods.material.equals(selectedMaterial)) {
                    if (!TextUtils.isEmpty(goods.color))
                        availableColors.add(goods.color);
                }
            }
        } else if (selectedType != null && selectedColor == null && selectedMaterial != null) {
            // With a type and a material chosen, colors must match both. Types follow the
            // material, and materials follow the type.
            for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
                if (goods.type.equals(selectedType) && goods.material.equals(selectedMaterial)) {
                    if (!TextUtils.isEmpty(goods.color))
                        availableColors.add(goods.color);
                }
                if (goods.material.equals(selectedMaterial)) {
                    if (!TextUtils.isEmpty(goods.type))
                        availableTypes.add(goods.type);
                }
                if (goods.type.equals(selectedType)) {
                    if (!TextUtils.isEmpty(goods.material))
                        availableMaterials.add(goods.material);
                }
            }
        }
        // When no color or material is available, every type in goodsDetail.types becomes
        // selectable. For goods with only a type axis, selecting T1 would otherwise leave
        // availableTypes empty and block switching to another type.
        if (availableMaterials.size() == 0 && availableColors.size() == 0) {
            availableTypes.clear();
            for (String type : goodsDetail.types) {
                availableTypes.add(type);
            }
        }
        materialAdapter.setAvailableItems(availableMaterials);
        colorAdapter.setAvailableItems(availableColors);
        typeAdapter.setAvailableItems(availableTypes);
        refreshButtons();
    }

    /**
     * First redraws the description and buttons, then checks the axes in the order color,
     * material, type. The first axis that has options, has no selection and still has available
     * values clears the description, greys the button and hides the install row.
     */
    private void refreshButtons() {
        refreshDescription();
        if (goodsDetail.colors.size() > 0 && TextUtils.isEmpty(selectedColor)) {
            if (!availableColors.isEmpty()) {
                show_type_description.setText("");
                addToCar.setBackgroundResource(R.color.hint_color);
                kexuanfuwu.setVisibility(View.GONE);
                tintCheckBox.setVisibility(View.GONE);
            }
        } else if (goodsDetail.materials.size() > 0 && TextUtils.isEmpty(selectedMaterial)) {
            if (!availableMaterials.isEmpty()) {
                show_type_description.setText("");
                addToCar.setBackgroundResource(R.color.hint_color);
                kexuanfuwu.setVisibility(View.GONE);
                tintCheckBox.setVisibility(View.GONE);
            }
        } else if (goodsDetail.types.size() > 0 && TextUtils.isEmpty(selectedType)) {
            if (!availableTypes.isEmpty()) {
                show_type_description.setText("");
                addToCar.setBackgroundResource(R.color.hint_color);
                kexuanfuwu.setVisibility(View.GONE);
                tintCheckBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Without a delivery address the background depends only on zhuangong and tuangou: red for
     * zhuangong without tuangou, ll_phone otherwise. With an address, isAddToCartDisabled takes
     * priority and selects hint_color. After that, the label and click listener are chosen in this
     * order: zhuangong with tuangou, zhuangong alone, tuangou alone, dingzhi, and otherwise plain
     * add-to-cart.
     */
    public void updateAddToCartButton() {
        if (TextUtils.isEmpty(SharedPrefUtil.getString(activity, "delivery_address", null))) {//无配送地址
            if (goodsDetail.zhuangong){
                if (goodsDetail.tuangou){
                    addToCar.setBackgroundResource(R.color.ll_phone);
                }else{
                    addToCar.setBackgroundResource(R.color.red);
                }
            }else {
                addToCar.setBackgroundResource(R.color.ll_phone);
            }

        } else {
            if(activity.isAddToCartDisabled(goodsDetail)){
                addToCar.setBackgroundResource(R.color.hint_color);
            }else if (goodsDetail.zhuangong){
                if (goodsDetail.tuangou){
                    addToCar.setBackgroundResource(R.color.ll_phone);
                }else{
                    addToCar.setBackgroundResource(R.color.red);
                }
            }else {
                addToCar.setBackgroundResource(R.color.ll_phone);
            }
        }
        // This runs after both address branches, so an isCanBuy value of "1" always ends with the
        // hint_color background.
        if ("1".equals(goodsDetail.isCanBuy)) {
            addToCar.setBackgroundResource(R.color.hint_color);
        }

        if (goodsDetail.zhuangong && goodsDetail.tuangou) {//装功团购
            addToCar.setText(activity.getString(R.string.online_goods_tuangou));
            addToCar.setOnClickListener(new TuangouBuyClickListener(this));
        } else if (goodsDetail.zhuangong && !goodsDetail.tuangou) {//装功非团购
            addToCar.setText(activity.getString(R.string.online_goods_buy));
            addToCar.setOnClickListener(new BuyClickListener(this));
        } else if (!goodsDetail.zhuangong && goodsDetail.tuangou) {//非装功团购
            addToCar.setText(activity.getString(R.string.online_goods_tuangou));
            addToCar.setOnClickListener(new TuangouClickListener(this));
        } else if (goodsDetail.dingzhi) {//非装功支持定制
            addToCar.setText(activity.getString(R.string.online_goods_goumai));
            addToCar.setOnClickListener(new CustomizeClickListener(this));
        } else {//普通加入购物车
            addToCar.setText(activity.getString(R.string.add_to_cart));
            addToCar.setOnClickListener(new AddToCartClickListener(this));

        }

    }


    /**
     * Does nothing when wuhuo is non-empty. When alimit is 0 or toCart is false, it shows
     * showMessage for 1000 ms instead. An empty field counts as 0, so the first tap gives 1. With
     * alimit 5 and the field at "5", the count would become 6, so the plus icon greys, the limit
     * message shows and the field stays "5". An alimit of -1 skips the limit check.
     */
    @OnClick(R.id.ll_add)
    public void addll() {
        if (!TextUtils.isEmpty(goodsDetail.wuhuo)) {
            return;
        }
        if (goodsDetail.alimit == 0 || !goodsDetail.toCart) {
            LoadingDialog.showMessage(activity, goodsDetail.showMessage, 1000L, null);
            return;
        }
        //goodsCount  进行输入的处理
        if (TextUtils.isEmpty(goodsCount.getText().toString())) {
            goodsCount.setText("0");
        }
        decGoodsCount.setImageResource(R.drawable.product_minus);
        int count = 1+Integer.valueOf(goodsCount.getText().toString());
        // The count is clamped to maxCount. For example, the field at "999" stays at 999, and the
        // plus icon greys below.
        if (count > maxCount)
            count = maxCount;
        if (count == goodsDetail.alimit) {
            show_type_description.setText(TextUtils.isEmpty(goodsDetail.showMessage) ? String.format("最多只能购买%s%s喔~", goodsDetail.alimit, goodsDetail.unitname) : goodsDetail.showMessage);
        }
        if (count > goodsDetail.alimit &&
                goodsDetail.alimit != -1) {
            addGoodsCount.setImageResource(R.drawable.product_add_g);
            LoadingDialog.showMessage(activity, String.format("最多只能购买%s%s喔~", goodsDetail.alimit, goodsDetail.unitname), 1000L, null);
        } else {
            goodsCount.setText(String.valueOf(count));
            // The install price and the minus button's enabled state are updated only when the
            // install service applies.
            if (!TextUtils.isEmpty(goodsDetail.install) && !"0".equals(goodsDetail.install)) {
                int goodsNum = Integer.valueOf(goodsCount.getText().toString());
                updateInstallPrice();
                if (goodsNum > 1) {
                    decGoodsCount.setEnabled(true);
                }
            }

            if (count == maxCount)
                addGoodsCount.setImageResource(R.drawable.product_add_g);
            else
                addGoodsCount.setImageResource(R.drawable.product_add);
        }
    }

    /**
     * Does nothing on an empty field or under the same wuhuo and alimit/toCart guards as addll. A
     * count at minCount greys the minus icon and leaves the text as it is. Otherwise the count
     * drops by one, for example from "3" to "2", the install price is recomputed and the
     * description is reset to stockContentInfo, which clears any limit message.
     */
    @OnClick(R.id.ll_dec)
    public void decll() {
        if (!TextUtils.isEmpty(goodsDetail.wuhuo)) {
            return;
        }
        if (goodsDetail.alimit == 0 || !goodsDetail.toCart) {
            LoadingDialog.showMessage(activity, goodsDetail.showMessage, 1000L, null);
            return;
        }
        if (TextUtils.isEmpty(goodsCount.getText().toString()))
            return;
        addGoodsCount.setImageResource(R.drawable.product_add);
        int count = Integer.valueOf(goodsCount.getText().toString());
        if (count < minCount)
            count = minCount;
        if (count == minCount)
            decGoodsCount.setImageResource(R.drawable.product_minus_g);
        else {
            decGoodsCount.setImageResource(R.drawable.product_minus);
            goodsCount.setText(String.valueOf(count - 1));
            updateInstallPrice();
            show_type_description.setText(goodsDetail.stockContentInfo);
        }
    }

    /**
     * Uses integer arithmetic and divides before multiplying. With install "100", number 3 and
     * count 2, the result is 100/3 = 33, times 2 = 66.
     */
    final void updateInstallPrice() {
        if (!TextUtils.isEmpty(goodsDetail.install) && !"0".equals(goodsDetail.install)) {
            int install = Integer.valueOf(goodsDetail.install) / goodsDetail.number * Integer.valueOf(goodsCount.getText().toString());
            kexuanfuwu.setText(String.format("可选服务：师傅上门安装（费用：￥%s）(安装费不足起步价按起步价收取)", install));
        }
    }

    private void addCountWatcher() {
        goodsCount.addTextChangedListener(new CountTextWatcher(this));
    }

    /**
     * Without a delivery address, both buttons and the field stay enabled, and the minus icon
     * greys at "1". With an address, an alimit of 0 or a wuhuo of "无货" disables all three and
     * forces the text to "1". On refreshes after setGoods, that setText also notifies the
     * registered CountTextWatcher.
     */
    public void updateCountButtons() {
        if (TextUtils.isEmpty(SharedPrefUtil.getString(activity, "delivery_address", null))) {
            addGoodsCount.setImageResource(R.drawable.product_add);
            goodsCount.setTextColor(activity.getResources().getColor(R.color.text_color));
            decGoodsCount.setImageResource(R.drawable.product_minus);
            goodsCount.setEnabled(true);
            if (goodsCount.getText().toString().equals("1")) {
                decGoodsCount.setImageResource(R.drawable.product_minus_g);
            }
            addGoodsCount.setEnabled(true);
            decGoodsCount.setEnabled(true);
        } else {
            if (goodsDetail.alimit == 0 || "无货".equals(goodsDetail.wuhuo)) {
                addGoodsCount.setImageResource(R.drawable.product_add_g);
                goodsCount.setTextColor(Color.parseColor("#d8d8d8"));
                goodsCount.setText("1");
                decGoodsCount.setImageResource(R.drawable.product_minus_g);
                //将数量输入框变为不可输入框
                goodsCount.setEnabled(false);
                addGoodsCount.setEnabled(false);
                decGoodsCount.setEnabled(false);
            } else {
                addGoodsCount.setImageResource(R.drawable.product_add);
                goodsCount.setTextColor(activity.getResources().getColor(R.color.text_color));
                decGoodsCount.setImageResource(R.drawable.product_minus);
                goodsCount.setEnabled(true);
                addGoodsCount.setEnabled(true);
                decGoodsCount.setEnabled(true);
            }
            /*
                减号的图标设置
             */
            if (goodsCount.getText().toString().equals("1")) {
                decGoodsCount.setImageResource(R.drawable.product_minus_g);
            }
        }
    }

    /**
     * Only the first entry whose type, material and color all equal the current selections is
     * considered. If none matches, nothing changes. goodsId switches before any load, so onSuccess
     * caches the response under the new id. On a cache miss, goodsDetail stays null until
     * onSuccess arrives.
     */
    public void switchToMatchedGoods() {
        for (GoodsAttrBean.Goods goods : goodsDetail.attrs.goods) {
            if (goods.type.equals(selectedType) && goods.material.equals(selectedMaterial) && goods.color.equals(selectedColor)) {
                if (!goods.id.equals(goodsId)) {
                    goodsId = goods.id;
                    goodsDetail = (GoodsDetaileInfoBean) UILApplication.getInstance().getGoodsDetailCache().get(goodsId);
                    if (goodsDetail != null) {
                        // A cache hit redraws only the goods info. Selections, adapters and
                        // available lists are kept as they are.
                        bindGoodsInfo();
                    } else {
                        LoadingDialog.show(activity, "加载中", false);
                        goodsInfoRequest.loadBaseGoodsInfo(goodsId, DeviceInfoUtils.getAppVersion(activity), DeviceInfoUtils.getChannel(activity),
                                DeviceInfoUtils.getDeviceId(activity), DeviceInfoUtils.getOsVersion(activity), baseInfoFlag, this);
                    }

                }
                break;
            }
        }
    }


    /**
     * Responses with other flagIds are ignored, and for those the loading dialog is not dismissed
     * here. The loaded goods is cached under the current goodsId and redrawn with bindGoodsInfo,
     * not setGoods.
     */
    @Override
    public void onSuccess(ResponseBean responseBean) {
        switch (responseBean.flagId) {
            case baseInfoFlag:
            case deliveryInfoFlag:
                goodsDetail = (GoodsDetaileInfoBean) responseBean.data;
                UILApplication.getInstance().getGoodsDetailCache().put(goodsId, goodsDetail);
                bindGoodsInfo();
                LoadingDialog.dismiss();
                break;
        }
    }

    /**
     * goodsId keeps the value switchToMatchedGoods set, even though no goods data arrived for it.
     */
    @Override
    public void onError(ResponseBean responseBean) {
        LoadingDialog.dismiss();
        MessageToastUtil.showToast(activity, responseBean.errorMsg);
    }
}
