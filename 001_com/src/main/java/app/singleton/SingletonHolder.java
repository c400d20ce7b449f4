/*
 * Holds one shared instance in a volatile static field, so a write is seen by other threads.
 */
package app.singleton;

public class SingletonHolder {

    public static volatile SingletonHolder instance;
}
