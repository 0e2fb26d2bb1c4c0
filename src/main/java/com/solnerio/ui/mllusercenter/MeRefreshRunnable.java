package com.solnerio.ui.mllusercenter;

/**
 * Wraps AboutMllInMe.postCacheSize as a Runnable so it can be posted and run later. Each run
 * repeats the call on the same activity.
 */
final class MeRefreshRunnable implements Runnable {
    private final AboutMllInMe target;

    private MeRefreshRunnable(AboutMllInMe target) {
        this.target = target;
    }

    public static Runnable of(AboutMllInMe target) {
        return create(target);
    }

    private static MeRefreshRunnable create(AboutMllInMe target) {
        return new MeRefreshRunnable(target);
    }

    @Override
    public void run() {
        target.postCacheSize();
    }
}
