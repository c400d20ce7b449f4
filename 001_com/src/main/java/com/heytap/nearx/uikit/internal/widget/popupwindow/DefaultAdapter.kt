package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.heytap.nearx.uikit.R

/**
 * The adapter of a NearPopupListWindow built from its item list: one text row per item, in the
 * item text colour when one is set.
 */
class DefaultAdapter(private val context: Context, private val itemList: List<PopupListItem>) : BaseAdapter() {

    var itemTextColor: ColorStateList? = null

    override fun getCount(): Int = itemList.size

    override fun getItem(position: Int): Any = itemList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflated against the list so the row carries AbsListView.LayoutParams.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.nx_popup_list_window_item, parent, false)
        val title = view.findViewById<TextView>(R.id.popup_list_window_item_title)
        val item = itemList[position]
        title.text = item.title
        itemTextColor?.let { title.setTextColor(it) }
        return view
    }
}
