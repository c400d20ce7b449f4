/*
 * A two-argument consumer whose accept may throw any Throwable, including checked ones.
 */
package functional;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2>
{
  void accept(T1 v1, T2 v2) throws Throwable;
}
