/*
 * Shows a list of ResetVerifyCodeItem entries as card rows with a bold title, and passes a clicked
 * row's item to the listener given to setOnItemClickListener. setItems replaces the whole list and
 * redraws every row. Each bind stores the item on its holder, so the click handler set once at
 * holder creation reports whatever row the holder shows now.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper
import com.platform.usercenter.account.R

import app.common.ui.ViewClickCallback

class ResetVerifyCodeAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<ResetVerifyCodeItem> = mutableListOf()
    private var onItemClickListener: OnItemClickListener? = null

    fun setItems(items: List<ResetVerifyCodeItem>?) {
        this.items.clear()
        // A null argument throws here, after the previous items have already been cleared.
        this.items.addAll(items!!)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as MyViewHolder
        // getPositionInGroup takes both itemCount and position, so the background is set on every
        // bind, since a row's place in the group depends on the list size.
        NearCardListHelper.setItemCardBackground(
            viewHolder.itemView,
            NearCardListHelper.getPositionInGroup(itemCount, position)
        )
        holder.item = items[position]
        holder.titleLabel.text = items[position].label
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyViewHolder(
            LayoutInflater.from(context)
                .inflate(
                    R.layout.item_reset_verify_code,
                    parent,
                    false
                )
        )
    }

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Filled in by onBindViewHolder; until the first bind it stays null and a click reports
         * null.
         */
        var item: ResetVerifyCodeItem? = null
        val titleLabel: TextView = itemView.findViewById<TextView>(R.id.title_label)!!
            .apply {
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

        init {
            itemView.setOnClickListener(object : ViewClickCallback() {
                override fun onViewClick(view: View) {
                    // The listener is read at click time, so one set after holders exist is still
                    // used; with no listener a click does nothing.
                    onItemClickListener?.onItemClick(item)
                }
            })
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: ResetVerifyCodeItem?)
    }
}
