package unnamed;

import java.io.Writer;

public class LogLineWriter extends Writer {

    public StringBuilder buffer = new StringBuilder(128);
    public final String tag;

    public LogLineWriter(String tag) {
        this.tag = tag;
    }

    // Completed lines are dropped; nothing is written anywhere.
    public final void flushBuffer() {
        if (this.buffer.length() > 0) {
            this.buffer.toString();
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override
    public void close() {
        flushBuffer();
    }

    @Override
    public void flush() {
        flushBuffer();
    }

    @Override
    public void write(char[] cbuf, int off, int len) {
        for (int i = 0; i < len; i++) {
            char ch = cbuf[off + i];
            if (ch == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(ch);
            }
        }
    }
}
