// Stand-in for the stream-helper library the sync uses (not served): an OutputStream that counts the bytes and the time written.
package io.output.measure;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Passes bytes through to the wrapped stream, counting them and the time from creation until
 * close (or until now while still open).
 */
public class MeasuredOutputStream extends FilterOutputStream
{
    private final long startNanos = System.nanoTime();
    private long endNanos = -1;
    private long byteCount;

    public MeasuredOutputStream(OutputStream out)
    {
        super(out);
    }

    @Override
    public void write(int b) throws IOException
    {
        out.write(b);
        byteCount++;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        out.write(buffer, offset, length);
        byteCount += length;
    }

    @Override
    public void close() throws IOException
    {
        try
        {
            super.close();
        }
        finally
        {
            if (endNanos < 0)
                endNanos = System.nanoTime();
        }
    }

    public long getByteCount()
    {
        return byteCount;
    }

    public long getElapsed(TimeUnit unit)
    {
        long end = endNanos < 0 ? System.nanoTime() : endNanos;
        return unit.convert(end - startNanos, TimeUnit.NANOSECONDS);
    }

    /**
     * The average rate, e.g. "12.5 KB/s".
     */
    public String getSummary()
    {
        long nanos = getElapsed(TimeUnit.NANOSECONDS);
        double perSecond = nanos > 0 ? byteCount * 1e9 / nanos : 0;
        String[] units = {"B/s", "KB/s", "MB/s", "GB/s"};
        int i = 0;
        while (perSecond >= 1024 && i < units.length - 1)
        {
            perSecond /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f %s", perSecond, units[i]);
    }
}
