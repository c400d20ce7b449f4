/*
 * One named unit of chain work: process runs it, resume re-enters it, and both report through the
 * callback.
 */
package app.login.handler;

public interface ChainStep<T, V> {
  String getName();
  
  void process(T paramT, V paramV, ChainCallback paramChainCallback);
  
  void resume(T paramT, V paramV, ChainCallback paramChainCallback);
}
