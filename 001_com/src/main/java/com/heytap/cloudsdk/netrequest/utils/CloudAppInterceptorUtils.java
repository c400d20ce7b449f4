/*
 * Reflection helpers for OkHttp interceptors. They follow a request's Retrofit Invocation tag back
 * to the interface method that built it, then read annotations from that method or its declaring
 * interface. This lets per-endpoint annotations, like those on CloudAppInitService, steer how a
 * request is handled. printBody is a separate debug aid that logs a request body as UTF-8 text.
 */
package com.heytap.cloudsdk.netrequest.utils;

import okhttp3.RequestBody;
import okio.Buffer;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;

import retrofit2.Invocation;

public class CloudAppInterceptorUtils {
    public static  <T> T getAnnotation(Request request, Class<T> annotationType) {
        if(request == null){
            return null;
        }
        // Retrofit attaches an Invocation tag to the requests it creates, recording which
        // interface method was called.
        Method method = request.tag(Invocation.class).method();

        if (method == null) {
            return null;
        }
        // Only annotations declared directly on the method are checked, matched by exact
        // annotation type. The first match is cast to T.
        for(Annotation annotation: method.getDeclaredAnnotations()){
            if(annotation.annotationType().equals(annotationType)){
                return (T)annotation;
            }
        }
        return null;
    }

    public static  <T> T getAnnotationOnInterface(Request request, Class<T> annotationType) {
        if(request == null){
            return null;
        }
        // Looks at the declaring interface, so for CloudAppInitService calls this finds
        // CloudHeaderDynamicHost with moduleName "main".
        Class c = request.tag(Invocation.class).method().getDeclaringClass();
        if (c == null) {
            return null;
        }
        for(Annotation annotation: c.getDeclaredAnnotations()){
            if(annotation.annotationType().equals(annotationType)){
                return (T)annotation;
            }
        }
        return null;
    }

    public static  Class<?>[] getSuperInterface(Request request) {
        if(request == null){
            return null;
        }
        Class c = request.tag(Invocation.class).method().getDeclaringClass();
        // Returns only the interfaces the declaring interface directly extends: an empty array for
        // CloudAppInitService.
        return c.getInterfaces();
    }

    public static void printBody(String tag, RequestBody requestBody) {
        String body = "";
        if (requestBody != null) {
            try {
                Buffer buffer = new Buffer();
                // Serializes the body into an in-memory Buffer so it can be read as a string. An
                // IOException leaves body empty, and the line is still logged.
                requestBody.writeTo(buffer);
                body = buffer.readString(StandardCharsets.UTF_8);
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CloudLogUtil.i(tag, "body is:" + body);
    }

}
