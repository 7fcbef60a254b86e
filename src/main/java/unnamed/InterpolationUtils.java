package unnamed;

/**
 * Linearly maps a value from one range onto another.
 */
public class InterpolationUtils {
    /**
     * Example: lerp(5, 0, 10, 100, 200) = 150. Values outside the old range extrapolate. When
     * oldMin equals oldMax, the division yields Infinity or NaN.
     */
    public static double lerp (double value, double oldMin, double oldMax, double newMin, double newMax) {
        double oldRange = oldMax - oldMin;
        double newRange = newMax - newMin;
        return newMin + ((value - oldMin) / oldRange * newRange);
    }
}
