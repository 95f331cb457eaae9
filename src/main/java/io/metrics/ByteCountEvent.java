/*
 * A byte count plus a type code; the one-argument constructor leaves type at 0.
 */
package io.metrics;

public class ByteCountEvent {
    public long bytes;
    public int type;

    public ByteCountEvent(long j) {
        this.bytes = j;
    }

    public ByteCountEvent(int i, long j) {
        this.type = i;
        this.bytes = j;
    }
}
