/*
 * Bundles three File objects with the settings activity so that encodeAvatars can run later as a
 * Runnable. The files are passed on in the same order they were given to of.
 */
package com.solnerio.ui.mllusercenter;

import java.io.File;

final class UserSettingFilesRunnable implements Runnable {
    private final UserSettingActicity activity;
    /**
     * All three files are fixed when the task is built. The task passes them exactly as given,
     * nulls included, without checking them.
     */
    private final File file1;
    private final File file2;
    private final File file3;

    private UserSettingFilesRunnable(UserSettingActicity activity, File file1, File file2, File file3) {
        this.activity = activity;
        this.file1 = file1;
        this.file2 = file2;
        this.file3 = file3;
    }

    public static Runnable of(UserSettingActicity activity, File file1, File file2, File file3) {
        return create(activity, file1, file2, file3);
    }

    private static UserSettingFilesRunnable create(UserSettingActicity activity, File file1, File file2, File file3) {
        return new UserSettingFilesRunnable(activity, file1, file2, file3);
    }

    @Override
    public void run() {
        activity.encodeAvatars(file1, file2, file3);
    }
}
