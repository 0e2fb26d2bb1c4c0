/*
 * Shows one folder's pictures in a grid through ImageGridAdapter and keeps the done button's count
 * current. On done, the adapter's picked paths are appended to the shared SelectedImages list and
 * the screen returns RESULT_OK.
 */
package com.solnerio.picture;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.GridView;

import com.solnerio.R;
import com.solnerio.utils.ToastHelper;

import java.util.List;

/**
 * The pictures of the folder given as "imagelist"; done adds the picked ones to SelectedImages.
 */
public class ImageGridActivity extends Activity {
    private ImageGridAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        List<ImageItem> items = (List<ImageItem>) getIntent().getSerializableExtra("imagelist");
        final Button doneButton = (Button) findViewById(R.id.btn_image_grid_done);
        adapter = new ImageGridAdapter(this, items, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A message whose what is 0 shows the limit toast; any other value is ignored.
                if (msg.what == 0) {
                    ToastHelper.showShortToast(ImageGridActivity.this, "最多选择9张图片");
                }
            }
        });
        // The label adds the picks already held in SelectedImages from earlier folders to this
        // grid's count: 3 earlier and 2 here shows 完成(5).
        adapter.setCountListener(count -> doneButton.setText("完成(" + (SelectedImages.selectedList.size() + count) + ")"));
        ((GridView) findViewById(R.id.gv_image_grid)).setAdapter(adapter);
        doneButton.setOnClickListener(view -> {
            // Paths join the shared list only on done; leaving with back finishes without this
            // step, so this folder's picks are dropped with the adapter.
            SelectedImages.selectedList.addAll(adapter.selectedPaths);
            setResult(RESULT_OK);
            finish();
        });
    }
}
