/*
 * Contract for a push message consumer; handleMessage returns whether it handled the value.
 */
package app.push3;

public interface PushHandler {

  boolean handleMessage(String value);

  String getName();

}
