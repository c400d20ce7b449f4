/*
 * Splits a comma-joined string with AppContext.split into a CopyOnWriteArrayList, which can be
 * iterated while other threads modify it.
 */
package resource.cache;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.AppContext;

public class CommaSeparatedList {

    public List<String> items;

    public CommaSeparatedList(String items) {
        this.items = new CopyOnWriteArrayList<>();
        this.items.clear();
        this.items.addAll(AppContext.split(items, ","));
    }
}
