/*
 * Marker interface that adds nothing to AdapterView.OnItemClickListener and is marked deprecated.
 */
package app.ui.popup;

import android.widget.AdapterView;

@Deprecated
public interface LegacyItemClickListener extends AdapterView.OnItemClickListener {
}
