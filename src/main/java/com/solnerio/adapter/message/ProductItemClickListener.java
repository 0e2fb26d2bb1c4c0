/*
 * Click listener bound to one product message that forwards each click, with the clicked view, to
 * the static MessageAdapter.onProductItemClick. create goes through obtain to the private
 * constructor and returns a new listener on every call.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.solnerio.entity.message.ProductMessage;

final class ProductItemClickListener implements android.view.View.OnClickListener {
    private final MessageAdapter adapter;
    private final ProductMessage product;

    private ProductItemClickListener(MessageAdapter adapter, ProductMessage product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // No text is carried here, unlike the buy, share and favorite listeners.
        MessageAdapter.onProductItemClick(adapter, product, view);
    }

    public static android.view.View.OnClickListener create(MessageAdapter adapter, ProductMessage product) {
        return ProductItemClickListener.obtain(adapter, product);
    }

    private static android.view.View.OnClickListener obtain(MessageAdapter adapter, ProductMessage product) {
        return new ProductItemClickListener(adapter, product);
    }
}
