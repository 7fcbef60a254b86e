/*
 * Pairs of linear conversions, each the inverse of its partner, where 0 passes through as 0
 * instead of being mapped. scaleUpFromEight maps 8 to 25 with slope 3, so 10 gives 31, and
 * scaleDownToEight turns 31 back into 10. scaleUpFrom30 maps 30 to 194 with slope 3.62, so 40
 * gives 230.2.
 */
package unnamed;

public class ScaleConverter {
    public ScaleConverter() {
    }

    public static double scaleUpFromEight(double value) {
        if (value == 0.0D) {
            return 0.0D;
        } else {
            double result = (value - 8.0D) * 3.0D;
            result += 25.0D;
            return result;
        }
    }

    public static double scaleDownToEight(double value) {
        if (value == 0.0D) {
            return 0.0D;
        } else {
            double result = value - 25.0D;
            result /= 3.0D;
            result += 8.0D;
            return result;
        }
    }

    public static double scaleDownFrom194(double value) {
        if (value == 0.0D) {
            return 0.0D;
        } else {
            double result = value - 194.0D;
            result /= 3.62D;
            result += 30.0D;
            return result;
        }
    }

    public static double scaleUpFrom30(double value) {
        if (value == 0.0D) {
            return 0.0D;
        } else {
            double result = (value - 30.0D) * 3.62D;
            result += 194.0D;
            return result;
        }
    }
}
