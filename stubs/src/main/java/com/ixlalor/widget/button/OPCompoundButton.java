// Stand-in for the vendor UI library's OPCompoundButton (library not served): an AppCompat check box
// whose change listener receives the OPCompoundButton.
package com.ixlalor.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class OPCompoundButton extends AppCompatCheckBox {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(OPCompoundButton buttonView, boolean isChecked);
    }

    public OPCompoundButton(Context context) {
        super(context);
    }

    public OPCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : (button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
