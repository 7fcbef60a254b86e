/*
 * Logs under the tag from AnalyticsConfig.defaultSupport and holds a BackgroundJob whose helpers
 * it exposes through getters. Every level method passes its message and up to three parameters to
 * logAt. logAt prints a formatted line to Android Log when the tag allows that priority. When the
 * job has a log sink, logAt also sends warnings and errors to it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class TaggedLogger {

  /**
   * Every getter below reads from this object on each call and caches nothing.
   */
  public final BackgroundJob context;

  /**
   * The context is checked for null before it is stored.
   */
  public TaggedLogger(BackgroundJob context) {
    Preconditions2.checkNotNull(context);
    this.context = context;
  }

  public final BackgroundJob getLoggerContext() {
    return context;
  }

  public final Context getAppContext() {
    return getLoggerContext().getAppContext();
  }

  public final AnalyticsSettings getImageHelper() {
    return getLoggerContext().getImageHelper();
  }

  public final ConfigProvider getConfigProvider() {
    return getLoggerContext().getConfigProvider();
  }

  public final DataHelper getDataHelper() {
    return getLoggerContext().getDataHelper();
  }

  public final SyncController getViewHelper() {
    return getLoggerContext().getViewHelper();
  }

  public final UiHelper getUiHelper() {
    return getLoggerContext().getUiHelper();
  }

  public final ServiceProvider2 getServiceProvider() {
    return getLoggerContext().getServiceProvider();
  }

  public final ScreenHeaderBinder getNetworkHelper() {
    return getLoggerContext().getNetworkHelper();
  }

  public final ScreenArguments getThemeHelper() {
    return getLoggerContext().getThemeHelper();
  }

  public final ResourceHelper getResourceHelper() {
    return getLoggerContext().getResourceHelper();
  }

  public final AppContextProvider getSessionHelper() {
    return getLoggerContext().getSessionHelper();
  }

  public final ImageHelper getPreferenceHelper() {
    return getLoggerContext().getPreferenceHelper();
  }

  public final DataSource getStorageHelper() {
    return getLoggerContext().getStorageHelper();
  }

  public final LogSink getLogSink() {
    return getLoggerContext().getLogSink();
  }

  /**
   * True only when the shared tag is enabled at VERBOSE, the lowest Android log priority.
   */
  public static boolean isDebugLoggable() {
    return Log.isLoggable(AnalyticsConfig.defaultSupport.getTag(), Log.VERBOSE);
  }

  public final void verbose(String message) {
    logAt(Log.VERBOSE, message, null, null, null);
  }

  public final void verbose(String message, Object parameter1) {
    logAt(Log.VERBOSE, message, parameter1, null, null);
  }

  public final void verbose(String message, Object parameter1, Object parameter2) {
    logAt(Log.VERBOSE, message, parameter1, parameter2, null);
  }

  public final void debug(String message) {
    logAt(Log.DEBUG, message, null, null, null);
  }

  public final void debug(String message, Object parameter1) {
    logAt(Log.DEBUG, message, parameter1, null, null);
  }

  public final void debug(String message, Object parameter1, Object parameter2,
      Object parameter3) {
    logAt(Log.DEBUG, message, parameter1, parameter2, parameter3);
  }

  public final void debug(String message, Object parameter1,
                             Object parameter2) {
    logAt(Log.DEBUG, message, parameter1, parameter2, null);
  }

  /**
   * Despite its name, this logs at INFO, not DEBUG.
   */
  public final void debugInfo(String message) {
    logAt(Log.INFO, message, null, null, null);
  }

  public final void info(String message, Object parameter1) {
    logAt(Log.INFO, message, parameter1, null, null);
  }

  public final void warn(String message) {
    logAt(Log.WARN, message, null, null, null);
  }

  public final void warn(String message, Object parameter1) {
    logAt(Log.WARN, message, parameter1, null, null);
  }

  public final void warn(String message, Object parameter1, Object parameter2) {
    logAt(Log.WARN, message, parameter1, parameter2, null);
  }

  public final void warn(String message, Object parameter1, Object parameter2, Object parameter3) {
    logAt(Log.WARN, message, parameter1, parameter2, parameter3);
  }

  public final void error(String message) {
    logAt(Log.ERROR, message, null, null, null);
  }

  public final void error(String message, Object parameter1) {
    logAt(Log.ERROR, message, parameter1, null, null);
  }

  public final void error(String message, Object parameter1,
                             Object parameter2) {
    logAt(Log.ERROR, message, parameter1, parameter2, null);
  }

  /**
   * The sink is looked up on every call, so a sink that becomes available later is used from then
   * on. Without a sink, only the Logcat output happens.
   */
  public final void logAt(int priority, String message, Object parameter1, Object parameter2, Object parameter3) {
    LogSink sink = null;
    if (context != null) {
      sink = context.getLogSinkIfAvailable();
    }
    if (sink == null) {
        String tag = AnalyticsConfig.defaultSupport.getTag();
      if (Log.isLoggable(tag, priority)) {
        Log.println(priority, tag, formatMessage(message, parameter1, parameter2, parameter3));
      }
      return;
    }

    String tag = AnalyticsConfig.defaultSupport.getTag();
    if (Log.isLoggable(tag, priority)) {
      Log.println(priority, tag,
          formatMessage(message, parameter1, parameter2, parameter3));
    }
    // warnings and errors are also forwarded to the sink
    if (priority >= Log.WARN) {
      // The sink gets the raw message and parameters, not the formatted string. Log.WARN is 5, so
      // WARN, ERROR and ASSERT are forwarded here.
      sink.write(priority, message, parameter1, parameter2, parameter3);
    }
  }

  /**
   * Joins the message and parameters, putting ": " after the message and ", " between parameters,
   * and drops empty pieces with their separators. For example, ("Upload", null, 42, "ok") gives
   * "Upload: 42, ok", and ("", "a", null, "b") gives "a, b".
   */
  public static String formatMessage(String message, Object parameter1, Object parameter2,
      Object parameter3) {
    message = message == null ? "" : message;
    String parameter1String = toLogString(parameter1);
    String parameter2String = toLogString(parameter2);
    String parameter3String = toLogString(parameter3);

    StringBuilder builder = new StringBuilder();
    String separator = "";

    if (!TextUtils.isEmpty(message)) {
      builder.append(message);
      separator = ": ";
    }
    if (!TextUtils.isEmpty(parameter1String)) {
      builder.append(separator).append(parameter1String);
      separator = ", ";
    }
    if (!TextUtils.isEmpty(parameter2String)) {
      builder.append(separator).append(parameter2String);
      separator = ", ";
    }
    if (!TextUtils.isEmpty(parameter3String)) {
      builder.append(separator).append(parameter3String);
    }

    return builder.toString();
  }

  /**
   * Turns null into "", so formatMessage leaves that parameter out. A Throwable gives only its
   * toString, which is the class name and message, with no stack trace.
   */
  public static String toLogString(Object obj) {
    if (obj == null) {
      return "";
    }
    if (obj instanceof String) {
      return (String)obj;
    }
    if (obj instanceof Boolean) {
      return obj == Boolean.TRUE ? "true" : "false";
    }
    if (obj instanceof Throwable) {
      return obj.toString();
    }
    return obj.toString();
  }
}
