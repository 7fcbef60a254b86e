/*
 * Provides shared default-locale SimpleDateFormat constants plus two helpers: a calendar-day
 * comparison and a countdown builder. getCountdown parses "yyyy-MM-dd HH:mm:ss" strings through
 * DATE_TIME_PARSE_FORMAT. It measures the span from a reference time to an end time and picks a
 * days, hours or minutes layout from the size of that span.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtils2 {
    public static final DateFormat ISO_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    static {
        new SimpleDateFormat("yyyy ,MM ,dd", Locale.getDefault());
    }

    /**
     * Combines 24-hour hours with an AM/PM marker, so an afternoon time of 14:30:45 formats as
     * "14:30:45 PM".
     */
    public static final SimpleDateFormat TIME_12H_FORMAT_24H_SECONDS = new SimpleDateFormat("HH:mm:ss a", Locale.getDefault());
    public static final DateFormat DAY_MONTH_SHORT_FORMAT = new SimpleDateFormat("dd-MMM", Locale.getDefault());
    public static final DateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy", Locale.getDefault());
    public static final DateFormat MONTH_FORMAT = new SimpleDateFormat("MM", Locale.getDefault());
    public static final SimpleDateFormat MILLIS_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat TIME_12H_FORMAT = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat TIME_24H_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final DateFormat DATE_LONG_FORMAT = new SimpleDateFormat("d MMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH", Locale.getDefault());
    public static final DateFormat DAY_MONTH_YEAR_FORMAT = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    public static final DateFormat DAY_MONTH_YEAR_DASH_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

    static {
        new SimpleDateFormat("d MM", Locale.getDefault());
        new SimpleDateFormat("dd MMM", Locale.getDefault());
    }

    public static final DateFormat DAY_MONTH_TIME_FORMAT = new SimpleDateFormat("dd MMM hh:mm a", Locale.getDefault());

    static {
        new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
    }

    public static final DateFormat CLOCK_12H_FORMAT = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat HOUR_MINUTE_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("mm", Locale.getDefault());

    static {
        new SimpleDateFormat("E", Locale.getDefault());
    }

    public static final DateFormat DAY_OF_MONTH_FORMAT = new SimpleDateFormat("d", Locale.getDefault());

    static {
        new SimpleDateFormat("E\nd", Locale.getDefault());
        new SimpleDateFormat("dMMyyyy", Locale.getDefault());
    }

    public static final DateFormat CLOCK_SECONDS_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final DateFormat DATE_TIME_PARSE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final DateFormat MONTH_NAME_FORMAT = new SimpleDateFormat("MMMM", Locale.getDefault());
    public static final DateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    public static final DateFormat LONG_DATE_FORMAT = new SimpleDateFormat("MMMM dd, yyyy", Locale.getDefault());
    public static final SimpleDateFormat DATE_TIME_12H_FORMAT = new SimpleDateFormat("dd MMM yyyy  hh:mm a", Locale.getDefault());
    public static final SimpleDateFormat US_DATE_TIME_FORMAT = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat US_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
    // Sample: 2023-01-12-14-30-45-123
    public static final SimpleDateFormat FILE_TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());


    /**
     * Compares era, year and day of year as each Calendar reports them in its own time zone; both
     * arguments are required, and a null throws IllegalArgumentException instead of returning
     * false.
     */
    public static boolean isSameDay(final Calendar cal1, final Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }


    /**
     * Passes null as the reference time, so the countdown is measured from the current clock.
     */
    public static String getCountdown(String excellentUpTo) {
        return getCountdown(excellentUpTo, null);
    }

    /**
     * Returns "" without parsing when AppUtils.isNotEmpty rejects end_time; a rejected
     * curent_in_ms is replaced by the present time formatted to whole seconds.
     */
    public static String getCountdown(String end_time, String curent_in_ms) {
        String countdown = "";
        if (!AppUtils.isNotEmpty(end_time)) return countdown;
        if ((!AppUtils.isNotEmpty(curent_in_ms))) {
            curent_in_ms = DateUtils2.DATE_TIME_PARSE_FORMAT.format(System.currentTimeMillis());

        }
        try {
            long currentTime = System.currentTimeMillis();
            long givenCurrentTime = DateUtils2.DATE_TIME_PARSE_FORMAT.parse(curent_in_ms).getTime();
            // The two System.currentTimeMillis reads cancel out, so remaining equals end_time
            // minus curent_in_ms, give or take the milliseconds between reads; for an end 90
            // minutes after the reference, remaining is about 5,400,000.
            long diff = currentTime - givenCurrentTime;
            Date endTimeDateTz = DateUtils2.DATE_TIME_PARSE_FORMAT.parse(end_time);
            long untilEnd = endTimeDateTz.getTime() - System.currentTimeMillis();
            long remaining = diff + untilEnd;

            long days = TimeUnit.MILLISECONDS.toDays(remaining);
            // Each unit subtracts the larger units already taken, so 5,400,000 ms gives days 0,
            // hours 1, minutes 30 and seconds 0.
            long hours = TimeUnit.MILLISECONDS.toHours(remaining) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(remaining));
            long minutes = TimeUnit.MILLISECONDS.toMinutes(remaining) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remaining));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(remaining) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining));

            // The layout follows the largest nonzero unit: the example above yields "01h 30m", and
            // a span of 125 seconds yields "02m 05s".
            if (days > 0) {
                countdown = String.format(Locale.getDefault(), "%02dd %02dh", days, hours);
                // When at least a day remains, the formatted span is replaced by the end time
                // itself, parsed with DATE_TIME_FORMAT and shown as "dd MMM hh:mm a".
                countdown = DAY_MONTH_TIME_FORMAT.format(DATE_TIME_FORMAT.parse(end_time));
            } else if (hours > 0) {
                countdown = String.format(Locale.getDefault(), "%02dh %02dm", hours, minutes);
            } else {
                countdown = String.format(Locale.getDefault(), "%02dm %02ds", minutes, seconds);
            }

            // A negative remaining span means the end time has passed, and the result becomes a
            // zeroed clock.
            if (remaining < 0) {
                countdown = "00:00:00";
            }
        } catch (Exception e) {
            // A parse failure is only logged, and the method returns whatever countdown held at
            // that point: "" if the reference or end time fails to parse, or the days-and-hours
            // text if only the second parse of end_time fails.
            e.printStackTrace();
        }
        return countdown;
    }
}
