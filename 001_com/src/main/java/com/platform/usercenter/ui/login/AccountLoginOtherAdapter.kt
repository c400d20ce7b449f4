/*
 * Shows a list of alternative login options, one row per ComponentConfigVo, with its logo as the
 * icon and its showName string resource as the label. A tap anywhere on the row's frame passes
 * that row's position to the callback given at construction. setList swaps the backing list but
 * does not notify the adapter itself.
 */
package com.platform.usercenter.ui.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.platform.usercenter.account.R

class AccountLoginOtherAdapter constructor(
    private val context: Context,
    private var dataList: List<ComponentConfigVo>?,
    private val onItemClickListener: (Int) -> Unit,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A null list simply shows no rows.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MyViewHolder
        val componentConfigVo = dataList!![position]
        viewHolder.mImageView.setImageResource(componentConfigVo.logo)
        viewHolder.mTvName.text = context.getString(componentConfigVo.showName)

        // The callback gets the position captured at bind time, which the caller can use as an
        // index into dataList.
        viewHolder.mFrameLayout.setOnClickListener { onItemClickListener.invoke(position) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): RecyclerView.ViewHolder =
        MyViewHolder(
            LayoutInflater.from(context).inflate(R.layout.ac_ui_item_account_login_other, parent, false)
        )

    class MyViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // All three views must exist in the inflated layout, since a missing id throws here.
        val mFrameLayout: FrameLayout = itemView.findViewById<FrameLayout>(R.id.fl_third)!!
        val mImageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_other_icon)!!
        val mTvName: TextView = itemView.findViewById<TextView>(R.id.tv_name)!!
    }

    fun setList(dataList: List<ComponentConfigVo>?) {
        this.dataList = dataList
    }
}
