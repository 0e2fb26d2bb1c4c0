/*
 * Click listener that keeps the row position fixed when getView binds the row and forwards it with
 * the clicked view to the adapter's onCityClick, which reports the position to the selection
 * callback.
 */
package com.solnerio.adapter.floor;

import android.view.View;

final class CityClickListener implements View.OnClickListener
{
  private final CityListAdapter adapter;
  private final int position;

  private CityClickListener(CityListAdapter adapter, int position)
  {
    this.adapter = adapter; this.position = position;
  }

  public static View.OnClickListener create(CityListAdapter adapter, int position) { return new CityClickListener(adapter,position); }

  @Override
  public void onClick(View v)
  {
    this.adapter.onCityClick(this.position, v); }
}
