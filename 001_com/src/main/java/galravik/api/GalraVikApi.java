/*
 * Retrofit interface for four POST calls whose bodies and results are wrapped in
 * CloudAppBaseResponse. The header annotations choose a dynamic host by module name. The two
 * "main" calls also ask for version-4 envelope encryption, and the config call is sent without a
 * token. The two "backup" calls carry neither annotation.
 */
package galravik.api;

import com.heytap.cloudsdk.velnevex.net.bean.GalraVikBackupCard;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikBackupList;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikConfig;
import com.heytap.cloudsdk.velnevex.net.bean.CloudTicketRequest;
import com.heytap.cloudsdk.velnevex.net.bean.CloudTicketResult;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderDynamicHost;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoToken;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GalraVikApi {
    /**
     * The only call marked to go without a token, so it can run before any sign-in.
     */
    @CloudHeaderDynamicHost(moduleName = "main")
    @CloudHeaderEnvelopEncrypt(version = "V4")
    @CloudHeaderNoToken
    @POST("config/v2/getBootGuideConfig")
    Call<CloudAppBaseResponse<GalraVikConfig>> fetchVelneVexConfig(@Body GalraVikConfig.Request request);

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than after any
     * base-URL path.
     */
    @CloudHeaderDynamicHost(moduleName = "main")
    @CloudHeaderEnvelopEncrypt(version = "v4")
    @POST("/security/uc/v2/user-safe-ticket")
    Call<CloudAppBaseResponse<CloudTicketResult>> fetchUserSafeTicket(@Body CloudTicketRequest cloudTicketRequest);

    /**
     * Routed to the "backup" module host with no envelope-encryption header, unlike the "main"
     * calls.
     */
    @CloudHeaderDynamicHost(moduleName = "backup")
    @POST("full/v1/getBootGuidePacketList")
    Call<CloudAppBaseResponse<GalraVikBackupList>> fetchVelneVexPacketList(@Body GalraVikBackupList.Request request);

    @CloudHeaderDynamicHost(moduleName = "backup")
    @POST("full/v1/getFullPacketBootGuideCardDesc")
    Call<CloudAppBaseResponse<GalraVikBackupCard>> fetchVelneVexCardDesc(@Body GalraVikBackupCard.Request request);
}
