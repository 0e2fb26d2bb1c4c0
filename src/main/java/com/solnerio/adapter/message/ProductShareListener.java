/*
 * Click listener holding a product message and a text string; each click calls the adapter's
 * onShareClick with both and the clicked view. create returns a new instance through obtain, so
 * listeners made for different rows hold separate values.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.solnerio.entity.message.ProductMessage;

final class ProductShareListener implements android.view.View.OnClickListener {
    private final MessageAdapter adapter;
    private final ProductMessage product;
    private final String text;

    private ProductShareListener(MessageAdapter adapter, ProductMessage product, String text) {
        this.adapter = adapter;
        this.product = product;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // Both values stay as captured at creation for every later click.
        adapter.onShareClick(product, text, view);
    }

    public static android.view.View.OnClickListener create(MessageAdapter adapter, ProductMessage product, String text) {
        return ProductShareListener.obtain(adapter, product, text);
    }

    private static android.view.View.OnClickListener obtain(MessageAdapter adapter, ProductMessage product, String text) {
        return new ProductShareListener(adapter, product, text);
    }
}
