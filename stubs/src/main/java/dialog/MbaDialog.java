// Stand-in for the vendor app-enable ("MBA") dialog SDK (library not served): a plain AlertDialog asking to open the app.
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class MbaDialog {

    public interface Callback {
        void onSuccess();

        void onFailure(int code, String msg);
    }

    public interface Listener {
        void onConfirm();

        void onError(int code, String message);
    }

    public interface OpenViewListener {
        void onOpenView();

        void onError(int code, String error);
    }

    public interface CancelListener {
    }

    private final AlertDialog dialog;

    private MbaDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        public String appName;
        public String packageName;
        public String title;
        public String message;
        public String account;
        public boolean domestic;
        public boolean cancelable = true;
        public Listener listener;
        public Callback callback;
        public OpenViewListener openViewListener;
        public CancelListener cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.message = content;
            return this;
        }

        public Builder setPackage(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setCallback(OpenViewListener callback) {
            this.openViewListener = callback;
            return this;
        }

        public MbaDialog build() {
            AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? appName : title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (DialogInterface d, int which) -> open());
            return new MbaDialog(b.create());
        }

        private void open() {
            String pkg = TextUtils.isEmpty(packageName) ? account : packageName;
            if (!TextUtils.isEmpty(pkg)) {
                try {
                    context.getPackageManager().getApplicationInfo(pkg, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    if (listener != null) {
                        listener.onError(-1, "package not found: " + pkg);
                    }
                    if (openViewListener != null) {
                        openViewListener.onError(-1, "package not found: " + pkg);
                    }
                    if (callback != null) {
                        callback.onFailure(-1, "package not found: " + pkg);
                    }
                    return;
                }
            }
            if (listener != null) {
                listener.onConfirm();
            }
            if (openViewListener != null) {
                openViewListener.onOpenView();
            }
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }
}
