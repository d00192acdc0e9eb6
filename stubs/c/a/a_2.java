package c.a;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Alias of dagger.internal.DoubleCheck: a is provider(), a lazily created, cached provider.
 */
public final class a_2
{
    private a_2()
    {
    }

    public static <T> e.a.a_2<T> a(Provider<T> delegate)
    {
        return DoubleCheck.provider(delegate)::get;
    }
}
