/*
 * Opens GoodsDescriptionImageActivity at the pager's current picture, but only when the goods
 * detail has at least one HD image; otherwise the click does nothing.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.content.Intent;
import android.view.View;

import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mlldescription.GoodsDescriptionImageActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

// ViewImageClickListener：点击“查看大图”按钮，根据网络状态选择高清图或普通图进入大图浏览。
class ViewImageClickListener implements View.OnClickListener {
    final GoodsFragment fragment;

    // ViewImageClickListener：初始化时传入所属的 GoodsFragment。
    ViewImageClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    // onClick：判断是否有高清图并埋点；Wi-Fi 时使用 hdImg，否则使用当前已加载的图片列表并跳转大图页。
    @Override
    public void onClick(View v) {
        if (fragment.goodsDetail != null && fragment.goodsDetail.hdImg != null && fragment.goodsDetail.hdImg.size() > 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("image", "查看大图");
            MobclickAgent.onEvent(fragment.mContext, "goodsdescriptionimage", map);// 图片的点击
            Intent intent = new Intent(fragment.getContext(), GoodsDescriptionImageActivity.class);
            if (NetWorkUtils.isWifi(fragment.mContext)) {// wifi状态传递高清图片列表
                // The cast requires hdImg to be an ArrayList at runtime.
                intent.putStringArrayListExtra("TAG_IMGS", (ArrayList<String>) fragment.goodsDetail.hdImg);
            } else {// 传递当前已加载的图片列表
                // Off Wi-Fi, the pager adapter's own URLs are sent, which is the list the current
                // pager index was taken from.
                intent.putStringArrayListExtra("TAG_IMGS", fragment.picAdapter.getImageUrls());
            }
            int index = fragment.goodsPicViewPager.getCurrentItem();
            intent.putExtra("TAG_INDEX", index);
            intent.putExtra("hdimg", true);
            // Started from the activity rather than the fragment, so the result with request code
            // 50 is delivered to the activity's onActivityResult.
            fragment.getActivity().startActivityForResult(intent, 50);
        }
    }
}
