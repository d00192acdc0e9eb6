package f.a;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Alias of kotlin.collections.CollectionsKt.
 */
public final class g_2
{
    private g_2()
    {
    }

    public static <T> int a(Iterable<? extends T> iterable, int defaultSize)
    {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static <T> List<T> a(Iterable<? extends T> iterable)
    {
        return CollectionsKt.distinct(iterable);
    }

    public static <T> T c(List<? extends T> list)
    {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> List<T> b(Iterable<? extends T> iterable, Iterable<? extends T> elements)
    {
        return CollectionsKt.minus(iterable, elements);
    }

    public static <T> List<T> a()
    {
        return CollectionsKt.emptyList();
    }
}
