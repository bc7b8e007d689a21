/*
 * Forwards each log line from OkHttp's logging interceptor to the Logger library at debug level.
 */
package app.api;

import com.orhanobut.logger.Logger;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Http请求
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        Logger.d(message);
    }
}
