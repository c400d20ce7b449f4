package verification;

/** Receives the state changes of the safe-verification screen. */
public interface ActivityStateCallback {
    void onActivityStateChanged();

    void onVerifyFlowChanged(boolean isBack);
}
