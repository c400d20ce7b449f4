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

import xv.a_2;
import xv.o_2;

/**
 * Retrofit service for boot-guide calls. Methods with moduleName "main" resolve against the main
 * host, and "backup" ones against the backup host.
 */
public interface GalraVikApi {
    /**
     * Carries no token header, and the body goes through the V4 envelope encryption.
     */
    @CloudHeaderDynamicHost(moduleName = "main")
    @CloudHeaderEnvelopEncrypt(version = "V4")
    @CloudHeaderNoToken
    @o_2("config/v2/getBootGuideConfig")
    Call<CloudAppBaseResponse<GalraVikConfig>> fetchVelneVexConfig(@a_2 GalraVikConfig.Request request);

    /**
     * Envelope-encrypted like the config call, but without the CloudHeaderNoToken marker.
     */
    @CloudHeaderDynamicHost(moduleName = "main")
    @CloudHeaderEnvelopEncrypt(version = "v4")
    @o_2("/security/uc/v2/user-safe-ticket")
    Call<CloudAppBaseResponse<CloudTicketResult>> fetchUserSafeTicket(@a_2 CloudTicketRequest cloudTicketRequest);

    /**
     * The backup-module calls carry no envelope encryption annotation.
     */
    @CloudHeaderDynamicHost(moduleName = "backup")
    @o_2("full/v1/getBootGuidePacketList")
    Call<CloudAppBaseResponse<GalraVikBackupList>> fetchVelneVexPacketList(@a_2 GalraVikBackupList.Request request);

    @CloudHeaderDynamicHost(moduleName = "backup")
    @o_2("full/v1/getFullPacketBootGuideCardDesc")
    Call<CloudAppBaseResponse<GalraVikBackupCard>> fetchVelneVexCardDesc(@a_2 GalraVikBackupCard.Request request);
}
