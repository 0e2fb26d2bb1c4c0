/*
 * A pop-up screen where the user picks a variant of a goods item (type, material, colour) and a
 * quantity, then hands the quantity and variant id back to the caller. onCreate binds views and
 * takes the goods detail from the GoodsCache singleton. bindGoodsInfo fills the header and count.
 * When the goods has types and attrs, it seeds the three selections from attrs and runs
 * filterGoodsAttrs. That method computes which values of each dimension are still available,
 * renders the three FlowLayouts and refreshes the buy hint. matchGoodsVariant switches goodsId and
 * goodsInfo to the variant matching all three selections, using the app-wide detail cache or a
 * GoodsDetailService request with this activity as callback. Every exit path runs through
 * returnResultAndExit.
 */
package com.solnerio.ui.mlldescription;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.AppConstants;
import com.solnerio.contentprovider.mlldescription.GoodsDetailService;
import com.solnerio.contentprovider.mlldescription.module.GoodsAttrBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.BaseActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.WebActivity;
import com.solnerio.utils.GoodsCache;
import com.solnerio.utils.IdPrefs;
import com.solnerio.utils.PreferenceUtils2;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UiUtil;
import com.solnerio.views.DialogHelper;
import com.solnerio.views.flowlayout.FlowLayout;
import com.solnerio.views.flowlayout.FlowLayoutCallbacks;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 添加选择款式弹出页
 */

public class ChoiceStyleActivity extends BaseActivity {
    @Bind(R.id.exit) LinearLayout exit;//隐藏页面按钮
    @Bind(R.id.sidebar_img_view) SimpleDraweeView goodsImg;
    @Bind(R.id.sidebar_goods_name) TextView goodsName;
    @Bind(R.id.sidebar_goods_price) TextView goodsPrice;
    @Bind(R.id.sildebar_type_list) FlowLayout typeList;
    @Bind(R.id.grid_color_type) FlowLayout colorGridView;
    @Bind(R.id.grid_materials) FlowLayout materialGridView;
    @Bind(R.id.spec_text) TextView specText;
    @Bind(R.id.guige) TextView guige;
    @Bind(R.id.dec_goods_count) ImageView decGoodsCount;
    @Bind(R.id.goods_count) EditText goodsCount;
    @Bind(R.id.add_goods_count) ImageView addGoodsCount;
    @Bind(R.id.add_car) Button addToCar;
    @Bind(R.id.yjgm) Button yijiangoumai;
    @Bind(R.id.checkBox) CheckBox tintCheckBox;//是否选择安装
    @Bind(R.id.kexuanfuwu) TextView kexuanfuwu;//安装金额显示
    @Bind(R.id.show_type_description) TextView show_type_description;
    @Bind(R.id.sildebar_type_top) LinearLayout sildebar_type_top;
    @Bind(R.id.color) TextView colorText;
    @Bind(R.id.caizhi) TextView caizhiText;
    @Bind(R.id.num_top) View topView;
    @Bind(R.id.num_bottom) View botView;

    /**
     * Extra keys for the image gallery that imgClick starts: the image URL list, the start index
     * and the HD flag.
     */
    public static final String HD_IMG_EXTRA_KEY = "hdimg";
    public static final String INDEX_EXTRA_KEY = "TAG_INDEX";
    public static final String IMGS_EXTRA_KEY = "TAG_IMGS";
    public static final String DETAIL_INFO_KEY = "detailinfobean";
    /**
     * Values still selectable in each dimension under the current selections. filterGoodsAttrs
     * only appends to them, adding one entry per matching goods without removing duplicates, so
     * callers clear them first.
     */
    List<String> colorOptions = new ArrayList<>();
    List<String> materialOptions = new ArrayList<>();
    List<String> typeOptions = new ArrayList<>();
    /**
     * A null selection means nothing is chosen in that dimension. The null/non-null pattern of the
     * three selects one of the eight branches of filterGoodsAttrs.
     */
    String selectedType;
    String selectedColor;
    String selectedMaterial;
    /**
     * Id of the variant currently shown; returned as the "id" extra and replaced by
     * matchGoodsVariant when the selections match another variant.
     */
    String goodsId;
    GoodsDetaileInfoBean goodsInfo;

    private GoodsDetailService goodsPresenter;

    /**
     * Tags set on service requests so onSuccess can tell replies apart by flagId.
     */
    private final String baseInfoFlag = "getbasegoodsinfo";
    private final String peisongInfoFlag = "getbasegoodsinfo_peisong";

