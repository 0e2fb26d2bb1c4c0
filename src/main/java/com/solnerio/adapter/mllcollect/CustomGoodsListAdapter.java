/*
 * Backs the favourites list of MyCollectListBean goods. Each row has a checkbox, a menu button, a
 * thumbnail and an optional header that groups rows by how long ago they were added. Selection is
 * kept as goods ids in checkedList: getView restores each checkbox from it, and checkbox clicks
 * update it before calling the abstract checked hook, so the state survives row recycling.
 * updateSelect highlights one row, and the menu button and long click both go to the abstract
 * moreTalse. Tapping a row opens GooddescriptionActivity for that goods id as a request that
 * returns a result.
 */
package com.solnerio.adapter.mllcollect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.utils.DateUtil;
import com.solnerio.utils.LogerUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class CustomGoodsListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; the positions passed to the hooks index into it.
     */
    public List<MyCollectListBean> dataMap;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    public boolean isAllChecked ;
    private String checkedPosition;

    List<MyCollectListBean> lists = new ArrayList<MyCollectListBean>();

    /**
     * Each flag is set to false in getView once a header for its age range is shown, and nothing
     * here sets them back to true.
     */
    public boolean day7 = true;
    public  boolean month1 = true;
    public boolean month3 = true;
    public boolean monthmore = true;

    /**
     * Static, so every instance shares it, and each constructor call replaces it with a new empty
     * map.
     */
    private static HashMap<Integer, Boolean> isSelected;

    private int selectIndex = -1;
    /**
     * Goods ids of checked rows, kept by id rather than by position. It never holds duplicates,
     * because clicks check contains before adding.
     */
    public List<String> checkedList = new ArrayList<String>();

    @SuppressLint("UseSparseArrays")
    public CustomGoodsListAdapter(Context context, List<MyCollectListBean> dataMap) {
        mInflater = LayoutInflater.from(context);
        this.dataMap = dataMap;
        this.context=context;
        imageLoader = ImageManager.getImageLoader(context);
        isSelected = new HashMap<Integer, Boolean>();
    }

    @Override
    public int getCount() {
        return dataMap.size();
    }
    public List<String> getCheckedList(){
        return checkedList;
    }

    /**
     * Passing -1 (the initial value), or any index that matches no row, clears the highlight; the
     * redraw applies the change.
     */
    public void updateSelect(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewTrafficHolder holder;
        if (null == convertView) {
            holder = new ViewTrafficHolder();
            convertView = mInflater.inflate(R.layout.my_collect_goods_list_item, null);

            holder.root_layout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            holder.goods_img = (ImageView)convertView.findViewById(R.id.goods_img_id);
            holder.check_box = (CheckBox)convertView.findViewById(R.id.check_box_id);
            holder.time_id = (TextView)convertView.findViewById(R.id.time_id);
            holder.time_liner_id = (LinearLayout)convertView.findViewById(R.id.time_liner_id);
            holder.new_goods_name = (TextView)convertView.findViewById(R.id.name_id);
            holder.shop_price = (TextView)convertView.findViewById(R.id.price_id);
            holder.total_sold_yes_count = (TextView)convertView.findViewById(R.id.total_sold_yes_count);
            holder.type_id = (TextView)convertView.findViewById(R.id.type_id);
            holder.button_id =(ImageView)convertView.findViewById(R.id.button_id);

            convertView.setTag(holder);
        } else {
            holder = (ViewTrafficHolder) convertView.getTag();
        }

        // Set on every bind because recycled rows keep the previous row's colour.
        if(position == selectIndex){
            holder.root_layout.setBackgroundColor(context.getResources().getColor(R.color.bg_color));
        }else{
            holder.root_layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

                //checkbox状态
        if (checkedList.contains(dataMap.get(position).getGoods_id())){
            // Reached when the goods id is in checkedList; checkedPosition gets the current row's
            // id on both branches.
            checkedPosition = dataMap.get(position).getGoods_id();
            holder.check_box.setChecked(true);
        }else{
            checkedPosition = dataMap.get(position).getGoods_id();
            holder.check_box.setChecked(false);

            LogerUtil.i("tag","++++check"+position);
        }
                
        //checkbox 点击事件
        holder.check_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the state after the click has toggled it, so true means the row has just
                // been checked.
                Boolean isChecked = ((CheckBox)v).isChecked();
                // The id comes from the position captured at bind time; the listener is replaced
                // at each bind, so it matches the row currently shown.
                String checksimple = dataMap.get(position).getGoods_id();
                if(isChecked){

                    if(!checkedList.contains(checksimple)){
                        checkedList.add(checksimple);

                    }
                }else{
                    LogerUtil.i("tag","++++remove" + checksimple);
                    checkedList.remove(checksimple);

                }
                // checkedList is already updated when the subclass hook runs.
                checked(isChecked,checksimple,position);
            }
        });


        //圆圈按钮点击事件
        holder.button_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               moreTalse(position,v);

            }
        });
        
        final MyCollectListBean info = dataMap.get(position);
        
        // add_time must be a decimal number string, or Long.parseLong throws NumberFormatException
        // and the row is not built.
        long add = Long.parseLong(info.getAdd_time());//获取服务器时间  添加到收藏的时间
         long newd= DateUtil.getNowDate();//获取本地时间
         long date7= DateUtil.getSevenDate();//获取7天的时间
        long date1m= DateUtil.getOneMonthDate(1);//获取1个月的时间
        long date3m= DateUtil.getOneMonthDate(3);//获取3个月的时间

       
        //最近一周时间
        if(newd-add <= date7){
            // The age is newd minus add, compared against the three DateUtil thresholds. When
            // date7 < date1m < date3m, the four conditions cover separate ranges (up to date7, up
            // to date1m, up to date3m, then beyond), so exactly one block runs. For example, an
            // age just over date7 but not over date1m shows the month header.
            if (info.isHaveHead()){

                System.out.println(holder.time_liner_id.getVisibility());
                holder.time_liner_id.setVisibility(View.VISIBLE);
                holder.time_id.setText("最近一周收藏");
                day7=false;
            }else{
                // Hidden when the bean has no header flag, so only rows marked isHaveHead show a
                // group title, and recycled rows lose any header they showed before.
                holder.time_liner_id.setVisibility(View.GONE);
            }

        }
