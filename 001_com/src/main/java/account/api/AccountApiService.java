package account.api;

/**
 * The account server's Retrofit service, created by PrivacyManager(5) from the app's Retrofit.
 */
public interface AccountApiService {
}
