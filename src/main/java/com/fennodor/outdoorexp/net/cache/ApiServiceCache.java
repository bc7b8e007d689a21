/*
 * Reads previously cached server replies for five form-encoded POST endpoints without sending
 * them. Each method carries the same Retrofit annotations a service interface would and looks
 * itself up by reflection. ServiceMethod then turns that Method and the arguments into an OkHttp
 * Request, and a key is built from the request URL and its form parameters. The MD5 of that key is
 * looked up in CacheManager, and a hit is parsed with Gson into the method's return type. Every
 * miss and every failure along the way yields null, so callers must treat null as no cached data.
 */
package com.fennodor.outdoorexp.net.cache;

import android.util.Log;

import com.google.gson.Gson;
import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.model.DeviceResultBean;
import com.fennodor.outdoorexp.model.DeviceStatusInforBean;
import com.fennodor.outdoorexp.model.MessageListDataBean;
import com.fennodor.outdoorexp.model.PhotoSnapInforBean;
import com.fennodor.outdoorexp.model.searchDevicePhotoSnapInfoBean;
import com.xiaolei.OkhttpCacheInterceptor.Catch.CacheManager;

import app.base.util.text.EditTextValidator;

import java.lang.reflect.Method;

import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.Request;

public final class ApiServiceCache {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile ApiServiceCache instance;
    public Retrofit retrofit;

