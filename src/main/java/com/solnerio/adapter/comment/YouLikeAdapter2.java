/*
 * Shows a looping carousel of goods in a ViewPager, with two or four goods per page. The
 * constructor splits the source list into pages with buildPages. buildPages also puts a copy of
 * the last page at the front and a copy of the first page at the end, and records pageCount.
 * instantiateItem inflates a two-slot or four-slot layout for each page, fills in text and Fresco
 * images, and tags each slot with its goods_id, which YouLikeClickListener sends to the handler on
 * tap. finishUpdate moves the pager off those copies, so setViewPager must be called before the
 * pager first updates.
 */
package com.solnerio.adapter.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class YouLikeAdapter2 extends PagerAdapter {
  /**
   * Stays true until the first finishUpdate with more than one page, which moves the pager to
   * index 1 and then clears it.
   */
  private boolean initialized = true;
  private Context context;
  /**
   * Pages are built from this list only in the constructor, so changing items later does not
   * rebuild pages or pageCount.
   */
  public List<YouLikeBean.YouLikeItem> items;//源数据
  public List<List<YouLikeBean.YouLikeItem>> pages;
  /**
   * Holds the container last passed to instantiateItem.
   */
  public ViewGroup container;
  Handler handler;
  ViewPager pager;//用于记录ViewPager对象
  /**
   * Size of pages including the two looping copies, set by buildPages; it is 1 when no copies were
   * added and 0 when there are fewer than two items.
   */
  public int pageCount = 0;

  /**
   * A single listener is shared by every slot on every page; it tells goods apart only by the tag
   * on the clicked view.
   */
  private final View.OnClickListener itemClickListener = new YouLikeClickListener(this);

  public YouLikeAdapter2(Context context, List<YouLikeBean.YouLikeItem> items, Handler handler) {
    this.context = context;
    this.items = items;
    this.handler = handler;
    // buildPages also sets pageCount here, so the count is ready before the pager first reads it.
    pages = buildPages(items);
  }

  public void setViewPager(ViewPager pager) {
    this.pager = pager;
  }

  @Override
  public int getCount() {
    return pages.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the inflated page view itself as the key, so an identity check is
    // the match.
    return (view == object) ? true : false;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    List<YouLikeBean.YouLikeItem> page = pages.get(position);
    View view;
    // buildPages only makes pages of two or four goods, so any page not of size two gets the
    // four-slot layout.
    if (page.size() == 2) {
      // Inflated with no parent; it is added to the container at the end of this method.
      view = LayoutInflater.from(context).inflate(R.layout.grid_you_like_item_new, null);
      TwoItemHolder holder = new TwoItemHolder();
      //第0项
      holder.linearLeft = (LinearLayout) view.findViewById(R.id.linear_left);
      //第1项
      holder.linearRight = (LinearLayout) view.findViewById(R.id.linear_right);

      holder.linearLeft.setOnClickListener(itemClickListener);
      holder.linearRight.setOnClickListener(itemClickListener);

      // The tag holds goods_id, which YouLikeClickListener casts to String and parses as an int,
      // so goods_id must be a String holding an integer.
      holder.linearLeft.setTag(page.get(0).goods_id);
      holder.linearRight.setTag(page.get(1).goods_id);

      holder.image1 = (SimpleDraweeView) view.findViewById(R.id.goods_img_id1);
      holder.title1 = (TextView) view.findViewById(R.id.minute_id1);
      holder.price1 = (TextView) view.findViewById(R.id.price_id1);
      holder.sales1 = (TextView) view.findViewById(R.id.deal_number_id1);

      holder.image2 = (SimpleDraweeView) view.findViewById(R.id.goods_img_id2);
      holder.title2 = (TextView) view.findViewById(R.id.minute_id2);
      holder.price2 = (TextView) view.findViewById(R.id.price_id2);
      holder.sales2 = (TextView) view.findViewById(R.id.deal_number_id2);


      // Each image is half the display width less 30dp, with height kept at 218/320 of the width;
      // e.g. a 1080px display where 30dp is 90px gives (1080-90)/2 = 495 wide and 495*218/320 =
      // 337 high after integer division.
      int imageWidth = (ToolUtil.getDisplayWidth((Activity) context) - ToolUtil.dip2px(context, 30.0F)) / 2;
      int imageHeight = imageWidth * 218 / 320;
      holder.image1.getLayoutParams().height = imageHeight;
      holder.image2.getLayoutParams().height = imageHeight;

      YouLikeBean.YouLikeItem itemL0 = page.get(0);
      YouLikeBean.YouLikeItem itemL1 = page.get(1);

      // The title reads "[brand]style  goods_name", with two spaces before the name.
      holder.title1.setText("[" + itemL0.brand + "]" + itemL0.style + "  " + itemL0.goods_name);
      holder.price1.setText("" + itemL0.goods_price);
      holder.sales1.setText("" + itemL0.goods_total_sale);

      // The preset product drawable is shown until the image loads.
      holder.image1.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
      try {
        FrescoManager.setImageUri(holder.image1, getPictureUrl(itemL0), getThumbUrl(itemL0), AppConstants.mediumImageSize);
      } catch (OutOfMemoryError e) {
        // On OutOfMemoryError, Fresco's memory caches are cleared and a collection is requested,
        // then the load is retried once; a second failure propagates to the caller.
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
        FrescoManager.setImageUri(holder.image1, getPictureUrl(itemL0), getThumbUrl(itemL0), AppConstants.mediumImageSize);
      }

      holder.title2.setText("[" + itemL1.brand + "]" + itemL1.style + "  " + itemL1.goods_name);
      holder.price2.setText("" + itemL1.goods_price);
      holder.sales2.setText("" + itemL1.goods_total_sale);

      holder.image2.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
      try {
        FrescoManager.setImageUri(holder.image2, getPictureUrl(itemL1), getThumbUrl(itemL1), AppConstants.mediumImageSize);
      } catch (OutOfMemoryError e) {
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
        FrescoManager.setImageUri(holder.image2, getPictureUrl(itemL1), getThumbUrl(itemL1), AppConstants.mediumImageSize);
      }

    } else {
      view = LayoutInflater.from(context).inflate(R.layout.grid_you_like_item_new_four, null);
      FourItemHolder holder = new FourItemHolder();
      // The slot names do not follow item order: linearLeft1 takes item 0, linearRight2 item 1,
      // linearLeft3 item 2 and linearRight item 3, as set by the tags below.
      holder.linearLeft1 = (LinearLayout) view.findViewById(R.id.linear_left1);
      holder.linearRight2 = (LinearLayout) view.findViewById(R.id.linear_right2);
      holder.linearRight = (LinearLayout) view.findViewById(R.id.linear_right);
      holder.linearLeft3 = (LinearLayout) view.findViewById(R.id.linear_left3);

      holder.linearLeft1.setOnClickListener(itemClickListener);
      holder.linearRight2.setOnClickListener(itemClickListener);
      holder.linearRight.setOnClickListener(itemClickListener);
      holder.linearLeft3.setOnClickListener(itemClickListener);

      holder.image1 = (SimpleDraweeView) view.findViewById(R.id.goods_img_id1);
      holder.title1 = (TextView) view.findViewById(R.id.minute_id1);
      holder.price1 = (TextView) view.findViewById(R.id.price_id1);
      holder.sales1 = (TextView) view.findViewById(R.id.deal_number_id1);

      holder.image2 = (SimpleDraweeView) view.findViewById(R.id.goods_img_id2);
      holder.title2 = (TextView) view.findViewById(R.id.minute_id2);
      holder.price2 = (TextView) view.findViewById(R.id.price_id2);
      holder.sales2 = (TextView) view.findViewById(R.id.deal_number_id2);


      holder.image3 = (SimpleDraweeView) view.findViewById(R.id.goods_img_id3);
      holder.title3 = (TextView) view.findViewById(R.id.minute_id3);
      holder.price3 = (TextView) view.findViewById(R.id.price_id3);
      holder.sales3 = (TextView) view.findViewById(R.id.deal_number_id3);

      holder.image4 = (SimpleDraweeView) view.findViewById(R.id.goods_img_id4);
      holder.title4 = (TextView) view.findViewById(R.id.minute_id4);
      holder.price4 = (TextView) view.findViewById(R.id.price_id4);
      holder.sales4 = (TextView) view.findViewById(R.id.deal_number_id4);

      int imageWidth = (ToolUtil.getDisplayWidth((Activity) context) - ToolUtil.dip2px(context, 30.0F)) / 2;
      int imageHeight = imageWidth * 218 / 320;
      holder.image1.getLayoutParams().height = imageHeight;
      holder.image2.getLayoutParams().height = imageHeight;
      holder.image3.getLayoutParams().height = imageHeight;
      holder.image4.getLayoutParams().height = imageHeight;

      YouLikeBean.YouLikeItem itemL0 = page.get(0);
      YouLikeBean.YouLikeItem itemL1 = page.get(1);
      YouLikeBean.YouLikeItem itemL2 = page.get(2);
      YouLikeBean.YouLikeItem itemL3 = page.get(3);

      holder.linearLeft1.setTag(page.get(0).goods_id);
      holder.linearRight2.setTag(page.get(1).goods_id);
      holder.linearRight.setTag(page.get(3).goods_id);
      holder.linearLeft3.setTag(page.get(2).goods_id);


      //第0项
      holder.title1.setText("[" + itemL0.brand + "]" + itemL0.style + "  " + itemL0.goods_name);
      holder.price1.setText("" + itemL0.goods_price);
      holder.sales1.setText("" + itemL0.goods_total_sale);

      holder.image1.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
      try {
        FrescoManager.setImageUri(holder.image1, getPictureUrl(itemL0), getThumbUrl(itemL0), AppConstants.mediumImageSize);
      } catch (OutOfMemoryError e) {
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
        FrescoManager.setImageUri(holder.image1, getPictureUrl(itemL0), getThumbUrl(itemL0), AppConstants.mediumImageSize);
      }

      // 第一项
      holder.title2.setText("[" + itemL1.brand + "]" + itemL1.style + "  " + itemL1.goods_name);
      holder.price2.setText("" + itemL1.goods_price);
      holder.sales2.setText("" + itemL1.goods_total_sale);

      holder.image2.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
      try {
        FrescoManager.setImageUri(holder.image2, getPictureUrl(itemL1), getThumbUrl(itemL1), AppConstants.mediumImageSize);
      } catch (OutOfMemoryError e) {
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
        FrescoManager.setImageUri(holder.image2, getPictureUrl(itemL1), getThumbUrl(itemL1), AppConstants.mediumImageSize);
      }




      holder.title3.setText("[" + itemL2.brand + "]" + itemL2.style + "  " + itemL2.goods_name);
      holder.price3.setText("" + itemL2.goods_price);
      holder.sales3.setText("" + itemL2.goods_total_sale);

      holder.image3.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
      try {
        FrescoManager.setImageUri(holder.image3, getPictureUrl(itemL2), getThumbUrl(itemL2), AppConstants.mediumImageSize);
      } catch (OutOfMemoryError e) {
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
        FrescoManager.setImageUri(holder.image3, getPictureUrl(itemL2), getThumbUrl(itemL2), AppConstants.mediumImageSize);
      }




      holder.title4.setText("[" + itemL3.brand + "]" + itemL3.style + "  " + itemL3.goods_name);
      holder.price4.setText("" + itemL3.goods_price);
      holder.sales4.setText("" + itemL3.goods_total_sale);

      holder.image4.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
      try {
        FrescoManager.setImageUri(holder.image4, getPictureUrl(itemL3), getThumbUrl(itemL3), AppConstants.mediumImageSize);
      } catch (OutOfMemoryError e) {
        Fresco.getImagePipeline().clearMemoryCaches();
        System.gc();
        FrescoManager.setImageUri(holder.image4, getPictureUrl(itemL3), getThumbUrl(itemL3), AppConstants.mediumImageSize);
      }

    }

    // This add is needed because the view was inflated with no parent; destroyItem removes it
    // again.
    container.addView(view);
    this.container = container;

    return view;
  }


  @Override
  public void finishUpdate(ViewGroup container) {
    // A single page has no copies, so the pager stays on index 0.
    if (pageCount == 1) {
      pager.setCurrentItem(0, false);
    } else if (initialized) {
      pager.setCurrentItem(1, false);
      initialized = false;
    } else {
      // Wrap around: the first and last pages are copies used for endless scrolling
      int currentItem = pager.getCurrentItem();
      int correct = currentItem;
      // Landing on a copy jumps without animation to the real page it duplicates; with pageCount
      // 5, index 0 goes to 3 and index 4 goes to 1.
      if (currentItem == 0) {
        correct = pageCount - 2;
      } else if (currentItem == pageCount - 1) {
        correct = 1;
      }

      // Any exception from the jump is printed and ignored, and the pager stays where it is.
      try {
        pager.setCurrentItem(correct, false);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Holds view references for the two-slot layout only while one page is filled; it is not kept
   * with the view. image1 to sales1 show item 0 and image2 to sales2 show item 1.
   */
  class TwoItemHolder {
    //第0项
    LinearLayout linearLeft;
    //第1项
    LinearLayout linearRight;

    SimpleDraweeView image1;
    TextView title1;
    TextView price1;
    TextView sales1;

    SimpleDraweeView image2;
    TextView title2;
    TextView price2;
    TextView sales2;
  }

  /**
   * Holds view references for the four-slot layout while one page is filled; the views numbered 1
   * to 4 show items 0 to 3.
   */
  class FourItemHolder {
    //第0项
    LinearLayout linearLeft1;
    //第1项
    LinearLayout linearRight2;
    //第3项
    LinearLayout linearRight;
    //第2项
    LinearLayout linearLeft3;


    SimpleDraweeView image1;
    TextView title1;
    TextView price1;
    TextView sales1;

    SimpleDraweeView image2;
    TextView title2;
    TextView price2;
    TextView sales2;


    SimpleDraweeView image3;
    TextView title3;
    TextView price3;
    TextView sales3;

    SimpleDraweeView image4;
    TextView title4;
    TextView price4;
    TextView sales4;
  }


  /**
   * Returns null when picture is null or empty; otherwise it returns the image host prefix plus
   * picture.
   */
  private String getPictureUrl(YouLikeBean.YouLikeItem item) {
    String url = null;
    if (item.picture != null && !"".equals(item.picture)) {
      url = "http://image.store.example/" + item.picture;
    }
    return url;
  }

  /**
   * Prefers goods_thumb__2, falls back to goods_thumb_1, and returns null when both are null or
   * empty.
   */
  private String getThumbUrl(YouLikeBean.YouLikeItem item) {
    String url = null;
    if (item.goods_thumb__2 != null && !"".equals(item.goods_thumb__2)) {
      url = "http://image.store.example/" + item.goods_thumb__2;
    } else if (item.goods_thumb_1 != null && !"".equals(item.goods_thumb_1)) {
      url = "http://image.store.example/" + item.goods_thumb_1;
    }
    return url;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }


  /**
   * Puts items into pages of four in order, followed by one page of the next two items if two or
   * three are left over; e.g. 10 items give pages 0-3, 4-7 and 8-9.
   */
  public List<List<YouLikeBean.YouLikeItem>> buildPages(List<YouLikeBean.YouLikeItem> items) {
    List<List<YouLikeBean.YouLikeItem>> list = new ArrayList<List<YouLikeBean.YouLikeItem>>();

    // Two or three items give one page of the first two, so a third item is not shown; fewer than
    // two items give no pages.
    if (items.size() >= 2 && items.size() < 4) {
      List<YouLikeBean.YouLikeItem> item1 = new ArrayList<YouLikeBean.YouLikeItem>();
      item1.add(items.get(0));
      item1.add(items.get(1));
      list.add(item1);
    }

    if (items.size() >= 4) {
      int complete = items.size() / 4;
      int remains = items.size() % 4;

      for (int i = 0; i < complete; i++) {
        List<YouLikeBean.YouLikeItem> itemX = new ArrayList<YouLikeBean.YouLikeItem>();
        itemX.add(items.get(i * 4 + 0));
        itemX.add(items.get(i * 4 + 1));
        itemX.add(items.get(i * 4 + 2));
        itemX.add(items.get(i * 4 + 3));
        list.add(itemX);
      }
      // A single leftover item is dropped, and of three leftovers only the first two are kept.
      if (remains >= 2) {
        List<YouLikeBean.YouLikeItem> itemY = new ArrayList<YouLikeBean.YouLikeItem>();
        itemY.add(items.get(complete * 4));
        itemY.add(items.get(complete * 4 + 1));
        list.add(itemY);
      }
    }

    // For 10 items the three pages become [8-9], [0-3], [4-7], [8-9], [0-3], so pageCount is 5;
    // list.get(1) is read after the insert, so it is the original first page.
    if (list.size() > 1) {
      // Add a copy of the last page at the front and of the first page at the end for looping
      list.add(0, list.get(list.size()-1));
      list.add(list.get(1));
    }

    // pageCount is set here as a side effect, so calling buildPages again changes pageCount even
    // if pages is not replaced.
    pageCount = list.size();
    return list;
  }
}
