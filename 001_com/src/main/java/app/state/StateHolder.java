/*
 * Holds a mutable name, a static int state, and a shared static instance.
 */
package app.state;

import java.util.concurrent.LinkedBlockingQueue;

public class StateHolder {

  public String name = null;

  public static int state;

  public static StateHolder instance = new StateHolder();

  public StateHolder() {
    new LinkedBlockingQueue<>();
  }

}
