package com.solnerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's application hands over to UILApplication, whose onCreate sets up the app's parts. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @Test
    public void manifestApplicationRunsUILApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SophixStubApplication);
        UILApplication app = UILApplication.getInstance();
        assertNotNull(app);
        assertNotNull(Fresco.getImagePipeline());
        assertNotNull(UILApplication.databaseHelper);
        assertEquals("\"1970-01-01 00:00:00\"", app.gson.toJson(new Date(-java.util.TimeZone.getDefault().getOffset(0))));
    }
}
