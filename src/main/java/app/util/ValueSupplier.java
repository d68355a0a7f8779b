/*
 * A single-method interface that yields a value of type T on each get call.
 */
package app.util;

public interface ValueSupplier<T> {
    T get();
}
