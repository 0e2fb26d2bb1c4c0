/*
 * Lists usernames in a RecyclerView without any selection state; a tap on a name's text reports
 * its position to the subclass through onItemSelected. bindItem lays out each row, hiding the row
 * view and showing a fill on the last item.
 */
package com.solnerio.adapter.name;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnerio.R;

import java.util.List;

public abstract class UsernameAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;

    private List<String> usernames;

    public UsernameAdapter(Context context, List<String> usernames) {
        this.inflater = LayoutInflater.from(context);
        this.usernames = usernames;
    }

    @Override
    public int getItemCount() {
        return usernames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((UsernameViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UsernameViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the name_item layout.
        View view = inflater.inflate(R.layout.name_item, null);
        return new UsernameViewHolder(view);
    }


    public void bindItem(UsernameViewHolder holder, int position) {

        // Both branches set both views, so a recycled holder that moves onto or off the last row
        // is restyled for its new place.
        if(position == usernames.size() - 1) {
            holder.row.setVisibility(View.GONE);
            holder.fillView.setVisibility(View.VISIBLE);
        } else {
            holder.row.setVisibility(View.VISIBLE);
            holder.fillView.setVisibility(View.GONE);
        }

        if(position == 0) {
            holder.firstDivider.setVisibility(View.VISIBLE);
        }

        holder.usernameText.setText(usernames.get(position));
        // Only the text view gets the click listener, so taps elsewhere in the row are not
        // reported; the captured position is the one from this bind.
        holder.usernameText.setOnClickListener(view -> UsernameAdapter.this.onItemClick(position, view));
    }

    /**
     * Passes the position straight through; the clicked view is not used.
     */
    private void onItemClick(int position, View view) {
        onItemSelected(position);
    }

    public abstract void onItemSelected(int position);

    class UsernameViewHolder extends RecyclerView.ViewHolder {

        final TextView usernameText;
        final View row;
        final View fillView;
        final View firstDivider;

        public UsernameViewHolder(View view) {
            super(view);
            usernameText = (TextView) view.findViewById(R.id.tv_username_item);
            row = view.findViewById(R.id.v_username_item);
            fillView = view.findViewById(R.id.v_fill_username_item);
            firstDivider = view.findViewById(R.id.v_frist_username_item);
        }
    }
}
