/*
 * Holds one screen's dialogs keyed by string. Each entry builds its AlertDialog lazily through its
 * factory on the first show and then reuses it.
 */
package app.common.ui;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the dialogs of one screen by key; each entry builds its dialog from its factory when shown.
 */
public class DialogManager {
    public final String tag;
    public final Fragment host;
    public final Map<String, DialogEntry> dialogs = new HashMap<>();

    public DialogManager(String tag, Fragment host) {
        this.tag = tag;
        this.host = host;
    }

    public interface DialogFactory {
        AlertDialog createDialog(Bundle bundle);
    }

    public static class DialogEntry {
        public final String key;
        public final DialogFactory factory;
        public AlertDialog dialog;

        public DialogEntry(String key, DialogFactory factory) {
            this.key = key;
            this.factory = factory;
        }

        public void show() {
            if (dialog == null) {
                // The factory always receives a null bundle here; if it returns null, it is asked
                // again on the next show.
                dialog = factory.createDialog(null);
            }
            // Skipping a dialog that is already showing stops repeated calls from re-showing it.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }
}
