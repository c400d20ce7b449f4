/*
 * Binds a list of ComponentConfigVo to card-styled rows, each showing a string resource and
 * reporting its position to a click callback.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.cardlist.COUICardListHelper

class AccountLoginMoreAdapter constructor(private val context:Context,private var dataList : List<ComponentConfigVo>,private val onItemClickListener: (Int) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as MyViewHolder) {
            // name holds a string-resource id as text: toInt() throws NumberFormatException if it
            // is not numeric, and getString throws Resources.NotFoundException if the id does not
            // exist.
            nameTv.text = context.getString(dataList[position].name.toInt())
            // The callback gets the position captured at bind time, not a position looked up at
            // click time.
            holder.itemView.setOnClickListener{onItemClickListener.invoke(position)}
            // The background depends on the row's place relative to itemCount, so after the list
            // changes, neighbouring rows must be rebound to keep their backgrounds right.
            val roundN1 = COUICardListHelper.getPositionInGroup(itemCount, position)
            COUICardListHelper.setItemCardBackground(holder.itemView, roundN1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view:View = LayoutInflater.from(context).inflate( com.platform.usercenter.account.R.layout.item_reset_verify_code, parent, false)
        return MyViewHolder(view)
    }
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The inflated layout must contain android.R.id.title; otherwise !! throws when the holder
         * is created.
         */
        val nameTv: TextView = view.findViewById<TextView>(android.R.id.title)!!
    }
}
