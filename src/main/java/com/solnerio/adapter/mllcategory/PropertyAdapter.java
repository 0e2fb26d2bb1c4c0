/*
 * Builds the filter list. Each row is one property group, showing the group name, a label for the
 * option chosen in that group, an arrow, and an inner grid of the group's options driven by a
 * PropertyGridAdapter. A group with more than six options shows either a short list (the first
 * five options plus a "..." cell) or the full list. The expanded list keeps one flag per group to
 * remember which, and either an arrow click (PropertyClickListener) or a click on "..."
 * (PropertyItemCallback) switches it. Choices made in a row's grid reach the SelectionListener
 * through PropertyItemCallback, and selectedFilters, keyed by option url, is copied into each new
 * grid adapter when a row is bound.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.solnerio.R;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity.CoreListBean;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.CustomGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class PropertyAdapter extends BaseAdapter {
    private ArrayList<GoodsPropertyEntity> items;
    private Context context;
    /**
     * Receives onSelect each time an option is added or removed. It is called without a null
     * check, so set it before any option can be clicked.
     */
    SelectionListener listener;
    private HashMap<String, String> selectedFilters = Maps.newHashMap();
    /**
     * Set by clearSelection, so that every row bound afterwards also clears its grid's selection.
     * PropertyItemCallback resets it to false once an option is clicked.
     */
    boolean selectionCleared;
    /**
     * One flag per group, all true at first. True shows the short list with the short height;
     * false shows the full list with the row-count height. The list is indexed by row position, so
     * its size is fixed by the items given to the constructor.
     */
    ArrayList<Boolean> expanded = Lists.newArrayList();

    public PropertyAdapter(Context context, ArrayList<GoodsPropertyEntity> items, HashMap<String, String> selectedFilters) {
        this.context = context;
        this.items = items == null ? new ArrayList<GoodsPropertyEntity>() : items;
        // The caller's map is copied, so later changes to it are not seen here; a null map throws
        // at this point.
        this.selectedFilters.putAll(selectedFilters);
        for (int i = 0; i < this.items.size(); i++) {
            expanded.add(true);
        }
    }

    /**
     * except is not read. Every filter is dropped and the rows are bound again.
     */
    public void clearSelection(ArrayList<String> except) {
        this.selectionCleared = true;
        this.selectedFilters.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged; the new map takes effect from the next getView.
     */
    public void setSelectedFilters(HashMap<String, String> selectedFilters) {
        this.selectedFilters.clear();
        this.selectedFilters.putAll(selectedFilters);
    }

    public void setListener(SelectionListener setection) {
        this.listener = setection;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PropertyViewHolder holder;
        // coreList is the group's full option list and may be null. brandList stays empty unless
        // the group has more than six options.
        ArrayList<CoreListBean> coreList = (ArrayList<CoreListBean>) this.items.get(position).core_list;
        ArrayList<CoreListBean> brandList = Lists.newArrayList();
        if (convertView == null) {
            holder = new PropertyViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mll_category_screening_list_item, null);
            holder.tagText = (TextView) convertView.findViewById(R.id.filter_tag);
            holder.selectedText = (TextView) convertView.findViewById(R.id.selected_filter);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
            holder.gridView = (CustomGridView) convertView.findViewById(R.id.gv);
            holder.arrowLayout = (RelativeLayout) convertView.findViewById(R.id.arrow_layout);
            convertView.setTag(holder);
        } else {
            holder = (PropertyViewHolder) convertView.getTag();
        }
        holder.selectedText.setVisibility(View.GONE);
        holder.tagText.setText(this.items.get(position).name);
        holder.arrowImage.setImageResource(R.drawable.arrow_down);
        PropertyGridAdapter propertyGridAdapter;
        // Example: a group of 10 options gets brandList = options 0 to 4 plus a "..." placeholder,
        // six cells in all, and a visible arrow. A group of 6 or fewer shows its own list and
        // hides the arrow.
        if (coreList == null || coreList.size() <= 6) {
            propertyGridAdapter = new PropertyGridAdapter((ArrayList) coreList, this.selectedFilters, this.context);
            holder.arrowImage.setVisibility(View.INVISIBLE);
        } else {
            brandList = Lists.newArrayList();
            for (int i = 0; i < 5; i++) {
                brandList.add(coreList.get(i));
            }
            CoreListBean brand = new CoreListBean();
            brand.name = "...";
            brandList.add(brand);
            holder.arrowImage.setVisibility(View.VISIBLE);
            propertyGridAdapter = new PropertyGridAdapter(brandList, this.selectedFilters, this.context);
        }
        // A new callback and a new grid adapter are made on every bind, so a recycled row never
        // keeps the previous group's lists or position.
        propertyGridAdapter.setListener(new PropertyItemCallback(this, brandList, holder, propertyGridAdapter, coreList, position));
        if (this.selectedFilters != null) {
            propertyGridAdapter.setSelectedFilters(this.selectedFilters);
        }
        propertyGridAdapter.setCoreList(coreList);
        // Shows the name of the first option in this group whose url is a key in selectedFilters;
        // for the three names listed, the label is hidden instead. Each pass of the outer loop
        // runs the same scan and finds the same option.
        if (this.selectedFilters != null && coreList != null) {
            for (int i3 = 0; i3 < this.selectedFilters.size(); i3++) {
                int j = 0;
                while (j < coreList.size()) {
                    if (this.selectedFilters.get(coreList.get(j).url) == null) {
                        j++;
                    } else {
                        if ("包物流".equals(coreList.get(j).name) || "折扣".equals(coreList.get(j).name) || "线上专供".equals(coreList.get(j).name)) {
                            holder.selectedText.setVisibility(View.GONE);
                        } else {
                            holder.selectedText.setText(coreList.get(j).name);
                            holder.selectedText.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }
        }
        holder.gridView.setAdapter(propertyGridAdapter);
        // This runs after setAdapter, so the fresh grid adapter drops the filters it was just
        // given.
        if (this.selectionCleared) {
            propertyGridAdapter.clearSelection(null);
        }
        // For a long group in short mode, brandList has six entries and is already the grid's
        // list. A group of six or fewer keeps its own list here.
        if (this.expanded.get(position).booleanValue()) {
            if (brandList.size() == 6) {
                propertyGridAdapter.setItems(brandList);
            }
            setExpandedHeight(holder.gridView);
        } else {
            propertyGridAdapter.setItems(coreList);
            setCollapsedHeight(holder.gridView);
        }
        // Each bind replaces the arrow's listener, so a click always acts on this bind's holder,
        // adapter and lists.
        holder.arrowLayout.setOnClickListener(PropertyClickListener.create(this, holder, propertyGridAdapter, brandList, position, coreList));
        return convertView;
    }

    /**
     * Decides by what the grid shows now. More than six cells means the full list is shown, so it
     * is swapped for the short one; otherwise the full list is shown. For a group of six or fewer,
     * brands is empty, so the grid always ends up on its own full list. Example: a group of 10
     * showing 6 cells switches to all 10, with ceil(10/3) = 4 rows of dip2px(44).
     */
    final void toggleExpand(PropertyViewHolder holder, PropertyGridAdapter adapter, ArrayList<CoreListBean> brands, int position, ArrayList<CoreListBean> tags, View view) {
        if (holder.gridView.getAdapter().getCount() > 6) {
            adapter.setItems(brands);
            holder.arrowImage.setImageResource(R.drawable.arrow_down);
            setExpandedHeight(holder.gridView);
            this.expanded.set(position, true);
        } else {
            adapter.setItems(tags);
            holder.arrowImage.setImageResource(R.drawable.arrow_up);
            setCollapsedHeight(holder.gridView);
            this.expanded.set(position, false);
        }
        adapter.notifyDataSetChanged();
    }

    private void setExpandedHeight(GridView gridView) {
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // Two rows of dip2px(44) when there are more than three cells, otherwise one row. For
        // example, the six-cell short list gets two rows.
        if (((float) gridView.getCount()) / 3.0f > 1.0f) {
            layoutParams.height = ToolUtil.dip2px(this.context, 44.0f) * 2;
        } else {
            layoutParams.height = ToolUtil.dip2px(this.context, 44.0f);
        }
        gridView.setLayoutParams(layoutParams);
    }

    final void setCollapsedHeight(GridView gridView) {
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        // columnCount is the number of three-cell rows. For example, 20 cells give ceil(6.67) = 7
        // rows, while 30 cells give 10 rows, which is capped at 8 rows plus half a row of
        // dip2px(22).
        int columnCount = (int) Math.ceil(((double) gridView.getCount()) / 3.0d);
        if (columnCount > 8) {
            layoutParams.height = (8 * ToolUtil.dip2px(this.context, 44.0f)) + ToolUtil.dip2px(this.context, 22.0f);
        } else {
            layoutParams.height = columnCount * ToolUtil.dip2px(this.context, 44.0f);
        }
        gridView.setLayoutParams(layoutParams);
    }

    class PropertyViewHolder {
        public ImageView arrowImage;
        public RelativeLayout arrowLayout;
        public CustomGridView gridView;
        public TextView selectedText;
        public TextView tagText;

        private PropertyViewHolder() {
        }
    }

    public interface SelectionListener {
        /**
         * url is an option's url; selected is true when the option is chosen and false when it is
         * dropped.
         */
        void onSelect(String url, boolean selected);
    }
}
