/*
 * Shows a list of strings as grid cells, each drawn in one of three looks: the selected string, a
 * string that is also in the available list, or any other string, which is grayed out and
 * disabled. setItems and setAvailableItems replace the data and post a runnable that asks the grid
 * to lay out again. Each bound cell also posts a runnable that sets the cell's height from its
 * line count once the cell is laid out. The selection and the highlight flag are read only when
 * cells are bound, so a call to setSelection shows on the next getView.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.utils.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class GridTextAdapter extends BaseAdapter {
    /**
     * Must be set by setItems before the grid asks for a count, because getCount reads its size
     * with no null check.
     */
    private List<String> items;
    /**
     * Strings drawn with the normal, enabled look. It starts empty, so until setAvailableItems
     * runs, every string other than the selected one is grayed out.
     */
    private List<String> availableItems = new ArrayList();
    Context context;
    MyGridView gridView;
    /**
     * When false, the selected string is drawn like an available one rather than highlighted, but
     * it stays enabled.
     */
    private boolean highlightSelected = true;
    private String selectedText;

    static class GridViewHolder {
        TextView textView;

        private GridViewHolder() {
        }
    }

    public GridTextAdapter(Context context, MyGridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    public void setSelection(String selection, boolean highlight) {
        this.selectedText = selection;
        this.highlightSelected = highlight;
    }

    public void setAvailableItems(List<String> availableItems) {
        this.availableItems = availableItems;
        notifyDataSetChanged();
        this.gridView.post(new GridInitialLayoutRunnable(this));
    }

    public void setItems(List<String> items, String selectedItem) {
        this.items = items;
        this.selectedText = selectedItem;
        // This does not call notifyDataSetChanged; the grid picks up the new list through the
        // posted layout request.
        this.gridView.post(new GridUpdateLayoutRunnable(this));
    }

    public String getSelectedText() {
        return this.selectedText;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the string, and every item id is 0.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public boolean isHighlightSelected() {
        return this.highlightSelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new GridViewHolder();
            convertView = inflater.inflate(R.layout.grid_text, null);
            holder.textView = (TextView) convertView.findViewById(R.id.grid_item_text);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        String current = this.items.get(position);
        holder.textView.setText(current);
        // Example: with items S, M and L, available M and selected S, S gets the highlighted look,
        // M the normal look, and L is gray and disabled. A null selectedText matches no string.
        if (current.equals(this.selectedText)) {
            if (this.highlightSelected) {
                holder.textView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_selected));
                holder.textView.setTextColor(this.context.getResources().getColor(R.color.red_selecte));
            } else {
                holder.textView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_unselected));
                holder.textView.setTextColor(this.context.getResources().getColor(R.color.text_color));
            }
            convertView.setEnabled(true);
            holder.textView.setEnabled(true);
        } else if (this.availableItems.contains(current)) {
            holder.textView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_unselected));
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.text_color));
            // Enabled is reset in every branch because a recycled cell keeps the state of its
            // previous item.
            convertView.setEnabled(true);
            holder.textView.setEnabled(true);
        } else {
            holder.textView.setTextColor(this.context.getResources().getColor(R.color.m_sc_color_hui));
            holder.textView.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.bg_unselected));
            convertView.setEnabled(false);
            holder.textView.setEnabled(false);
        }
        // The line count is known only after the text view is laid out, so the height is set from
        // a posted runnable.
        holder.textView.post(new TextLineHeightRunnable(this, holder));
        return convertView;
    }
}
