/*
 * A boolean supplier whose getAsBoolean may throw any Throwable, including checked ones.
 */
package functional;

@FunctionalInterface
public interface ThrowingBooleanSupplier
{
  boolean getAsBoolean() throws Throwable;
}
