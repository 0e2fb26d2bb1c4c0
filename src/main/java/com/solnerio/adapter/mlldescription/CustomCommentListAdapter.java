/*
 * Binds a list of review entries to list rows. Each row shows the user's name, time and text, an
 * avatar chosen from the level id, one to five star images from the rank, and a horizontal strip
 * of the review's pictures. Rows are recycled through a ViewTrafficHolder stored as the row view's
 * tag. Tapping a picture opens GoodsDescriptionImageActivity with the picture list and the tapped
 * index. The context given to the constructor must be an Activity, because getView casts it to
 * read the display width.
 */
package com.solnerio.adapter.mlldescription;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.adapter.ybjroom.ModeFurnitureHoribleAdapter;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.mlldescription.GoodsDescriptionImageActivity;
import com.solnerio.views.HorizontalListView;
import com.solnerio.views.circularimg.CircularImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public abstract class CustomCommentListAdapter extends BaseAdapter {
    /*
     * 定义评价图片跳转 传不同参数常量
     */
    static final String TAG_IMGS = "TAG_IMGS";
    /**
     * Intent extra key for the int position of the tapped picture; TAG_IMGS is the key for the
     * string list it indexes into.
     */
    static final String TAG_INDEX = "TAG_INDEX";
    private Context context;
    /**
     * Read directly by getCount and getView, so it must be non-null and must not shrink below a
     * position the list is still drawing.
     */
    public List<ReviewsBean.commentList> data;// 定义数据
    private LayoutInflater mInflater;// 定义装载器
    /**
     * Replaced with a fresh adapter on every getView call, so it only ever refers to the strip of
     * the row bound last.
     */
    ModeFurnitureHoribleAdapter GoodDesignAdapter;

    /**
     * The context is kept for resources and startActivity, and getView casts it to Activity, so a
     * non-Activity context throws ClassCastException once rows are drawn.
     */
    public CustomCommentListAdapter(Context context,List<ReviewsBean.commentList> data) {
        this.mInflater = LayoutInflater.from(context); // 创建视图容器并设置上下文
        this.data = data;
        this.context = context;
    }

    public int getCount() {

        return data.size();// 返回数组的长度
    }

    /**
     * Returns null for every position; callers needing the entry read data.get(position) instead.
     */
    public Object getItem(int position) {

        return null;
    }

    public long getItemId(int position) {

        return position;
    }

    /**
     * Reuses or inflates the row, fills every holder view from data.get(position), then rebuilds
     * the picture strip and its click handler for this entry.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTrafficHolder holder;
        if (convertView == null) {
            holder = new ViewTrafficHolder();
            // Inflating with a null parent means the layout_ attributes on the item layout's root
            // are not applied.
            convertView = mInflater.inflate(R.layout.activity_user_comment_item, null);
            holder.user_img = (CircularImage) convertView.findViewById(R.id.comment_user_img);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.comment_date = (TextView) convertView.findViewById(R.id.comment_date);
            holder.img1 = (ImageView) convertView.findViewById(R.id.img1);
            holder.img2 = (ImageView) convertView.findViewById(R.id.img2);
            holder.img3 = (ImageView) convertView.findViewById(R.id.img3);
            holder.img4 = (ImageView) convertView.findViewById(R.id.img4);
            holder.img5 = (ImageView) convertView.findViewById(R.id.img5);
            holder.comment_content = (TextView) convertView.findViewById(R.id.comment_content);
            holder.lv_furniture_count = (HorizontalListView) convertView.findViewById(R.id.comment_furniture_count);
            convertView.setTag(holder);// 绑定ViewHolder对象
        } else {
            holder = (ViewTrafficHolder) convertView.getTag();// 取出ViewHolder对象
        }

        //宽高比例
        holder.lv_furniture_count.getLayoutParams().height = ToolUtil.getDisplayWidth((Activity) context) * 35 / 144 * 117 / 175;
        final ReviewsBean.commentList messageInfo = data.get(position);
        holder.user_name.setText(messageInfo.getUser_name());
        holder.comment_date.setText(messageInfo.getAdd_time());
        holder.comment_content.setText(messageInfo.getContent());

        // Null or empty level ids are skipped; any other non-numeric text makes parseInt throw
        // NumberFormatException. A value outside 1 to 5 sets no image, so a recycled row keeps the
        // avatar it showed before.
        if(messageInfo.getLevel_id()!=null&&!"".equals(messageInfo.getLevel_id())){
            int lev=Integer.parseInt(messageInfo.getLevel_id());
            switch (lev){
                case 1:
                    holder.user_img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.grade_headportrait_1));
                    break;
                case 2:
                    holder.user_img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.grade_headportrait_2));
                    break;
                case 3:
                    holder.user_img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.grade_headportrait_3));
                    break;
                case 4:
                    holder.user_img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.grade_headportrait_4));
                    break;
                case 5:
                    holder.user_img.setImageDrawable(this.context.getResources().getDrawable(R.drawable.grade_headportrait_5));
                    break;
            }
        }
        // Rank n shows the first n star images and hides the rest; rank 3 leaves img1 to img3
        // visible and img4, img5 gone. A null, empty or out-of-range rank leaves the stars exactly
        // as the recycled row had them.
        if(messageInfo.getComment_rank()!=null&&!"".equals(messageInfo.getComment_rank())) {
            int rank = Integer.parseInt(messageInfo.getComment_rank());
            switch (rank) {
                case 1:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.GONE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    break;
                case 2:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.GONE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.GONE);
                    holder.img5.setVisibility(View.GONE);
                    break;
                case 4:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);
                    holder.img5.setVisibility(View.GONE);
                    break;
                case 5:
                    holder.img1.setVisibility(View.VISIBLE);
                    holder.img2.setVisibility(View.VISIBLE);
                    holder.img3.setVisibility(View.VISIBLE);
                    holder.img4.setVisibility(View.VISIBLE);
                    holder.img5.setVisibility(View.VISIBLE);
                    break;
            }
        }
        GoodDesignAdapter = new ModeFurnitureHoribleAdapter(context);
        holder.lv_furniture_count.setAdapter(GoodDesignAdapter);
        // Filled in the same order from the same picture entries, so index p in the strip matches
        // index p in both lists.
        List<String> moreList = new ArrayList<String>();
        List<String> moreListurl = new ArrayList<String>();
        if(messageInfo.getPic_list()!=null){
            List<ReviewsBean.PicListbean> list=messageInfo.getPic_list();
            for(ReviewsBean.PicListbean l:list){
                moreList.add(l.getImg());
                moreListurl.add(l.getUrl());
            }
        }
        // The strip shows the getUrl values, while a tap sends the getImg values; with no pictures
        // both lists stay empty and the strip is hidden.
        GoodDesignAdapter.setData(moreListurl);
        if(moreListurl.size()==0){
            holder.lv_furniture_count.setVisibility(View.GONE);
        }else{
            holder.lv_furniture_count.setVisibility(View.VISIBLE);
        }
        // Set again on every bind, so the listener always captures this row's moreList and not one
        // left over from an earlier entry.
        holder.lv_furniture_count.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                Intent intent = new Intent();
                intent.setClass(CustomCommentListAdapter.this.context, GoodsDescriptionImageActivity.class);
                // The cast holds because moreList is created as an ArrayList above.
                intent.putStringArrayListExtra(TAG_IMGS, (ArrayList<String>) moreList);
                intent.putExtra(TAG_INDEX, p);
                CustomCommentListAdapter.this.context.startActivity(intent);
            }
        });
        return convertView;// 返回显示的View
    }

    /**
     * Cached child views of one row, so rebinding skips the findViewById lookups.
     */
    class ViewTrafficHolder {
        CircularImage user_img;
        TextView user_name;
        TextView comment_date;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView img5;
        TextView comment_content;
        HorizontalListView lv_furniture_count;
    }
    /**
     * The only abstract member, so any concrete subclass or anonymous instance has to supply it.
     */
    public abstract void getPsion(boolean isPsion);
}
