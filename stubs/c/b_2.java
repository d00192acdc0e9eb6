package c;

import dagger.MembersInjector;

/**
 * Alias of dagger.MembersInjector: a is injectMembers.
 */
public interface b_2<T> extends MembersInjector<T>
{
    void a(T instance);

    @Override
    default void injectMembers(T instance)
    {
        a(instance);
    }
}
