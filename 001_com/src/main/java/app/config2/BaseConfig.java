/*
 * Declares no members and serves as the superclass of AppConfig2.
 */
package app.config2;

public class BaseConfig {
}
