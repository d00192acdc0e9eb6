// Alias of the obfuscated stream helper b.b.a.a.c.a.a_2 (EasyStream StatsOutputStream): io.output.measure.MeasuredOutputStream.
package b.b.a.a.c.a;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

public class a_2 extends io.output.measure.MeasuredOutputStream
{
    public a_2(OutputStream out)
    {
        super(out);
    }

    public long m()
    {
        return getByteCount();
    }

    public long a(TimeUnit unit)
    {
        return getElapsed(unit);
    }

    public String l()
    {
        return getSummary();
    }
}
