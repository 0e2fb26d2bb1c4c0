/*
 * RecyclerView adapter for a list of parent categories in which one row, selectedPosition, is
 * styled as current. createHolder and bindHolder do the work behind the RecyclerView callbacks.
 * Each bound row gets a TwoMenuClickListener that leads through handleClick to the abstract
 * onParentSelected. A click does not move the highlight; the subclass or caller must call
 * setSelectedPosition, which redraws every row.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllcategory.bean.ParentCatBean;

import java.util.List;

public abstract class TwoMenuAdapter extends RecyclerView.Adapter {

    private final Context context;

    /**
     * Defaults to 0, so the first row shows as selected until setSelectedPosition is called. A
     * value outside the list highlights no row.
     */
    private int selectedPosition;

    /**
     * Public and held by reference, so setData fills the list the caller passed in.
     */
    public final List<ParentCatBean> parentCats;

    public TwoMenuAdapter(Context context, List<ParentCatBean> parentCats) {
        this.context = context;
        this.parentCats = parentCats;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TwoMenuHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setData(List<ParentCatBean> list) {
        // A null list is ignored and the current rows stay.
        if (list != null) {
            parentCats.clear();
            parentCats.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    void handleClick(int position, View v) {
        onParentSelected(position);
    }

    public abstract void onParentSelected(int position);

    public TwoMenuHolder createHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.mll_category_two_menu_item, null);
        TwoMenuHolder holder = new TwoMenuHolder(root);
        return holder;
    }

    public void bindHolder(TwoMenuHolder holder, int position) {
        ParentCatBean bean = parentCats.get(position);
        // The selected row shows the left line, hides the right one and uses 15dp red text. Every
        // other row does the reverse with 14dp black text. Both branches set all four properties,
        // so recycled holders are fully restyled.
        if (selectedPosition == position) {
            holder.rightLine.setVisibility(View.INVISIBLE);
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.rightLine.setVisibility(View.VISIBLE);
            holder.leftLine.setVisibility(View.INVISIBLE);
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }
        holder.nameView.setText(bean.cat_name);
        holder.itemView.setOnClickListener(TwoMenuClickListener.newListener(this, position));
    }

    @Override
    public int getItemCount() {
        return parentCats.size();
    }

    class TwoMenuHolder extends RecyclerView.ViewHolder {

        final View rightLine;
        final View leftLine;
        final TextView nameView;

        public TwoMenuHolder(View itemView) {
            super(itemView);
            rightLine = itemView.findViewById(R.id.right_line_id);
            leftLine = itemView.findViewById(R.id.left_line_id);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
