/*
 * An empty interface extended by several store interfaces; it declares no methods.
 */
package app.data.access;

public interface StoreBase {
}
