// Stand-in for the vendor UI library's choice list adapter (library not served): one checkable platform row per item; the library's row layout and summaries are not used.
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

public class SingleChoiceAdapter extends BaseAdapter {

    private final Context context;
    private final CharSequence[] items;
    private final boolean[] checkedItems;
    private final boolean multiChoice;

    public SingleChoiceAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
                               boolean[] checkedItems, boolean multiChoice) {
        this.context = context;
        this.items = items;
        this.checkedItems = checkedItems;
        this.multiChoice = multiChoice;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(multiChoice ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(items[position]);
        row.setChecked(checkedItems != null && position < checkedItems.length && checkedItems[position]);
        return row;
    }
}
