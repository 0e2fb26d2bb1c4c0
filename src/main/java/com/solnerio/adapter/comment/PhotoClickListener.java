/*
 * Click listener bound to one PhotoView; a click passes that view and the clicked view to the
 * pager adapter's saveImage, which saves the image at the URL kept in the PhotoView's tag.
 */
package com.solnerio.adapter.comment;

import android.view.View;

import com.solnerio.views.uk.co.senab.photoview.PhotoView;

final class PhotoClickListener
  implements View.OnClickListener
{
  private final PhotoPagerAdapter3 adapter;
  private final PhotoView photoView;

  private PhotoClickListener(PhotoPagerAdapter3 adapter,PhotoView photoView) { this.adapter = adapter;
  this.photoView=photoView;
  }

  public static View.OnClickListener create(PhotoPagerAdapter3 adapter,PhotoView photoView)
  {
    return new PhotoClickListener(adapter,photoView);
  }

  @Override
  public void onClick(View view)
  {
    this.adapter.saveImage(photoView,view);
  }
}
