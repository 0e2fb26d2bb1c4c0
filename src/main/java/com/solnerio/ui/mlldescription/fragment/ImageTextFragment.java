/*
 * Shows a product's picture-and-link content as a vertical stack of images and rebuilds the stack
 * only when a bean with a new id arrives. onCreateView inflates the layout once and caches it
 * together with the pic_list container. showGoodsDetail and showImageText feed a list of src/url
 * maps into renderImages, which builds one ImageView per entry and wires a click to openUrl when a
 * link is present. Both show methods write into picList, so onCreateView must have run first.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsImageTextDataBean;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.WebActivity;
import com.solnerio.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageTextFragment extends BaseFragment {

    private LinearLayout picList;
    private View rootView;
    /**
     * Id of the last bean rendered, shared by both show methods; it starts null, so the first bean
     * with a non-null id renders.
     */
    private String lastBeanId;
    /**
     * Each map is read for its "src" image address and an optional "url" link; it holds the bean's
     * own list, not a copy.
     */
    public List<Map<String, String>> imageTextList = new ArrayList<Map<String, String>>();
    private Context context;

    public ImageTextFragment() {
    }

    /**
     * This constructor sets context up front; otherwise it is taken in onAttach. renderImages and
     * openUrl both use it.
     */
    @SuppressLint("ValidFragment")
    public ImageTextFragment(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused when the fragment's view is recreated; the
        // parent check detaches it first, because Android refuses to add a view that still has a
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.goods_detail_fragment_1, container, false);
            initPicList();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    public void initPicList() {
        picList = (LinearLayout) rootView.findViewById(R.id.pic_list);
    }

    public void showGoodsDetail(GoodsDetaileInfoBean bean) {
        if (bean != null && bean.tuwenxiangqing != null) {
            picList.getChildCount();
            // Example: two calls with id "A" render once, and a later call with "B" clears and
            // rebuilds the stack; showImageText shares this check, so the same id arriving through
            // either method is skipped.
            if (!bean.id.equals(lastBeanId)) {
                lastBeanId = bean.id;
                imageTextList = bean.tuwenxiangqing;
                renderImages();
            }
        }
    }

    public void showImageText(GoodsImageTextDataBean bean) {
        if (bean != null && bean.tuwenxiangqing != null) {
            if (!bean.id.equals(lastBeanId)) {
                lastBeanId = bean.id;
                imageTextList = bean.tuwenxiangqing;
                renderImages();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context passed to the constructor wins; the attach context is stored only when none
        // was given.
        if (this.context == null) {
            this.context = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void renderImages() {
        // Clearing first stops a new bean's images from stacking under the old ones; an empty list
        // leaves picList blank.
        picList.removeAllViews();
        String src;
        for (Map<String, String> map : imageTextList) {
            src = map.get("src");
            final String href = map.get("url");
            ImageView imageView = new ImageView(context);
            // Each image is full width with wrap-content height and a 5dp bottom gap, and
            // adjustViewBounds lets the height follow the picture's aspect ratio.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(0, 0, 0, ToolUtil.dip2px(context, 5));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(ll);
            imageView.setAdjustViewBounds(true);
            ImageUtils.loadImage(ImageTextFragment.this, src, imageView);
            // Entries with a null or empty "url" get no click handler, so those images can't be
            // tapped.
            if (!TextUtils.isEmpty(href)) {
                imageView.setOnClickListener( v -> openUrl(href, v));
            }
            picList.addView(imageView);
        }
    }

    @SuppressWarnings("unused")
    final void openUrl(final String url, View v) {
        // Opens WebActivity with the link under "urlKey" plus a "tuwen" marker extra, launched
        // through getActivity(), so it needs the fragment to be attached.
        Intent intent = new Intent();
        intent.setClass(context, WebActivity.class);
        intent.putExtra("urlKey", url);
        intent.putExtra("tuwen", "tuwen");
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from clearing Glide's memory cache is ignored, so the view and list
            // references below are still released.
            com.bumptech.glide.Glide.get(context).clearMemory();
        } catch (Exception e) {
        }
        picList.removeAllViews();
        picList = null;
        imageTextList = null;
        rootView = null;
    }

}
