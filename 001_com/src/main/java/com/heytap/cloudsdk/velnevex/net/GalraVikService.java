package com.heytap.cloudsdk.velnevex.net;

import com.jalrovik.jt.a_2;
import com.jalrovik.lt.o;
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

public interface GalraVikService {

    /**
     * 获取开始备份页引导配置信息
     */
    @o("config/v2/getBootGuideConfig")
    @CloudHeaderEnvelopEncrypt(version = "V4")
    @CloudHeaderDynamicHost(moduleName = CloudAppModule.KEY_MODULE_MAIN)
    @CloudHeaderNoToken
    a_2<CloudAppBaseResponse<GalraVikConfig>>
    getVelneVexConfig(@com.jalrovik.lt.a_2 GalraVikConfig.Request request
    );

    @o("/security/uc/v2/user-safe-ticket")
    @CloudHeaderDynamicHost(moduleName = CloudAppModule.KEY_MODULE_MAIN)
    @CloudHeaderEnvelopEncrypt(version = "v4")
    a_2<CloudAppBaseResponse<CloudTicketResult>> uploadTicket(@com.jalrovik.lt.a_2 CloudTicketRequest ticketRequest);

    /**
     * 获取全量备份详细信息
     */
    @o("full/v1/getBootGuidePacketList")
    @CloudHeaderDynamicHost(moduleName = CloudAppModule.KEY_MODULE_BACKUP)
    a_2<CloudAppBaseResponse<GalraVikBackupList>>
    getBackupList(@com.jalrovik.lt.a_2 GalraVikBackupList.Request request
    );

    /**
     * 获取全量备份卡片信息
     */
    @o("full/v1/getFullPacketBootGuideCardDesc")
    @CloudHeaderDynamicHost(moduleName = CloudAppModule.KEY_MODULE_BACKUP)
    a_2<CloudAppBaseResponse<GalraVikBackupCard>>
    getBackupCard(@com.jalrovik.lt.a_2 GalraVikBackupCard.Request request
    );
}
