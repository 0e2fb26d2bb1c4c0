/*
 * Expands one suit card in the coupon suit list and collapses the card that was open before, so
 * one card is open at a time. The activity's firstSuitViews holder tracks the open card's views.
 * Each listener captures its own card's views and expanded flag when it is built.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;

class SuitExpandListener implements View.OnClickListener {
    final CouponSuitInfosActivity activity;

    final TextView titleText;
    final TextView summaryText;
    final ImageView arrowImage;
    final LinearLayout detailLayout;
    final HorizontalScrollView scrollView;
    final View divider;
    final RelativeLayout bottomLayout;
    /**
     * Copied into firstSuitViews when this card becomes the open one; when another card later
     * collapses this one, the flag decides whether its summary is shown again.
     */
    final boolean expanded;

    SuitExpandListener(CouponSuitInfosActivity activity,
                       TextView titleText,
                       TextView summaryText,
                       ImageView arrowImage,
                       LinearLayout detailLayout,
                       HorizontalScrollView scrollView,
                       View divider,
                       RelativeLayout bottomLayout,
                       boolean expanded) {
        this.activity = activity;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.arrowImage = arrowImage;
        this.detailLayout = detailLayout;
        this.scrollView = scrollView;
        this.divider = divider;
        this.bottomLayout = bottomLayout;
        this.expanded = expanded;
    }

    @Override
    public void onClick(View view) {
        // This card takes its expanded look: title, summary and scroll strip hidden, arrow
        // pointing up, detail shown.
        titleText.setVisibility(View.GONE);
        summaryText.setVisibility(View.GONE);
        arrowImage.setImageResource(R.drawable.arrow_up);
        detailLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);

        // Comparing detail layouts identifies the open card; clicking the card that is already
        // open only reapplies the expanded look.
        if (activity.firstSuitViews.detailLayout != detailLayout) {
            // Returns the previously open card to its collapsed look: title, strip and divider
            // shown, arrow pointing down, detail hidden.
            activity.firstSuitViews.titleText.setVisibility(View.VISIBLE);
            activity.firstSuitViews.arrowImage.setImageResource(R.drawable.arrow_down);
            activity.firstSuitViews.detailLayout.setVisibility(View.GONE);
            activity.firstSuitViews.scrollView.setVisibility(View.VISIBLE);
            activity.firstSuitViews.divider.setVisibility(View.VISIBLE);
            // Its summary returns only if that card's stored expanded flag is true.
            if (activity.firstSuitViews.expanded) {
                activity.firstSuitViews.summaryText.setVisibility(View.VISIBLE);
            }

            // This card's views replace the record, so the next click on another card collapses
            // this one.
            activity.firstSuitViews.titleText = titleText;
            activity.firstSuitViews.arrowImage = arrowImage;
            activity.firstSuitViews.detailLayout = detailLayout;
            activity.firstSuitViews.scrollView = scrollView;
            activity.firstSuitViews.divider = divider;
            activity.firstSuitViews.bottomLayout = bottomLayout;
            activity.firstSuitViews.expanded = expanded;
            activity.firstSuitViews.summaryText = summaryText;
        }
    }
}
