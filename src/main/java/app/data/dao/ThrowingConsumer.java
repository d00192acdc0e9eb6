/*
 * Consumer-style callback whose accept may throw any checked Exception.
 */
package app.data.dao;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
