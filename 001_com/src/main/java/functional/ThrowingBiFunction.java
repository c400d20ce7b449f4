/*
 * A two-argument function returning R whose apply may throw any Throwable.
 */
package functional;

@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R>
{
  R apply(T1 v1, T2 v2) throws Throwable;
}
