/*
 * Click listener for a product message; on each click it calls the adapter's onFavoriteClick with
 * the product, a text string and the clicked view. create, through obtain, returns a new instance
 * every time, exposed only as OnClickListener.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.solnerio.entity.message.ProductMessage;

final class ProductFavoriteListener implements android.view.View.OnClickListener {
    private final MessageAdapter adapter;
    private final ProductMessage product;
    private final String text;

    private ProductFavoriteListener(MessageAdapter adapter, ProductMessage product, String text) {
        this.adapter = adapter;
        this.product = product;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The product and text are the ones captured by create, so a view that shows another
        // product needs a new listener.
        adapter.onFavoriteClick(product, text, view);
    }

    public static android.view.View.OnClickListener create(MessageAdapter adapter, ProductMessage product, String text) {
        return ProductFavoriteListener.obtain(adapter, product, text);
    }

    private static android.view.View.OnClickListener obtain(MessageAdapter adapter, ProductMessage product, String text) {
        return new ProductFavoriteListener(adapter, product, text);
    }
}
