/*
 * Holds the desired look and motion of a ProgressWheel in public fields and copies them onto an
 * attached wheel. Callers change the fields, then call applyToProgressWheel. Each setter runs only
 * when the wheel's current value differs, and nothing happens while no wheel is attached.
 */
package unnamed;

import android.content.Context;

import com.dorralix.starnova.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class ProgressWheelController {

   public ProgressWheel progressWheel;

   public int barColor;
   public int barWidth;
   public int rimColor;
   public int rimWidth;
   public int circleRadius;
   public float progress;
   public boolean instantProgress;

   public boolean spinning = true;

    public float spinSpeed = 0.75f;

    public ProgressWheelController(Context context) {
        // The bar is one pixel wider than the common circle width dimension and uses the success
        // color, with a zero-width rim of color 0.
        int progressWidth = context.getResources().getDimensionPixelSize(R.dimen.common_circle_width) + 1;
        int successColor = context.getResources().getColor(R.color.success_stroke_color);

        this.barWidth = progressWidth;
        this.barColor = successColor;
        this.rimWidth = 0;
        this.rimColor = 0;
        this.instantProgress = false;
        // With instantProgress false, progress changes go through setProgress rather than
        // setInstantProgress.
        this.progress = -1f;

        this.circleRadius = context.getResources().getDimensionPixelOffset(R.dimen.progress_circle_radius);
    }

    public void setProgressWheel(ProgressWheel progressWheel) {
        // Attaching a wheel applies the stored settings right away.
        this.progressWheel = progressWheel;
        applyToProgressWheel();
    }

    public final void applyToProgressWheel() {
        if (progressWheel != null) {
            // Spinning is toggled only when the wheel's state disagrees, so repeated applies do
            // not restart the spin.
            if (!spinning && progressWheel.isSpinning()) {
                progressWheel.stopSpinning();
            } else if (spinning && !progressWheel.isSpinning()) {
                progressWheel.spin();
            }
            if (spinSpeed != progressWheel.getSpinSpeed()) {
                progressWheel.setSpinSpeed(spinSpeed);
            }
            if (barWidth != progressWheel.getBarWidth()) {
                progressWheel.setBarWidth(barWidth);
            }
            if (barColor != progressWheel.getBarColor()) {
                progressWheel.setBarColor(barColor);
            }
            if (rimWidth != progressWheel.getRimWidth()) {
                progressWheel.setRimWidth(rimWidth);
            }
            if (rimColor != progressWheel.getRimColor()) {
                progressWheel.setRimColor(rimColor);
            }
            // Floats are compared exactly, so any change, however small, is pushed to the wheel.
            if (progress != progressWheel.getProgress()) {
                if (instantProgress) {
                    progressWheel.setInstantProgress(progress);
                } else {
                    progressWheel.setProgress(progress);
                }
            }
            if (circleRadius != progressWheel.getCircleRadius()) {
                progressWheel.setCircleRadius(circleRadius);
            }
        }
    }
}
