/*
 * Wraps an input stream and tracks how many bytes successful reads returned and how many
 * nanoseconds those reads took. The counters live in one ReadStats object. They are reset once
 * more than ten whole seconds have built up with bytes counted, and again on close. Each read and
 * close calls checkAborted.
 */
package io.metered;

import com.amazonaws.metrics.AwsSdkMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import streams.CheckedFilterInputStream;

public class MeteredInputStream
  extends CheckedFilterInputStream
{
  /**
   * Counters for this stream, tied to the source passed in.
   */
  public final ReadStats metrics;
  
  public MeteredInputStream(NamedSource source, InputStream stream)
  {
    super(stream);
    metrics = new ReadStats(source);
  }
  
  @Override
  public void close()
    throws IOException
  {
    ReadStats stats = metrics;
    // Counters are reset only when bytes were counted; zero means nothing has been recorded since
    // the last reset.
    if (stats.bytesRead > 0)
    {
      AwsSdkMetrics.getServiceMetricCollector().getClass();
      stats.bytesRead = 0;
      stats.elapsedNanos = 0L;
    }
    in.close();
    // Runs after the wrapped stream is closed, so the stream is closed even if this check throws.
    checkAborted();
  }
  
  @Override
  public final boolean isCounted()
  {
    // Always true for this class.
    return true;
  }
  
  @Override
  public int read(byte[] buffer, int offset, int length)
    throws IOException
  {
    checkAborted();
    ReadStats stats = metrics;
    // start over once more than ten seconds of read time have been counted
    if ((TimeUnit.NANOSECONDS.toSeconds(stats.elapsedNanos) > 10L) && (stats.bytesRead > 0))
    {
      AwsSdkMetrics.getServiceMetricCollector().getClass();
      stats.bytesRead = 0;
      stats.elapsedNanos = 0L;
    }
    // Only the delegate's own read call is timed.
    long startNanos = System.nanoTime();
    int read = in.read(buffer, offset, length);
    // End of stream (-1) or a zero-byte read adds neither bytes nor time.
    if (read > 0)
    {
      stats.bytesRead += read;
      long elapsed = stats.elapsedNanos;
      stats.elapsedNanos = (System.nanoTime() - startNanos + elapsed);
    }
    return read;
  }
}
