/*
 * Lists pickup points, each with its address, name, image and, in some cases, its distance.
 * update(List) replaces the rows and update(String) changes which point name is highlighted; both
 * refresh the list. getView picks a highlight background, loads the image through the shared
 * ImageLoader, and shows a distance only when the application's current location is in the city
 * saved under "cityName".
 */
package com.solnerio.adapter.mllhome;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.LocationUtil;
import com.solnerio.views.RondConerImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseExprAdapter extends BaseAdapter {
	List<ExprBean> datas = new ArrayList<ExprBean>();
	Context mContext;
	/**
	 * Name of the point to highlight; an empty string highlights the first row instead.
	 */
	String nearlyExpr;
	
	public ChooseExprAdapter(Context context,String nearlyExpr){
		this.mContext=context;
		this.nearlyExpr=nearlyExpr;
	}
	
	/**
	 * A null list leaves the rows as they are, but the list is still told to refresh.
	 */
	public void update(List<ExprBean> datas){
		if(this.datas!=null&&datas!=null){
			this.datas.clear();
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}

    /**
     * A null name is ignored and causes no refresh.
     */
    public void update(String ExprName){
        if(ExprName!=null){
            this.nearlyExpr=ExprName;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the root's layout parameters from XML are not applied to
			// the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choose_pexr, null);
			holder.iconImage=(RondConerImageView) convertView.findViewById(R.id.expr_icon_image);
            holder.tv_location_detail=(TextView) convertView.findViewById(R.id.tv_location_detail);
            holder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_location=(TextView) convertView.findViewById(R.id.tv_location);
            holder.iv_location = (ImageView) convertView.findViewById(R.id.iv_location);
            holder.near_item=convertView.findViewById(R.id.near_item);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExprBean exprBean=datas.get(position);
        holder.tv_location_detail.setText("地址: "+exprBean.getAddr());
        holder.tv_location.setText(exprBean.getExpr_name());
        // Every row is styled on every bind, so recycled views never keep a stale highlight.
        if(TextUtils.equals(nearlyExpr, exprBean.getExpr_name())||("".equals(nearlyExpr)&&position==0)){
            holder.near_item.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
        }else{
            // setBackground is only available from API 16, so older devices get the same drawable
            // by resource id.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                holder.near_item.setBackground(mContext.getResources().getDrawable(R.drawable.bg_expr_choose));
            }else{
                holder.near_item.setBackgroundResource(R.drawable.bg_expr_choose);
            }
        }
        // An image is only requested when the bean has a non-empty image path. An OutOfMemoryError
        // clears the memory cache, and the load is then tried once more.
        if(exprBean.getExpr_img()!=null&&!"".equals(exprBean.getExpr_img())){
            try{
                ImageLoader.getInstance().displayImage("http://image.mall-pictures.example/" + exprBean.getExpr_img(), holder.iconImage, ImageManager.getCommonOption(null, R.drawable.iv_expr_head, R.drawable.iv_expr_head, R.drawable.iv_expr_head));
            }catch (OutOfMemoryError e){
                ImageLoader.getInstance().clearMemoryCache();
                ImageLoader.getInstance().displayImage("http://image.mall-pictures.example/" + exprBean.getExpr_img(), holder.iconImage, ImageManager.getCommonOption(null, R.drawable.iv_expr_head, R.drawable.iv_expr_head, R.drawable.iv_expr_head));
            }
        }
        // The stored city name is read on each bind, so a change to that preference takes effect
        // on the next refresh.
        if(UILApplication.location!=null&&!TextUtils.isEmpty(UILApplication.location.getCity())&&UILApplication.location.getCity().equals(PreferenceUtils.getStringData(mContext, "cityName", null))){
            double distance= LocationUtil.getDistance(UILApplication.location, exprBean);
            holder.tv_distance.setVisibility(View.VISIBLE);
            holder.iv_location.setVisibility(View.VISIBLE);
            // The double is appended as-is, for example 3.5 becomes "3.5km", with no rounding
            // here.
            holder.tv_distance.setText(distance + "km");
            holder.iv_location.setImageResource(R.drawable.home_page_icon_coordinate);
        }else{
            holder.tv_distance.setVisibility(View.GONE);
            holder.iv_location.setVisibility(View.GONE);
        }
		return convertView;
	}
	
	class ViewHolder {
		private RondConerImageView iconImage;
        private TextView tv_location_detail;
        private TextView tv_distance;
        private TextView tv_location;
        private View near_item;
        private ImageView iv_location;
	}
}
