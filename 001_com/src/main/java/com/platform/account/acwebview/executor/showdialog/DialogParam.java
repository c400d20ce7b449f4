/*
 * Carries the settings of a page-requested dialog across a parcel: five texts, then four flags.
 * The parcel constructor and writeToParcel must read and write the fields in the same order, since
 * the parcel holds no field names. Adding or moving a field in one method without the other shifts
 * every value after it.
 */
package com.platform.account.acwebview.executor.showdialog;

import android.os.Parcel;
import android.os.Parcelable;

/** The dialog that a web page asks for: texts of the title, message and buttons, and how it may be closed. */
public class DialogParam implements Parcelable {
    private String title;
    private String message;
    private String negativeBtnText;
    private String positiveBtnText;
    private String neutralBtnText;
    private boolean outsideCancel;
    private boolean dragCancel;
    private boolean showDragView;
    private boolean backCancel;

    /**
     * Protected, so instances arrive through CREATOR; each flag is read as true for any nonzero
     * byte.
     */
    protected DialogParam(Parcel in) {
        title = in.readString();
        message = in.readString();
        negativeBtnText = in.readString();
        positiveBtnText = in.readString();
        neutralBtnText = in.readString();
        outsideCancel = in.readByte() != 0;
        dragCancel = in.readByte() != 0;
        showDragView = in.readByte() != 0;
        backCancel = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static field, found by the name CREATOR, to rebuild the object;
     * newArray returns an array of nulls.
     */
    public static final Creator<DialogParam> CREATOR = new Creator<DialogParam>() {
        @Override
        public DialogParam createFromParcel(Parcel in) {
            return new DialogParam(in);
        }

        @Override
        public DialogParam[] newArray(int size) {
            return new DialogParam[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeBtnText() {
        return negativeBtnText;
    }

    public String getPositiveBtnText() {
        return positiveBtnText;
    }

    public String getNeutralBtnText() {
        return neutralBtnText;
    }

    public boolean isOutsideCancel() {
        return outsideCancel;
    }

    public boolean isDragCancel() {
        return dragCancel;
    }

    public boolean isShowDragView() {
        return showDragView;
    }

    public boolean isBackCancel() {
        return backCancel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, in constructor order, and null texts are preserved by writeString.
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(negativeBtnText);
        dest.writeString(positiveBtnText);
        dest.writeString(neutralBtnText);
        // Each flag is written as a single byte, 1 or 0, matching the readByte calls above.
        dest.writeByte((byte) (outsideCancel ? 1 : 0));
        dest.writeByte((byte) (dragCancel ? 1 : 0));
        dest.writeByte((byte) (showDragView ? 1 : 0));
        dest.writeByte((byte) (backCancel ? 1 : 0));
    }
}
