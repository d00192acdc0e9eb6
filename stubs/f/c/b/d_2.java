package f.c.b;

import kotlin.jvm.internal.Intrinsics;

/**
 * Alias of kotlin.jvm.internal.Intrinsics (null checks emitted by the Kotlin compiler).
 */
public final class d_2
{
    private d_2()
    {
    }

    public static void a(Object value, String expression)
    {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void b(Object value, String paramName)
    {
        Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    public static void a()
    {
        Intrinsics.throwNpe();
    }
}
