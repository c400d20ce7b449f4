package json;

public abstract interface Nameable
{
  /**
   * Returns the fixed text "Stringable" unless an implementation overrides it.
   */
  public default String name()
  {
    return "Stringable";
  }
}
