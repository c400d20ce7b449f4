/*
 * Displays an operation pop-up in one of two layouts chosen by DialogData.style. Style "1" shows a
 * title, message, button and image; any other style shows only an image, which acts as the button.
 * Callers set the listener, data and bitmap before show, because the first show runs onCreate,
 * which inflates the layout, binds views and applies the data. The action button reports its id
 * and a feedback flag to DialogListener, then opens the link resolved in setData. The close icon
 * reports the close button's id and flag. DialogData is read from JSON with Gson.
 */
package com.platform.usercenter.vip.ui.home.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.gson.Gson;
import com.platform.usercenter.tools.ui.NoDoubleClickListener;
import com.platform.usercenter.common.util.DensityUtil;
import com.platform.usercenter.components.proxy.entity.LinkDataAccount;
import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.support.image.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class PopDialog extends AppCompatDialog {

    private TextView titleView;
    private TextView messageView;
    private ImageView imageView;
    private TextView buttonView;
    private ImageView closeView;

    private DialogListener listener;
    private DialogData data;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private Bitmap bitmap;
    private LinkInfo linkInfo;
    private Context context;
    /**
     * Reference size in dp of the image area; scaleImage compares the bitmap against 312 x 304 to
     * decide whether to downsample.
     */
    private int designWidth = 312;
    private int designHeight = 304;

    public PopDialog(Context context) {
        super(context, R.style.vip_operation_dialog);
        this.context = context;
        // Back and outside taps don't close the dialog; the close icon only reports to
        // DialogListener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public String getTitle() {
        return data != null ? data.messageTitle : "";
    }

    public String getButtonLabel() {
        return data != null && data.clickButtonInfo != null ? data.clickButtonInfo.label : "";
    }


    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setData(DialogData data) {
        // The link is resolved once here, so data must be set before the button is clicked;
        // without clickButtonInfo, linkInfo keeps whatever value it held before.
        if (data != null && data.clickButtonInfo != null) {
            LinkDataAccount linkDataAccount = data.clickButtonInfo.getLinkInfo();
            linkInfo = LinkInfoHelp.getLinkInfoFromAccount(getContext(), linkDataAccount);
        }
        this.data = data;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view;
        // onCreate reads data directly, so setData must be called with non-null data before the
        // first show.
        if (data.isStyleOne()) {
            view = View.inflate(context, R.layout.widget_operation_dialog, null);
        } else {
            view = View.inflate(context, R.layout.widget_home_defalut_img_dialog, null);
        }
        setContentView(view);
        bindViews(view);
        applyData();
    }

    private void bindViews(View view) {
        imageView = view.findViewById(R.id.iv_image);
        closeView = view.findViewById(R.id.btn_cancel);
        // In style one, clicks go to the text button; the image-only style makes the image itself
        // clickable.
        if (data.isStyleOne()) {
            titleView = view.findViewById(R.id.tv_title);
            messageView = view.findViewById(R.id.tv_message);
            buttonView = view.findViewById(R.id.tv_btn);
            buttonView.setOnClickListener(clickListener);
        } else {
            imageView.setOnClickListener(clickListener);
        }
        closeView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    if(data != null && data.closeButtonInfo != null) {
                        // Feedback is requested only when feedBack is exactly "YES"
                        // (case-sensitive); without close info the listener still gets a null id.
                        listener.onCloseClick(data.closeButtonInfo.buttonId, TextUtils.equals(data.closeButtonInfo.feedBack,"YES"));
                    } else {
                        listener.onCloseClick(null, false);
                    }
                }
            }
        });
    }

    private void applyData() {
        if (data == null) {
            return;
        }
        if (data.isStyleOne()) {
            titleView.setText(data.messageTitle);
            messageView.setText(data.messageText);
            if (data.clickButtonInfo != null) {
                buttonView.setText(data.clickButtonInfo.label);
            }
            // The line count is known only after layout, so gravity is chosen in a global layout
            // listener, which also runs again on each later layout.
            layoutListener = () -> adjustMessageGravity();
            messageView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            imageView.setImageBitmap(bitmap);
        } else {
            scaleImage();
        }
        // A custom close icon is loaded from imgPath with the built-in cancel icon as placeholder;
        // otherwise the built-in icon is used directly.
        if (data.closeButtonInfo != null && !TextUtils.isEmpty(data.closeButtonInfo.imgPath)) {
            ImageLoader.getInstance().loadImage(context, data.closeButtonInfo.imgPath,
                    R.drawable.uc_icon_pop_dialog_cancel, closeView);
        } else {
            closeView.setImageResource(R.drawable.uc_icon_pop_dialog_cancel);
        }
        adjustCloseButton();
    }

    private void adjustMessageGravity() {
        // Multi-line text is start-aligned and vertically centered; a single line is fully
        // centered.
        if (messageView.getLineCount() > 1) {
            messageView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            messageView.setGravity(Gravity.CENTER);
        }
    }

    private void scaleImage() {
        if (bitmap == null) {
            return;
        }
        // The bitmap size is converted from px to dp before it is compared with the design size.
        float widthRatio = DensityUtil.px2dip(getContext(), bitmap.getWidth()) / designWidth;
        float heightRatio = DensityUtil.px2dip(getContext(), bitmap.getHeight()) / designHeight;
        // Example: a bitmap 624 dp wide and 304 dp high gives ratios 2 and 1, so it is re-encoded
        // as PNG and decoded with inSampleSize 2, halving each side; a bitmap at or below the
        // design size is shown as is.
        if (widthRatio > 1 || heightRatio > 1) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            ByteArrayInputStream in = new ByteArrayInputStream(baos.toByteArray());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The larger ratio is truncated to an int because inSampleSize is a whole subsample
            // factor.
            options.inSampleSize = (int) Math.max(widthRatio, heightRatio);
            Bitmap newBitmap = BitmapFactory.decodeStream(in, null, options);
            imageView.setImageBitmap(newBitmap);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    private void adjustCloseButton() {
        DialogData.ClickButtonInfoBean buttonInfo = data.closeButtonInfo;
        if (buttonInfo == null) {
            return;
        }
        // Only style two repositions the close button; BOTTOM or any other position leaves the
        // inflated layout as it is.
        if (!data.isStyleTwo()) {
            return;
        }
        String pos = buttonInfo.position;
        if ("TOP".equals(pos) || "RIGHT_TOP".equals(pos)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup dialogContainer = findViewById(R.id.dialog_container);
            // The container's second child is cast to ImageView, capped at 100 dp on each side
            // with its aspect ratio kept, and moved to the first slot.
            ImageView img = (ImageView) dialogContainer.getChildAt(1);
            img.setMaxHeight(DensityUtil.dip2px(getContext(), 100));
            img.setMaxWidth(DensityUtil.dip2px(getContext(), 100));
            img.setAdjustViewBounds(true);
            dialogContainer.removeViewAt(1);
            dialogContainer.addView(img, 0);
            // TOP centers the moved view horizontally; RIGHT_TOP overrides that with END
            // alignment.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            if ("RIGHT_TOP".equals(pos)) {
                layoutParams.gravity = Gravity.END;
            }
            img.setLayoutParams(layoutParams);
        }
    }


    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Removes the layout listener so message gravity is no longer recomputed after dismissal.
        if (layoutListener != null) {
            messageView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.dismiss();
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (listener != null) {
                // Clicks with no button info report nothing and open nothing; when info is
                // present, the link opens after the listener is told.
                if(data != null && data.clickButtonInfo != null){
                    listener.onButtonClick(data.clickButtonInfo.buttonId, TextUtils.equals(data.clickButtonInfo.feedBack,"YES"));
                    if(linkInfo != null) {
                        linkInfo.open(getContext());
                    }
                }
            }
        }
    };

    public static class DialogData {
        public String style;
        public String messageTitle;
        public String messageText;
        public String messageId;
        public String imgPath;
        public ClickButtonInfoBean clickButtonInfo;
        public ClickButtonInfoBean closeButtonInfo;

        public boolean isStyleOne() {
            return "1".equals(style);
        }

        public boolean isStyleTwo() {
            return "2".equals(style);
        }

        public boolean isValid() {
            // Style one is valid on its own; style two also needs a non-empty imgPath; any other
            // style is invalid.
            return isStyleOne() || (isStyleTwo() && !TextUtils.isEmpty(imgPath));
        }

        public static DialogData parseData(String content) {
            // Gson returns null for null or empty content and throws on malformed JSON.
            return new Gson().fromJson(content, DialogData.class);
        }

        /**
         * Used for both the action button and the close button; label and linkInfo serve the
         * action button, while imgPath and position serve the close button.
         */
        public class ClickButtonInfoBean {
            public String buttonId;
            public String label;
            public String feedBack;

            private LinkDataAccount linkInfo;

            public String imgPath;
            // 按钮位置
            public String position;

            public LinkDataAccount getLinkInfo() {
                return linkInfo;
            }

            public void setLinkInfo(LinkDataAccount linkInfo) {
                this.linkInfo = linkInfo;
            }

            /**
             * TOP("顶部");
             * BOTTOM("底部");
             */
            public static final String POS_BOTTOM = "BOTTOM";
            public static final String POS_TOP = "TOP";
            public static final String POS_RIGHT_TOP = "RIGHT_TOP";
        }
    }

    public interface DialogListener {
        /**
         * needAccessFeedback is true when the button's feedBack field equals "YES".
         */
        void onButtonClick(String button, boolean needAccessFeedback);
        void onCloseClick(String button, boolean needAccessFeedback);
    }
}
