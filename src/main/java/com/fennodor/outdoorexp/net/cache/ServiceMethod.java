/*
 * Turns a Retrofit interface method plus call arguments into an OkHttp call without going through
 * Retrofit's proxy. toCall reads the @POST path, the @Headers strings and each parameter's @Field
 * name, and addField expands each argument into form pairs. The call comes from the Retrofit
 * instance's own call factory, so it shares that client's settings. Builder only stores the two
 * inputs until build.
 */
package com.fennodor.outdoorexp.net.cache;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Builds, from a method's Retrofit annotations (@POST, @FormUrlEncoded, @Field, @Headers) and its
 * arguments, the same POST request Retrofit would send for it: URL resolved on the base URL, form
 * fields in parameter order (null values left out, array and Iterable values one field per
 * element, values as their toString()), and the declared headers.
 */
final class ServiceMethod {

    private final Retrofit retrofit;
    private final Method method;

    private ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
    }

    /**
     * A call for the request; it is not executed here.
     */
    Call toCall(Object... args) {
        // The method must carry @POST; without it getAnnotation returns null and this line throws
        // NullPointerException.
        Request.Builder request = new Request.Builder()
                .url(retrofit.baseUrl().resolve(method.getAnnotation(POST.class).value()));
        Headers headers = method.getAnnotation(Headers.class);
        if (headers != null) {
            for (String header : headers.value()) {
                // Each header must read "Name: value"; one without a colon makes indexOf return -1
                // and substring throw.
                int colon = header.indexOf(':');
                request.addHeader(header.substring(0, colon), header.substring(colon + 1).trim());
            }
        }
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        // Index i pairs the i-th argument with the i-th parameter's annotations, so args must
        // follow the parameter order; a @Field parameter past the end of args throws.
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Field) {
                    addField(form, ((Field) annotation).value(), args[i]);
                }
            }
        }
        // A method with no @Field parameters still posts, with an empty form body.
        return retrofit.callFactory().newCall(request.post(form.build()).build());
    }

    private static void addField(FormBody.Builder form, String name, Object value) {
        if (value == null) {
            return;
        }
        // Example: name "ids" with a List of "a" and "b" adds ids=a and ids=b; nested lists and
        // arrays flatten the same way, and null elements are dropped.
        if (value instanceof Iterable) {
            for (Object element : (Iterable<?>) value) {
                addField(form, name, element);
            }
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                addField(form, name, Array.get(value, i));
            }
        } else {
            form.add(name, value.toString());
        }
    }

    static final class Builder {

        private final Retrofit retrofit;
        private final Method method;

        Builder(Retrofit retrofit, Method method) {
            this.retrofit = retrofit;
            this.method = method;
        }

        ServiceMethod build() {
            return new ServiceMethod(retrofit, method);
        }
    }
}
