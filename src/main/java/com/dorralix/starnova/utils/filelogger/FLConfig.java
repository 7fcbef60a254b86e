package com.dorralix.starnova.utils.filelogger;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Settings of the file logger: where log files go, how lines and file names are formatted and
 * which old files are deleted.
 */
public class FLConfig {

    /** Retention policy bits: keep at most maxFileCount files, at most maxTotalSize bytes; 3 sets both. */
    public static final int RETENTION_POLICY_FILE_COUNT = 1;
    public static final int RETENTION_POLICY_TOTAL_SIZE = 2;

    public final boolean logToFile;
    public final File dir;
    public final int retentionPolicy;
    public final int maxFileCount;
    public final long maxTotalSize;
    public final FileFormatter formatter;

    private FLConfig(Builder builder) {
        logToFile = builder.logToFile;
        dir = builder.dir;
        retentionPolicy = builder.retentionPolicy;
        maxFileCount = builder.maxFileCount;
        maxTotalSize = builder.maxTotalSize;
        formatter = builder.formatter;
    }

    /**
     * Lines as "2024-03-05 14:07:09.123 D/tag: message"; one file per hour, so 7*24 files keep a week.
     */
    public static class DefaultFormatter implements FileFormatter {
        @Override
        public String formatLine(long timestamp, String tag, String level, String msg) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timestamp))
                    + " " + level + "/" + tag + ": " + msg + "\n";
        }

        @Override
        public String formatFileName(long timestamp) {
            return new SimpleDateFormat("yyyy-MM-dd_HH", Locale.US).format(new Date(timestamp)) + ".log";
        }
    }

    public static class Builder {
        private boolean logToFile;
        private File dir;
        private int retentionPolicy = RETENTION_POLICY_FILE_COUNT;
        private int maxFileCount = Integer.MAX_VALUE;
        private long maxTotalSize = Long.MAX_VALUE;
        private FileFormatter formatter = new DefaultFormatter();

        public Builder(Context context) {
            dir = new File(context.getFilesDir(), "logs");
        }

        public Builder logToFile(boolean logToFile) {
            this.logToFile = logToFile;
            return this;
        }

        public Builder dir(File dir) {
            this.dir = dir;
            return this;
        }

        public Builder retentionPolicy(int retentionPolicy) {
            this.retentionPolicy = retentionPolicy;
            return this;
        }

        public Builder maxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder maxTotalSize(long maxTotalSize) {
            this.maxTotalSize = maxTotalSize;
            return this;
        }

        public FLConfig build() {
            return new FLConfig(this);
        }
    }
}
