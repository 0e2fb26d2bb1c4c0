package com.solnerio.picture;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnerio.R;
import com.solnerio.utils.ToastHelper;

import java.util.ArrayList;

/**
 * Picks up to 9 pictures from the device's gallery and returns their paths as "pics".
 */
public class TakePicActivity extends Activity {
    private static final int MAX_PICS = 9;
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_pic);
        listView = (ListView) findViewById(R.id.lv_take_pic);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        findViewById(R.id.btn_take_pic_done).setOnClickListener(view -> done());
        findViewById(R.id.btn_take_pic_cancel).setOnClickListener(view -> finish());
    }

    private void done() {
        ArrayList<String> pics = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < paths.size(); i++) {
            if (checked.get(i)) {
                pics.add(paths.get(i));
            }
        }
        if (pics.size() > MAX_PICS) {
            ToastHelper.showShortToast(this, "最多选择" + MAX_PICS + "张图片");
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("pics", pics));
        finish();
    }
}
