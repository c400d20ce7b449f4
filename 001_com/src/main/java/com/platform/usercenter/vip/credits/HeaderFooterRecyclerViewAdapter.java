/*
 * Abstract adapter base with an empty body; its three view-holder type parameters are declared but
 * not used here.
 */
package com.platform.usercenter.vip.credits;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderFooterRecyclerViewAdapter<ContentViewHolder extends RecyclerView.ViewHolder, HeaderViewHolder extends RecyclerView.ViewHolder, FooterViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
