/*
 * Queries MediaStore for every image's path and folder name, newest first, and groups them into
 * ImageBucket entries. The folder list shows each name with its count, and a tap is handled by
 * BucketItemClickListener. The shared SelectedImages list is cleared on entry and again after its
 * contents are returned, so each visit starts with no picks.
 */
package com.solnerio.picture;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnerio.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gallery's folders; a folder opens ImageGridActivity, and the pictures picked there return to
 * the caller as "pics".
 */
public class TakePicActivity extends Activity {
    final List<ImageBucket> bucketList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_pic);
        // Clearing first drops any picks left from an earlier visit that ended without returning.
        SelectedImages.selectedList.clear();
        // LinkedHashMap keeps folders in the order their first picture appears, so the folder
        // holding the newest picture comes first.
        Map<String, ImageBucket> buckets = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column 1 is BUCKET_DISPLAY_NAME and column 0 is DATA, following the order of the
                // projection.
                String name = cursor.getString(1);
                ImageBucket bucket = buckets.get(name);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = name;
                    buckets.put(name, bucket);
                }
                ImageItem item = new ImageItem();
                item.imagePath = cursor.getString(0);
                bucket.imageList.add(item);
            }
            cursor.close();
        }
        bucketList.addAll(buckets.values());
        List<String> names = new ArrayList<>();
        for (ImageBucket bucket : bucketList) {
            // A folder named Camera with 12 pictures shows as Camera (12).
            names.add(bucket.bucketName + " (" + bucket.imageList.size() + ")");
        }
        ListView listView = (ListView) findViewById(R.id.lv_take_pic);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new BucketItemClickListener(this));
        findViewById(R.id.btn_take_pic_cancel).setOnClickListener(view -> finish());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with RESULT_OK is handled; any other result leaves this
        // screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The list is copied into a new ArrayList before it is cleared, so the returned extra
            // keeps the paths.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("pics", new ArrayList<>(SelectedImages.selectedList)));
            SelectedImages.selectedList.clear();
            finish();
        }
    }
}
