/*
 * Implements the log uploader's HTTP hooks with plain HttpURLConnection. A GET fetches and parses
 * the upload config. A POST with no body reports only a status code. A second POST streams a file
 * as octet-stream and returns the status code with the response text. Each call opens its own
 * connection and shares only the constants. Most failures are logged and turned into a null or
 * empty result instead of being thrown; checkUpload can still throw from openConnection.
 */
package com.platform.usercenter.newcommon.log_collect;

import com.oplus.log.uploader.IHttpDelegate;
import com.oplus.log.uploader.ResponseWrapper;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Default Http Delegate.
 */
public class DefaultHttpDelegate implements IHttpDelegate {

    private static final String TAG = "DefaultHttpDelegate";
    private static final String ACCEPT = "application/json";

    /**
     * 同步网络请求-check.
     *
     * @param url check的url
     * @return 对应的实体
     */
    @Override
    public UserTraceConfigDto checkUpload(String url) throws IOException {
        // Both stay empty if the request fails, so the JSON parse below runs on an empty string in
        // that case.
        StringBuilder response = new StringBuilder();
        String result = "";
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setRequestMethod("GET");
        urlConnection.setConnectTimeout(5000);
        urlConnection.setRequestProperty("Accept", ACCEPT);
        // getInputStream opens the connection itself, so the explicit connect below adds nothing.
        // Errors here are caught and result stays empty.
        try (InputStream inputStream = urlConnection.getInputStream()) {
            urlConnection.connect();
            UCLogUtil.i(TAG, "executeByGET_code:" + urlConnection.getResponseCode() + ",message:" + urlConnection.getResponseMessage());
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                response.append(inputLine);
            }
            result = response.toString();
            urlConnection.disconnect();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        UserTraceConfigDto userTraceConfigDto = JsonUtil.stringToClass(
                result, UserTraceConfigDto.class);
        // This logs "true" when parsing produced no DTO and "false" when it produced one.
        UCLogUtil.i(TAG, "checkUpload-->" + "UserTraceConfigDto:" + (userTraceConfigDto == null
                ? "true"
                : "false"));
        return userTraceConfigDto;
    }

    /**
     * 同步网络请求-上传code.
     *
     * @param url 上传的url
     * @return 网络返回的code
     */
    @Override
    public ResponseWrapper uploadCode(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept", ACCEPT);
            // No body is written even though output is enabled; only the response code matters.
            connection.connect();
            try {
                return new ResponseWrapper(connection.getResponseCode());
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return null;
    }

    /**
     * 同步网络请求-上传log.
     *
     * @param url  上传的url
     * @param file 需要上传的log
     * @return 网络返回的code
     */
    @Override
    public ResponseWrapper uploadFile(String url, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Accept", ACCEPT);

            String result = "";
            // A null file returns before any connect or write, so no request is sent.
            if (null == file) {
                return null;
            }
            try (DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
                 FileInputStream fileInputStream = new FileInputStream(file)) {
                // The file is copied in 1 KB chunks until read returns -1. A 2500-byte file goes
                // out as writes of 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int bufferLength;
                while ((bufferLength = fileInputStream.read(buffer)) != -1) {
                    dataOutputStream.write(buffer, 0, bufferLength);
                }
                dataOutputStream.flush();
                // The response body is read only after the whole file is written and flushed. A
                // read failure is logged and result stays empty.
                try (InputStream inputStream = connection.getInputStream()) {
                    StringBuilder response = new StringBuilder();
                    //使用缓存流进行读取，readLine是读一行，然后这个还会自动处理换行等
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    result = response.toString();
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            } catch (Exception e) {
                // If the write fails, execution still reaches getResponseCode below. If that also
                // throws, the outer catch makes the method return null.
                UCLogUtil.e(TAG, e);
            }
            // For example, a 200 reply with body "{}" becomes a ResponseWrapper of 200 and "{}".
            return new ResponseWrapper(connection.getResponseCode(), result);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return null;
    }
}
