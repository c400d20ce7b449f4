/*
 * Holds a single static string, which stays null until something assigns it.
 */
package app.config2;

public class AppConfig2 extends BaseConfig {
    
    public static String value;
}
