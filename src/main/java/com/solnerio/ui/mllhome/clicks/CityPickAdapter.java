/*
 * Floor adapter whose experience-store entry opens ChooseExpriActivity for the fragment's current
 * city, started from the host activity with request code 2.
 */
package com.solnerio.ui.mllhome.clicks;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.solnerio.adapter.floor.FloorAdapter2;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.ui.mllhome.ChooseExpriActivity;
import com.solnerio.utils.ToastHelper;

import java.util.List;

class CityPickAdapter extends FloorAdapter2 {
        final FirstPageFragment fragment;

        CityPickAdapter(FirstPageFragment fragment, List floorData, Context mContext) {
            super(floorData, mContext);
            this.fragment = fragment;
        }

        @Override
        public void openExperienceStore() {
            // With no network, a toast is shown and nothing else happens.
            if (!NetWorkUtils.isConnected(fragment.getActivity())) {
                ToastHelper.showLongToast(fragment.getActivity(), "网络错误，请检查网络");
                return;
            }
            // A null, empty or "0" id means the city is still being located: the tap only shows a
            // notice and tries to resolve the id from cityName, so a later tap can go through once
            // that lookup gives an id.
            if (fragment.cityId == null || "".equals(fragment.cityId) || "0".equals(fragment.cityId)) {// 定位中
                Toast.makeText(fragment.mContext, "定位中，请稍后重试.", Toast.LENGTH_SHORT).show();
                fragment.cityId = fragment.cityIdByName(fragment.cityName);// 通过城市名称转为id
                return ;
            }
            Intent intent = new Intent(fragment.mContext, ChooseExpriActivity.class);
            intent.putExtra("cityId", fragment.cityId);
            // It is started from the activity, not the fragment, so the result with code 2 reaches
            // the activity's onActivityResult.
            fragment.getActivity().startActivityForResult(intent, 2);
        }
    }
