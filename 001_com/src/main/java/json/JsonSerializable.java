package json;

import org.json.JSONException;
import org.json.JSONObject;

public abstract interface JsonSerializable
{
  /**
   * Builds this object's JSON form; may throw JSONException while doing so.
   */
  public abstract JSONObject toJson()
    throws JSONException;
}
