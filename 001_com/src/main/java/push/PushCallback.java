package push;

/**
 * The account SDK's side of the push channel, handed to PushManager (PushProviderBinding).
 */
public interface PushCallback {
}
