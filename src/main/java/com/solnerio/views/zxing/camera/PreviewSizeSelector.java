/*
 * Chooses a camera preview size by sorting candidates on a score against the viewfinder and taking
 * the first. Subclasses supply the framing rectangle and may override the score.
 */
package com.solnerio.views.zxing.camera;

import android.graphics.Rect;

import com.solnerio.utils.Logger2;
import com.solnerio.views.zxing.Size;

import java.util.Collections;
import java.util.List;

public abstract class PreviewSizeSelector {
   private static final String logTag = PreviewSizeSelector.class.getSimpleName();

   public abstract Rect getFramingRect(Size previewSize, Size viewfinderSize);

   /**
    * Throws IndexOutOfBoundsException on an empty list. With a null viewfinder, the first size in
    * the caller's original order is returned.
    */
   public Size getPreviewSize(List<Size> sizes, Size viewfinderSize) {
      sizes = this.sortByPreference(sizes, viewfinderSize);
      Logger2.logDebug(logTag, "Viewfinder size: " + viewfinderSize);
      Logger2.logDebug(logTag, "Preview in order of preference: " + sizes);
      return sizes.get(0);
   }

   /**
    * Every size scores the same here, so the stable sort keeps the input order unless a subclass
    * overrides this.
    */
   protected float getScore(Size size, Size viewfinderSize) {
      return 0.5F;
   }

   public List<Size> sortByPreference(List<Size> sizes, Size viewfinderSize) {
      if(viewfinderSize != null) {
         // The list is sorted in place, so the caller's list is reordered and the same reference
         // is returned.
         Collections.sort(sizes, new PreferenceComparator(this, viewfinderSize));
      }

      return sizes;
   }
}
