/*
 * Toggles a suit card between collapsed and expanded in the coupon suit list. If another card was
 * recorded as open, it then collapses that card and records this one in the activity's
 * firstSuitViews. contentLayout.isShown picks the direction, so the same listener both opens and
 * closes its card. On collapse, the save-amount label appears only when the formatted saving is
 * above zero.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.GoodsSuitInfoBean;

class SuitToggleListener implements View.OnClickListener {

    final CouponSuitInfosActivity activity;
    final LinearLayout contentLayout;
    final TextView summaryText;
    final GoodsSuitInfoBean suitInfo;
    final TextView saveAmountText;
    final ImageView arrowImage;
    final HorizontalScrollView scrollView;
    final RelativeLayout bottomLayout;
    final View divider;
    /**
     * Stored in firstSuitViews.expanded; when another card later collapses this one, it decides
     * whether the view held in the summary slot is shown.
     */
    final boolean expanded;

    SuitToggleListener(CouponSuitInfosActivity activity,
                       LinearLayout contentLayout,
                       TextView summaryText,
                       GoodsSuitInfoBean suitInfo,
                       TextView saveAmountText,
                       ImageView arrowImage,
                       HorizontalScrollView scrollView,
                       RelativeLayout bottomLayout,
                       View divider,
                       boolean expanded) {
        this.activity = activity;
        this.contentLayout = contentLayout;
        this.summaryText = summaryText;
        this.suitInfo = suitInfo;
        this.saveAmountText = saveAmountText;
        this.arrowImage = arrowImage;
        this.scrollView = scrollView;
        this.bottomLayout = bottomLayout;
        this.divider = divider;
        this.expanded = expanded;
    }

    @Override
    public void onClick(View view) {
        // isShown is true only when the layout and all its ancestors are visible and attached, so
        // a card inside a hidden parent is treated as collapsed and gets expanded.
        if (contentLayout.isShown()) {
            summaryText.setVisibility(View.VISIBLE);
            // formatPrice output is parsed back to a double: "0.00" gives 0 and keeps the label
            // hidden, while "12.50" shows it; a non-numeric result throws NumberFormatException.
            if (0 < Double.valueOf(activity.formatPrice(suitInfo.saveAmount))) {
                saveAmountText.setVisibility(View.VISIBLE);
            }
            arrowImage.setImageResource(R.drawable.arrow_down);
            scrollView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            // Only the collapse branch makes the bottom layout clickable; the expand branch leaves
            // its clickability unchanged.
            bottomLayout.setClickable(true);
            divider.setVisibility(View.VISIBLE);
        } else {
            summaryText.setVisibility(View.GONE);
            saveAmountText.setVisibility(View.GONE);
            arrowImage.setImageResource(R.drawable.arrow_up);
            contentLayout.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            // INVISIBLE hides the divider but keeps its layout space.
            divider.setVisibility(View.INVISIBLE);
        }

        // Runs after either branch: if a different card is recorded as open, that card is
        // collapsed even when this click has just collapsed the current card.
        if (activity.firstSuitViews.detailLayout != contentLayout) {
            activity.firstSuitViews.titleText.setVisibility(View.VISIBLE);
            activity.firstSuitViews.arrowImage.setImageResource(R.drawable.arrow_down);
            activity.firstSuitViews.detailLayout.setVisibility(View.GONE);
            activity.firstSuitViews.scrollView.setVisibility(View.VISIBLE);
            activity.firstSuitViews.divider.setVisibility(View.VISIBLE);
            if (activity.firstSuitViews.expanded) {
                activity.firstSuitViews.summaryText.setVisibility(View.VISIBLE);
            }

            // The record's title slot takes this card's summaryText and its summary slot takes
            // saveAmountText. A later collapse started elsewhere therefore shows summaryText, and
            // shows the save-amount label if expanded is true.
            activity.firstSuitViews.titleText = summaryText;
            activity.firstSuitViews.arrowImage = arrowImage;
            activity.firstSuitViews.detailLayout = contentLayout;
            activity.firstSuitViews.scrollView = scrollView;
            activity.firstSuitViews.divider = divider;
            activity.firstSuitViews.bottomLayout = bottomLayout;
            activity.firstSuitViews.expanded = expanded;
            activity.firstSuitViews.summaryText = saveAmountText;
        }
    }
}
