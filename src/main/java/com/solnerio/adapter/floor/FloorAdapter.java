/*
 * Binds each floor, a list of FloorEntity records, to a row inflated from index_floor_item. That
 * row holds three alternative sections: a title with three images, a banner area with one or two
 * banners, and a second title with three images. getView picks the section from the row position,
 * hides the others and fills the chosen one through bindTwoLayout, bindThreeLayout or
 * bindFourLayout. Those binders attach listener objects from this package that capture a title and
 * a link. On click these call back into package-level methods here, which log a MobclickAgent
 * event for images and banners and then route the link through openUrl.
 */
package com.solnerio.adapter.floor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.chat.ActivityNavigator;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.AuthWebActivity;
import com.solnerio.ui.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页楼层 adapter
 */
public class FloorAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * 楼层数据源
     */
    private final List<List<FloorBean.FloorEntity>> floors;
    private final Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show up on the next
     * getView; the same context is later used to start activities in openUrl.
     */
    public FloorAdapter(Context context, List<List<FloorBean.FloorEntity>> floors) {
        this.context = context;
        this.floors = floors;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per floor, so a null floor still counts and becomes a row with no section shown.
        return floors.size();
    }

    @Override
    public Object getItem(int position) {
        return floors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes whenever floors are inserted or removed ahead
        // of it.
        return position;
    }

    /**
     * Returns the row for one floor: it builds or reuses a view, hides every section, then fills
     * the section that matches the position, with new listeners attached on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a freshly inflated row gets its holder, aspect ratios and placeholder hierarchies;
        // these depend on the slot and not on data, so a recycled row keeps them.
        if (convertView == null){
            convertView = inflater.inflate(R.layout.index_floor_item, parent, false);
            holder = new ViewHolder(convertView);

            // fixed aspect ratios for the image slots
            holder.twoImage1.setAspectRatio(0.93979055f);
            holder.twoImage2.setAspectRatio(1.8795811f);
            holder.twoImage3.setAspectRatio(1.8795811f);

            // Each slot gets a generic hierarchy whose placeholder drawable matches the slot's
            // shape, and FIT_XY stretches the loaded image to fill the slot's box exactly,
            // ignoring the image's own proportions.
            holder.twoImage1.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad359_383));
            holder.twoImage1.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            holder.twoImage2.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad360_191));
            holder.twoImage2.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            holder.twoImage3.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad360_191));
            holder.twoImage3.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

            // Here the tall slot, with a ratio below 1, is fourImage3, not the first image as in
            // the two-section above; bindFourLayout relies on this by sending the entry at index 2
            // to fourImage3.
            holder.fourImage1.setAspectRatio(1.8795811f);
            holder.fourImage3.setAspectRatio(0.93979055f);
            holder.fourImage2.setAspectRatio(1.8795811f);

            holder.fourImage1.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad360_191));
            holder.fourImage1.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            holder.fourImage3.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad359_383));
            holder.fourImage3.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            holder.fourImage2.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad360_191));
            holder.fourImage2.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

            // The tag carries the holder, so a recycled convertView skips both the view lookups
            // and the setup above.
            convertView.setTag(holder);
        } else {
           // A reused row is expected to come from this adapter, because the cast needs the holder
           // set above.
           holder = (ViewHolder) convertView.getTag();
        }

        // All three sections are hidden first because a recycled row may still show the section
        // from the position it held before.
        resetLayouts(holder);
        List<FloorBean.FloorEntity> junFloors = floors.get(position);//某一个楼层的信息

        // Sections repeat in a cycle of three: positions 0, 3, 6 and 9 use the first title
        // section, 1, 4 and 7 the banner section, and 2, 5 and 8 the second title section.
        // Position 10 and beyond match none of these and stay fully hidden.
        if (position == 0 || position == 3 || position == 6 || position == 9) {

            // A null or empty floor leaves the row with no section shown.
            if (junFloors != null && junFloors.size() > 0) {
                holder.twoLayout.setVisibility(View.VISIBLE);
                //每块内容 只展示4个活动
                bindTwoLayout(junFloors, holder);
            }
        } else if (position == 1 || position == 4 || position == 7) {
            if (junFloors != null && junFloors.size() > 0) {
                holder.threeLayout.setVisibility(View.VISIBLE);
                bindThreeLayout(junFloors,holder);
            }
        } else if (position == 2 || position == 5 || position == 8) {
            if (junFloors != null && junFloors.size() > 0) {
                holder.fourLayout.setVisibility(View.VISIBLE);
                //每块内容 只展示4个活动
                bindFourLayout(junFloors,holder);
            }
        }
        return convertView;
    }

    /**
     * GONE, unlike INVISIBLE, also frees the section's space; getView shows again only the section
     * it binds.
     */
    private void resetLayouts(ViewHolder holder) {
        holder.twoLayout.setVisibility(View.GONE);
        holder.threeLayout.setVisibility(View.GONE);
        holder.fourLayout.setVisibility(View.GONE);
    }

    /**
     * Entry 0 gives the title text and the title's link, and entries 1 to 3 give the image and
     * link for twoImage1 to twoImage3. With two entries only twoImage1 is filled. A list longer
     * than four matches no branch, so every value stays null and only listeners with null links
     * are attached.
     */
    private void bindTwoLayout(List<FloorBean.FloorEntity> junFloors, ViewHolder holder) {
        String title = null, imageName1 = null, pageUrl1 = null, imageName2 = null,
                pageUrl2 = null, imageName3 = null, pageUrl3 = null, pageUrl = null;
        if (junFloors.size() == 1) {
            title = junFloors.get(0).desc;
            pageUrl = junFloors.get(0).url;
        } else if (junFloors.size() == 2) {
            title = junFloors.get(0).desc;
            pageUrl = junFloors.get(0).url;
            imageName1 = junFloors.get(1).src;
            pageUrl1 = junFloors.get(1).url;
        } else if (junFloors.size() == 3) {
            title = junFloors.get(0).desc;
            pageUrl = junFloors.get(0).url;
            imageName1 = junFloors.get(1).src;
            pageUrl1 = junFloors.get(1).url;
            imageName2 = junFloors.get(2).src;
            pageUrl2 = junFloors.get(2).url;
        } else if (junFloors.size() == 4) {
            title = junFloors.get(0).desc;
            pageUrl = junFloors.get(0).url;
            imageName1 = junFloors.get(1).src;
            pageUrl1 = junFloors.get(1).url;
            imageName2 = junFloors.get(2).src;
            pageUrl2 = junFloors.get(2).url;
            imageName3 = junFloors.get(3).src;
            pageUrl3 = junFloors.get(3).url;
        }

        // The title's listener is replaced on every bind, even when pageUrl is null; in that case
        // openUrl does nothing on click.
        holder.twoTitle.setOnClickListener(FirstFloorUrlListener.create(this, pageUrl));

        // The name is only set for a non-empty title, so an empty title leaves the text the view
        // already had.
        if (title != null && !"".equals(title)) {
            holder.twoName.setText(title);
        }
        // A name containing http anywhere is used as a full address, and any other name is joined
        // to the image host prefix. A null or empty name skips loading, and the slot keeps its
        // current image.
        if (imageName1 != null && !"".equals(imageName1)) {
            if (imageName1.contains("http")) {
                FrescoManager.setImageUri(holder.twoImage1, imageName1);
            } else {
                FrescoManager.setImageUri(holder.twoImage1, "http://image.shop.example/" + imageName1);
            }
        }
        if (imageName2 != null && !"".equals(imageName2)) {
            if (imageName2.contains("http")) {
                FrescoManager.setImageUri(holder.twoImage2, imageName2);
            } else {
                FrescoManager.setImageUri(holder.twoImage2, "http://image.shop.example/" + imageName2);
            }
        }
        if (imageName3 != null && !"".equals(imageName3)) {
            if (imageName3.contains("http")) {
                FrescoManager.setImageUri(holder.twoImage3, imageName3);
            } else {
                FrescoManager.setImageUri(holder.twoImage3, "http://image.shop.example/" + imageName3);
            }
        }

        // Each image gets a new listener holding the floor title and its own link; the title only
        // feeds the analytics label, and the link feeds openUrl.
        holder.twoImage1.setOnClickListener(TwoImage1Listener.create(this, title, pageUrl1));
        holder.twoImage2.setOnClickListener(TwoImage2Listener.create(this, title, pageUrl2));
        holder.twoImage3.setOnClickListener(TwoImage3Listener.create(this, title, pageUrl3));
    }

    /**
     * Target of FirstFloorUrlListener: it opens the title section's link without the analytics
     * event that the image handlers send.
     */
    void openFirstFloorUrl(String url, View view) {

        openUrl(url);
    }
    /**
     * Logs floor_active with click_active set to the floor title plus this slot's fixed suffix,
     * then opens the link. A null title turns into the text null in the label through string
     * concatenation.
     */
    final void trackTwoImage1(String title, String pageUrl1, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", title + "图1");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(pageUrl1);
    }
    /**
     * Same steps as trackTwoImage1 with the second slot's suffix; TwoImage2Listener calls it for
     * twoImage2.
     */
    final void trackTwoImage2(String title, String pageUrl2, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", title + "图2");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(pageUrl2);
    }

    /**
     * Same steps with the third slot's suffix; TwoImage3Listener calls it for twoImage3.
     */
    final void trackTwoImage3(String title, String pageUrl3, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", title + "图3");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(pageUrl3);
    }

    /**
     * Reads entries the same way as bindTwoLayout, with entry 0 for the title and title link and
     * entries 1 to 3 for the images. The view order differs: entry 1 goes to fourImage1, entry 2
     * to the tall fourImage3 and entry 3 to fourImage2.
     */
    private void bindFourLayout(List<FloorBean.FloorEntity> junFloors, ViewHolder holder) {
        String four_title = null, four_imageName1 = null, four_pageUrl1 = null, four_imageName2 = null,
                four_pageUrl2 = null, four_imageName3 = null, four_pageUrl3 = null, four_pageUrl = null;
        if (junFloors.size() == 1) {
            four_title = junFloors.get(0).desc;
            four_pageUrl = junFloors.get(0).url;
        } else if (junFloors.size() == 2) {
            four_title = junFloors.get(0).desc;
            four_pageUrl = junFloors.get(0).url;
            four_imageName1 = junFloors.get(1).src;
            four_pageUrl1 = junFloors.get(1).url;
        } else if (junFloors.size() == 3) {
            four_title = junFloors.get(0).desc;
            four_pageUrl = junFloors.get(0).url;
            four_imageName1 = junFloors.get(1).src;
            four_pageUrl1 = junFloors.get(1).url;
            four_imageName2 = junFloors.get(2).src;
            four_pageUrl2 = junFloors.get(2).url;
        } else if (junFloors.size() == 4) {
            four_title = junFloors.get(0).desc;
            four_pageUrl = junFloors.get(0).url;
            four_imageName1 = junFloors.get(1).src;
            four_pageUrl1 = junFloors.get(1).url;
            four_imageName2 = junFloors.get(2).src;
            four_pageUrl2 = junFloors.get(2).url;
            four_imageName3 = junFloors.get(3).src;
            four_pageUrl3 = junFloors.get(3).url;
        }

        //first activity url
        holder.fourTitle.setOnClickListener(SecondFloorUrlListener.create(this, four_pageUrl));

        if (four_title != null && !"".equals(four_title)) {
            holder.fourName.setText(four_title);
        }
        if (four_imageName1 != null && !"".equals(four_imageName1)) {
            if (four_imageName1.contains("http")) {
                FrescoManager.setImageUri(holder.fourImage1, four_imageName1);
            } else {
                FrescoManager.setImageUri(holder.fourImage1, "http://image.shop.example/" + four_imageName1);
            }
        }
        // Entry 2 lands in fourImage3 and entry 3 in fourImage2; the listeners at the end follow
        // the same pairing, so each image opens its own entry's link.
        if (four_imageName2 != null && !"".equals(four_imageName2)) {
            if (four_imageName2.contains("http")) {
                FrescoManager.setImageUri(holder.fourImage3, four_imageName2);
            } else {
                FrescoManager.setImageUri(holder.fourImage3, "http://image.shop.example/" + four_imageName2);
            }
        }
        if (four_imageName3 != null && !"".equals(four_imageName3)) {
            if (four_imageName3.contains("http")) {
                FrescoManager.setImageUri(holder.fourImage2, four_imageName3);
            } else {
                FrescoManager.setImageUri(holder.fourImage2, "http://image.shop.example/" + four_imageName3);
            }
        }

        // FourImage2Listener is set on fourImage3 and FourImage3Listener on fourImage2, matching
        // the entries loaded there, so the analytics suffix follows the entry index and not the
        // view field's name.
        holder.fourImage1.setOnClickListener(FourImage1Listener.create(this, four_title, four_pageUrl1));
        holder.fourImage3.setOnClickListener(FourImage2Listener.create(this, four_title, four_pageUrl2));
        holder.fourImage2.setOnClickListener(FourImage3Listener.create(this, four_title, four_pageUrl3));
    }

    /**
     * Target of SecondFloorUrlListener; like openFirstFloorUrl, it opens the link without logging.
     */
    void openSecondFloorUrl(String url, View view) {

        openUrl(url);
    }
    /**
     * Each trackFourImage method builds the same label as its trackTwoImage counterpart under the
     * same floor_active event, so clicks from the two title sections differ only by the floor
     * title in the label.
     */
    final void trackFourImage3(String four_title, String four_pageUrl3, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", four_title + "图3");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(four_pageUrl3);
    }
    final void trackFourImage2(String four_title, String four_pageUrl2, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", four_title + "图2");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(four_pageUrl2);
    }
    final void trackFourImage1(String four_title, String four_pageUrl1, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", four_title + "图1");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(four_pageUrl1);
    }

    /**
     * One entry shows the single wide banner threeImage1 and hides the pair row; two entries hide
     * threeImage1 and show threeImage2 and threeImage3. Any other size sets nothing, so the
     * section stays visible with whatever its views held before.
     */
    private void bindThreeLayout(List<FloorBean.FloorEntity> junFloors, ViewHolder holder) {
        if (junFloors.size() == 1) {
            String three_url1 = junFloors.get(0).src;
            String titleng1 = junFloors.get(0).desc;
            String page_url1 = junFloors.get(0).url;

            //只有一张图
            holder.threeImage1.setVisibility(View.VISIBLE);
            // 360 over 78 is about 4.62, so the banner is more than four times wider than tall;
            // the ratio and hierarchy are applied on every bind here rather than at inflation.
            holder.threeImage1.setAspectRatio(360.0f / 78.0f);

            holder.threeImage1.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad720_157));
            holder.threeImage1.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            holder.threePicLayout.setVisibility(View.GONE);

            if (three_url1 != null && !"".equals(three_url1)) {
                if (!three_url1.contains("http")) {
                    FrescoManager.setImageUri(holder.threeImage1, "http://image.shop.example/" + three_url1);
                } else {
                    FrescoManager.setImageUri(holder.threeImage1, three_url1);
                }
            }
            holder.threeImage1.setOnClickListener(SingleBannerListener.create(this, titleng1, page_url1));
        } else if (junFloors.size() == 2) {
            // Entry 0 feeds threeImage2 and entry 1 feeds threeImage3; here every entry is both an
            // image and a link, with no separate title entry as in the other sections.
            String three_url2 = junFloors.get(0).src;
            String three_url3 = junFloors.get(1).src;
            String titleng2 = junFloors.get(0).desc;
            String page_url2 = junFloors.get(0).url;
            String page_ur3 = junFloors.get(1).url;

            // 343 over 135 is about 2.54, so both slots of the pair are about two and a half times
            // wider than tall.
            holder.threeImage2.setAspectRatio(343.0f / 135.0f);
            holder.threeImage3.setAspectRatio(343.0f / 135.0f);

            holder.threeImage2.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad343_135));
            holder.threeImage2.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            holder.threeImage3.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_home_ad343_135));
            holder.threeImage3.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

            // Visibility is set explicitly in both branches because a recycled row may have last
            // been bound with the other size.
            holder.threeImage1.setVisibility(View.GONE);
            holder.threePicLayout.setVisibility(View.VISIBLE);

            if (three_url2 != null && !"".equals(three_url2)) {
                if (!three_url2.contains("http")) {
                    FrescoManager.setImageUri(holder.threeImage2, "http://image.shop.example/" + three_url2);
                } else {
                    FrescoManager.setImageUri(holder.threeImage2, three_url2);
                }
            }
            if (three_url3 != null && !"".equals(three_url3)) {
                if (!three_url3.contains("http")) {
                    FrescoManager.setImageUri(holder.threeImage3, "http://image.shop.example/" + three_url3);
                } else {
                    FrescoManager.setImageUri(holder.threeImage3, three_url3);
                }
            }
            holder.threeImage2.setOnClickListener(ThreeBanner1Listener.create(this, titleng2, page_url2));
            // Both banners pass entry 0's description, so in analytics only the suffix tells the
            // two banners apart.
            holder.threeImage3.setOnClickListener(ThreeBanner2Listener.create(this, titleng2, page_ur3));
        }
    }
    /**
     * Logs the first banner suffix with the entry's description, then opens its link.
     */
    final void trackSingleBanner(String titleng1, String page_url1, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", titleng1 + "横幅1");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(page_url1);
    }
    /**
     * This builds the same label as trackSingleBanner for the same description, so the analytics
     * event does not separate a lone banner from the first of a pair.
     */
    final void trackThreeBanner1(String titleng2, String page_url2, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", titleng2 + "横幅1");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(page_url2);
    }
    /**
     * Second banner of a pair: the label uses entry 0's description, but the link opened is entry
     * 1's.
     */
    final void trackThreeBanner2(String titleng2, String page_ur3, View view) {

        Map<String, String> map = new HashMap<>();
        map.put("click_active", titleng2 + "横幅2");
        MobclickAgent.onEvent(context, "floor_active", map);

        openUrl(page_ur3);
    }

    /**
     * Opens a floor link: goods pages go to the goods detail screen, everything else to a web page.
     */
    private void openUrl(String url) {
        // A null or empty link does nothing, so taps on slots bound with null links end here.
        if (url != null && url.length() > 0) {

            // A link without http anywhere is taken as relative and joined to the page host
            // prefix; for example, goods-42.html becomes that host's goods-42.html page.
            if (!url.contains("http")) {
                url = "http://m.shop.example/" + url;
            }

            Intent intent;
            // The checks run in order and the first match wins: a link containing wechatb2c opens
            // in WebActivity even when it also holds a goods page pattern.
            if (url.contains("wechatb2c")) {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("urlKey", url);
                context.startActivity(intent);
            } else if (url.contains("goods-") && url.indexOf(".html", url.indexOf("goods-") + 6) >= 0) {
                // The goods id is the text between goods- and the first .html after it. For a link
                // ending in goods-8842.html, the search for .html starts six characters past the
                // start of goods-, at the 8, and the substring is 8842. The id is passed on
                // without checking its form.
                String goods_str = url.substring(url.indexOf("goods-") + 6, url.indexOf(".html", url.indexOf("goods-") + 6));
                MobclickAgent.onEvent(context, "entry_goodsdescription");
                ActivityNavigator.startGoodsDetailActivity(context, goods_str);
            } else {
                // A link to show_activity.html on the shop host opens in AuthWebActivity; every
                // other link opens in WebActivity, with the link under the same urlKey extra.
                if (url.contains(".shop.example/show_activity.html")) {
                    intent = new Intent(context, AuthWebActivity.class);
                } else {
                    intent = new Intent(context, WebActivity.class);
                }
                intent.putExtra("urlKey", url);
                context.startActivity(intent);
            }

        }
    }

    /**
     * Caches the row's views so each lookup happens once per inflated row; as a non-static inner
     * class, each holder also keeps a reference to its adapter.
     */
    public class ViewHolder {
        public final LinearLayout twoTitle;
        public final TextView twoName;
        public final SimpleDraweeView twoImage1;
        public final SimpleDraweeView twoImage2;
        public final SimpleDraweeView twoImage3;
        public final LinearLayout twoLayout;
        public final SimpleDraweeView threeImage1;

        public final SimpleDraweeView threeImage2;
        public final SimpleDraweeView threeImage3;
        public final LinearLayout threePicLayout;
        public final LinearLayout threeLayout;
        public final LinearLayout fourTitle;
        public final TextView fourName;
        public final SimpleDraweeView fourImage1;

        public final SimpleDraweeView fourImage3;
        public final SimpleDraweeView fourImage2;
        public final LinearLayout fourLayout;


        /**
         * Looks up the views of all three sections at once, because a single row layout contains
         * all of them and getView decides which one to show.
         */
        public ViewHolder(View v) {
            twoTitle = (LinearLayout) v.findViewById(R.id.f_two_activity_title);
            twoName = (TextView) v.findViewById(R.id.f_two_activity_name);
            twoImage1 = (SimpleDraweeView) v.findViewById(R.id.f_two_img_one);
            twoImage2 = (SimpleDraweeView) v.findViewById(R.id.f_two_img_two);
            twoImage3 = (SimpleDraweeView) v.findViewById(R.id.f_two_img_three);
            twoLayout = (LinearLayout) v.findViewById(R.id.f_two_layout);

            threeImage1 = (SimpleDraweeView) v.findViewById(R.id.f_three_img_one);
            threeImage2 = (SimpleDraweeView) v.findViewById(R.id.f_three_img_two);
            threeImage3 = (SimpleDraweeView) v.findViewById(R.id.f_three_img_three);
            threePicLayout = (LinearLayout) v.findViewById(R.id.f_three_ll_pic);
            threeLayout = (LinearLayout) v.findViewById(R.id.f_three_layout);

            fourTitle = (LinearLayout) v.findViewById(R.id.f_four_activity_title);
            fourName = (TextView) v.findViewById(R.id.f_four_activity_name);
            fourImage1 = (SimpleDraweeView) v.findViewById(R.id.f_four_img_one);
            fourImage3 = (SimpleDraweeView) v.findViewById(R.id.f_four_img_three);
            fourImage2 = (SimpleDraweeView) v.findViewById(R.id.f_four_img_two);
            fourLayout = (LinearLayout) v.findViewById(R.id.f_four_layout);

        }
    }
}
