/*
 * Builds each banner page from a holder produced by the supplied CBViewHolderCreator and binds it
 * to the matching entry of the data list. getView creates a holder and its view only when no
 * recycled view is given, stores the holder in the view's tag, and reuses it later by reading that
 * tag back.
 */
package com.solnerio.sdk.widget.convenientbanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solnerio.sdk.widget.convenientbanner.salvage.RecyclingPagerAdapter;

import java.util.List;

/**
 * 通过 CBViewHolderCreator 创建 Holder 来生成页面的 adapter
 */
public class CBPageAdapter<T> extends RecyclingPagerAdapter {
    protected List<T> mDatas;
    protected CBViewHolderCreator holderCreator;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> datas) {
        super();
        this.holderCreator = holderCreator;
        this.mDatas = datas;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        Holder holder = null;
        // With no recycled view, a new holder builds the view and is kept as its tag, so that a
        // recycled view later yields the same holder.
        if (convertView == null) {
            holder = (Holder)holderCreator.createHolder();
            convertView = holder.createView(container.getContext());
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // Binding is skipped when the list is null or empty, and position must be a valid index
        // into mDatas.
        if(mDatas != null && !mDatas.isEmpty()){
            holder.UpdateUI(container.getContext(), position, mDatas.get(position));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mDatas == null ? 0:mDatas.size();
    }

    public static interface Holder<T> {
        public View createView(Context context);
        public void UpdateUI(Context context, int position, T data);
    }
}
