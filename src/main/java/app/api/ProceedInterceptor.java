/*
 * Passes each request on down the OkHttp chain unchanged and returns whatever response comes back.
 */
package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 直接放行请求的拦截器
 */
public class ProceedInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
