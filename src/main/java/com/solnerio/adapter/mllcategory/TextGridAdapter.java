/*
 * Drives a grid of text options in which one option can be marked as selected, and options missing
 * from an available set are greyed out and disabled. setOptions must be called before the grid
 * asks for getCount, since options starts null. Each getView styles a cell from the current
 * selected text, the highlightSelected flag and availableItems. It then attaches a
 * TextGridClickListener that reports the tapped position to the registered ItemClickListener.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;

import java.util.ArrayList;
import java.util.List;

public class TextGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> options;
    private String selected;
    /**
     * Starts empty, so until setAvailableItems is called every option except the selected one is
     * drawn greyed and disabled.
     */
    private List<String> availableItems = new ArrayList<String>();
    private boolean highlightSelected = true;

    ItemClickListener listener;

    public TextGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param highlightSelected 当前选择的是否高亮显示
     */
    public void setSelection(String selected, boolean highlightSelected) {
        // Only stores the values; cells change at the next notifyDataSetChanged, such as the one
        // in setAvailableItems.
        this.selected = selected;
        this.highlightSelected = highlightSelected;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setOptions(List<String> options, String selected) {
        // Keeps the caller's list by reference and, like setSelection, does not refresh the grid
        // itself.
        this.options = options;
        this.selected = selected;
    }

    public void setAvailableItems(List<String> items) {
        this.availableItems = items;
        notifyDataSetChanged();
    }

    public String getSelected() {
        return selected;
    }

    public boolean isHighlightSelected() {
        return highlightSelected;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer rather than the option text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextGridHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new TextGridHolder();
            convertView = inflater.inflate(R.layout.type_text, null);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.grid_item_text);
            convertView.setTag(holder);
        } else {
            holder = (TextGridHolder) convertView.getTag();
        }
        String text = options.get(position);
        holder.textView.setText(text);
        // Selection is matched by text, not by position. For options S, M, L with M selected and
        // S, M available: S is plain and enabled, and L is grey and disabled. M takes bg_selected
        // with red text when highlightSelected is true, or the plain style when it is false. Every
        // branch sets both background and text color because cells are recycled.
        if (text.equals(selected)) {
            if (highlightSelected) {
                holder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_selected));
                holder.textView.setTextColor(context.getResources().getColor(R.color.red_selecte));
            } else {
                holder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_unselected));
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        } else {
            if (!availableItems.contains(text)) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.m_sc_color_hui));
                holder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_unselected));
                convertView.setEnabled(false);
                holder.textView.setEnabled(false);
            } else {
                holder.textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_unselected));
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_color));
                convertView.setEnabled(true);
                holder.textView.setEnabled(true);
            }

        }
        // A disabled text view does not deliver the click, so only available or selected cells
        // reach the listener.
        holder.textView.setOnClickListener(new TextGridClickListener(this, position));
        return convertView;
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }

    private static class TextGridHolder {
        TextView textView;
    }
}