    /**
     * Creating an instance directly leaves the shared instance field untouched.
     */
    public ApiServiceCache(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Only the first call's Retrofit is kept. Once instance is set, later arguments are ignored,
     * so passing a Retrofit with another base URL still returns the first instance and its keys.
     */
    public static final ApiServiceCache getInstance(Retrofit retrofit) {
        // The unlocked check keeps the common path free of synchronization.
        if (ApiServiceCache.instance == null) {
            synchronized (ApiServiceCache.class) {
                // Rechecked under the lock so two threads racing past the first check create only
                // one instance.
                if (ApiServiceCache.instance == null) {
                    instance = new ApiServiceCache(retrofit);
                }
            }
        }
        return instance;


    }


    ///getAccountMessage 获取账户消息（读取缓存）
    @FormUrlEncoded
    @POST("/cellCamM1/getAccountMessage")
    public final MessageListDataBean getAccountMessageCache(
            @Field(value = "userAccount") String userAccount,
            @Field(value = "brand") String brand,
            @Field(value = "loginId") String loginId,
            @Field(value = "messageTime") String messageTime,
            @Field(value = "count") int count,
            @Field(value = "fromTime") String fromTime,
            @Field(value = "toTime") String toTime,
            @Field(value = "deviceId") String deviceId
    ) {


        Class[] parameterTypes = null;
        Object[] args;
        // Must list the declared parameter types in order, with int.class for count and not
        // Integer.class. Otherwise getDeclaredMethod finds no method and the call returns null.
        parameterTypes = new Class[]{String.class, String.class, String.class, String.class, int.class, String.class, String.class, String.class};
        // Values stay in the same order as parameterTypes and the signature, so each lines up with
        // its @Field annotation; count is boxed here.
        args = new Object[]{userAccount, brand, loginId, messageTime, count,fromTime,toTime,deviceId};


        Method method;
        try {
            // Looks up this very method so ServiceMethod can read its @POST path and @Field names;
            // renaming the method without updating this string makes every call return null.
            method = ApiServiceCache.class.getDeclaredMethod("getAccountMessageCache", parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // A new ServiceMethod is built on each call; nothing here keeps it between calls.
        ServiceMethod serviceMethod = new ServiceMethod.Builder(retrofit, method).build();
        Request request = null;
        try {
            // Only request() is taken from the call, and nothing here executes it.
            request = serviceMethod.toCall(args).request();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String url = request.url().url().toString();
        // The key joins the full URL with the form parameters as CacheManager reads them from the
        // request. Two calls differing only in count, say 20 versus 40, therefore get different
        // keys, and one can miss while the other hits.
        String key = EditTextValidator.buildCacheKey(url, CacheManager.getInstance(APP.context).getPostParams(request));
        String cacheBody = null;
        Gson gson = new Gson();
        MessageListDataBean messageListDataBean = null;

        {
            // Entries are looked up under the MD5 of the key, so a hit needs an entry stored under
            // the hash of exactly this key.
            cacheBody = CacheManager.getInstance(APP.context).getCache(CacheManager.encryptMD5(key));
        }

        if (cacheBody != null) {
            Log.d("ApiServiceCache", "getAccountMessageCache:MATCH!!");

            try {
                // Malformed or mismatched JSON makes Gson throw; the exception is caught and null
                // is returned, as on a miss.
                messageListDataBean = gson.fromJson(cacheBody, MessageListDataBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w("ApiServiceCache", "getAccountMessageCache: NOT MATCH!!");
        }


        return messageListDataBean;
    }


    ///getDevicePhotoSnapInfo 获取当前设备的图片信息
    @FormUrlEncoded
    @POST("/cellCamM1/getDevicePhotoSnapInfo")
    public final PhotoSnapInforBean getDevicePhotoSnapInfoCache(
            @Field(value = "userAccount") String userAccount,
            @Field(value = "brand") String brand,
            @Field(value = "loginId") String loginId,
            @Field(value = "deviceId") String deviceId,
            @Field(value = "snapTime") String snapTime,
            @Field(value = "count") int count,
            @Field(value = "isHd") int isHd,
            @Field(value = "aiType") int[] aiType,
            @Field(value = "dateRange") int dateRange,
            @Field(value = "phoneDate") String phoneDate
    ) {


        Class[] parameterTypes = null;
        Object[] args;
        // Ten types: four Strings, snapTime, count and isHd, the aiType array as int[].class, then
        // dateRange and phoneDate. Any mismatch with the signature ends in the catch below and a
        // null result.
        parameterTypes = new Class[]{String.class, String.class, String.class, String.class, String.class, int.class, int.class, int[].class, int.class, String.class};
        args = new Object[]{userAccount, brand, loginId, deviceId, snapTime, count, isHd, aiType, dateRange, phoneDate};


        Method method;
        try {
            // The string must match this method's name exactly, for the same reason as in
            // getAccountMessageCache.
            method = ApiServiceCache.class.getDeclaredMethod("getDevicePhotoSnapInfoCache", parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ServiceMethod serviceMethod = new ServiceMethod.Builder(retrofit, method).build();
        Request request = null;
        try {
            request = serviceMethod.toCall(args).request();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String url = request.url().url().toString();
        // The aiType values and phoneDate are among the form parameters, so changing either gives
        // a different key and can turn a hit into a miss.
        String key = EditTextValidator.buildCacheKey(url, CacheManager.getInstance(APP.context).getPostParams(request));
        String cacheBody = null;
        Gson gson = new Gson();
        PhotoSnapInforBean photoSnapInforBean = null;

        {
            cacheBody = CacheManager.getInstance(APP.context).getCache(CacheManager.encryptMD5(key));
        }

        if (cacheBody != null) {
            Log.d("ApiServiceCache", "getDevicePhotoSnapInfoCache:MATCH!!");

            try {
                photoSnapInforBean = gson.fromJson(cacheBody, PhotoSnapInforBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w("ApiServiceCache", "getDevicePhotoSnapInfoCache: NOT MATCH!!");
        }


        return photoSnapInforBean;
    }

    ///searchDevicePhotoSnapInfo 搜索当前设备的图片
    @FormUrlEncoded
    @POST("/cellCamM1/searchDevicePhotoSnapInfo")
    public final searchDevicePhotoSnapInfoBean searchDevicePhotoSnapInfoCache(
            @Field(value = "userAccount") String userAccount,
            @Field(value = "brand") String brand,
            @Field(value = "loginId") String loginId,
            @Field(value = "deviceId") String deviceId,
            @Field(value = "snapTime") String snapTime,
            @Field(value = "count") int count,
            @Field(value = "isHd") int isHd,
            @Field(value = "aiType") int[] aiType,
            @Field(value = "dateRange") int dateRange,
            @Field(value = "phoneDate") String phoneDate,
            @Field(value = "timeRange") String timeRange,
            @Field(value = "tempRange") String tempRange,
            @Field(value = "moonPhase") int[] moonPhase
    ) {


        Class[] parameterTypes = null;
        Object[] args;
        // Thirteen types: the photo-info signature plus timeRange and tempRange as Strings and
        // moonPhase as a second int[].
        parameterTypes = new Class[]{String.class, String.class, String.class, String.class, String.class, int.class, int.class, int[].class, int.class, String.class, String.class, String.class, int[].class};
        args = new Object[]{userAccount, brand, loginId, deviceId, snapTime, count, isHd, aiType, dateRange, phoneDate, timeRange, tempRange, moonPhase};


        Method method;
        try {
            method = ApiServiceCache.class.getDeclaredMethod("searchDevicePhotoSnapInfoCache", parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ServiceMethod serviceMethod = new ServiceMethod.Builder(retrofit, method).build();
        Request request = null;
        try {
            request = serviceMethod.toCall(args).request();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String url = request.url().url().toString();
        String key = EditTextValidator.buildCacheKey(url, CacheManager.getInstance(APP.context).getPostParams(request));
        String cacheBody = null;
        Gson gson = new Gson();
        // The local variable has the same name as the class. The class literal in the parse below
        // still resolves to the type, because Java reads a name before .class only as a type name.
        searchDevicePhotoSnapInfoBean searchDevicePhotoSnapInfoBean = null;

        {
            // More fields than the other lookups means more ways for the key to differ, so a
            // change in any range or moonPhase value needs its own cached entry.
            cacheBody = CacheManager.getInstance(APP.context).getCache(CacheManager.encryptMD5(key));
        }

        if (cacheBody != null) {
            Log.d("ApiServiceCache", "searchDevicePhotoSnapInfoCache:MATCH!!");

            try {
                // Gson fills the nested ContentDTO and DataDTO from the matching JSON objects and
                // builds the list items as PhotoSnapBean.
                searchDevicePhotoSnapInfoBean = gson.fromJson(cacheBody, searchDevicePhotoSnapInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w("ApiServiceCache", "searchDevicePhotoSnapInfoCache: NOT MATCH!!");
        }


        return searchDevicePhotoSnapInfoBean;
    }

    ///getBindDevice 获取已绑定设备
    @FormUrlEncoded
    @POST("/cellCamM1/getBindDevice")
    public final DeviceResultBean getBindDeviceCache(
            @Field(value = "userAccount") String userAccount,
            @Field(value = "brand") String brand,
            @Field(value = "loginId") String loginId
    ) {


        Class[] parameterTypes = null;
        Object[] args;
        // Only three String parameters, so the key varies only with the URL, account, brand and
        // login id.
        parameterTypes = new Class[]{String.class, String.class, String.class};
        args = new Object[]{userAccount, brand, loginId};


        Method method;
        try {
            method = ApiServiceCache.class.getDeclaredMethod("getBindDeviceCache", parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ServiceMethod serviceMethod = new ServiceMethod.Builder(retrofit, method).build();
        Request request = null;
        try {
            request = serviceMethod.toCall(args).request();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String url = request.url().url().toString();
        String key = EditTextValidator.buildCacheKey(url, CacheManager.getInstance(APP.context).getPostParams(request));
        String cacheBody = null;
        Gson gson = new Gson();
        DeviceResultBean deviceResultBean = null;

        {
            cacheBody = CacheManager.getInstance(APP.context).getCache(CacheManager.encryptMD5(key));
        }

        if (cacheBody != null) {
            Log.d("ApiServiceCache", "getBindDeviceCache:MATCH!!");

            try {
                // A parse failure is only logged, so the method returns null just as on a miss.
                deviceResultBean = gson.fromJson(cacheBody, DeviceResultBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w("ApiServiceCache", "getBindDeviceCache: NOT MATCH!!");
        }


        return deviceResultBean;
    }


    ///getAllDeviceStatusInfo 获取所有设备的状态
    @FormUrlEncoded
    @POST("/cellCamM1/getAllDeviceStatusInfo")
    public final DeviceStatusInforBean getAllDeviceStatusInfoCache(
            @Field(value = "userAccount") String userAccount,
            @Field(value = "brand") String brand,
            @Field(value = "loginId") String loginId
    ) {


        Class[] parameterTypes = null;
        Object[] args;
        // Same three-String signature as getBindDeviceCache; the two differ only in path and
        // method name, so their keys differ by URL alone.
        parameterTypes = new Class[]{String.class, String.class, String.class};
        args = new Object[]{userAccount, brand, loginId};


        Method method;
        try {
            method = ApiServiceCache.class.getDeclaredMethod("getAllDeviceStatusInfoCache", parameterTypes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ServiceMethod serviceMethod = new ServiceMethod.Builder(retrofit, method).build();
        Request request = null;
        try {
            request = serviceMethod.toCall(args).request();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String url = request.url().url().toString();
        String key = EditTextValidator.buildCacheKey(url, CacheManager.getInstance(APP.context).getPostParams(request));
        String cacheBody = null;
        Gson gson = new Gson();
        DeviceStatusInforBean deviceStatusInforBean = null;

        {
            // Same hashed lookup as the other methods; without a stored entry for this exact URL
            // and parameter set, the result is null.
            cacheBody = CacheManager.getInstance(APP.context).getCache(CacheManager.encryptMD5(key));
        }

        if (cacheBody != null) {
            Log.d("ApiServiceCache", "getAllDeviceStatusInfoCache:MATCH!!");

            try {
                deviceStatusInforBean = gson.fromJson(cacheBody, DeviceStatusInforBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.w("ApiServiceCache", "getAllDeviceStatusInfoCache: NOT MATCH!!");
        }


        // Null after a miss or a parse failure, as with the earlier lookups.
        return deviceStatusInforBean;
    }

}
