/*
 * Binds each ImageItem of one folder to a grid cell, showing its file and a mark while isSelected
 * is true. Taps go to ImageSelectClickListener, which receives this adapter, the position, the
 * item and the cell's holder, so pick state lives in the items and in this adapter's fields.
 */
package com.solnerio.picture;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solnerio.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pictures of one folder; a tap picks or drops one (ImageSelectClickListener).
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface CountListener {
        void onChanged(int count);
    }

    final Context context;
    final List<ImageItem> items;
    final Handler handler;
    int selectedCount;
    CountListener countListener;
    /**
     * selectedMap and selectedPaths start empty and are package-visible, so
     * ImageSelectClickListener and ImageGridActivity can read or change them directly.
     */
    final Map<String, String> selectedMap = new HashMap<>();
    final List<String> selectedPaths = new ArrayList<>();

    public ImageGridAdapter(Context context, List<ImageItem> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its views looked up once; a recycled cell reuses the holder
        // kept in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.iv_image_grid_image);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_image_grid_icon);
            holder.mask = convertView.findViewById(R.id.v_image_grid_mask);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem item = items.get(position);
        // The image is set on every bind, because a recycled cell still shows the picture from its
        // previous position.
        holder.image.setImageURI(Uri.fromFile(new File(item.imagePath)));
        // The mark is set in both branches, so a recycled cell never keeps the previous item's
        // mark.
        if (item.isSelected) {
            holder.icon.setImageResource(R.drawable.icon_data_select);
        } else {
            holder.icon.setImageResource(-1);
        }
        // A fresh listener on every bind ties the click to this position and item, not to whatever
        // the cell showed before.
        convertView.setOnClickListener(new ImageSelectClickListener(this, position, item, holder));
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
        ImageView icon;
        View mask;
    }
}
