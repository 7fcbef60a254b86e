/*
 * Reports upload progress for an OkHttp request body. writeTo sends the delegate's output through
 * a CountingSink, which forwards each chunk to the real sink and then calls the listener with the
 * running byte count and contentLength(). Media type and length come straight from the delegate.
 */
package unnamed;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody  extends RequestBody {

    public RequestBody delegate;

    public ProgressListener listener;

    public CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;

    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new sink is made on every write, so the count restarts at 0 if the body is written
        // again.
        countingSink = new CountingSink(sink);

        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through CountingSink, so they are written and
        // counted before writeTo returns.
        bufferedSink.flush();

    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // -1 is what the listener then receives as its total when the delegate's length throws.
        return -1;
    }

    public final class CountingSink extends ForwardingSink {
        public long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // Example: writes of 8192 and 1808 bytes for a 10000-byte body report 8192/10000, then
            // 10000/10000.
            listener.onProgress(bytesWritten, contentLength());
        }
    }

    public interface ProgressListener {
        void onProgress(long progress, long total);
    }
}
