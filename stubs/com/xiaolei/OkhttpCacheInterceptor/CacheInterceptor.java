// Stand-in for OkhttpCacheInterceptor (com.xiaolei:OkhttpCacheInterceptor), which no registry serves:
// only the members this app calls.
package com.xiaolei.OkhttpCacheInterceptor;

import android.content.Context;

import com.xiaolei.OkhttpCacheInterceptor.Catch.CacheManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stores the body of each successful response to a request marked with the header "cache: true"
 * (Retrofit's @Headers("cache:true")) under encryptMD5(url + post params), where the app's cache
 * readers look it up.
 */
public class CacheInterceptor implements Interceptor {
    private final Context context;

    public CacheInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if ("true".equals(request.header("cache")) && response.isSuccessful()) {
            CacheManager manager = CacheManager.getInstance(context);
            String key = request.url().url().toString() + manager.getPostParams(request);
            manager.setCache(CacheManager.encryptMD5(key), response.peekBody(Long.MAX_VALUE).string());
        }
        return response;
    }
}
