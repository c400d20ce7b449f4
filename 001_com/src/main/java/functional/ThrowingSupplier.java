/*
 * A supplier of T whose get may throw any Throwable, including checked ones.
 */
package functional;

@FunctionalInterface
public interface ThrowingSupplier<T>
{
  T get() throws Throwable;
}
