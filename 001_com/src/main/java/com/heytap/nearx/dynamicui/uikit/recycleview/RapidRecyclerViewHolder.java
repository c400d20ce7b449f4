/*
 * Wraps one RecyclerView row, built either from a plain placeholder view or from an IRapidView,
 * and forwards taps on the rapid row to an ICustomClick along with the row position captured when
 * the listener was set.
 */
package com.heytap.nearx.dynamicui.uikit.recycleview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.deobfuscated.control.ICustomClick;

public class RapidRecyclerViewHolder extends RecyclerView.ViewHolder {
    private IRapidView mView = null;
    private View mEmptyView = null;

    public RapidRecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        // Placeholder rows are tagged "NONE" and keep mView null, so getView returns null for them
        // and setClickByPosition leaves them without a listener.
        itemView.setTag("NONE");
        this.mEmptyView = itemView;
    }

    public RapidRecyclerViewHolder(Context context, IRapidView itemView) {
        super(itemView.getView());
        this.mView = itemView;
    }

    public void setClickByPosition(ICustomClick listener, int pos) {
        if (mView != null && mView.getView() != null) {
            // The position is fixed inside a new listener, so this has to be called again whenever
            // the holder is rebound to a different position.
            mView.getView().setOnClickListener(new NearRecyclerClickListener(listener, pos));
        }
    }


    public IRapidView getView() {
        return mView;
    }


    static class NearRecyclerClickListener implements View.OnClickListener {
        private final ICustomClick customClick;
        private final int pos;

        public NearRecyclerClickListener(ICustomClick customClick, int pos) {
            this.customClick = customClick;
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (customClick != null) {
                customClick.onClick(pos);
            }
        }
    }
}
