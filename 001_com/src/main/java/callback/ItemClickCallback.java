package callback;

/** Told when the item at a list position is chosen (e.g. a login record's delete icon). */
public interface ItemClickCallback<T> {
    void saveSelectedBind(int position, T item);
}
