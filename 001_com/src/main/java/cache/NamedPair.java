package cache;

/**
 * Plain holder of two strings; nothing is validated and both may be null.
 */
public class NamedPair
{
  public String first;
  public String second;
}
