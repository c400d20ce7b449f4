/*
 * Runnable that hands a stored error code and message to the executor's callback, so that
 * notifyError can post the delivery to the main thread.
 */
package fido.client;

public final class ErrorDispatch implements Runnable {

  public final Fido2Executor executor;

  public final int errorCode;

  public final String message;

  public ErrorDispatch(Fido2Executor executor, int errorCode, String message) {
    this.executor = executor;
    this.errorCode = errorCode;
    this.message = message;
  }

  @Override
  public final void run() {
    executor.callback.onError(errorCode, message);
  }
}
