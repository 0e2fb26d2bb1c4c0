/*
 * Factory whose createHolder supplies the Holder for one banner page.
 */
package com.solnerio.sdk.widget.convenientbanner;

/**
 * Makes the Holder that builds and fills one page of a CBPageAdapter.
 */
public interface CBViewHolderCreator<Holder> {
	Holder createHolder();
}
