/*
 * Rebuilds the container on each call: the old tags are removed, then one tag is inflated per
 * option in list order, with its checked and enabled state set and a click listener that reports
 * back. A null options list leaves the container empty, and a null available list enables every
 * tag.
 */
package com.solnerio.views.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.solnerio.R;

import java.util.List;

/**
 * Fills a FlowLayout with one checkable tag per option. Options missing from the available list are
 * shown disabled; the selected one is checked. A tap reports the tag and its option.
 */
public class FlowLayoutCallbacks {

    public interface OnTagSelectListener {
        void onTagSelected(View layout, View v, String checkedId);
    }

    public static void bindOptions(Context context, FlowLayout container, String selected, List<String> options,
                                   List<String> availableOptions, final OnTagSelectListener listener) {
        container.removeAllViews();
        if (options == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final String option : options) {
            // The tag is inflated with the container as parent but not attached, so its XML
            // margins become FlowLayout's MarginLayoutParams before addView.
            final CheckedTextView tag = (CheckedTextView) inflater.inflate(R.layout.flowlayout_tag_item, container, false);
            tag.setText(option);
            // A null selected value matches no option.
            tag.setChecked(option.equals(selected));
            tag.setEnabled(availableOptions == null || availableOptions.contains(option));
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both view arguments are the clicked tag itself.
                    listener.onTagSelected(tag, v, option);
                }
            });
            container.addView(tag);
        }
    }
}
