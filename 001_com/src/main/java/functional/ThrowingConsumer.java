/*
 * A one-argument consumer whose accept may throw any Throwable, including checked ones.
 */
package functional;

@FunctionalInterface
public interface ThrowingConsumer<T>
{
  void accept(T v) throws Throwable;
}
