/*
 * Renders goods parameters as a vertical list of views built in code. onCreateView inflates the
 * layout once and keeps it. showParams rebuilds the container from a GoodsTypeParamsModuleBean,
 * stacking the text cells, divider lines and spacers that the create helpers produce. Each
 * property group becomes a heading followed by name/value rows. The root consumes touches, and
 * onDestroy empties the container.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsTypeParamsModuleBean;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.BaseFragment;

import java.util.List;

// 商品参数展示 Fragment
public class GoodsParamsFragment extends BaseFragment implements
        View.OnTouchListener {
    /**
     * Kept across onCreateView calls so the rows already built survive when the view is recreated.
     */
    private View rootView;
    /**
     * The view that showParams writes into. It is set to null in onDestroy, so showParams must not
     * run after that.
     */
    private LinearLayout container;

    public GoodsParamsFragment() {
    }

    // 在视图创建前传入 Context
    @SuppressLint("ValidFragment")
    public GoodsParamsFragment(Context context) {
        // Every view factory below builds from mContext, so it must be set before showParams runs.
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls reuse the same root and its children.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.goods_fragment_2, container,
                    false);
            rootView.setOnTouchListener(this);
            this.container = (LinearLayout) rootView.findViewById(R.id.goods_fragment_container);
        }
        // A reused root may still be attached to its previous parent. Detaching it avoids the
        // exception Android throws when a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Builds one text cell at 14sp with a 48dp minimum height. isName with isSub gives a 17dp left
     * margin (row key), isName alone gives 15dp on the left (group heading), and otherwise the
     * 15dp margin goes on the right (row value). Every cell gets 5dp above and below.
     */
    private TextView createItemText(boolean isName, boolean isSub) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout's own layout_ attributes are not applied; the
        // params set below take their place.
        TextView item = (TextView) inflater.inflate(R.layout.goods_fragment_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        item.setMinHeight(ToolUtil.dip2px(mContext, 48));
        if (isName && isSub) {
            lp.setMargins(ToolUtil.dip2px(mContext, 17), ToolUtil.dip2px(mContext, 5), 0, ToolUtil.dip2px(mContext, 5));
        } else if (isName) {
            lp.setMargins(ToolUtil.dip2px(mContext, 15), ToolUtil.dip2px(mContext, 5), 0, ToolUtil.dip2px(mContext, 5));
        } else {
            lp.setMargins(0, ToolUtil.dip2px(mContext, 5), ToolUtil.dip2px(mContext, 15), ToolUtil.dip2px(mContext, 5));
        }
        lp.gravity = Gravity.CENTER_VERTICAL;
        item.setLayoutParams(lp);
        item.setTextSize(14);
        return item;
    }

    /**
     * A line one pixel high, not 1dp. isMargin indents it 15dp from the left for lines between
     * rows, while full-width lines bracket each group.
     */
    private View createDivider(boolean isMargin) {
        View view = new View(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        if (isMargin) {
            lp.setMargins(ToolUtil.dip2px(mContext, 15), 0, 0, 0);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        lp.height = 1;
        view.setLayoutParams(lp);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.view_line));
        return view;
    }

    /**
     * A 10dp band in the background colour that separates groups.
     */
    private View createSpacer() {
        View view = new View(mContext);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(mContext, 10)));
        view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_color));
        return view;
    }

    /**
     * Clears old rows first, so repeated calls replace the list instead of appending to it; a null
     * module leaves the container empty. properties and each value list must be non-null. For one
     * property with two values the order is: spacer, full divider, heading, indented divider, row,
     * indented divider, row, full divider, spacer.
     */
    public void showParams(GoodsTypeParamsModuleBean paramsModule) {
        container.removeAllViews();
        if (paramsModule != null) {
            container.addView(createSpacer());
            final List<GoodsTypeParamsBean.Info> properties = paramsModule.properties;
            for (int i = 0; i < properties.size(); i++) {
                container.addView(createDivider(false));
                TextView name_tv = createItemText(true, false);
                name_tv.setText(properties.get(i).name);
                container.addView(name_tv);
                for (int j = 0; j < properties.get(i).value.size(); j++) {
                    TextView key = createItemText(true, true);
                    // Each value entry is a map read by its "name" and "value" keys. A missing key
                    // yields null, which TextView shows as empty text.
                    key.setText(properties.get(i).value.get(j).get("name"));
                    TextView value = createItemText(false, false);
                    value.setText(properties.get(i).value.get(j).get("value"));
                    LinearLayout ll = createRow(key, value);
                    container.addView(createDivider(true));
                    container.addView(ll);
                }
                container.addView(createDivider(false));
                container.addView(createSpacer());
            }
        }
    }

    /**
     * Places key and value side by side, with the key fixed at 100dp wide so the values line up in
     * one column. name must already have layout params, which createItemText sets.
     */
    private LinearLayout createRow(TextView name, TextView value) {
        LinearLayout.LayoutParams layoutParmas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(layoutParmas);
        name.setTextColor(mContext.getResources().getColor(R.color.fragments_color));
        name.getLayoutParams().width = ToolUtil.dip2px(mContext, 100);
        value.setTextColor(mContext.getResources().getColor(R.color.black));
        name.setTextSize(14);
        value.setTextSize(14);
        ll.addView(name);
        ll.addView(value);
        return ll;
    }

    /**
     * Returning true consumes every touch on the root, so events do not pass through to views
     * beneath this fragment.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    // 销毁时清空并释放参数容器
    @Override
    public void onDestroy() {
        super.onDestroy();
        container.removeAllViews();
        container = null;
    }

}
