package com.platform.usercenter.vip.credits.ui.dialog.popup;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.vip.credits.R;
import com.platform.usercenter.vip.credits.net.SignProtocol;

/**
 * One kind of content of the sign-in result dialog (SignSuccesDialog), inflated from its stub:
 * an image, a title, a line of text and a button. Its own close action goes to the listener.
 */
public abstract class SignPopupView {

    public interface OnCloseListener {
        void onClose(View v);
    }

    protected final View contentView;
    protected final ImageView imageView;
    protected final TextView titleView;
    protected final TextView descView;
    protected final TextView buttonView;
    private OnCloseListener onCloseListener;

    protected SignPopupView(ViewStub stub) {
        stub.setLayoutResource(R.layout.layout_sign_popup);
        contentView = stub.inflate();
        imageView = contentView.findViewById(R.id.popup_image);
        titleView = contentView.findViewById(R.id.popup_title);
        descView = contentView.findViewById(R.id.popup_desc);
        buttonView = contentView.findViewById(R.id.popup_button);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public abstract void setData(SignProtocol.SignResult result);

    /** The button opens the link (if any) and closes the dialog. */
    protected void bindButton(String text, LinkInfo link) {
        buttonView.setText(text);
        buttonView.setOnClickListener(v -> {
            if (link != null) {
                link.open(v.getContext());
            }
            close(v);
        });
    }

    protected void close(View v) {
        if (onCloseListener != null) {
            onCloseListener.onClose(v);
        }
    }

    /** The credits line: "+N" of the sign-in. */
    protected String creditText(int credit) {
        return contentView.getContext().getString(R.string.sign_get_credit, String.valueOf(credit));
    }
}
