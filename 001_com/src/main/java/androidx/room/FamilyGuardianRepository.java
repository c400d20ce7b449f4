package androidx.room;

import account.logout.FamilyGuardianApi;
import account.net.RetrofitCallHelper;

/**
 * Repository of the family-guardian (account protection) calls of the logout flow.
 */
public final class FamilyGuardianRepository {
    public final FamilyGuardianApi guardianApi;

    public FamilyGuardianRepository(int kind) {
        guardianApi = RetrofitCallHelper.InstanceHolder.INSTANCE.createService(FamilyGuardianApi.class);
    }
}
