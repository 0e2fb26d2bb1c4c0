package com.solnerio.ui.mllusercenter;

/**
 * Wraps AboutMllInMe.postCacheSizeFlagged as a Runnable so it can be posted and run later. Each
 * run repeats the call on the same activity.
 */
final class MeLoadRunnable implements Runnable {
    private final AboutMllInMe target;

    private MeLoadRunnable(AboutMllInMe target) {
        this.target = target;
    }

    public static Runnable of(AboutMllInMe target) {
        return create(target);
    }

    private static MeLoadRunnable create(AboutMllInMe target) {
        return new MeLoadRunnable(target);
    }

    @Override
    public void run() {
        target.postCacheSizeFlagged();
    }
}
