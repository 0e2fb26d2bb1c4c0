/*
 * Toggles the colour tag the user taps and re-filters the goods attributes using the new colour
 * together with the current type and material. Deselecting clears selectedColor and filters.
 * Selecting stores the tag id, logs a style_change event, filters, and then tries to match a goods
 * variant.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;
import android.widget.CheckedTextView;

import com.solnerio.views.flowlayout.FlowLayoutCallbacks;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ColorSelectListener implements FlowLayoutCallbacks.OnTagSelectListener {
    final ChoiceStyleActivity This;

    ColorSelectListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onTagSelected(View layout, View v, String checkedId) {
        // Taps are ignored while the layout is disabled or before goods data with colours is
        // loaded.
        if (layout == null || !layout.isEnabled()) {
            return;
        }
        if (This.goodsInfo == null || This.goodsInfo.colors == null) {
            return;
        }
        CheckedTextView manageCheckBox = (CheckedTextView) v;
        // The other two option lists, material and type, are emptied before filterGoodsAttrs runs
        // with the new colour.
        This.materialOptions.clear();
        This.typeOptions.clear();

        if (manageCheckBox.isChecked()) {
            // 勾选了 点击将其取消
            manageCheckBox.setChecked(false);
            This.selectedColor = null;
            This.filterGoodsAttrs(This.selectedType, This.selectedColor,  This.selectedMaterial);
        } else {
            String curId = checkedId;
            This.selectedColor = curId;
            manageCheckBox.setChecked(true);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("style", "切换类型/颜色/材质");
            MobclickAgent.onEvent(This.mContext, "style_change", map);

            This.filterGoodsAttrs(This.selectedType, This.selectedColor,This.selectedMaterial);
            // A variant match is attempted only after a selection, never after a deselection.
            This.matchGoodsVariant();
        }


    }
}
