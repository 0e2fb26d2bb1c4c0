/*
 * Abstract RecyclerView adapter for model listings. Each row shows a location line, the like
 * count, the design text and the cover image of the listing's suit. A click sends the suit id to
 * the subclass's onSuitSelected through ModelItemClickListener. setFilters appends to or replaces
 * the listings, then re-sorts the whole list by like count, highest first, before redrawing.
 */
package com.solnerio.adapter.mllybjroom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllybjroom.bean.ModelListsBean;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ModelListAdapter extends RecyclerView.Adapter<ModelListAdapter.ModelListHolder> {
    /**
     * Package-visible so ModelItemClickListener can index it when clicked; getFilters returns this
     * same list, so changes made through it affect the rows.
     */
    final ArrayList<ModelListsBean.YbjListFilter> filters = new ArrayList<>();
    final Context context;

    public ModelListAdapter(Context context, ArrayList<ModelListsBean.YbjListFilter> filters) {
        this.context = context;
        this.filters.addAll(filters);
    }

    public ArrayList<ModelListsBean.YbjListFilter> getFilters() {
        return filters;
    }

    /**
     * An isAll of 2 appends, as for a further page, and any other value replaces the list. A null
     * list is ignored. Because the sort runs after appending, new items interleave with old ones
     * by like count rather than following them.
     */
    public void setFilters(List<ModelListsBean.YbjListFilter> filters, int isAll) {
        if (filters != null) {
            if (isAll == 2) {
                this.filters.addAll(filters);
            } else {
                this.filters.clear();
                this.filters.addAll(filters);
            }
            Collections.sort(this.filters, ModelListAdapter::compareByLoveNum);
            notifyDataSetChanged();
        }
    }

    // 按点赞数从多到少排序
    static int compareByLoveNum(ModelListsBean.YbjListFilter lhs, ModelListsBean.YbjListFilter rhs) {
        // Numeric descending order: "12" against "3" returns -1, putting 12 first, whereas a
        // string compare would put "3" first. Null or empty counts sort after all numeric counts
        // and equal each other. Non-numeric text throws NumberFormatException.
        int num = 0;
        // Every entry must have a non-null suit, since both counts are read from it before any
        // check.
        boolean lhsEmpty = lhs.suit.user_love_num == null || "".equals(lhs.suit.user_love_num);
        boolean rhsEmpty = rhs.suit.user_love_num == null || "".equals(rhs.suit.user_love_num);
        if (lhsEmpty || rhsEmpty) {
            return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? 1 : -1);
        }
        {
            Integer num1 = Integer.parseInt(lhs.suit.user_love_num);
            Integer num2 = Integer.parseInt(rhs.suit.user_love_num);
            if (num1 > num2) {
                num = -1;
            } else if (num1 < num2) {
                num = 1;
            }
        }
        return num;
    }


    @Override
    public ModelListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ModelListHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }

    public ModelListHolder createHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mll_model_list_item, parent, false);
        return new ModelListHolder(view);
    }

    /**
     * Binding reads modelList.suit without a null check, so every listed entry needs a suit and a
     * non-null cover address.
     */
    public void bindHolder(ModelListHolder holder, final int position) {
        final ModelListsBean.YbjListFilter modelList = filters.get(position);
        StringBuilder location = new StringBuilder();
        location.append(TextUtils.isEmpty(modelList.house_name) ? "" : modelList.house_name);
        // The bracketed part appears only when district is non-empty: house H, city C, district D
        // and style S give H(C市D)S.
        if (!TextUtils.isEmpty(modelList.district)) {
            location.append("(").append(modelList.city).append("市").append(modelList.district).append(")");
        }
        location.append(TextUtils.isEmpty(modelList.suit.style) ? "" : modelList.suit.style);
        holder.location.setText(location.toString());
        holder.count.setText(modelList.suit.user_love_num);
        holder.description.setText(modelList.suit.design_text);

        String url = "";
        if (!modelList.suit.cover_normalimgutl.contains("http")) {
            url = "http:" + modelList.suit.cover_normalimgutl;
        } else {
            url = modelList.suit.cover_normalimgutl;
        }
        // The hierarchy is set inside the try, so the retry after clearing Fresco's memory caches
        // reuses it; a second OutOfMemoryError propagates.
        try {
            holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_model));
            FrescoManager.setImageUri(holder.image, url, AppConstants.largeImageSize);
        } catch (OutOfMemoryError oom) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.image, url, AppConstants.largeImageSize);
        }
        // The listener keeps the position, not the item, and looks the item up in filters only
        // when clicked.
        holder.itemView.setOnClickListener(new ModelItemClickListener(this, position));
    }

    /**
     * Called with the suit id of a clicked row whose suit is present.
     */
    public abstract void onSuitSelected(String suitId);

    class ModelListHolder extends RecyclerView.ViewHolder {
        private final TextView location;
        private final TextView count;
        private final TextView description;
        private final SimpleDraweeView image;

        public ModelListHolder(View itemView) {
            super(itemView);
            location = (TextView) itemView.findViewById(R.id.tv_location);
            count = (TextView) itemView.findViewById(R.id.tv_count);
            description = (TextView) itemView.findViewById(R.id.tv_descript);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_content);
            // Fixes the image's width-to-height ratio, so its height follows the row width.
            image.setAspectRatio(1.5011038f);
        }
    }

}
