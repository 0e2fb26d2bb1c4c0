/*
 * Binds GoodsDesing records to rows that each hold an image and a caption, with sizes taken from
 * the display width. setData replaces the backing list. getView picks the first available image
 * URL for each item and passes it to the shared ImageLoader, retrying once after an
 * OutOfMemoryError. Image taps are reported through OnHoribleItemClick with the row's index. Every
 * lookup reduces the position modulo the list size, so any index at or past the count wraps back
 * to the start.
 */
package com.solnerio.adapter.mllhome;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.GoodsDesing;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class GoodDesignAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The adapter owns this copy of the data; setData clears and refills it rather than swapping
     * the reference.
     */
    List<GoodsDesing> lists = new ArrayList<GoodsDesing>();
    /**
     * Log tag used when getView logs the requested image URL.
     */
    private String TAG = this.getClass().getName();
    OnHoribleItemClick itemClick;

    public GoodDesignAdapter(Context context, OnHoribleItemClick onHoribleItemClick) {
        this.mContext = context;
        this.itemClick = onHoribleItemClick;
        // The loader is fetched once here and reused for every row.
        imageLoader = ImageManager.getImageLoader(context);
    }

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private ImageLoader imageLoader;


    /**
     * Null or empty input is ignored and the previous items stay. A non-empty list replaces the
     * contents, but the caller must call notifyDataSetChanged for the view to refresh.
     */
    public void setData(List<GoodsDesing> datas) {
        if (datas != null && datas.size() > 0) {
            lists.clear();
            lists.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // For positions below the count, the modulo leaves the index unchanged. With an empty list
        // the modulo divides by zero, so no item may be fetched before setData has supplied data.
        return lists.get(position%lists.size());
    }

    @Override
    public long getItemId(int position) {
        return position%lists.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.mll_main_plane_item, null);

            holder.iv_content = (ImageView) convertView
                    .findViewById(R.id.iv_content);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Layout params are rewritten on every bind because a recycled view keeps the values of
        // whichever row used it last. The cast requires the context to be an Activity.
        RelativeLayout.LayoutParams tv_lp = (RelativeLayout.LayoutParams) holder.tv_content.getLayoutParams();
        tv_lp.width = (ToolUtil.getDisplayWidth((Activity)mContext) - ToolUtil.dip2px(mContext, 30)) / 2;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_content.getLayoutParams();
        // Example: with a display width of 1080 and dip2px(30) returning 90, the image is 495 wide
        // and 330 high, and the caption is also 495 wide.
        lp.width = (ToolUtil.getDisplayWidth((Activity)mContext) - ToolUtil.dip2px(mContext, 30)) / 2;
        lp.height = (ToolUtil.getDisplayWidth((Activity)mContext) - ToolUtil.dip2px(mContext, 30)) / 3;
        // Only the first row gets a left offset on the image. The else branch clears it so that a
        // recycled first-row view does not keep the margin.
        if (position == 0) {
            tv_lp.setMargins(ToolUtil.dip2px(mContext, 0), 0, 0, 0);
            lp.setMargins(ToolUtil.dip2px(mContext, 10), 0, 0, 0);
        } else {
            tv_lp.setMargins(0, 0, 0, 0);
            lp.setMargins(0, 0, 0, 0);
        }
        holder.tv_content.setLayoutParams(tv_lp);
        holder.iv_content.setLayoutParams(lp);
        // The three sized URLs are tried in order before highImgUrl, and only highImgUrl is a
        // relative path that needs the host prefix. If all four are null, the empty string is
        // passed to the loader.
        String url = "";
        if (lists.get(position % lists.size()).img_290_192 != null) {
            url = lists.get(position % lists.size()).img_290_192;
        } else if (lists.get(position % lists.size()).img_345_229 != null) {
            url = lists.get(position % lists.size()).img_345_229;
        } else if (lists.get(position % lists.size()).img_576_382 != null) {
            url = lists.get(position % lists.size()).img_576_382;
        }else if(lists.get(position % lists.size()).highImgUrl != null){
            url = "http://image.shop.example/"+lists.get(position % lists.size()).highImgUrl;
        }
        LogUtil.i(mContext,TAG,"====> 请求图片地址:"+url, true);
        try {
            imageLoader.displayImage(
                    url,
                    holder.iv_content,
                    ImageManager.getCommonOption(
                            null,
                            R.drawable.home_page_default_pic,
                            R.drawable.home_page_default_pic,
                            R.drawable.home_page_default_pic),
                    animateFirstListener);
        }catch (OutOfMemoryError oome){
            // When memory runs out, the loader's in-memory cache is cleared and the same request
            // is made once more; a second OutOfMemoryError is not caught.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(
                    url,
                    holder.iv_content,
                    ImageManager.getCommonOption(
                                    null,
                                    R.drawable.home_page_default_pic,
                                    R.drawable.home_page_default_pic,
                                    R.drawable.home_page_default_pic),
                    animateFirstListener);
        }
        holder.tv_content.setText(lists.get(position % lists.size()).SuitStyle);

        // A new listener is set on each bind so that the captured position belongs to the current
        // row, not to the row this recycled view showed before.
        holder.iv_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemClick.onHoribleItemclick(position % lists.size());
            }
        });
        return convertView;
    }

    class ViewHolder {
        private ImageView iv_content;
        private TextView tv_content;
    }

    /**
     * Implemented by the owner to receive the wrapped index of the tapped image.
     */
    public interface OnHoribleItemClick {
        void onHoribleItemclick(int position);
    }
}
