package state;

/**
 * The permission-dialog state that BlockStoreCallback reads when a permission is denied.
 */
public class StateHolder {
    public static int state;
}
