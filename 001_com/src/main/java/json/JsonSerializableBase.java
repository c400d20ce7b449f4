package json;

/**
 * Declares JsonSerializable without implementing toJson, leaving it to subclasses.
 */
public abstract class JsonSerializableBase
  implements JsonSerializable
{
}
