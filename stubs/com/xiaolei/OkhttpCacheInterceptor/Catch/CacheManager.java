// Stand-in for OkhttpCacheInterceptor (com.xiaolei:OkhttpCacheInterceptor), which no registry serves:
// only the members this app calls.
package com.xiaolei.OkhttpCacheInterceptor.Catch;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Response bodies kept as one file per key in the app's cache dir. Keys are
 * encryptMD5(url + getPostParams(request)), as CacheInterceptor stores them.
 */
public class CacheManager {
    private static CacheManager instance;
    private final Context context;
    private final File dir;

    private CacheManager(Context context) {
        this.context = context;
        dir = new File(context.getCacheDir(), "okhttp_cache");
    }

    public static synchronized CacheManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new CacheManager(app);
        }
        return instance;
    }

    /** A POST form's fields as name=value pairs, encoded and in body order, joined by ","; else "". */
    public String getPostParams(Request request) {
        StringBuilder params = new StringBuilder();
        if ("POST".equals(request.method()) && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                params.append(i > 0 ? "," : "").append(body.encodedName(i)).append("=").append(body.encodedValue(i));
            }
        }
        return params.toString();
    }

    /** The body stored under key, or null. */
    public synchronized String getCache(String key) {
        File file = new File(dir, key);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public synchronized void setCache(String key, String body) {
        try {
            dir.mkdirs();
            Files.write(new File(dir, key).toPath(), body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            android.util.Log.w("CacheManager", "setCache: " + e);
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String encryptMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
