/*
 * Hands out one CellCamApi proxy, built lazily from the static retrofit field, which must be
 * assigned before the first getApi call.
 */
package app.api;

import okhttp3.Request;
import retrofit2.Retrofit;

public class RetrofitHolder {

    public static RetrofitHolder instance;
    public static Retrofit retrofit;
    public static volatile CellCamApi api;

    public static CellCamApi getApi() {
        if (api == null) {
            synchronized (Request.class) {
                api = retrofit.create(CellCamApi.class);
            }
        }
        return api;
    }

}
