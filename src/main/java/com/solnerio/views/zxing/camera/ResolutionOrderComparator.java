/*
 * Ranks sizes by how their width compares with the width of the oriented size computed for a
 * target. Exact width matches come first, then sizes with a negative difference, then those with a
 * positive one.
 */
package com.solnerio.views.zxing.camera;

import com.solnerio.views.zxing.Size;

import java.util.Comparator;

class ResolutionOrderComparator implements Comparator {
   final CameraConfigHelper manager;
   final Size target;

   ResolutionOrderComparator(CameraConfigHelper helper, Size targetSize) {
      this.manager = helper;
      this.target = targetSize;
   }

   @Override
   public int compare(Object first, Object second) {
      return this.compareSizes((Size)first, (Size)second);
   }

   public int compareSizes(Size first, Size second) {
      // The default of -1 covers two cases: the first size matches exactly while the second does
      // not, and the first difference is negative while the second is positive.
      int result = -1;
      int firstDelta = CameraConfigHelper.getOrientedSize(first, this.target).width - first.width;
      int secondDelta = CameraConfigHelper.getOrientedSize(second, this.target).width - second.width;

      // Sizes whose oriented width matches exactly come first
      if(firstDelta == 0 && secondDelta == 0) {
         result = first.compareArea(second);
      } else if(firstDelta != 0) {
         if(secondDelta == 0) {
            result = 1;
         } else if(firstDelta < 0 && secondDelta < 0) {
            result = first.compareArea(second);
         } else if(firstDelta > 0 && secondDelta > 0) {
            // Within positive differences the area order is reversed. Within negative differences
            // it is kept.
            result = -first.compareArea(second);
         } else if(firstDelta >= 0) {
            // A positive first difference against a negative second places the first later. For
            // example, differences 30, 0 and -10 sort as 0, -10, 30.
            result = 1;
         }
      }

      return result;
   }
}
