package com.heytap.cloudsdk.netrequest.utils;

import com.jalrovik.cq.j;
import com.jalrovik.pq.d;
import com.heytap.cloudsdk.utlis.CloudLogUtil;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import okhttp3.p;

import retrofit2.i;

/**
 * Reflective lookups on the service method behind a request. Each returns null when the request is
 * null or nothing matches.
 */
public class CloudAppInterceptorUtils {
    public static  <T> T getAnnotation(p request, Class<T> annotationType) {
        if(request == null){
            return null;
        }
        Method method = request.s(i.class).a();

        if (method == null) {
            return null;
        }
        // Only annotations declared directly on the method count, matched by exact type; inherited
        // ones are not seen.
        for(Annotation annotation: method.getDeclaredAnnotations()){
            if(annotation.annotationType().equals(annotationType)){
                return (T)annotation;
            }
        }
        return null;
    }

    public static  <T> T getAnnotationOnInterface(p request, Class<T> annotationType) {
        if(request == null){
            return null;
        }
        Class c = request.s(i.class).a().getDeclaringClass();
        if (c == null) {
            return null;
        }
        // Searches the declaring interface, which is where type-level annotations such as
        // CloudHeaderDynamicHost sit.
        for(Annotation annotation: c.getDeclaredAnnotations()){
            if(annotation.annotationType().equals(annotationType)){
                return (T)annotation;
            }
        }
        return null;
    }

    public static  Class<?>[] getSuperInterface(p request) {
        if(request == null){
            return null;
        }
        Class c = request.s(i.class).a().getDeclaringClass();
        // Interfaces the declaring interface extends; an empty array if there are none.
        return c.getInterfaces();
    }

    public static void printBody(String tag, j requestBody) {
        String body = "";
        if (requestBody != null) {
            try {
                d buffer = new d();
                requestBody.writeTo(buffer);
                // On IOException the body stays empty and an empty body is logged.
                body = buffer.S(StandardCharsets.UTF_8);
                buffer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        CloudLogUtil.i(tag, "body is:" + body);
    }

}
