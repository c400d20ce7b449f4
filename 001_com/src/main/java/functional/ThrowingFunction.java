/*
 * A one-argument function returning R whose apply may throw any Throwable.
 */
package functional;

@FunctionalInterface
public interface ThrowingFunction<T, R>
{
  R apply(T v) throws Throwable;
}
