/*
 * Builds a lookup from binder transaction codes to method names by reflecting over the
 * TRANSACTION_ constants of an AIDL interface's nested Stub class.
 */
package app.ipc2;

import java.lang.reflect.Field;
import java.util.HashMap;

public class BinderTransactions {
    public String descriptor;
    public HashMap<Integer, String> transactionNames = new HashMap<>();

    public BinderTransactions(String descriptor) {
        this.descriptor = descriptor;
        try {
            Class conn = Class.forName(descriptor + "$Stub");
            Field[] fields = conn.getDeclaredFields();
            for (Field field : fields) {
                if (!field.getName().startsWith("TRANSACTION_")) {
                    continue;
                }
                field.setAccessible(true);
                int index = field.getInt(conn);
                // For example, a constant TRANSACTION_getName = 3 yields the entry 3 -> getName. A
                // repeated code overwrites the earlier name.
                String name = field.getName().replaceFirst("TRANSACTION_", "");
                transactionNames.put(index, name);
            }
        } catch (ClassNotFoundException | IllegalAccessException e) {
            // If the Stub class is missing, the map stays empty and the constructor still returns.
            e.printStackTrace();
        }
    }
}
