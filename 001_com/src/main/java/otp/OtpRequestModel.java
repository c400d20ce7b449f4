package otp;

/**
 * The request model that the one-time-password, boot and QR-scan view models hold; its callers
 * only create and keep it (the requests themselves go through the shared call helper).
 */
public class OtpRequestModel {
}
