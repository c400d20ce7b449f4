/*
 * Describes a binder interface by its descriptor string and maps a transaction code to a method
 * name.
 */
package ipc.binder;

public interface BinderDescriptor {
    String getDescriptor();

    String getMethodName(int code);
}
