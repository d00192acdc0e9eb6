package b.c.c.d;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

/**
 * Alias of com.google.gson.stream.JsonWriter with the short method names its callers use.
 */
public class d_2 extends JsonWriter
{
    public d_2(Writer out)
    {
        super(out);
    }

    public JsonWriter m() throws IOException
    {
        return beginObject();
    }

    public JsonWriter o() throws IOException
    {
        return endObject();
    }

    public JsonWriter c(String name) throws IOException
    {
        return name(name);
    }

    public JsonWriter e(String value) throws IOException
    {
        return value(value);
    }
}