//最近一个月时间
        if((date7< newd-add) && (newd-add <= date1m)){
            if (info.isHaveHead()){

                month1=false;
                holder.time_liner_id.setVisibility(View.VISIBLE);
                holder.time_id.setText("最近一月收藏");
            }else{
                holder.time_liner_id.setVisibility(View.GONE);
            }
        }
// 最近三个月时间
        if((date1m< newd-add) && (newd-add <= date3m)){
            if (info.isHaveHead()){

                month3=false;
                holder.time_liner_id.setVisibility(View.VISIBLE);
                holder.time_id.setText("最近三月收藏");
            }else{
                holder.time_liner_id.setVisibility(View.GONE);
            }

        }
//三个月前时间
        if(newd-add > date3m){
            if (info.isHaveHead()){

                monthmore=false;
                holder.time_liner_id.setVisibility(View.VISIBLE);
                holder.time_id.setText("三个月之前收藏");
            }else{
                holder.time_liner_id.setVisibility(View.GONE);
            }
        }

        // Four cases, depending on which of brand and style are null: both present gives
        // "[brand]style name", brand only gives "[brand] name", style only gives "style name", and
        // neither gives just the goods name.
        if(null!= info.getBrand_name()&&null!=info.getStyle_name()){
            holder.new_goods_name.setText("["+info.getBrand_name()+"]"+info.getStyle_name()+" "+info.getGoods_name());
        }else if(null == info.getStyle_name()&& null!= info.getBrand_name() ){
            holder.new_goods_name.setText("["+info.getBrand_name()+"] "+info.getGoods_name());
        }else if(null!=info.getStyle_name()&&null == info.getBrand_name()){
            holder.new_goods_name.setText(info.getStyle_name() +" "+info.getGoods_name());
        }else{
            holder.new_goods_name.setText(info.getGoods_name());
        }

        holder.shop_price.setText(info.getShow_price());
        holder.total_sold_yes_count.setText(info.getTotalSoldCount());
        // getType must be non-null, since equals is called on it. Only these four type labels show
        // the badge; any other value hides it.
        if(info.getType().equals("团购价")||info.getType().equals("促销价")||info.getType().equals("特价")||info.getType().equals("包邮价")){
            holder.type_id.setVisibility(View.VISIBLE);
            holder.type_id.setText(info.getType());
        }else {
            holder.type_id.setVisibility(View.GONE);
        }

        try {
            // On OutOfMemoryError the memory cache is cleared and the load is retried once.
            imageLoader.displayImage(info.getGoods_thumb_576_382(), holder.goods_img,  ImageManager.getCommonOption(null,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg),animateFirstListener);
        } catch( OutOfMemoryError e) {
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(info.getGoods_thumb_576_382(), holder.goods_img,  ImageManager.getCommonOption(null,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg),animateFirstListener);
        }
        // Listeners are set on each bind so they use this row's bean. The context must be a
        // FragmentActivity, and 291 is the request code the activity receives back with the
        // result.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GooddescriptionActivity.class);
                intent.putExtra("goodsId",info.getGoods_id());
                intent.putExtra("needRefresh","need");
                ((FragmentActivity)context).startActivityForResult(intent,291);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the click listener does not also open
                // the detail page.
                moreTalse(position,v);
                return true;
            }
        });
        return convertView;

    }


    /**
     * Returns the shared static map; nothing else in this class reads or writes it apart from the
     * constructor and setIsSelected.
     */
    public static  HashMap<Integer,Boolean>getIsSelected() {
        return isSelected;
    }



    public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {
        CustomGoodsListAdapter.isSelected = isSelected;
    }


    class ViewTrafficHolder {
        ImageView goods_img, button_id;
        TextView time_id;
        TextView new_goods_name;
        TextView shop_price;
        TextView total_sold_yes_count;
        TextView type_id;
        CheckBox check_box;
        LinearLayout root_layout;
        LinearLayout time_liner_id;

    }

    public abstract void moreTalse(int position,View v);
    public abstract void checked(Boolean checked,String goods_id,int position);



    /**
     * Fades an image in over 500 ms the first time its URI finishes loading. The static
     * synchronized list of seen URIs is shared by all instances of this adapter, so later loads of
     * the same URI appear without the animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
