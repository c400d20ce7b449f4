/*
 * Holds a mutable list of InitTask items that callers add to and read directly; ItemListHolder
 * inherits the same list.
 */
package app.account.config;

import java.util.ArrayList;

import init.InitTask;

public class ItemListStore {
    public ArrayList<InitTask> items = new ArrayList<>();
}
