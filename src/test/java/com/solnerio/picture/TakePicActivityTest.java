/*
 * Drives the chat's picture picker under Robolectric, with Gallery registered as the MediaStore
 * provider. The first test clicks a folder and launches the grid with the intent the picker
 * started. It then picks a picture and passes the grid's result back to the picker with
 * receiveResult. The second test seeds the static SelectedImages.selectedList and reads the done
 * button's count as one picture is picked and unpicked. It clears that list in finally, since the
 * list is static and would otherwise carry into other tests.
 */
package com.solnerio.picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.solnerio.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowActivity;

/** The chat's picture picker: a folder, then its pictures; the picked ones return as "pics". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakePicActivityTest {

    @Test
    public void pickedPictureOfAFolderReturnsAsPics() {
        // Registered under MediaStore.AUTHORITY, so the picker's gallery queries reach Gallery
        // instead of an empty provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        TakePicActivity take = Robolectric.buildActivity(TakePicActivity.class).setup().get();
        ListView folders = (ListView) take.findViewById(R.id.lv_take_pic);
        // populateItems builds the adapter's rows as child views, so getChildAt has something to
        // return.
        shadowOf(folders).populateItems();
        // Position 1 must be the Download folder: the grid then shows one picture, and the result
        // is c.jpg.
        folders.performItemClick(folders.getChildAt(1), 1, 1);
        // This intent both launches the grid and lets receiveResult match the result to the
        // picker's request.
        Intent gridIntent = shadowOf(take).getNextStartedActivityForResult().intent;

        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, gridIntent).setup().get();
        GridView pictures = (GridView) grid.findViewById(R.id.gv_image_grid);
        shadowOf(pictures).populateItems();
        assertEquals(1, pictures.getChildCount());
        pictures.getChildAt(0).performClick();
        grid.findViewById(R.id.btn_image_grid_done).performClick();
        ShadowActivity shadowGrid = shadowOf(grid);
        // Delivers the grid's result code and intent to the picker as the answer to its request,
        // after which the picker finishes.
        shadowOf(take).receiveResult(gridIntent, shadowGrid.getResultCode(), shadowGrid.getResultIntent());

        assertTrue(take.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(take).getResultCode());
        // The picked paths come back as a string ArrayList extra named "pics".
        assertEquals(Collections.singletonList("/sdcard/Download/c.jpg"), shadowOf(take).getResultIntent().getStringArrayListExtra("pics"));
    }

    @Test
    public void unpickingAtTheLimitOfNineLowersTheShownCount() {
        // Eight pictures picked earlier, so one more pick reaches nine, the limit.
        for (int i = 0; i < 8; i++) SelectedImages.selectedList.add("/sdcard/DCIM/" + i + ".jpg"); // picked before
        try {
            ImageItem item = new ImageItem();
            item.imagePath = "/sdcard/Download/c.jpg";
            Intent intent = new Intent().putExtra("imagelist", new java.util.ArrayList<>(Collections.singletonList(item)));
            ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
            GridView pictures = (GridView) grid.findViewById(R.id.gv_image_grid);
            shadowOf(pictures).populateItems();
            android.widget.Button done = (android.widget.Button) grid.findViewById(R.id.btn_image_grid_done);
            pictures.getChildAt(0).performClick();
            // The first click picks the only picture and the count shows 9; the second click
            // unpicks it and the count drops back to 8.
            assertEquals("完成(9)", done.getText().toString());
            pictures.getChildAt(0).performClick();
            assertEquals("完成(8)", done.getText().toString());
        } finally {
            SelectedImages.selectedList.clear();
        }
    }

    /** The device's gallery: two pictures in Camera, one in Download. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection as its columns and fills them with path and
            // folder name, so the projection must have two columns. It ignores the URI, selection
            // and sort order, so every query sees the same three rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/sdcard/DCIM/a.jpg", "Camera"});
            cursor.addRow(new Object[] {"/sdcard/DCIM/b.jpg", "Camera"});
            cursor.addRow(new Object[] {"/sdcard/Download/c.jpg", "Download"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
