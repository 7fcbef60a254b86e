package com.dorralix.starnova;

import org.junit.runner.notification.RunListener;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Surefire's listener, loaded before any test: the phone, and the stand-in in the same process,
 * keep the time of a zone where it is now midday. The app refuses check-ins in the hour after
 * midnight and offers only time slots still ahead today, so a run at any hour of the machine's
 * day takes the same paths and no run crosses midnight.
 */
public class MiddayZone extends RunListener {

    static {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
    }
}
