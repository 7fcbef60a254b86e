/*
 * Formats log lines and log file names from timestamps.
 */
package com.dorralix.starnova.utils.filelogger;

public interface FileFormatter {
    String formatLine(long timestamp, String tag, String level, String msg);
    String formatFileName(long timestamp);
}
