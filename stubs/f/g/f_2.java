package f.g;

import kotlin.text.StringsKt;

/**
 * Alias of kotlin.text.StringsKt: the default-argument bridges contains$default and replace$default
 * (a set bit in mask means ignoreCase was left out, i.e. false).
 */
public final class f_2
{
    private f_2()
    {
    }

    public static boolean a(String receiver, String other, boolean ignoreCase, int mask, Object marker)
    {
        return StringsKt.contains(receiver, other, (mask & 2) == 0 && ignoreCase);
    }

    public static String a(String receiver, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker)
    {
        return StringsKt.replace(receiver, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }
}
