/*
 * Animates a view's height to show or hide it. expand grows it from 1 pixel to its measured
 * natural height and ends at WRAP_CONTENT. collapse shrinks it from its last measured height and
 * ends by hiding the view with GONE. Each duration is the height in pixels divided by screen
 * density.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewSlideAnimator {

    public static void expand(final View v) {
        // The width is fixed to the parent's width and the height left unspecified, so
        // getMeasuredHeight gives the full content height at that width. The parent must be a View
        // whose width is already known.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // Shrinking before making the view visible keeps it from showing at full size in the first
        // frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: a target of 300 at time 0.5 gives 150. At time 1 the height becomes
                // WRAP_CONTENT, so later content changes can still resize the view.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        animation.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // The duration set above is in milliseconds; e.g. 300 px at density 2.0 runs for 150 ms.
        v.startAnimation(animation);
    }

    public static void collapse(final View v) {
        // Taken from the last measure pass, so the view must have been laid out before collapse is
        // called.
        final int initialHeight = v.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is hidden instead of being given height 0; its height
                // parameter keeps the last interpolated value until expand resets it.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Example: an initial height of 200 at time 0.25 gives 200 - 50 = 150.
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Collapse speed of 1dp/ms
        animation.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(animation);
    }
}
