/*
 * Shows a list of names in a RecyclerView with one row styled as selected, with a highlighted
 * background, a visible check icon, a colored name and a colored round avatar, while the other
 * rows are grey. selectedPosition records the chosen row and selectedHolder the holder currently
 * showing it, and bindItem and resetSelection keep the two in step as holders are recycled. A
 * click runs selectItem, which restyles the rows, calls the subclass's onItemSelected and only
 * then stores the new position.
 */
package com.solnerio.adapter.name;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.List;

public abstract class NameListAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;

    /**
     * Held as passed, not copied; getItemCount and bindItem read it on every call.
     */
    private List<String> names;

    /**
     * The holder currently styled as selected, or null after it was rebound to another row.
     */
    private NameViewHolder selectedHolder;

    /**
     * Defaults to 0, so the first row shows as selected until another is picked.
     */
    private int selectedPosition;
    private Context context;

    public NameListAdapter(Context context, List<String> names) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((NameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public NameViewHolder createHolder(ViewGroup parent, int viewType) {
        // Each holder gets a freshly inflated pass_name_item view; viewType is not used.
        View view = inflater.inflate(R.layout.pass_name_item, null);
        return new NameViewHolder(view);
    }

    // Highlights the given row and restores the previously selected row to its normal look.
    public void resetSelection(NameViewHolder holder) {
        holder.itemBackground.setBackgroundColor(context.getResources().getColor(R.color.name_item_back));
        holder.selectedIcon.setVisibility(View.VISIBLE);
        holder.nameText.setTextColor(context.getResources().getColor(R.color.button_able));
        holder.headerImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.head));
        holder.headerImage.getHierarchy().setRoundingParams(RoundingParams.asCircle());

        // selectedHolder is null when the selected row's holder was rebound to another row; the
        // selected row is then restyled by bindItem when it is bound again.
        if (selectedHolder != null) {
            selectedHolder.headerImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.head_gray));
            selectedHolder.headerImage.getHierarchy().setRoundingParams(RoundingParams.asCircle());
            selectedHolder.itemBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
            selectedHolder.selectedIcon.setVisibility(View.GONE);
            selectedHolder.nameText.setTextColor(context.getResources().getColor(R.color.search_history_text_color));
        }
        selectedHolder = holder;
    }

    public void bindItem(NameViewHolder holder, int position) {

        if (position == names.size() - 1) {
            holder.lastFill.setVisibility(View.VISIBLE);
        }

        // A holder rebound to another row no longer shows the selected row.
        if (holder == selectedHolder && position != selectedPosition) {
            selectedHolder = null;
        }

        // Every bind of selectedPosition highlights that row and makes it selectedHolder.
        if (position == selectedPosition) {
            selectedHolder = holder;
            holder.headerImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.head));
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.itemBackground.setBackgroundColor(context.getResources().getColor(R.color.name_item_back));
            holder.nameText.setTextColor(context.getResources().getColor(R.color.button_able));
        } else {
            holder.headerImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.head_gray));
            holder.selectedIcon.setVisibility(View.GONE);
            holder.itemBackground.setBackgroundColor(Color.WHITE);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.search_history_text_color));
        }
        // Row 0 shows the top fill; every other row shows its top divider and hides the fill.
        if (position == 0) {
            holder.firstFill.setVisibility(View.VISIBLE);
        } else {
            holder.firstDivider.setVisibility(View.VISIBLE);
            holder.firstFill.setVisibility(View.GONE);
        }
        // Rounding is applied to the hierarchy set just above, so each bind ends with a circular
        // avatar.
        holder.headerImage.getHierarchy().setRoundingParams(RoundingParams.asCircle());
        holder.nameText.setText(names.get(position));
        // The listener captures the position of this bind; a recycled holder gets a new listener
        // with its new position on its next bind.
        holder.itemView.setOnClickListener(view -> NameListAdapter.this.onItemClick(holder,position,view));
    }

    /**
     * Called from selectItem, with that row's position, each time a different row is chosen and
     * before the adapter records it.
     */
    public abstract void onItemSelected(int position);

    final void onItemClick(NameViewHolder holder, int position, View view) {
        selectItem(holder,position);
    }

    /**
     * Clicking the row that is already selected does nothing. For example, with row 0 selected, a
     * click on row 2 highlights its holder, greys the old one, calls onItemSelected(2) and then
     * sets selectedPosition to 2, so inside that callback selectedPosition still reads 0.
     */
    public void selectItem(NameViewHolder holder, int position) {
        if(selectedPosition != position){
            resetSelection(holder);
            onItemSelected(position);
            selectedPosition = position;
        }
    }

    /**
     * Caches the views of one name row so that binding sets styles without repeated lookups.
     */
    class NameViewHolder extends RecyclerView.ViewHolder {
        final View itemView;
        final TextView nameText;
        final ImageView selectedIcon;
        final SimpleDraweeView headerImage;
        final View lastDivider;
        final View firstDivider;
        final View itemBackground;
        final View lastFill;
        final View firstFill;

        public NameViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_name_list);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_name_selected);
            headerImage = (SimpleDraweeView) itemView.findViewById(R.id.list_item_header);
            lastDivider = itemView.findViewById(R.id.v_name_last);
            firstDivider = itemView.findViewById(R.id.v_name_frist);
            itemBackground = itemView.findViewById(R.id.v_name_item);
            lastFill = itemView.findViewById(R.id.v_name_last_fill);
            firstFill = itemView.findViewById(R.id.v_name_frist_fill);
        }
    }
}
