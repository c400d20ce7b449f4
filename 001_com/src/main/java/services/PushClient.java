package services;

/**
 * The host's push service, as the account SDK reads it (PushServices.dispatcher).
 */
public interface PushClient {
    String getRegisterId();
}
