/*
 * Orders preview sizes by descending score from the owning selector, measured against a fixed
 * viewfinder size, for use with Collections.sort.
 */
package com.solnerio.views.zxing.camera;

import com.solnerio.views.zxing.Size;

import java.util.Comparator;

class PreferenceComparator implements Comparator {
   final PreviewSizeSelector selector;
   final Size viewfinder;

   PreferenceComparator(PreviewSizeSelector owner, Size viewfinderSize) {
      this.selector = owner;
      this.viewfinder = viewfinderSize;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareScores((Size)first, (Size)second);
   }

   public int compareScores(Size first, Size second) {
      // The arguments are passed in swapped order, so higher scores sort first. With the base
      // score of 0.5 for every size, all comparisons return 0.
      return Float.compare(this.selector.getScore(second, this.viewfinder), this.selector.getScore(first, this.viewfinder));
   }
}
