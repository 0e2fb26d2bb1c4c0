/*
 * Lists ExprBean entries as rows with name, address and a round icon loaded through Fresco. One
 * row is highlighted by matching selectedName, or position 0 when selectedName is empty, and each
 * row shows a distance when the stored location's city equals the saved cityName preference.
 * setExprs and setSelected change the data or the selection and refresh the list.
 */
package com.solnerio.adapter.floor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.GeoUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExprAdapter extends BaseAdapter
{
  private final List<ExprBean> exprs = new ArrayList<ExprBean>();
  private final Context context;
  /**
   * Null highlights no row unless a bean's name is also null, since TextUtils.equals treats two
   * nulls as equal.
   */
  private String selectedName;
  /**
   * When false, getView skips rebinding name, address and icon for rows still showing the same
   * bean; setExprs resets it to true.
   */
  private boolean showDetails = true;

  @Inject
  public ExprAdapter(Context context)
  {
    this.context = context;
  }

  public ExprAdapter(Context context, String selectedName) {
    this.context = context;
    this.selectedName = selectedName;
  }

  public void setExprs(List<ExprBean> exprs) {
    // A null list keeps the current items but still resets showDetails and refreshes.
    if ((this.exprs != null) && (exprs != null)) {
      this.exprs.clear();
      this.exprs.addAll(exprs);
    }
    this.showDetails = true;
    notifyDataSetChanged();
  }

  public void setSelected(String selectedName, boolean isNeedDetails) {
    // A null name changes nothing, not even showDetails, and no refresh runs.
    if (selectedName != null) {
      this.selectedName = selectedName;
      this.showDetails = isNeedDetails;
      notifyDataSetChanged();
    }
  }

  public int getCount()
  {
    return this.exprs.size();
  }

  public Object getItem(int position) {
    return this.exprs.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    ExprItemHolder holder = null;
    if (convertView == null) {
      holder = new ExprItemHolder();
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_choose_pexr, null);
      holder.iconImage = ((SimpleDraweeView)convertView.findViewById(R.id.expr_icon_image));
      holder.locationDetail=(TextView)convertView.findViewById(R.id.tv_location_detail);
      holder.distance=(TextView) convertView.findViewById(R.id.tv_distance);
      holder.location=(TextView)convertView.findViewById(R.id.tv_location);
      holder.locationIcon=(ImageView)convertView.findViewById(R.id.iv_location);
      holder.nearItem=convertView.findViewById(R.id.near_item);
      convertView.setTag(holder);
    }
    else {
      holder = (ExprItemHolder)convertView.getTag();
    }

    ExprBean expr = this.exprs.get(position);
    // With showDetails false, name, address and icon are rebound only when the row shows a
    // different item than before.
    if(showDetails || holder.boundExpr != expr){
    	holder.boundExpr = expr;
    	holder.locationDetail.setText("地址: " + expr.getAddr());
    	holder.location.setText(expr.getExpr_name());
    	holder.iconImage.setHierarchy(FrescoManager.getRoundGenericDraweeHierarchy(
    			this.context, R.drawable.iv_expr_head));
    	
    	
    	  // A null or empty image name skips the load, leaving the placeholder hierarchy set
    	  // above.
    	  if ((expr.getExpr_img() != null) && (!"".equals(expr.getExpr_img())))
    	  {
    	      try {
              FrescoManager.setImageUri(holder.iconImage, "http://images.store.example/" + expr.getExpr_img());
    	    }
    	    catch (OutOfMemoryError e) {
    	  	Fresco.getImagePipeline().clearMemoryCaches();
    	  	System.gc();
            FrescoManager.setImageUri(holder.iconImage, "http://images.store.example/" + expr.getExpr_img());
    	    }
    	  }
    }
    // Example: with selectedName "" only position 0 takes the plain bg_color; with a name, the row
    // whose name equals it does; every other row gets the bg_expr_choose drawable.
    if ((!TextUtils.equals(this.selectedName, expr.getExpr_name()))&&(!("".equals(this.selectedName) && position == 0))) {
    	// setBackground exists from API 16; older versions use setBackgroundResource.
    	if(Build.VERSION.SDK_INT>=16){
    		holder.nearItem.setBackground(this.context.getResources().getDrawable(R.drawable.bg_expr_choose)); 
    	}else{
    	 holder.nearItem.setBackgroundResource(R.drawable.bg_expr_choose); 
    	}
    }else{
    	 holder.nearItem.setBackgroundColor(this.context.getResources().getColor(R.color.bg_color)); 
    }
    // Distance shows only with a stored location whose city is non-empty and equals the cityName
    // preference, which defaults to null; otherwise both distance views are hidden.
    if((UILApplication.location!=null)&&(!TextUtils.isEmpty(UILApplication.location.getCity())&&UILApplication.location.getCity().equals(PreferenceUtils.getStringData(context, "cityName", null))))
    {
    	double distance=GeoUtil.distanceToBean(UILApplication.location, expr);
    	holder.distance.setVisibility(View.VISIBLE);
    	holder.locationIcon.setVisibility(View.VISIBLE);
    	// The double is printed as is with "km", e.g. 1.5 becomes 1.5km.
    	holder.distance.setText(distance+"km");
    	holder.locationIcon.setImageResource(R.drawable.home_page_icon_coordinate);
    }else{
    	 holder.distance.setVisibility(View.GONE);
    	 holder.locationIcon.setVisibility(View.GONE);
    }
    return convertView;
  }

 class ExprItemHolder
 {
    private SimpleDraweeView iconImage;
    private TextView locationDetail;
    private TextView distance;
    private TextView location;
    private ImageView locationIcon;
    private View nearItem;
    /**
     * Bean last bound to this row, compared by reference in getView.
     */
    private ExprBean boundExpr;
}
}
