/*
 * A predicate over T whose test may throw any Throwable, including checked ones.
 */
package functional;

@FunctionalInterface
public interface ThrowingPredicate<T>
{
  boolean test(T value) throws Throwable;
}
