/*
 * Long-click listener tied to one PhotoView by attachGestures; a long press opens the adapter's
 * save dialog through showSaveMenu and returns that call's result, which is false, so the press is
 * not marked consumed.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.views.uk.co.senab.photoview.PhotoView;

final class PhotoLongClickListener2 implements View.OnLongClickListener
{
  private final PhotoPagerAdapter3 adapter;
  private final PhotoView photoView;

  private PhotoLongClickListener2(PhotoPagerAdapter3 adapter, PhotoView photoView) { this.adapter = adapter;
    this.photoView=photoView;}

  public static View.OnLongClickListener create(PhotoPagerAdapter3 adapter,PhotoView photoView)
  {
    return new PhotoLongClickListener2(adapter,photoView);
  }
  
  @Override
  public boolean onLongClick(View v) { return this.adapter.showSaveMenu(photoView,v); }
}
