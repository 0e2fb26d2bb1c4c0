/*
 * Toggles the material tag the user taps and re-filters the goods attributes using the current
 * type and colour plus the new material. Deselecting clears selectedMaterial and filters.
 * Selecting stores the tag id, logs a style_change event, filters, and then tries to match a goods
 * variant.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;
import android.widget.CheckedTextView;

import com.solnerio.views.flowlayout.FlowLayoutCallbacks;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class MaterialSelectListener implements FlowLayoutCallbacks.OnTagSelectListener {
    final ChoiceStyleActivity This;

    MaterialSelectListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onTagSelected(View layout,View v, String checkId) {
        // Taps are ignored while the layout is disabled or before goods data with materials is
        // loaded.
        if (layout==null||!layout.isEnabled()) {
            return;
        }
        if (This.goodsInfo == null || This.goodsInfo.materials == null) {
            return;
        }
        // The colour and type option lists are emptied before filterGoodsAttrs runs with the new
        // material.
        This.colorOptions.clear();
        This.typeOptions.clear();
        CheckedTextView checkedTextView= (CheckedTextView) v;
        if (checkedTextView.isChecked()) {
            // 勾选了 点击将其取消
            checkedTextView.setChecked(false);
            This.selectedMaterial = null;
            This.filterGoodsAttrs(This.selectedType, This.selectedColor, This.selectedMaterial);
        } else {
            This.selectedMaterial = checkId;
            checkedTextView.setChecked(true);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("style", "切换类型/颜色/材质");
            MobclickAgent.onEvent(This.mContext, "style_change", map);

            This.filterGoodsAttrs(This.selectedType, This.selectedColor, This.selectedMaterial);
            // A variant match is attempted only after a selection, never after a deselection.
            This.matchGoodsVariant();
        }

    }
}
