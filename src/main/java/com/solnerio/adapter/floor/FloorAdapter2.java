/*
 * Binds floor entries to grid cells that show a description and an image, and opens a floor's link
 * in a web screen. getView fills each cell and fetches relative image paths from a fixed image
 * host. It also attaches a FloorItemClickListener that carries this adapter and the entry's url.
 * openUrl completes relative links against the mobile host and picks the login-gated web screen
 * for activity pages. Subclasses must supply openExperienceStore.
 */
package com.solnerio.adapter.floor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.AuthWebActivity;
import com.solnerio.ui.WebActivity;

import java.util.List;

public abstract class FloorAdapter2 extends BaseAdapter {
    private final List<FloorBean.FloorEntity> floors;
    private final LayoutInflater inflater;
    final Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so changes to that list show only after
     * notifyDataSetChanged.
     */
    public FloorAdapter2(List<FloorBean.FloorEntity> floors, Context context) {
        this.floors = floors;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return floors.size();
    }

    public Object getItem(int i) {
        return floors.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        FloorViewHolder viewHolder;
        if (view == null) {
            viewHolder = new FloorViewHolder();
            view = inflater.inflate(R.layout.floor_zrk_gridview_item, null);
            viewHolder.title = (TextView) view.findViewById(R.id.f_zrk_gridview_txt);
            viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.f_zrk_gridview_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (FloorViewHolder) view.getTag();
        }

        FloorBean.FloorEntity floor = floors.get(i);
        String src = floor.src;
        String desc = floor.desc;
        String url = floor.url;
        // A null or empty desc leaves the title text untouched.
        if(desc != null && !"".equals(desc)){
            viewHolder.title.setText(desc);
        }
        if (src != null && !"".equals(src)) {
            viewHolder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.preset_samll_square));
            // Any src containing "http" is used as a full URL. Otherwise it is appended to the
            // image host, so "a/b.jpg" becomes the host followed by "a/b.jpg".
            if (src.contains("http")) {
                FrescoManager.setImageUri(viewHolder.image, src);
            } else {
                FrescoManager.setImageUri(viewHolder.image, "http://img.furnishop.example/" + src);
            }
        }
        viewHolder.image.setOnClickListener(new FloorItemClickListener(this, url));
        return view;
    }

    abstract public void openExperienceStore();

    /**
     * Does nothing for a null or empty url. For example, "goods/1.html" becomes the mobile host
     * plus that path and is passed to the chosen web activity under the "urlKey" extra.
     */
    final void openUrl(String url) {
        if (url != null && url.length() > 0) {
            if (!url.contains("http")) {
                url = "http://m.furnishop.example/" + url;
            }
            Intent intent;
            //活动页面需要登录
            if (url.contains(".furnishop.example/show_activity.html")) {
                intent = new Intent(context, AuthWebActivity.class);
            } else {
                intent = new Intent(context, WebActivity.class);
            }
            intent.putExtra("urlKey", url);
            context.startActivity(intent);
        }
    }

    class FloorViewHolder {
        TextView title;
        SimpleDraweeView image;
    }
}
