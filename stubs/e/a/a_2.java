package e.a;

import javax.inject.Provider;

/**
 * Alias of javax.inject.Provider.
 */
public interface a_2<T> extends Provider<T>
{
}
