/*
 * Binds model-room list entries to rows showing a title, a count, a description and a cover image
 * whose height follows a fixed ratio to its width. The constructor copies the initial list and
 * updata replaces it. getView recycles rows through a ViewHolder tag, composes the title from
 * house, location and style fields, and loads the cover with one retry after an out-of-memory
 * error. The whole bind sits inside a catch-all that clears the image memory cache on any
 * Exception or OutOfMemoryError and still returns the row.
 */
package com.solnerio.adapter.ybjroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.utils.ViewUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：模型室外层ListView Adapter
 */
public class ModelListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Rows in display order, filled by the constructor and replaced by updata.
     */
    private List<ModelListsBean.YbjListFilter> datas = new ArrayList<ModelListsBean.YbjListFilter>();
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Requires a non-null list, because addAll on null throws.
     */
    public ModelListAdapter(Context context, ArrayList<ModelListsBean.YbjListFilter> datas) {
        super();
        this.mContext = context;
        this.datas.addAll(datas);
        imageLoader = ImageManager.getImageLoader(context);
    }

    /**
     * Null is ignored. Any non-null list, including an empty one, replaces the rows and triggers a
     * redraw.
     */
    public void updata(List<ModelListsBean.YbjListFilter> datas){
         if(datas!=null){
             this.datas.clear();
             this.datas.addAll(datas);
             notifyDataSetChanged();
         }
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any Exception or OutOfMemoryError thrown while binding is swallowed after clearing the
        // memory cache, and the row is returned bound only up to the step that threw. This
        // includes a null suit field or a retry that also runs out of memory.
        try {
        ViewHolder viewHolder = null;
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mll_model_list_item, null);
            viewHolder.tv_location = (TextView) convertView.findViewById(R.id.tv_location);
            viewHolder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            viewHolder.tv_descript = (TextView) convertView.findViewById(R.id.tv_descript);
            viewHolder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            // The image height is fixed once per inflated row, from its width, to keep a 453:680
            // width-to-height ratio. Integer maths truncates, e.g. width 300 gives 300*680/453 =
            // 450.
            ViewGroup.LayoutParams layoutParams = viewHolder.iv_content.getLayoutParams();
            int width = ViewUtil.getViewWidth(viewHolder.iv_content);
            layoutParams.height = width * 680 / 453; // 图片宽高比例为453/680
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ModelListsBean.YbjListFilter ybjListFilter = datas.get(position);

        // The title is the house name, then "(city市district)" only when the district is non-empty,
        // then the suit style, with an empty name or style skipped. For example, house "Lake",
        // city "Riverton", district "North" and style "Modern" give "Lake(Riverton市North)Modern".
        StringBuffer sb = new StringBuffer();
        sb.append(TextUtils.isEmpty(ybjListFilter.house_name)?"":ybjListFilter.house_name);
        if(!TextUtils.isEmpty(ybjListFilter.district)){
            sb.append("(").append(ybjListFilter.city + "市" + ybjListFilter.district).append(")");
        }
        sb.append(TextUtils.isEmpty(ybjListFilter.suit.style)?"":ybjListFilter.suit.style);
        viewHolder.tv_location.setText(sb.toString());
        // Count and description are set on each bind, overwriting text left in a recycled row.
        viewHolder.tv_count.setText(ybjListFilter.suit.user_love_num);
        viewHolder.tv_descript.setText(ybjListFilter.suit.design_text);

        try {
            imageLoader.displayImage(
                    ybjListFilter.suit.cover_normalimgutl,
                    viewHolder.iv_content,
                    ImageManager.getCommonOption(null, R.drawable.mll_model_default_list_pc, R.drawable.mll_model_default_list_pc,
                            R.drawable.mll_model_default_list_pc), // 显示默认图片(加载成功前显示默认图片)
                    animateFirstListener);
        } catch (OutOfMemoryError e) {
            // Clears the cache and retries once. If the retry also runs out of memory, the outer
            // catch handles it.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(
                    ybjListFilter.suit.cover_normalimgutl,
                    viewHolder.iv_content,
                    ImageManager.getCommonOption(null, R.drawable.mll_model_default_list_pc, R.drawable.mll_model_default_list_pc,
                            R.drawable.mll_model_default_list_pc), // 显示默认图片(加载成功前显示默认图片)
                    animateFirstListener);
        }
            // Logged only when the image request did not throw past the inner catch.
            LogUtil.i(mContext, "ModelAdapter", "imageUrl1 :" + ybjListFilter.suit.cover_normalimgutl, true);
        } catch (Exception e) {
            imageLoader.clearMemoryCache();
        }catch(OutOfMemoryError e){
            imageLoader.clearMemoryCache();
        }
        return convertView;
    }

    /**
     * Caches the three text views and the cover image, looked up once per inflated row.
     */
    class ViewHolder {
        private TextView tv_location;
        private TextView tv_count;
        private TextView tv_descript;
        private ImageView iv_content;
    }

}
