/*
 * Reacts to a button press on the operation dialog by recording a click trace event keyed by the
 * dialog id and the button text, then passing the button to the agent, which carries out the
 * button's link action. It keeps the agent, activity, source info and dialog response captured
 * when the dialog was built, so one instance serves every button of that dialog.
 */
package operate.dialog;

import android.content.DialogInterface;
import android.support.v4.media.MapStringOutlines;

import androidx.fragment.app.FragmentActivity;

import app.trace.AcTraceManager;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.operate.api.bean.AcUserCenterDialogResponse;

import java.util.Collections;
import java.util.HashMap;

public final class ButtonClickHandler implements OperateDialogAgent.ButtonClickCallback {
    public final OperateDialogAgent agent;
    public final FragmentActivity activity;
    public final AcSourceInfo sourceInfo;
    public final AcUserCenterDialogResponse response;

    public ButtonClickHandler(final OperateDialogAgent agent,
                       final FragmentActivity activity,
                       final AcSourceInfo sourceInfo,
                       final AcUserCenterDialogResponse response) {
        this.agent = agent;
        this.activity = activity;
        this.sourceInfo = sourceInfo;
        this.response = response;
    }

    @Override
    public final void onButtonClick(final DialogInterface dialog,
                                    final int additionalInfo, final AcUserCenterDialogResponse.BtnContent btnContent) {
        OperateDialogAgent operateDialogAgent = this.agent;
        FragmentActivity activity = this.activity;
        AcSourceInfo sourceInfo = this.sourceInfo;
        AcUserCenterDialogResponse response = this.response;
        int id = response.getId();
        AcTraceManager traceManager = AcTraceManager.InstanceHolder.INSTANCE;
        String dialogId = String.valueOf(id);
        // The button's toast text is also its displayed title in buildDialog, so the trace records
        // what the user saw.
        String btnText = btnContent.getToast();
        // The map starts with the log tag and event id, and the four puts below add the click
        // type, result, dialog id and button text.
        HashMap map = MapStringOutlines.newMapWithTwoEntries(6, "log_tag", "self_page", "event_id", "improve_data_dialog_btn");
        map.put("type", "click");
        map.put("event_result", "page");
        map.put("dialog_id", dialogId);
        map.put("btn_text", btnText);
        traceManager.recordEvent(sourceInfo, null, Collections.unmodifiableMap(map));
        // The literal false is passed as closeDialog, so a RETURN button starts no background task
        // and any followed link gets the dialog source parameter appended.
        operateDialogAgent.handleButtonClick(false, activity, sourceInfo, btnContent);
    }
}
