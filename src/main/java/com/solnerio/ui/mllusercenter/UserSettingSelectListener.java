/*
 * Passes an action sheet choice to the settings activity together with the sheet that produced it,
 * so handleAvatarSource can act on both the chosen position and that sheet.
 */
package com.solnerio.ui.mllusercenter;

import com.solnerio.views.ActionSheet;

final class UserSettingSelectListener implements ActionSheet.OnItemClickListener {
    private final UserSettingActicity activity;
    private final ActionSheet dialog;

    private UserSettingSelectListener(UserSettingActicity activity, ActionSheet dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public static ActionSheet.OnItemClickListener of(UserSettingActicity activity, ActionSheet dialog) {
        return create(activity, dialog);
    }

    private static UserSettingSelectListener create(UserSettingActicity activity, ActionSheet dialog) {
        return new UserSettingSelectListener(activity, dialog);
    }

    @Override
    public void onItemClick(int position) {
        // position is passed on unchecked; handleAvatarSource decides what each index means.
        activity.handleAvatarSource(dialog, position);
    }
}
