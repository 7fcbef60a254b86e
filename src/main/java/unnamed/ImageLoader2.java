/*
 * Defines a loader that turns a Uri into a Result. The Result carries an input stream, a
 * from-cache flag and an expiry value. Failures are reported as LoadException, which adds a retry
 * flag and an error code to the message.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface ImageLoader2 {

    class Result {
        public final InputStream stream;
        public final Bitmap bitmap;
        public final boolean fromCache;
        public final long expiry;

        /**
         * A null stream is rejected with IllegalArgumentException. This constructor sets bitmap to
         * null, so getBitmap returns null for results built this way.
         */
        public Result(InputStream stream, boolean fromCache, long expiry) {
            if (stream == null) {
                throw new IllegalArgumentException("Stream may not be null.");
            }
            this.stream = stream;
            this.bitmap = null;
            this.fromCache = fromCache;
            this.expiry = expiry;
        }

        @Deprecated
        public Bitmap getBitmap() {
            return this.bitmap;
        }

        public long getExpiry() {
            return this.expiry;
        }

        public InputStream getStream() {
            return this.stream;
        }
    }

    class LoadException extends IOException {

        public final boolean retryable;

        public final int errorCode;

        public LoadException(String message, int retryable, int errorCode) {
            super(message);
            // Any nonzero int counts as retryable: 2 gives true and 0 gives false.
            this.retryable = retryable != 0;
            this.errorCode = errorCode;
        }
    }

    Result load(Uri url, int accuracyHint) throws IOException;
}
