package cache;

import service.ServiceResponse;

import java.util.Map;

public class CacheEntry
{

  public CacheEntry(String key, int flags, byte[] content)
  {
    this.key = key;
    this.flags = flags;
    payload = content;
  }

  /**
   * False when there is no rule for the key or its value list is empty; otherwise an exact match
   * of url in that list.
   */
  public boolean isAllowed(String key, String url) {
    ServiceResponse entries = rules.get(key);
    
    if ((entries == null) || (entries.values.size() == 0)) {
      return false;
    }
    return entries.values.contains(url);
  }
  
  public int flags;
  public String key;
  public String label;
  public long expireTime;
  public byte[] payload;
  public Map<String, ServiceResponse> rules;
}
