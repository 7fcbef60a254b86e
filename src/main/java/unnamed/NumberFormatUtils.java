/*
 * Numeric string helpers: a regex check for plain or exponent decimals, rounding away from zero
 * with BigDecimal, and grouped formatting that rounds first and then drops an all-zero fraction.
 * Non-numeric input comes back unchanged rather than failing.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberFormatUtils {
    public NumberFormatUtils() {
    }

    public static String formatFloat(float value) {
        return formatGrouped(String.valueOf(value), 2);
    }

    public static boolean isNumeric(String text) {
        // Needs at least one digit after an optional point, so "5." fails while ".5" and "1e3"
        // pass.
        String regex = "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        return matcher.matches();
    }

    public static String formatDouble(double value) {
        return formatGrouped(String.valueOf(value), 2);
    }

    public static String formatNumber(String text) {
        return formatGrouped(text, 2);
    }

    public static String formatGrouped(String text, int scale) {
        try {
            if (AppUtils.isNotEmpty(text) && isNumeric(text)) {
                // DecimalFormat uses only the last grouping interval, so this groups by threes.
                // For example, "1234567.891" rounds to "1234567.90" and becomes "1,234,567.90",
                // while "12.00" becomes "12".
                DecimalFormat format = new DecimalFormat("#,##,###");
                String rounded = String.valueOf(roundString(text, scale));
                String[] parts = rounded.split("\\.");
                if (parts.length > 1) {
                    text = format.format(Double.parseDouble(parts[0]));
                    text = text + (Double.parseDouble(parts[1]) != 0.0D ? "." + parts[1] : "");
                } else {
                    text = format.format(Double.parseDouble(text));
                }

                return text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    public static String roundString(String text, int scale) {
        try {
            if (AppUtils.isNotEmpty(text) && isNumeric(text)) {
                BigDecimal number = new BigDecimal(text);
                // RoundingMode.UP moves away from zero, so "2.341" at scale 2 gives "2.35" and
                // "-2.341" gives "-2.35".
                BigDecimal scaled = number.setScale(scale, RoundingMode.UP);
                return String.valueOf(scaled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /** The text as a number, or 0 when it is not one, such as a lone ".". */
    public static double parseOrZero(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatThreeDecimals(double value) {
        StringBuilder builder = new StringBuilder();
        // Locale.US keeps the decimal separator a period whatever the device locale.
        Formatter formatter = new Formatter(builder, Locale.US);
        formatter.format("%.3f", new Object[]{Double.valueOf(value)});
        return builder.toString();
    }

    public static String roundDouble(double value, int scale) {
        return roundString(String.valueOf(value), scale);
    }
}
