/*
 * Checks MLLCache through its static get lookups under Robolectric. An entry put with a lifetime
 * reads back until that lifetime passes, and an entry put without one stays until remove is
 * called. Caches opened under different names must not see each other's entries, while repeated
 * get(context) calls reach the same stored data.
 */
package com.solnerio.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the screens keep in MLLCache: entries with a lifetime expire, others stay until removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MLLCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void entryWithLifetimeIsReadUntilItExpires() throws Exception {
        MLLCache cache = MLLCache.get(context, "welcome");
        // The 1 pairs with the 1100 ms sleep below, so the lifetime is expected to be counted in
        // seconds and the later read falls just past expiry.
        cache.put("image_bean", "splash", 1);
        assertEquals("splash", cache.getAsString("image_bean"));
        Thread.sleep(1100);
        assertNull(cache.getAsObject("image_bean"));
    }

    @Test
    public void entryWithoutLifetimeStaysUntilRemovedAndNamesKeepCachesApart() {
        HashMap<Integer, String> filters = new HashMap<>();
        filters.put(3, "sofa");
        MLLCache.get(context).put("filterobject", filters);
        // A cache opened under the name category must not see the entry stored through the default
        // get(context).
        assertNull(MLLCache.get(context, "category").getAsObject("filterobject"));
        assertEquals(filters, MLLCache.get(context).getAsObject("filterobject"));
        MLLCache.get(context).remove("filterobject");
        assertNull(MLLCache.get(context).getAsObject("filterobject"));
    }
}
