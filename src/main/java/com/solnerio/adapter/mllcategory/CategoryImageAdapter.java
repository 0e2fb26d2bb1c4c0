/*
 * RecyclerView adapter for sub-categories, each row showing a Fresco image and a name from a
 * SubCatListBean. onCreateViewHolder and onBindViewHolder pass the work to createHolder and
 * bindHolder. Each bound image gets a CategoryClickListener, which leads through handleClick to
 * the abstract onSubCatSelected that subclasses implement. The list given to the constructor is
 * held by reference, so setData writes into the caller's list.
 */
package com.solnerio.adapter.mllcategory;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.AppConstants;
import com.solnerio.contentprovider.mllcategory.module.SubCatListBean;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.List;

public abstract class CategoryImageAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final List<SubCatListBean> subCats;

    public CategoryImageAdapter(Context context, List<SubCatListBean> subCats) {
        this.context = context;
        this.subCats = subCats;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CategoryImageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setData(List<SubCatListBean> subCats) {
        if (subCats != null) {
            // The copy is skipped when the same list is passed. Clearing this.subCats first would
            // empty the source as well, and the addAll would then add nothing.
            if (subCats != this.subCats) {
                this.subCats.clear();
                this.subCats.addAll(subCats);
            }
            this.notifyDataSetChanged();
        }
    }

    public CategoryImageHolder createHolder(ViewGroup parent, int viewType) {
        View root = View.inflate(context, R.layout.mll_category_three_menu_item, null);
        CategoryImageHolder holder = new CategoryImageHolder(root);
        return holder;
    }

    @Override
    public int getItemCount() {
        return subCats.size();
    }

    public void bindHolder(CategoryImageHolder holder, int position) {

        SubCatListBean bean = subCats.get(position);
        String imgUrl = bean.help_img;
        String name = bean.cat_name;
        if (imgUrl != null && !"".equals(imgUrl)) {
            FrescoManager.setImageUri(holder.image, "http://image.furniture-shop.example/" + imgUrl,
                    AppConstants.iconSize);
        } else {
            Uri errorUrl = Uri.parse("res:// /2130837912");
            FrescoManager.setImageUri(holder.image, errorUrl, AppConstants.iconSize);
        }
        if (name != null && !"".equals(name)) {
            holder.nameView.setText(name);
        }
        // The listener is replaced on every bind, so a recycled holder reports its new position
        // rather than the one it was created for. Only the image, not the whole row, takes the
        // click.
        holder.image.setOnClickListener(CategoryClickListener.newListener(this, position));
    }


    void handleClick(int position, View v) {

        onSubCatSelected(position);
    }

    public abstract void onSubCatSelected(int position);

    class CategoryImageHolder extends RecyclerView.ViewHolder {

        final SimpleDraweeView image;
        final TextView nameView;

        public CategoryImageHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.category_img);
            nameView = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
