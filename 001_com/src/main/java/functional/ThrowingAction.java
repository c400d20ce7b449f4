/*
 * A no-argument action that may throw any Throwable, including checked exceptions.
 */
package functional;

@FunctionalInterface
public interface ThrowingAction
{
  void cancel() throws Throwable;
}
