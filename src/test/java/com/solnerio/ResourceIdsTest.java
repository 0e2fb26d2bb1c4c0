/*
 * Checks that every int constant in the nested classes of two R classes resolves, in the app's
 * built resources, to a resource of the same type and name. It also checks that there are 69 such
 * constants in all.
 */
package com.solnerio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The first commit's R classes keep their ids: each resolves, in the built resources, to the resource it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void firstCommitIdsResolveToTheResourcesTheyName() throws Exception {
        int checked = check(com.solnerio.sdk.R.class) + check(com.evtevia.R.class);
        // The sum over both classes, so adding or removing a resource in either one breaks the
        // count.
        assertEquals(69, checked);
    }

    private int check(Class<?> r) throws IllegalAccessException {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        for (Class<?> type : r.getDeclaredClasses()) {
            // styleable holds attribute indexes and int arrays, not resource IDs, so it is
            // skipped.
            if (type.getSimpleName().equals("styleable")) continue;
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != int.class) continue;
                int id = field.getInt(null);
                // E.g. R.drawable.x must resolve to type "drawable" and entry "x".
                // field.toString() names the failing field in the message.
                assertEquals(field.toString(), type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.toString(), field.getName(), resources.getResourceEntryName(id));
                count++;
            }
        }
        return count;
    }
}
