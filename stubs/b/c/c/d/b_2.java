package b.c.c.d;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.Reader;

/**
 * Alias of com.google.gson.stream.JsonReader with the short method names its callers use.
 */
public class b_2 extends JsonReader
{
    public b_2(Reader in)
    {
        super(in);
    }

    public void m() throws IOException
    {
        beginObject();
    }

    public boolean r() throws IOException
    {
        return hasNext();
    }

    public String y() throws IOException
    {
        return nextName();
    }

    public String A() throws IOException
    {
        return nextString();
    }

    public void C() throws IOException
    {
        skipValue();
    }
}
