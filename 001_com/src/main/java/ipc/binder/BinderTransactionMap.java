/*
 * Builds a code-to-name table for a binder interface by reflecting on the nested Stub class named
 * after its descriptor. Each int field whose name starts with TRANSACTION_ is read as a code, and
 * its name, without the prefix, as the method name.
 */
package ipc.binder;

import java.lang.reflect.Field;
import java.util.HashMap;

public class BinderTransactionMap implements BinderDescriptor {
    public String descriptor;
    public HashMap<Integer, String> transactionNames = new HashMap<>();

    public BinderTransactionMap(String descriptor) {
        this.descriptor = descriptor;
        try {
            // The descriptor must be the binary class name, since "$Stub" is appended to find the
            // nested class.
            Class<?> cls = Class.forName(this.descriptor + "$Stub");
            for (Field field : cls.getDeclaredFields()) {
                if (field.getName().startsWith("TRANSACTION_")) {
                    field.setAccessible(true);
                    // The fields are static, so the object passed to getInt is ignored.
                    // TRANSACTION_getUser equal to 3 stores 3 mapped to "getUser", and a repeated
                    // code keeps the last field read.
                    this.transactionNames.put(Integer.valueOf(field.getInt(cls)), field.getName().replaceFirst("TRANSACTION_", ""));
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDescriptor() {
        return this.descriptor;
    }

    @Override
    public String getMethodName(int code) {
        if (this.transactionNames.containsKey(Integer.valueOf(code))) {
            return this.transactionNames.get(Integer.valueOf(code));
        }
        // An unknown code, or any code when the table is empty, gives null.
        return null;
    }
}
