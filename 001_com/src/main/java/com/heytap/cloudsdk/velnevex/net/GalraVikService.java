/*
 * Declares Retrofit POST endpoints for the boot-guide backup flow: guide config, a security ticket
 * upload, the full-backup packet list and the backup card description. Each method takes its
 * bean's request object as the request body and returns a Call wrapping CloudAppBaseResponse of
 * that bean. Every method carries CloudHeaderDynamicHost with a CloudAppModule name: main for the
 * first two endpoints and backup for the last two.
 */
package com.heytap.cloudsdk.velnevex.net;

import retrofit2.Call;
import retrofit2.http.POST;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikBackupCard;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikBackupList;
import com.heytap.cloudsdk.velnevex.net.bean.GalraVikConfig;
import com.heytap.cloudsdk.velnevex.net.bean.CloudTicketRequest;
import com.heytap.cloudsdk.velnevex.net.bean.CloudTicketResult;
import com.heytap.cloudsdk.netrequest.CloudAppBaseResponse;
import com.heytap.cloudsdk.netrequest.annotation.CloudAppModule;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderDynamicHost;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderEnvelopEncrypt;
import com.heytap.cloudsdk.netrequest.annotation.CloudHeaderNoToken;

/**
 * Only getVelneVexConfig is marked CloudHeaderNoToken; it and uploadTicket also carry
 * CloudHeaderEnvelopEncrypt, while the two backup endpoints carry neither.
 */
public interface GalraVikService {

    /**
     * 获取开始备份页引导配置信息
     */
    @POST("config/v2/getBootGuideConfig")
    @CloudHeaderEnvelopEncrypt(version = "V4")
    @CloudHeaderDynamicHost(moduleName = CloudAppModule.KEY_MODULE_MAIN)
    @CloudHeaderNoToken
    Call<CloudAppBaseResponse<GalraVikConfig>>
    getVelneVexConfig(@retrofit2.http.Body GalraVikConfig.Request request
    );

    /**
     * Because of the leading slash, Retrofit resolves this path against the host root and drops
     * any path in the base URL, unlike the relative paths of the other methods.
     */
    @POST("/security/uc/v2/user-safe-ticket")
    @CloudHeaderDynamicHost(moduleName = CloudAppModule.KEY_MODULE_MAIN)
    @CloudHeaderEnvelopEncrypt(version = "v4")
    Call<CloudAppBaseResponse<CloudTicketResult>> uploadTicket(@retrofit2.http.Body CloudTicketRequest ticketRequest);

    /**
     * 获取全量备份详细信息
     */
    @POST("full/v1/getBootGuidePacketList")
    @CloudHeaderDynamicHost(moduleName = CloudAppModule.KEY_MODULE_BACKUP)
    Call<CloudAppBaseResponse<GalraVikBackupList>>
    getBackupList(@retrofit2.http.Body GalraVikBackupList.Request request
    );

    /**
     * 获取全量备份卡片信息
     */
    @POST("full/v1/getFullPacketBootGuideCardDesc")
    @CloudHeaderDynamicHost(moduleName = CloudAppModule.KEY_MODULE_BACKUP)
    Call<CloudAppBaseResponse<GalraVikBackupCard>>
    getBackupCard(@retrofit2.http.Body GalraVikBackupCard.Request request
    );
}
