package service;

/** Key-value storage that web pages may read and write. */
public interface SpDataService {
    int getInt(String key, int defValue);

    String getString(String key, String defValue);

    void putInt(String key, int value);

    void putString(String key, String value);
}
