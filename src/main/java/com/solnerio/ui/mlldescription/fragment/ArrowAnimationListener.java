/*
 * Maps each pull-up state reported by ScrollViewContainer to a 200 ms rotation of the fragment's
 * arrow icon and a hint string in its scroll text. States 0 and 3 turn the arrow from 0 to -180
 * degrees, and states 1 and 2 turn it back from -180 to 0. Any other state value leaves both views
 * untouched.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.solnerio.R;
import com.solnerio.views.mlldescription.ScrollViewContainer;

// ArrowAnimationListener：箭头动画监听器。
class ArrowAnimationListener implements ScrollViewContainer.PullUpListener {
    /**
     * Owning fragment. Its scroll_view_icon and scroll_text views must already exist when a state
     * arrives, because each of the four branches writes to both.
     */
    final GoodsFragment fragment;

    // ArrowAnimationListener：初始化时传入所属的 GoodsFragment。
    ArrowAnimationListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    // onArrowStateChanged：根据滚动状态切换箭头方向与文案，驱动旋转动画。
    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            // A pivot of 0.5/0.5 relative to the view itself spins the arrow around its own centre
            // rather than its top-left corner.
            RotateAnimation rotateAnimation = new RotateAnimation(0, -180,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(200);
            // fillAfter keeps the arrow at its end angle once the animation stops. Without it the
            // icon would snap back to 0 degrees, and the next branch would start from an angle
            // that no longer matches.
            rotateAnimation.setFillAfter(true);
            fragment.scroll_view_icon.startAnimation(rotateAnimation);
            fragment.scroll_text.setText(fragment.getString(R.string.release_to_detail));
        } else if (state == 1) {
            // Starts at -180, the end angle that states 0 and 3 leave behind, so the arrow turns
            // back from where it was held.
            RotateAnimation rotateAnimation = new RotateAnimation(-180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            fragment.scroll_view_icon.startAnimation(rotateAnimation);
            fragment.scroll_text.setText(fragment.getString(R.string.up_slide_to_detail));
        } else if (state == 2) {
            RotateAnimation rotateAnimation = new RotateAnimation(-180, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            fragment.scroll_view_icon.startAnimation(rotateAnimation);
            fragment.scroll_text.setText(fragment.getString(R.string.down_slide_to_detail));
        } else if (state == 3) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, -180,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            fragment.scroll_view_icon.startAnimation(rotateAnimation);
            fragment.scroll_text.setText(fragment.getString(R.string.release_to_goodsdescription));
        }
    }
}
