/*
 * Adds each reported picture height to GoodsDetailAdapter's heights list and, when a total
 * listener is set and the list size equals the adapter's item count, sends the sum of all heights
 * to it.
 */
package com.solnerio.adapter.comment;

class ImageHeightCollector implements GoodsDetailAdapter.ImageHeightListener {
	final GoodsDetailAdapter adapter;

	ImageHeightCollector(GoodsDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onHeightMeasured(final int height) {
		adapter.heights.add(height);
		if (adapter.totalListener != null) {
			// The check is exact equality: with three items and heights 400, 300 and 500, the
			// listener receives 1200 once, on the third height.
			if (adapter.heights.size() == adapter.getCount()) {
				int total = 0;
				for (Integer h : adapter.heights) {
					total += h;
				}
				adapter.totalListener.onTotalHeight(total);
			}

		}

	}
}
