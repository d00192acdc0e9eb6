// Stand-in for the stream-helper library the sync uses (not served): an InputStream fed by produce(OutputStream) on its own thread.
package io.output.producer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * An InputStream whose bytes are written by produce(OutputStream), which runs on its own thread
 * started by the first read. close() waits for that thread; close() and getResult() rethrow a
 * failure of produce.
 */
public abstract class OutputProducer<T> extends InputStream
{
    private static final int BUFFER_SIZE = 64 * 1024;

    private final PipedInputStream pipeIn;
    private final PipedOutputStream pipeOut;
    private Thread thread;
    private volatile T result;
    private volatile Exception failure;
    private volatile boolean closed;

    public OutputProducer()
    {
        pipeIn = new PipedInputStream(BUFFER_SIZE);
        try
        {
            pipeOut = new PipedOutputStream(pipeIn);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    protected abstract T produce(OutputStream outputStream) throws Exception;

    private synchronized void start()
    {
        if (thread != null)
            return;
        thread = new Thread(() -> {
            try
            {
                result = produce(pipeOut);
            }
            catch (Exception e)
            {
                // A write failing because the reader closed early is the reader's choice, not a
                // failure of produce.
                if (!(closed && e instanceof IOException))
                    failure = e;
            }
            finally
            {
                try
                {
                    pipeOut.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }, "OutputProducer");
        thread.setDaemon(true);
        thread.start();
    }

    private void checkFailure() throws IOException
    {
        if (failure != null)
            throw new IOException("Producing the stream failed", failure);
    }

    @Override
    public int read() throws IOException
    {
        start();
        int b = pipeIn.read();
        if (b < 0)
            checkFailure();
        return b;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException
    {
        start();
        int count = pipeIn.read(buffer, offset, length);
        if (count < 0)
            checkFailure();
        return count;
    }

    @Override
    public int available() throws IOException
    {
        start();
        return pipeIn.available();
    }

    /**
     * Closes the reading side, so an unfinished produce stops with an IOException, and waits for
     * the producing thread to end.
     */
    @Override
    public void close() throws IOException
    {
        Thread t;
        synchronized (this)
        {
            if (closed)
                return;
            closed = true;
            t = thread;
        }
        pipeIn.close();
        if (t != null)
        {
            try
            {
                t.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        checkFailure();
    }

    /**
     * The value produce returned, or null when it never ran. Rethrows the exception of produce.
     */
    public T getResult() throws Exception
    {
        Thread t;
        synchronized (this)
        {
            t = thread;
        }
        if (t != null)
            t.join();
        if (failure != null)
            throw failure;
        return result;
    }
}
