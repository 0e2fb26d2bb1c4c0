/*
 * Opens the image grid for the album a user taps: it passes that bucket's image list and starts
 * the grid for a result with request code 1.
 */
package com.solnerio.picture;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class BucketItemClickListener implements
		AdapterView.OnItemClickListener {
	final TakePicActivity activity;
	
	BucketItemClickListener(TakePicActivity takePicActivity) {
		activity = takePicActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this.activity, ImageGridActivity.class);
		// The list travels as a Serializable extra under the key imagelist. The position indexes
		// the activity's bucketList, so the adapter and bucketList must stay in the same order.
		intent.putExtra("imagelist", (Serializable) this.activity.bucketList.get(position).imageList);
		this.activity.startActivityForResult(intent, 1);
	}
}
