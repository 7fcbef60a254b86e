package com.dorralix.starnova.utils.filelogger;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * File logger: each line goes to logcat and, when enabled and configured to, is appended to the
 * current log file in the configured folder. After each write the oldest files beyond the
 * retention limits are deleted.
 */
public class FL {

    private static FLConfig config;
    private static boolean enabled;

    public static void init(FLConfig flConfig) {
        config = flConfig;
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void d(String tag, String format, Object... args) {
        log(Log.DEBUG, "D", tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        log(Log.ERROR, "E", tag, format, args);
    }

    private static synchronized void log(int priority, String level, String tag, String format, Object... args) {
        String msg = args.length == 0 ? format : String.format(format, args);
        Log.println(priority, tag, msg);
        if (!enabled || config == null || !config.logToFile) {
            return;
        }
        long now = System.currentTimeMillis();
        if (!config.dir.exists() && !config.dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(config.dir, config.formatter.formatFileName(now)), true)) {
            writer.write(config.formatter.formatLine(now, tag, level, msg));
        } catch (IOException ex) {
            Log.w("FL", "cannot write log file", ex);
        }
        applyRetention();
    }

    private static void applyRetention() {
        File[] files = config.dir.listFiles();
        if (files == null) {
            return;
        }
        // File names start with the date and hour, so name order is age order.
        Arrays.sort(files);
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        boolean byCount = (config.retentionPolicy & FLConfig.RETENTION_POLICY_FILE_COUNT) != 0;
        boolean bySize = (config.retentionPolicy & FLConfig.RETENTION_POLICY_TOTAL_SIZE) != 0;
        int count = files.length;
        for (int i = 0; i < files.length - 1; i++) {
            if (!(byCount && count > config.maxFileCount) && !(bySize && total > config.maxTotalSize)) {
                break;
            }
            total -= files[i].length();
            if (files[i].delete()) {
                count--;
            }
        }
    }
}
