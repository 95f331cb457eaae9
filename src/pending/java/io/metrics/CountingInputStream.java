/*
 * Counts the bytes read through the wrapped stream and reports them to an EventReporter in
 * batches. Each successful read adds to pending; when pending reaches threshold it is reported and
 * set back to zero, and close reports whatever is left. Reaching end of stream reports pending
 * with type 4 when reportOnEof is set, and reset reports it with type 32; both set the count back
 * to zero.
 */
package io.metrics;

import stream.ForwardingInputStream;

import java.io.IOException;
import java.io.InputStream;

public class CountingInputStream extends ForwardingInputStream {
    public final EventReporter reporter;
    public boolean reportOnEof;
    public int threshold = 8192;
    public int pending;

    public CountingInputStream(InputStream inputStream, EventReporter eventReporter) {
        super(inputStream);
        this.reporter = eventReporter;
    }

    @Override
    public void close() throws IOException {
        if (pending > 0) {
            reporter.report(new ByteCountEvent(pending));
            pending = 0;
        }
        super.close();
    }

    /**
     * Example with threshold 8192: reads of 5000 and then 4000 bytes leave pending at 5000, then
     * report 9000 and set it back to zero.
     */
    public final void addBytes(int bytes) {
        bytes += pending;
        this.pending = bytes;
        long bytess = (long) this.pending;
        if (bytess >= ((long) this.threshold)) {
            this.reporter.report(new ByteCountEvent(bytess));
            this.pending = 0;
        }
    }

    public final void reportEof() {
        // With the flag off, end of stream leaves pending untouched for close to report.
        if (!this.reportOnEof) return;
        ByteCountEvent byteEvent = new ByteCountEvent((long) pending);
        byteEvent.type = 4;
        pending = 0;
        this.reporter.report(byteEvent);
    }

    @Override
    public int read(byte[] bArr, int i, int i2) throws IOException {
        beforeRead();
        i = this.in.read(bArr, i, i2);
        if (i == -1) {
            this.reportEof();
        }

        if (i != -1) {
            this.addBytes(i);
        }
        return i;
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        ByteCountEvent byteEvent = new ByteCountEvent((long) this.pending);
        byteEvent.type = 32;
        reporter.report(byteEvent);
        pending = 0;
    }

    @Override
    public int read() throws IOException {
        int readResult = super.read();
        if (readResult == -1) {
            reportEof();
        } else {
            addBytes(1);
        }
        return readResult;
    }
}
