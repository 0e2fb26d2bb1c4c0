/*
 * Lays out the options of one property group as grid cells, each with a name and a hot icon, and
 * tracks which option is chosen. items is what the grid shows (the short list or the full list),
 * while coreList is the group's full list, used to match selectedFilters. Because the short list
 * starts with the first five options of coreList, indices 0 to 4 mean the same option in both
 * lists. selectedPosition is set either by getView, from a url in selectedFilters, or by
 * PropertyItemClickListener on a click, and choices are reported through the FilterListener.
 * setCoreList and setListener must both be called before cells are bound, since getView uses their
 * values without null checks.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.entity.mllcategory.GoodsPropertyEntity.CoreListBean;

import java.util.ArrayList;
import java.util.HashMap;

public class PropertyGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<CoreListBean> coreList;
    FilterListener listener;
    ArrayList<CoreListBean> items;
    /**
     * Keys are option urls; only the presence of a key is tested.
     */
    HashMap<String, String> selectedFilters = new HashMap();
    /**
     * Index of the chosen option, or -1 when nothing is chosen.
     */
    int selectedPosition = -1;

    class GridItemViewHolder {
        public ImageView hotIcon;
        public TextView textView;

        private GridItemViewHolder() {
        }
    }

    public interface FilterListener {
        void onPositionSelected(int position, boolean cleared);

        void onPropertySelected(String url, boolean selected);

        void onTextSelected(String text);
    }

    /**
     * Leaves items, coreList, context and listener null; getCount then returns 0.
     */
    public PropertyGridAdapter(Context context, ArrayList<CoreListBean> tagBeanList) {
    }

    public PropertyGridAdapter(ArrayList<CoreListBean> items, HashMap<String, String> selectedFilters, Context context) {
        this.items = items;
        this.selectedFilters.putAll(selectedFilters);
        this.context = context;
    }

    /**
     * except is not read. Both the map and the chosen index are cleared.
     */
    public void clearSelection(ArrayList<String> except) {
        this.selectedFilters.clear();
        this.selectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedFilters(HashMap<String, String> selectedFilters) {
        selectedFilters.toString();
        this.selectedFilters.clear();
        this.selectedFilters.putAll(selectedFilters);
    }

    public void setListener(FilterListener setection) {
        this.listener = setection;
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    /**
     * Swapping lists does not touch selectedPosition, so a chosen index keeps pointing at the same
     * cell number in the new list.
     */
    public void setItems(ArrayList<CoreListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCoreList(ArrayList<CoreListBean> coreList) {
        this.coreList = coreList;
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
        GridItemViewHolder holder;
        if (convertView == null) {
            holder = new GridItemViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mll_category_screening_grid_in_list_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.filter_name);
            holder.hotIcon = (ImageView) convertView.findViewById(R.id.hot);
            convertView.setTag(holder);
        } else {
            holder = (GridItemViewHolder) convertView.getTag();
        }
        // The "..." placeholder never shows the hot icon, even if is_hot is set.
        if (this.items.get(position).is_hot == null || "...".equals(this.items.get(position).name)) {
            holder.hotIcon.setVisibility(View.GONE);
        } else {
            holder.hotIcon.setVisibility(View.VISIBLE);
        }
        // The option named "包物流" is shown under a different label. PropertyItemClickListener
        // matches that shown label, not the option name.
        if ("包物流".equals(this.items.get(position).name)) {
            holder.textView.setText("包邮");
        } else {
            holder.textView.setText(this.items.get(position).name);
        }
        // The "..." cell never gets the chosen look from selectedPosition here.
        if (this.selectedPosition != position) {
            convertView.setBackgroundResource(R.drawable.filter_background);
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.gray1));
        } else if ("...".equals(this.items.get(position).name)) {
            convertView.setBackgroundResource(R.drawable.filter_background);
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.gray1));
        } else {
            convertView.setBackgroundResource(R.drawable.filter_select_background);
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.red1));
        }
        // With nothing chosen yet, the first option in coreList whose url is in selectedFilters
        // becomes the choice, and its name goes to onTextSelected. Once a choice exists, each
        // option's url is removed from the map before it is tested, so the map can no longer
        // override the choice. Example: with u3 in the map and selectedPosition -1, binding cell 0
        // sets selectedPosition to 3 without highlighting cell 0. Binding cell 3 later gives it
        // the chosen look through the check above.
        if (this.selectedFilters != null) {
            for (int j = 0; j < this.coreList.size(); j++) {
                if (this.selectedPosition != -1) {
                    this.selectedFilters.remove(this.coreList.get(j).url);
                }
                if (this.selectedFilters.get(this.coreList.get(j).url) != null) {
                    if (j == position) {
                        convertView.setBackgroundResource(R.drawable.filter_select_background);
                        holder.textView.setTextColor(this.context.getResources().getColor(R.color.red1));
                    }
                    this.listener.onTextSelected(this.coreList.get(j).name);
                    this.selectedPosition = j;
                    break;
                }
            }
        }
        // A new listener on each bind carries this cell's holder and position.
        convertView.setOnClickListener(new PropertyItemClickListener(this, holder, position));
        return convertView;
    }
}
