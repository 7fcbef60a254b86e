/*
 * Passes debug, info and verbose messages to the logger from LogSink.getLogger() when there is
 * one, and in either case forwards the message to the current sink. Each method reads the volatile
 * sink field once into a local, so a concurrent change to null between the check and the call
 * cannot cause a NullPointerException.
 */
package unnamed;

import android.annotation.SuppressLint;

@Deprecated
public final class LogFacade {
  public static volatile LogSink2 sink = new DefaultLogSink();

  @SuppressLint("LogTagMismatch")
  public static void logDebug(String msg, Object extras) {
    TaggedLogger logger = LogSink.getLogger();
    if (logger != null) {
      logger.debug(msg, extras);
    } else if (isLoggable(3)) {
      if (extras != null) {
        Object formattedExtras = extras;
        String formattedMessage = msg
            + ":"
            + formattedExtras;
      }
      AnalyticsConfig.logTag.get();
    }
    LogSink2 toBeNotified = sink;
    if (toBeNotified != null) {
      toBeNotified.debug(msg);
    }
  }

  @SuppressLint("LogTagMismatch")
  public static void logInfo(String msg) {
    TaggedLogger logger = LogSink.getLogger();
    if (logger != null) {
      logger.info(msg);
    } else if (isLoggable(2)) {
      AnalyticsConfig.logTag.get();
    }
    LogSink2 toBeNotified = sink;
    if (toBeNotified != null) {
      toBeNotified.info(msg);
    }
  }

  @SuppressLint("LogTagMismatch")
  public static void logVerbose(String msg) {
    TaggedLogger logger = LogSink.getLogger();
    if (logger != null) {
      logger.verbose(msg);
    } else if (isLoggable(0)) {
      AnalyticsConfig.logTag.get();
    }
    LogSink2 toBeNotified = sink;
    if (toBeNotified != null) {
      toBeNotified.verbose(msg);
    }
  }

  /**
   * False whenever sink is null; otherwise true when the sink's getLogLevel() is at most the given
   * level.
   */
  public static boolean isLoggable(int sufficientLevel) {
    LogSink2 current = sink;
    return current != null && current.getLogLevel() <= sufficientLevel;
  }
}
