/*
 * Output stream filter that writes bytes through to the wrapped stream but holds back any bytes
 * that could begin the escape run. The next byte either completes the run, which writes the
 * shorter form, or breaks it, which releases the held bytes unchanged.
 */
package app.data.prefs;

import java.io.IOException;
import java.io.OutputStream;

// Replaces every \\/ sequence with \/ while passing other bytes through.
public class EscapedSlashOutputStream extends OutputStream {
    private final OutputStream out;
    byte[] escapeSeq = {'\\', '\\', '/'};
    byte[] slashSeq = {'\\', '/'};
    /**
     * Counts the escapeSeq bytes matched and held back so far; pending is true exactly when this
     * is above zero.
     */
    int matchIndex = 0;
    boolean pending = false;

    public EscapedSlashOutputStream(final OutputStream out) {
        this.out = out;
    }

    @Override
    public void write(final int b) throws IOException {
        if (b == this.escapeSeq[this.matchIndex]) {
            ++this.matchIndex;
            this.pending = true;
            if (this.matchIndex == this.escapeSeq.length) {
                this.out.write(this.slashSeq);
                this.matchIndex = 0;
                this.pending = false;
            }
        } else {
            if (this.pending) {
                // Example: backslash, backslash, x is written unchanged, as the two held bytes and
                // then x.
                this.out.write(this.escapeSeq, 0, this.matchIndex);
                this.matchIndex = 0;
                this.pending = false;
            }
            this.out.write(b);
        }
    }

    @Override
    public void flush() throws IOException {
        // Flush does not write held bytes; only the next byte or close releases them.
        this.out.flush();
    }

    @Override
    public void close() throws IOException {
        if (this.pending) {
            this.out.write(this.escapeSeq, 0, this.matchIndex);
            this.matchIndex = 0;
            this.pending = false;
        }
        this.out.close();
    }
}
