package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {

    /**
     * Control points of the curve; the curve itself runs from (0, 0) to (1, 1).
     */
    public PointF   controlPoint1;
    public PointF   controlPoint2;

    /**
     * Create a cubic bezier interpolator. The x coordinates must be in the range 0 to 1.
     *
     * @param controlX1 The x coordinate of the first control point.
     * @param controlY1 The y coordinate of the first control point.
     * @param controlX2 The x coordinate of the second control point.
     * @param controlY2 The y coordinate of the second control point.
     */
    public CubicBezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(new PointF(controlX1, controlY1), new PointF(controlX2, controlY2));
    }

    /**
     * Create a cubic bezier interpolator. The x coordinates must be in the range 0 to 1.
     *
     * @param controlPoint1 The first control point.
     * @param controlPoint2 The second control point.
     * @throws IllegalArgumentException if an x coordinate is outside [0, 1]
     */
    public CubicBezierInterpolator(PointF controlPoint1, PointF controlPoint2) throws IllegalArgumentException {
        // Keeping both x values in [0, 1] makes x(t) monotonic, so the solve finds a single t. The
        // y values are unrestricted, which allows overshoot.
        if (controlPoint1.x < 0 || controlPoint1.x > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (controlPoint2.x < 0 || controlPoint2.x > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;

    }

    /**
     * Polynomial coefficients of the curve, recomputed on each evaluation.
     */

    public PointF coefficientA = new PointF();
    public PointF coefficientB = new PointF();
    public PointF coefficientC = new PointF();

    /**
     * The curve is in polynomial form, evaluated by Horner's rule. For control x values 0.25 and
     * 0.75: cx = 0.75, bx = 0.75, ax = -0.5, and x(0.5) = 0.5.
     */
    public final float getBezierX(float time) {
        coefficientC.x = 3.0f * controlPoint1.x;
        coefficientB.x = 3.0f * (controlPoint2.x - controlPoint1.x) - coefficientC.x;
        coefficientA.x = 1 - coefficientC.x - coefficientB.x;
        return time * (coefficientC.x + time * (coefficientB.x + time * coefficientA.x));
    }

    public float getBezierY(float time) {
        coefficientC.y = 3.0f * controlPoint1.y;
        coefficientB.y = 3.0f * (controlPoint2.y - controlPoint1.y) - coefficientC.y;
        coefficientA.y = 1 - coefficientC.y - coefficientB.y;
        return time * (coefficientC.y + time * (coefficientB.y + time * coefficientA.y));
    }

    /**
     * This reads the coefficients last written by getBezierX, so it must follow a getBezierX call
     * made with the same control points.
     */
    public final float getBezierXDerivative(float time) {
        return coefficientC.x + time * (coefficientB.x * 2.0f + coefficientA.x * 3.0f * time);
    }

    /**
     * Find a value of t that provides an x value on the curve for the submitted input parameter.
     * @param curveX    The point on the x-axis for which to find a matching value of x on the bezier
     * @return  Returns a t value where the x value on the bezier curve with parameter t matches the submitted value for time
     */

    public float solveCurveX(float curveX) {
        // This is Newton's method starting from t = curveX. It runs at most 13 steps and stops
        // once x(t) is within 0.001 of curveX.
        int  SOLVE_PRECISION = 14;
        double epsilon  = 0.001;
        float result, error, x;
        result = curveX;
        for (int i = 1; i < SOLVE_PRECISION; i++) {
            error = getBezierX(result) - curveX;
            if (Math.abs(error) < epsilon)
                break;
            x = getBezierXDerivative(result);
            result -= error / x;
        }
        return result;
    }

    @Override
    public float getInterpolation(float time) {
        // The input time is treated as x; the matching t is found and the curve's y at that t is
        // returned.
        return getBezierY(solveCurveX(time));
    }

}
