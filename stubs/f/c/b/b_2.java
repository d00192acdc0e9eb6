package f.c.b;

/**
 * Alias of kotlin.jvm.internal.DefaultConstructorMarker (final there): only ever passed as null.
 */
public final class b_2
{
    private b_2()
    {
    }
}
