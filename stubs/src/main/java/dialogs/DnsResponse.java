// Stand-in for the vendor feedback SDK's permission dialog (library not served): the three answers it hands back to the feedback screen.
package dialogs;

public class DnsResponse {
    public interface CancelCallback {
        void finishActivity();
    }

    public interface FinishCallback {
        void finishActivity();
    }

    public interface SettingsCallback {
        void openAppSettings();
    }
}
