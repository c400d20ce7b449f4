// Stand-in for the vendor log SDK's (HLog, not served) network hook: the app's delegate does the requests.
package com.oplus.log.uploader;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;
import java.io.IOException;

public interface IHttpDelegate {

    UserTraceConfigDto checkUpload(String url) throws IOException;

    ResponseWrapper uploadCode(String url);

    ResponseWrapper uploadFile(String url, File file);
}
