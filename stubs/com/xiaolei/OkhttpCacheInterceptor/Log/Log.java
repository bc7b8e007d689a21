// Stand-in for OkhttpCacheInterceptor (com.xiaolei:OkhttpCacheInterceptor), which no registry serves:
// only the members this app calls.
package com.xiaolei.OkhttpCacheInterceptor.Log;

public class Log {
    public static void d(String tag, Object msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