    /**
     * Bounds for the +/- buttons: addll caps the count at maxCount and decll stops at minCount.
     */
    int maxCount = 999;
    int minCount = 1;
    /**
     * finish() plays its closing animation unless this is 1; it starts at 0.
     */
    int transitionMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the enter animation for this screen before the content is shown.
        overridePendingTransition(R.anim.activity_show_anim, R.anim.activity_hidden_anim);
        setContentView(R.layout.activity_choice_style);
        // Views must be bound before loadIntentData, because bindGoodsInfo writes to them straight
        // away.
        ButterKnife.bind(this);
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared GoodsCache that loadIntentData read the goods detail from.
        GoodsCache.getInstance().release();
    }

    /**
     * Only the "id" extra comes from the intent. The goods detail itself is read from the
     * GoodsCache singleton, which the opening screen is expected to fill.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("id");
        intent.getStringExtra(DETAIL_INFO_KEY);

        goodsInfo = GoodsCache.getInstance().getGoodsInfo();
        goodsPresenter = new GoodsDetailService(this);
        bindGoodsInfo(goodsInfo);
    }

    /**
     * Each render method passes FlowLayoutCallbacks.bindOptions the full value list for one
     * dimension, the still-available subset and that dimension's current selection. It also passes
     * a listener built with this activity.
     */
    public void renderColorGrid(List<String> options, List<String> availableOptions, FlowLayout container) {
        FlowLayoutCallbacks.bindOptions(this,
                container,
                selectedColor,
                options,
                availableOptions,
                new ColorSelectListener(this));
    }

    public void renderMaterialGrid(List<String> options, List<String> availableOptions, FlowLayout container) {
        FlowLayoutCallbacks.bindOptions(this,
                container,
                selectedMaterial,
                options,
                availableOptions,
                new MaterialSelectListener(this));
    }

    public void renderTypeGrid(List<String> options, List<String> availableOptions, FlowLayout container) {
        FlowLayoutCallbacks.bindOptions(this,
                container,
                selectedType,
                options,
                availableOptions,
                new TypeSelectListener(this));
    }

    /**
     * Does nothing when there are no app images. Otherwise it opens the gallery on a copy of
     * appImg, starting at index 0 with the HD flag off.
     */
    @OnClick({R.id.sidebar_img_view})
    public void imgClick() {
        if (goodsInfo != null && goodsInfo.appImg != null && goodsInfo.appImg.size() > 0) {
            ArrayList<String> urls = new ArrayList<>();
            urls.addAll(goodsInfo.appImg);
            Intent intent = new Intent();
            intent.setClass(ChoiceStyleActivity.this, GoodsDescriptionImageActivity.class);
            intent.putStringArrayListExtra(IMGS_EXTRA_KEY, urls);
            intent.putExtra(HD_IMG_EXTRA_KEY, false);
            intent.putExtra(INDEX_EXTRA_KEY, 0);
            startActivity(intent);
        }
    }

    @OnClick({R.id.exit, R.id.instro})
    public void buttonClick() {
        returnResultAndExit();
    }

    /**
     * Back runs returnResultAndExit and is then still passed to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResultAndExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goods without variants (no types, or no attrs) skip isSelectionValid; otherwise an invalid
     * selection finishes without a result. An empty or zero count also finishes without a result.
     * Otherwise it returns RESULT_OK; for example, count text "3" with goodsId "A" gives number=3,
     * id="A", type="refresh". When goodsId is null no branch calls finish.
     */
    public void returnResultAndExit() {
        if (goodsInfo != null && (goodsInfo.types == null || goodsInfo.types.isEmpty() || goodsInfo.attrs == null)) {
            if (TextUtils.isEmpty(goodsCount.getText().toString())) {
                finish();
            } else if (Integer.valueOf(goodsCount.getText().toString()) == 0) {
                finish();
            } else if (goodsId != null) {
                int quantity = Integer.valueOf(goodsCount.getText().toString());
                Intent intent = new Intent();
                intent.putExtra("number", quantity);
                intent.putExtra("id", goodsId);
                intent.putExtra("type", "refresh");
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (TextUtils.isEmpty(goodsCount.getText().toString())) {
            finish();
        } else if (Integer.valueOf(goodsCount.getText().toString()) == 0) {
            finish();
        } else if (!isSelectionValid()) {
            finish();
        } else if (goodsId != null) {
            int quantity = Integer.valueOf(goodsCount.getText().toString());
            Intent intent = new Intent();
            intent.putExtra("number", quantity);
            intent.putExtra("id", goodsId);
            intent.putExtra("type", "refresh");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * super.finish() runs first, then the closing animation is set so it replaces the default exit
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        if (transitionMode != 1) {
            overridePendingTransition(R.anim.activity_hidden_anim, R.anim.activity_hidden_anim);
        }
    }

    /**
     * Only a dimension that still has available options can fail. The order is type, material,
     * colour, and only the first failure shows a toast. A null materials or colors list is
     * skipped.
     */
    public boolean isSelectionValid() {
        boolean isValid = true;
        // Goods without types, or without attrs, is always valid. The same bar_choose_style toast
        // is used for whichever dimension fails.
        if (goodsInfo != null && goodsInfo.types != null && !goodsInfo.types.isEmpty() && goodsInfo.attrs != null) {
            if (goodsInfo.types.size() > 0 && TextUtils.isEmpty(selectedType) && !typeOptions.isEmpty()) {
                ToastHelper.showShortToast(this, getString(R.string.bar_choose_style));
                isValid = false;
            } else if (goodsInfo.materials != null && goodsInfo.materials.size() > 0 && TextUtils.isEmpty(selectedMaterial) && !materialOptions.isEmpty()) {
                ToastHelper.showShortToast(this, getString(R.string.bar_choose_style));
                isValid = false;
            } else if (goodsInfo.colors != null && goodsInfo.colors.size() > 0 && TextUtils.isEmpty(selectedColor) && !colorOptions.isEmpty()) {
                ToastHelper.showShortToast(this, getString(R.string.bar_choose_style));
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * A null bean is stored and returns before any view is touched. The count text is set before
     * refreshGoodsHeader because refreshCountAndLimit parses it. The watcher is added afterwards,
     * so that first setText does not reach it.
     */
    public void bindGoodsInfo(GoodsDetaileInfoBean bean) {
        goodsInfo = bean;
        if (goodsInfo == null) return;
        goodsCount.setText(String.valueOf(goodsInfo.number));
        refreshGoodsHeader();
        addCountWatcher();
        // No variants: the type section and the divider above the count are hidden, and the
        // selections keep their current values.
        if (goodsInfo.types == null || goodsInfo.types.isEmpty() || goodsInfo.attrs == null) {
            sildebar_type_top.setVisibility(View.GONE); //没有款式
            topView.setVisibility(View.GONE);
        } else {
            sildebar_type_top.setVisibility(View.VISIBLE);
            // Seeds the selections from the goods' current variant; any of them may be null, which
            // picks the matching filterGoodsAttrs branch.
            selectedType = goodsInfo.attrs.currentAttr;
            selectedColor = goodsInfo.attrs.currentColor;
            selectedMaterial = goodsInfo.attrs.currentMaterial;
            if (goodsInfo.colors == null || goodsInfo.colors.isEmpty()) {
                colorText.setVisibility(View.GONE);
            } else {
                colorText.setVisibility(View.VISIBLE);
            }

            if (goodsInfo.materials == null || goodsInfo.materials.isEmpty()) {
                caizhiText.setVisibility(View.GONE);
            } else {
                caizhiText.setVisibility(View.VISIBLE);
            }
            // Cleared here because filterGoodsAttrs only appends.
            materialOptions.clear();
            colorOptions.clear();
            typeOptions.clear();
            filterGoodsAttrs(selectedType, selectedColor, selectedMaterial);

            // The grids are only made visible here, never hidden; an empty dimension keeps
            // whatever visibility the layout gave it.
            if (goodsInfo.colors != null && goodsInfo.colors.size() > 0) colorGridView.setVisibility(View.VISIBLE);
            if (goodsInfo.materials != null && goodsInfo.materials.size() > 0) materialGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The placeholder hierarchy is set before the URI, so the preset image shows until the first
     * appImg loads. This is also called after matchGoodsVariant or onSuccess swaps goodsInfo,
     * without resetting the count.
     */
    private void refreshGoodsHeader() {
        final GenericDraweeHierarchy draweeHierarchy = FrescoManager.getGenericDraweeHierarchy(this, R.drawable.preset_product);
        goodsImg.setHierarchy(draweeHierarchy);

        if (goodsInfo.appImg != null && !goodsInfo.appImg.isEmpty()) {
            FrescoManager.setImageUri(goodsImg, goodsInfo.appImg.get(0), AppConstants.avatarSize);
        }

        goodsName.setText(goodsInfo.name);//商品名称
        goodsPrice.setText("￥" + UiUtil.formatPrice(goodsInfo.effectPrice));//设置商品的金额

        refreshCountAndLimit();
    }

    /**
     * Clamps the typed count to alimit unless alimit is -1; for example, text "5" with alimit 3
     * becomes "3". The hint defaults to stockContentInfo. It switches to showMessage, or a limit
     * message built from alimit and unitname, when goodsInfo.number or the current count equals
     * alimit.
     */
    private void refreshCountAndLimit() {
        if (Integer.valueOf(goodsCount.getText().toString()) > goodsInfo.alimit && goodsInfo.alimit != -1) {
            goodsCount.setText(String.valueOf(goodsInfo.alimit));
        }
        show_type_description.setText(TextUtils.isEmpty(goodsInfo.stockContentInfo) ? "" : goodsInfo.stockContentInfo);
        if (goodsInfo.number == goodsInfo.alimit) {
            show_type_description.setText(TextUtils.isEmpty(goodsInfo.showMessage) ? String.format("最多只能购买%s%s喔~", goodsInfo.alimit, goodsInfo.unitname) : goodsInfo.showMessage);
        }

        if (!TextUtils.isEmpty(goodsCount.getText()) && (Integer.valueOf(goodsCount.getText().toString()) == goodsInfo.alimit)) {
            show_type_description.setText(TextUtils.isEmpty(goodsInfo.showMessage) ? String.format("最多只能购买%s%s喔~", goodsInfo.alimit, goodsInfo.unitname) : goodsInfo.showMessage);
        }
        // Count controls and buttons are restyled after the clamp, so they see the final count.
        updateCountControls();//设置数量增加、减少与文本框的属性
        updateBuyButtons();//设置加入购物车、一键购买与其背景的属性

        specText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(goodsInfo.specShow)) {
            specText.setVisibility(View.VISIBLE);
            specText.setText(goodsInfo.specShow);
        }
        // guige always follows specText, so both show only when specShow is non-empty.
        guige.setVisibility(specText.getVisibility());

        // The install service section shows only when install is non-empty and not "0". The
        // checkbox is restored from the "isChecked" preference, and both listeners are attached
        // anew on each call.
        if (TextUtils.isEmpty(goodsInfo.install) || "0".equals(goodsInfo.install)) {
            kexuanfuwu.setVisibility(View.GONE);
            tintCheckBox.setVisibility(View.GONE);
            botView.setVisibility(View.GONE);
        } else {
            kexuanfuwu.setVisibility(View.VISIBLE);
            tintCheckBox.setVisibility(View.VISIBLE);
            botView.setVisibility(View.VISIBLE);
            if (PreferenceUtils2.getBoolean2(ChoiceStyleActivity.this, "isChecked", false)) {
                tintCheckBox.setChecked(true);
            } else {
                tintCheckBox.setChecked(false);
            }
            updateInstallFee();
            tintCheckBox.setOnCheckedChangeListener(new ServiceCheckListener(this));//多选框监听
            kexuanfuwu.setOnClickListener(new TintCheckClickListener(this));
        }
    }

    /**
     * A value of one dimension is offered when some goods matches every selection made in the
     * other two dimensions; a dimension's own selection does not narrow its own list. Example:
     * goods {A,red,wood}, {A,blue,steel}, {B,red,steel} with type A and colour red selected gives
     * materials [wood] (A and red), types [A,B] (red) and colours [red,blue] (A). Empty values are
     * skipped and duplicates are kept.
     */
    void filterGoodsAttrs(String selectType, String selectColor, String selectMaterial) {
        List<GoodsAttrBean.Goods> goodsAttrs = goodsInfo.attrs.goods;
        if (selectType == null && selectColor == null && selectMaterial == null) {
            //null,null,null
            for (GoodsAttrBean.Goods goods : goodsAttrs) {
                if (!TextUtils.isEmpty(goods.type)) {
                    typeOptions.add(goods.type);
                }
                if (!TextUtils.isEmpty(goods.color)) {
                    colorOptions.add(goods.color);
                }
                if (!TextUtils.isEmpty(goods.material)) {
                    materialOptions.add(goods.material);
                }
            }
        } else if (selectType != null && selectColor == null && selectMaterial == null) {
            //typeSelected,null,null
            for (GoodsAttrBean.Goods goods : goodsAttrs) {
                if (!TextUtils.isEmpty(goods.type)) {
                    typeOptions.add(goods.type);
                }
                if (goods.type.equals(selectType)) {
                    if (!TextUtils.isEmpty(goods.color)) {
                        colorOptions.add(goods.color);
                    }
                    if (!TextUtils.isEmpty(goods.material)) {
                        materialOptions.add(goods.material);
                    }
                }
            }
        } else if (selectType != null && selectColor != null && selectMaterial == null) {
            //typeSelected, colorSelected, null
            for (GoodsAttrBean.Goods goods : goodsAttrs) {
                if (goods.type.equals(selectType) && goods.color.equals(selectColor)) {
                    if (!TextUtils.isEmpty(goods.material)) {
                        materialOptions.add(goods.material);
                    }
                }
                if (goods.color.equals(selectColor)) {
                    if (!TextUtils.isEmpty(goods.type)) {
                        typeOptions.add(goods.type);
                    }
                }
                if (goods.type.equals(selectType)) {
                    if (!TextUtils.isEmpty(goods.color)) {
                        colorOptions.add(goods.color);
                    }
                }
            }
        } else if (selectType != null && selectColor != null && selectMaterial != null) {
            //typeSelected, colorSelected, materialSelected
            for (GoodsAttrBean.Goods goods : goodsAttrs) {
                if (goods.type.equals(selectType) && goods.color.equals(selectColor)) {
                    if (!TextUtils.isEmpty(goods.material)) {
                        materialOptions.add(goods.material);
                    }
                }
                if (goods.type.equals(selectType) && goods.material.equals(selectMaterial)) {
                    if (!TextUtils.isEmpty(goods.color)) {
                        colorOptions.add(goods.color);
                    }
                }
                if (goods.color.equals(selectColor) && goods.material.equals(selectMaterial)) {
                    if (!TextUtils.isEmpty(goods.type)) {
                        typeOptions.add(goods.type);
                    }
                }
            }
        } else if (selectType == null && selectColor != null && selectMaterial == null) {
            //null, colorSelected, null
            for (GoodsAttrBean.Goods goods : goodsAttrs) {
                if (goods.color.equals(selectColor)) {
                    if (!TextUtils.isEmpty(goods.type)) {
                        typeOptions.add(goods.type);
                    }
                    if (!TextUtils.isEmpty(goods.material)) {
                        materialOptions.add(goods.material);
                    }
                }
                if (!TextUtils.isEmpty(goods.color)) {
                    colorOptions.add(goods.color);
                }
            }
        } else if (selectType == null && selectColor == null && selectMaterial != null) {
            //null, null, materialSelected
            for (GoodsAttrBean.Goods goods : goodsAttrs) {
                if (goods.material.equals(selectMaterial)) {
                    if (!TextUtils.isEmpty(goods.type)) {
                        typeOptions.add(goods.type);
                    }
                    if (!TextUtils.isEmpty(goods.color)) {
                        colorOptions.add(goods.color);
                    }
                }
                if (!TextUtils.isEmpty(goods.material)) {
                    materialOptions.add(goods.material);
                }
            }
        } else if (selectType == null && selectColor != null && selectMaterial != null) {
            //null, colorSelected, materialSelected
            for (GoodsAttrBean.Goods goods : goodsAttrs) {
                if (goods.color.equals(selectColor) && goods.material.equals(selectMaterial)) {
                    if (!TextUtils.isEmpty(goods.type)) {
                        typeOptions.add(goods.type);
                    }
                }
                if (goods.color.equals(selectColor)) {
                    if (!TextUtils.isEmpty(goods.material)) {
                        materialOptions.add(goods.material);
                    }
                }
                if (goods.material.equals(selectMaterial)) {
                    if (!TextUtils.isEmpty(goods.color)) {
                        colorOptions.add(goods.color);
                    }
                }
            }
        } else if (selectType != null && selectColor == null && selectMaterial != null) {
            //typeSelected, null, materialSelected
            for (GoodsAttrBean.Goods goods : goodsAttrs) {
                if (goods.type.equals(selectType) && goods.material.equals(selectMaterial)) {
                    if (!TextUtils.isEmpty(goods.color)) {
                        colorOptions.add(goods.color);
                    }
                }
                if (goods.material.equals(selectMaterial)) {
                    if (!TextUtils.isEmpty(goods.type)) {
                        typeOptions.add(goods.type);
                    }
                }
                if (goods.type.equals(selectType)) {
                    if (!TextUtils.isEmpty(goods.material)) {
                        materialOptions.add(goods.material);
                    }
                }
            }
        }

        // When neither materials nor colours remain, for example when no goods carries a colour or
        // material, every type in goodsInfo.types is offered regardless of the filter.
        if (materialOptions.size() == 0 && colorOptions.size() == 0) {
            typeOptions.clear();
            for (String type : goodsInfo.types) {
                typeOptions.add(type);
            }
        }
        // The grids are rendered from the freshly filtered lists, then the hint and button colours
        // are refreshed.
        renderMaterialGrid(goodsInfo.materials, materialOptions, materialGridView);
        renderColorGrid(goodsInfo.colors, colorOptions, colorGridView);
        renderTypeGrid(goodsInfo.types, typeOptions, typeList);
        refreshBuyHint();
    }

    /**
     * refreshCountAndLimit runs first and resets the buttons, then this overrides them. Colour,
     * then material, then type is checked. The first dimension that is unselected but still has
     * options clears the hint, greys both buttons and hides the install service.
     */
    private void refreshBuyHint() {
        refreshCountAndLimit();
        if (goodsInfo.colors != null && goodsInfo.colors.size() > 0 && TextUtils.isEmpty(selectedColor)) {
            if (!colorOptions.isEmpty()) {
                show_type_description.setText("");
                addToCar.setBackgroundResource(R.color.hint_color);
                yijiangoumai.setBackgroundResource(R.color.hint_color);
                kexuanfuwu.setVisibility(View.GONE);
                tintCheckBox.setVisibility(View.GONE);
            }
        } else if (goodsInfo.materials != null && goodsInfo.materials.size() > 0 && TextUtils.isEmpty(selectedMaterial)) {
            if (!materialOptions.isEmpty()) {
                show_type_description.setText("");
                addToCar.setBackgroundResource(R.color.hint_color);
                yijiangoumai.setBackgroundResource(R.color.hint_color);
                kexuanfuwu.setVisibility(View.GONE);
                tintCheckBox.setVisibility(View.GONE);
            }
        } else if (goodsInfo.types.size() > 0 && TextUtils.isEmpty(selectedType) && !typeOptions.isEmpty()) {
            show_type_description.setText("");
            addToCar.setBackgroundResource(R.color.hint_color);
            yijiangoumai.setBackgroundResource(R.color.hint_color);
            kexuanfuwu.setVisibility(View.GONE);
            tintCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * With no saved delivery address the buttons get their active colours regardless of
     * isPurchaseDisabled; with one, they turn grey when isPurchaseDisabled holds. isCanBuy "1"
     * then forces grey in every case. Only backgrounds change here; enabled state is untouched.
     */
    public void updateBuyButtons() {
        if (TextUtils.isEmpty(PreferenceUtils2.getGoodsString(this, "delivery_address", null))) {
            addToCar.setBackgroundResource(R.color.ll_phone);
            yijiangoumai.setBackgroundResource(R.color.red_selecte);
        } else {
            if (isPurchaseDisabled(goodsInfo)) {
                addToCar.setBackgroundResource(R.color.hint_color);
                yijiangoumai.setBackgroundResource(R.color.hint_color);
            } else {
                addToCar.setBackgroundResource(R.color.ll_phone);
                yijiangoumai.setBackgroundResource(R.color.red_selecte);
            }
        }
        if ("1".equals(goodsInfo.isCanBuy)) {
            //   条件为否，不可购买：灰色
            addToCar.setBackgroundResource(R.color.hint_color);
            yijiangoumai.setBackgroundResource(R.color.hint_color);
        }
        // The label and click listener are chosen by zhuangong, tuangou and dingzhi. The one-click
        // buy button stays visible only when zhuangong is true and tuangou is false. Each call
        // replaces the previous listeners.
        if (goodsInfo.zhuangong && goodsInfo.tuangou) {
            //   条件为真，可做团购：加入购物车变团购，隐藏一键购买
            addToCar.setText(getString(R.string.online_goods_tuangou));
            yijiangoumai.setVisibility(View.GONE);
            addToCar.setOnClickListener(new GroupBuyClickListener(this));
        } else if (goodsInfo.zhuangong && !goodsInfo.tuangou) {
            //   条件为真，不可做团购  产品不能团购：保持原状态，原逻辑
            yijiangoumai.setVisibility(View.VISIBLE);
            addToCar.setText("加入购物车");
            yijiangoumai.setOnClickListener(new OneClickBuyListener(this));
            addToCar.setOnClickListener(new AddToCartSimpleListener(this));
        } else if (!goodsInfo.zhuangong && goodsInfo.tuangou) {
            //   条件为否，可做团购：加入购物车变团购，隐藏一键购买
            addToCar.setText(getString(R.string.online_goods_tuangou));
            yijiangoumai.setVisibility(View.GONE);
            addToCar.setOnClickListener(new GroupBuyJoinListener(this));
        } else if (goodsInfo.dingzhi) {
            //   条件为否，不可做团购 产品能定制：加入购物车变购买，隐藏一键购买
            addToCar.setText(getString(R.string.online_goods_goumai));
            yijiangoumai.setVisibility(View.GONE);
            addToCar.setOnClickListener(new BuyClickListener(this));
        } else {
            //   条件为否，不可做团购 产品不能定制：加入购物车，隐藏一键购买
            addToCar.setText(getString(R.string.add_to_cart));
            yijiangoumai.setVisibility(View.GONE);
            addToCar.setOnClickListener(new AddToCartClickListener(this));
        }
    }

    /**
     * Acts only when wuhuo is non-null and empty. With alimit 0 or toCart false it just shows
     * showMessage for 1 s. Otherwise an empty count counts as 0, and the count goes up by one with
     * a cap at maxCount. For example, at count 3 with alimit 3, the next value 4 exceeds the
     * limit, so the plus icon greys, the limit dialog shows and the text stays "3". With alimit -1
     * the count may reach 999.
     */
    @OnClick({R.id.ll_add})
    public void addll() {
        if (goodsInfo.wuhuo != null && TextUtils.isEmpty(goodsInfo.wuhuo)) {
            if (goodsInfo.alimit == 0 || !goodsInfo.toCart) {//限购为0或不能加入购物车时只提示
                DialogHelper.showLoadingTimed(ChoiceStyleActivity.this, goodsInfo.showMessage, 1000L, null);
            } else {
                HashMap<String, String> value = new HashMap<>();
                value.put("style", "更换数量");
                MobclickAgent.onEvent(mContext, "style_change", value);

                if (TextUtils.isEmpty(goodsCount.getText().toString())){
                    goodsCount.setText("0");
                }
                decGoodsCount.setImageResource(R.drawable.product_minus);
                int count = Integer.valueOf(goodsCount.getText().toString()) + 1;
                if (count > maxCount) {
                    count = maxCount;
                }
                // Reaching alimit exactly shows the limit hint, and the count is still stored.
                if (count == goodsInfo.alimit)
                    show_type_description.setText(TextUtils.isEmpty(goodsInfo.showMessage) ? String.format("最多只能购买%s%s喔~", goodsInfo.alimit, goodsInfo.unitname) : goodsInfo.showMessage);
                if (count > goodsInfo.alimit && goodsInfo.alimit != -1) {
                    addGoodsCount.setImageResource(R.drawable.product_add_g);
                    DialogHelper.showLoadingTimed(ChoiceStyleActivity.this, String.format("最多只能购买%s%s喔~", goodsInfo.alimit, goodsInfo.unitname), 1000L, null);
                } else {
                    goodsCount.setText(String.valueOf(count));
                    // The install fee is recomputed only when install is set. That is also the
                    // only path here that re-enables the minus button above a count of 1.
                    if (!TextUtils.isEmpty(goodsInfo.install) && !"0".equals(goodsInfo.install)) {
                        int goodsCounts = Integer.valueOf(goodsCount.getText().toString());
                        updateInstallFee();//调用可选服务费用
                        if (goodsCounts > 1) {
                            decGoodsCount.setEnabled(true);
                        }
                    }
                    if (count == maxCount) {
                        addGoodsCount.setImageResource(R.drawable.product_add_g);
                    } else {
                        addGoodsCount.setImageResource(R.drawable.product_add);
                    }
                }
            }
        }
    }

    /**
     * The outer if has no braces, so it governs the whole if/else below. TextUtils.isEmpty also
     * accepts a null wuhuo, unlike addll's check.
     */
    @OnClick({R.id.ll_dec})
    public void decll() {
        if (TextUtils.isEmpty(goodsInfo.wuhuo))
            if (goodsInfo.alimit == 0 || !goodsInfo.toCart) {
                DialogHelper.showLoadingTimed(ChoiceStyleActivity.this, goodsInfo.showMessage, 1000L, null);
            } else {
                if (!TextUtils.isEmpty(goodsCount.getText().toString())) {
                    HashMap<String, String> value = new HashMap<>();
                    value.put("style", "更换数量");
                    MobclickAgent.onEvent(mContext, "style_change", value);
                    addGoodsCount.setImageResource(R.drawable.product_add);
                    // A count below minCount is treated as minCount. At minCount only the minus
                    // icon greys; above it the count drops by one. For example, "2" becomes "1"
                    // with the normal minus icon, and the next tap at "1" greys it.
                    int count = Integer.valueOf(goodsCount.getText().toString());
                    if (count < minCount) {
                        count = minCount;
                    }
                    if (count == minCount) {
                        decGoodsCount.setImageResource(R.drawable.product_minus_g);
                    } else {
                        decGoodsCount.setImageResource(R.drawable.product_minus);
                        goodsCount.setText(String.valueOf(count - 1));
                        updateInstallFee();//调用可选服务费用
                        show_type_description.setText(goodsInfo.stockContentInfo);
                    }
                }
            }
    }

    /**
     * The per-unit fee is install divided by goodsInfo.number in integer arithmetic, then
     * multiplied by the count. For example, install "100", number 3 and count 2 give 100/3 = 33,
     * times 2 = 66. The division comes first, so remainders are dropped.
     */
    final void updateInstallFee() {
        if (!TextUtils.isEmpty(goodsInfo.install) && !"0".equals(goodsInfo.install)) {
            int price = (Integer.valueOf(goodsInfo.install) / (goodsInfo.number)) * (Integer.valueOf(goodsCount.getText().toString()));
            kexuanfuwu.setText(String.format("可选服务：师傅上门安装（费用：￥%s）(安装费不足起步价按起步价收取)", price));
        }
    }

    private void addCountWatcher() {
        goodsCount.addTextChangedListener(new GoodsCountWatcher(this));
    }

    /**
     * With no saved delivery address all count controls are enabled, and the minus icon greys at
     * "1". With an address they stay enabled unless alimit is 0 or wuhuo equals the 无货 literal. In
     * that case the count is forced to "1", its text greys and all three controls are disabled.
     */
    public void updateCountControls() {
        if (TextUtils.isEmpty(PreferenceUtils2.getGoodsString(ChoiceStyleActivity.this, "delivery_address", null))) {
            addGoodsCount.setImageResource(R.drawable.product_add);//设置背景为可加状态
            goodsCount.setTextColor(getResources().getColor(R.color.text_color));
            decGoodsCount.setImageResource(R.drawable.product_minus);//设置背景为可加状态
            goodsCount.setEnabled(true);
            if (goodsCount.getText().toString().equals("1")) {
                decGoodsCount.setImageResource(R.drawable.product_minus_g);//设置背景为不可加状态
            }
            addGoodsCount.setEnabled(true);
            decGoodsCount.setEnabled(true);
        } else {
            if (goodsInfo.alimit != 0 && !"无货".equals(goodsInfo.wuhuo)) {
                addGoodsCount.setImageResource(R.drawable.product_add);//设置背景为可加状态
                goodsCount.setTextColor(getResources().getColor(R.color.text_color));
                decGoodsCount.setImageResource(R.drawable.product_minus);//设置背景为可加状态
                goodsCount.setEnabled(true);
                addGoodsCount.setEnabled(true);
                decGoodsCount.setEnabled(true);
            } else {
                addGoodsCount.setImageResource(R.drawable.product_add_g);//设置背景为不可加状态
                goodsCount.setTextColor(Color.parseColor("#d8d8d8"));
                goodsCount.setText("1");
                decGoodsCount.setImageResource(R.drawable.product_minus_g);//设置背景为不可加状态
                goodsCount.setEnabled(false);
                addGoodsCount.setEnabled(false);
                decGoodsCount.setEnabled(false);
            }
            if (goodsCount.getText().toString().equals("1")) {
                decGoodsCount.setImageResource(R.drawable.product_minus_g);//设置背景为不可加状态
            }
        }
    }

    /**
     * Finds the first goods whose type, material and colour all equal the selections. A different
     * id switches goodsId and looks it up in the app-wide detail cache: a hit refreshes the
     * header, a miss shows a loading dialog and requests the detail. The method returns after the
     * first match, and no match leaves the state unchanged.
     */
    public void matchGoodsVariant() {
        List<GoodsAttrBean.Goods> goodsList = goodsInfo.attrs.goods;
        Iterator goodsIter = goodsList.iterator();
        GoodsDetaileInfoBean GoodsDetail;
        GoodsAttrBean.Goods goods;
        while (goodsIter.hasNext()) {
            goods = (GoodsAttrBean.Goods) goodsIter.next();
            if (goods.type.equals(selectedType) && goods.material.equals(selectedMaterial) && goods.color.equals(selectedColor)) {
                if (!goods.id.equals(goodsId)) {
                    goodsId = goods.id;
                    GoodsDetail = UILApplication.getInstance().getGoodsDetailCache().get(goodsId);
                    goodsInfo = GoodsDetail;
                    if (GoodsDetail != null) {
                        refreshGoodsHeader();
                    } else {
                        DialogHelper.showLoading(ChoiceStyleActivity.this, "加载中", false);
                        goodsPresenter.getGoodsDetailWithNumber(goodsId,
                                IdPrefs.getCid(this),
                                IdPrefs.getDid(this),
                                IdPrefs.getPid(this),
                                IdPrefs.getTid(this),
                                baseInfoFlag, this);
                    }
                }
                return;
            }
        }
    }

    /**
     * Only replies tagged peisongInfoFlag change state. They replace goodsInfo, store it in the
     * app cache under goodsId so a later matchGoodsVariant for that id is a hit, refresh the
     * header and dismiss the loading dialog. Other flags are ignored.
     */
    @Override
    public void onSuccess(ResponseBean responseBean) {
        switch (responseBean.flagId) {
            case peisongInfoFlag:
                goodsInfo = (GoodsDetaileInfoBean) responseBean.data;
                UILApplication.getInstance().getGoodsDetailCache().put(goodsId, goodsInfo);
                refreshGoodsHeader();
                DialogHelper.dismissLoading();
                break;
            default:
        }
    }

    /**
     * Any failure dismisses the loading dialog and shows the reply's error text.
     */
    @Override
    public void onError(ResponseBean responseBean) {
        DialogHelper.dismissLoading();
        ToastHelper.showShortToast(this, responseBean.errorMsg);
    }

    /**
     * Drops the option lists, the goods detail and the service. Afterwards, methods that read
     * them, such as filterGoodsAttrs or refreshGoodsHeader, must not run.
     */
    public void releaseState() {
        colorOptions = null;
        materialOptions = null;
        typeOptions = null;
        goodsInfo = null;
        goodsPresenter = null;
    }

    /**
     * True when any one holds: cannot go to cart, isCanBuy is "1", xiajia is set, wuhuo equals the
     * 无货 literal, or alimit is 0.
     */
    public boolean isPurchaseDisabled(GoodsDetaileInfoBean goodsDetaileInfoBean) {
        return !goodsDetaileInfoBean.toCart || "1".equals(goodsDetaileInfoBean.isCanBuy) ||
                goodsDetaileInfoBean.xiajia ||
                "无货".equals(goodsDetaileInfoBean.wuhuo) ||
                goodsDetaileInfoBean.alimit == 0;
    }

    /**
     * An empty URL is ignored. Otherwise the web page opens with the URL and the current goodsId.
     */
    public void openWebPage(String webUrl) {
        if (!TextUtils.isEmpty(webUrl)) {
            Intent intent2 = new Intent(ChoiceStyleActivity.this, WebActivity.class);
            intent2.putExtra("urlKey", webUrl);
            intent2.putExtra("goodsId", goodsId);
            startActivity(intent2);
        }
    }
}
