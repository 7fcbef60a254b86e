/*
 * Builds two Retrofit clients for the app's servers and offers one asynchronous wrapper per HTTP
 * verb around them. initialize must run first: it reads the token, builds the plain client with
 * auth and device headers into httpApi, then calls initializeHttps to build httpsApi. Until then
 * both fields are null and every wrapper throws a NullPointerException. Both OkHttp clients share
 * one disk Cache held by the singleton. Each wrapper passes its map through fields, builds a call
 * on httpApi and enqueues it with the given callback; only getHttpsCall uses httpsApi, and the two
 * get…Call methods hand back the call without running it.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.content.Context;
import android.os.Build;

import com.dorralix.starnova.core.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Sent as Authorization only when no non-empty "token" preference exists at initialize time;
     * the interceptor then reads this field on every request, so later changes to it apply without
     * rebuilding the client.
     */
    public String token;

    public HttpApi httpApi;

    public HttpApi httpsApi;

    /**
     * Created eagerly when the class loads; getInstance returns this same object, but it holds no
     * clients until initialize runs.
     */
    public static ApiClient instance = new ApiClient();

    /**
     * One Cache over the app cache directory, shared by both OkHttp clients and set lazily by
     * sharedCache.
     */
    private Cache cache;

    public static HostnameVerifier createHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Looks up the platform default verifier on each call, so a default installed
                // later through HttpsURLConnection.setDefaultHostnameVerifier is picked up.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    /**
     * Form and query values as the servers read them: text and numbers as they are, a null as empty
     * text, and lists, maps and models as their JSON.
     */
    public static Map<String, Object> fields(Map<String, Object> params) {
        if (params == null) {
            // A null map passes through as null rather than as an empty map.
            return null;
        }
        // LinkedHashMap keeps the iteration order of params, so fields reach HttpApi in that
        // order.
        Map<String, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // For example {"id": 5, "ok": true, "tags": ["a","b"], "note": null} becomes id 5, ok
            // true, tags as the text ["a","b"], and note as empty text; a Character is none of the
            // kept types, so it goes out as JSON.
            fields.put(entry.getKey(), value == null ? "" : value instanceof CharSequence || value instanceof Number
                    || value instanceof Boolean ? value : new Gson().toJson(value));
        }
        return fields;
    }

    public static ApiClient getInstance() {
        return instance;
    }

    private synchronized Cache sharedCache(Context context, int cacheSize) {
        // Synchronized so two callers cannot each create a Cache on the same directory; only the
        // first call's cacheSize counts, and later calls get the existing Cache whatever size they
        // pass.
        if (cache == null) {
            cache = new Cache(context.getCacheDir(), cacheSize);
        }
        return cache;
    }

    @SuppressWarnings("unused")
    public void postForm(String url, Map<String, Object> formParams, final ApiRequest callback) {
        // The call is queued on OkHttp's dispatcher and callback runs when the response or failure
        // arrives; this method returns at once.
        Call<ResponseBody> call = httpApi.postForm(url, fields(formParams));
        call.enqueue(callback);
    }


    public void initialize(Context context) {

        // The header interceptors call toString on this object for every request, so its entries
        // are what servers see as device_info.
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.put("model", AppUtils.getDeviceModel());
        deviceInfo.put("api", AppUtils.getSdkVersion());
        deviceInfo.put("app_version", AppUtils.getAppVersion());
        AppLogger.w("Device " + deviceInfo.toString());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // OkHttp Cache maximum size in bytes; it only takes effect if this call is the one that
        // creates the shared Cache.
        int cacheSize = 1024;
        Cache myCache = sharedCache(context, cacheSize);
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .hostnameVerifier(ApiClient.createHostnameVerifier())
                .cache(myCache);
        // Only the read timeout is raised; connect and write timeouts keep OkHttp's defaults.
        httpClientBuilder.readTimeout(1, TimeUnit.MINUTES);
        // Application interceptors run in the order they are added, so RequestInterceptor sees
        // each request before Authorization and the other headers are added.
        httpClientBuilder.addInterceptor(new RequestInterceptor());
        httpClientBuilder.followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true);

        // The stored token wins over the token field. It is read once here and captured, so a
        // token saved after initialize is not sent until initialize runs again.
        final String authToken = PreferenceUtils.getOrDefault("token","");
        // When neither token is non-empty no header interceptor is added, and requests go out
        // without Authorization, platform, device_info or User-Type.
        if(AppUtils.isNotEmpty(authToken)) {
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("Authorization", authToken)
                            .addHeader("platform", "android")
                            .addHeader("device_info", deviceInfo.toString())
                            .addHeader("User-Type", "0");

                    return chain.proceed(requestBuilder.build());
                }
            });

        }

        else if(AppUtils.isNotEmpty(token)) {
            // Reads the token field through the enclosing instance at request time, not a copy
            // taken now.
            httpClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("Authorization", token)
                            .addHeader("platform", "android")
                            .addHeader("device_info", deviceInfo.toString())
                            .addHeader("User-Type", "0");

                    return chain.proceed(requestBuilder.build());
                }
            });

        }

        // On Android 16 to 21 this switches the builder to TLS 1.2; on other versions the builder
        // is left as it is.
        enableLegacyTls(httpClientBuilder);

        OkHttpClient client = httpClientBuilder.build();

        GsonBuilder builder = new GsonBuilder();

        // Lenient parsing lets Gson accept malformed JSON, such as unquoted names or single-quoted
        // strings, instead of failing the call.
        builder.setLenient();

        Gson gson = builder.create();

        // Scalars is registered first, so String and primitive bodies are read as plain text and
        // Gson handles every other type.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_URL_HTTP)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        httpApi = retrofit.create(HttpApi.class);

        // Built last so both API fields are set when initialize returns; it reuses the same Cache
        // object.
        initializeHttps(context);
    }

    @SuppressWarnings("unused")
    public void getPlain(String url, final ApiRequest callback) {
        Call<String> call = httpApi.getPlain(url);
        call.enqueue(callback);
    }
    @SuppressWarnings("unused")
    public void initializeHttps(Context context) {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        int cacheSize = 1024;
        // Returns the Cache created by initialize, so both clients write to one cache directory.
        Cache myCache = sharedCache(context, cacheSize);
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .hostnameVerifier(ApiClient.createHostnameVerifier())
                .cache(myCache);
        // This client adds no Authorization or device headers and keeps OkHttp's default read
        // timeout.
        httpClientBuilder.followRedirects(true).followSslRedirects(true).retryOnConnectionFailure(true);
        httpClientBuilder.addInterceptor(new RequestInterceptor());

        enableLegacyTls(httpClientBuilder);

        OkHttpClient client = httpClientBuilder.build();

        GsonBuilder builder = new GsonBuilder();

        builder.setLenient();

        Gson gson = builder.create();

        // Only the Gson converter is registered, so a String response on httpsApi goes through
        // Gson rather than being read as raw text.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_URL_HTTPS)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        httpsApi = retrofit.create(HttpApi.class);
    }

    @SuppressWarnings("unused")
    public void postWithParams(String url, Map<String, Object> params, final ApiRequest callback) {
        // fields turns nested lists, maps and models into JSON text before they reach HttpApi.
        Call<Object> call = httpApi.postWithParams(url, fields(params));
        call.enqueue(callback);
    }

    @SuppressWarnings("unused")
    public void deleteResource(String url, final ApiRequest callback) {
        Call<Object> call = httpApi.deleteResource(url);
        call.enqueue(callback);
    }

    public void putResource(String url, final ApiRequest callback) {
        // Sends only the URL; any data must already be in the URL.
        Call<Object> call = httpApi.putResource(url);
        call.enqueue(callback);
    }

    public void getResource(String url, final ApiRequest callback) {
        Call<ResponseBody> call = httpApi.getResource(url);
        call.enqueue(callback);
    }

    public void getRequest(String url, final ApiRequest callback) {
        Call<ResponseBody> call = httpApi.getRequest(url);
        call.enqueue(callback);
    }

    public void putWithParams(String url, Map<String, Object> params, final ApiRequest callback) {
        Call<Object> call = httpApi.putWithParams(url, fields(params));
        call.enqueue(callback);
    }

    public void optionsResource(String url, final ApiRequest callback) {
        Call<Object> call = httpApi.optionsResource(url);
        call.enqueue(callback);
    }

    public void patchWithParams(String url, Map<String, Object> params, final ApiRequest callback) {
        Call<ResponseBody> call = httpApi.patchWithParams(url, fields(params));
        call.enqueue(callback);
    }

    @SuppressWarnings("unused")
    public void headResource(String url, final ApiRequest callback) {
        Call<Object> call = httpApi.headResource(url);
        call.enqueue(callback);
    }

    public void getJson(String url, final ApiRequest callback) {
        Call<Object> call = httpApi.getJson(url);
        call.enqueue(callback);

    }

    public static OkHttpClient.Builder enableLegacyTls(OkHttpClient.Builder client) {
               // Nothing is changed below API 16; the inner check narrows the change to 16 through
               // 21.
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ){
                        try {

                                       // Force TLS 1.2 on API levels 16 to 21
                                       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

                                               final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                                               // Null key managers, trust managers and random
                                               // source make SSLContext use the platform defaults.
                                               sslContext.init(null, null, null);
                                               client.sslSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));

                                               // Copies MODERN_TLS with its cipher suites but
                                               // limits the protocol to TLS 1.2.
                                               final ConnectionSpec tls12Spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                                                                 .tlsVersions(TlsVersion.TLS_1_2)
                                                                 .build();

                                               final List<ConnectionSpec> specs = new ArrayList<>();
                                               specs.add(tls12Spec);
                                               specs.add(ConnectionSpec.COMPATIBLE_TLS);
                                               // CLEARTEXT must stay in the list, or plain http
                                               // requests such as those to HOST_URL_HTTP would be
                                               // refused once connectionSpecs is replaced.
                                               specs.add(ConnectionSpec.CLEARTEXT);

                                               client.connectionSpecs(specs);
                               }

                       } catch (Exception exc) {
                       }
               }

              // The same builder is returned after being changed in place, so callers may ignore
              // the result.
              return client;
       }

    @SuppressWarnings("unused")
    public void postSecure(final String url, Map<String, Object> map, final ApiRequest request) {
        // Goes through httpApi, the client built on HOST_URL_HTTP, like the other wrappers.
        final Call<Object> call = httpApi.postSecure(url,fields(map));

        call.enqueue(request);
    }

    @SuppressWarnings("unused")
    public void putSecure(String url, Map<String, Object> map, final ApiRequest request) {
        final Call<Object> call = httpApi.putSecure(url,fields(map));

        call.enqueue(request);
    }

    @SuppressWarnings("unused")
    public void deleteSecure(String url, Map<String, Object> map, final ApiRequest request) {
        final Call<Object> call = httpApi.deleteSecure(url,fields(map));

        call.enqueue(request);
    }
    @SuppressWarnings("unused")
    public void patchSecure(String url, Map<String, Object> map, final ApiRequest request) {
        final Call<Object> call = httpApi.patchSecure(url,fields(map));

        call.enqueue(request);
    }
    @SuppressWarnings("unused")
    public void headSecure(String url, final ApiRequest request) {
        // The response body is requested as String, which httpApi's scalars converter reads as
        // plain text.
        final Call<String> call = httpApi.headSecure(url);

        call.enqueue(request);
    }
    @SuppressWarnings("unused")
    public void optionsSecure(String url, final ApiRequest request) {
        final Call<Object> call = httpApi.optionsSecure(url);

        call.enqueue(request);
    }
    @SuppressWarnings("unused")
    public void getSecureAsync(String url, final ApiRequest request) {
        final Call<ResponseBody> call = httpApi.getSecureAsync(url);

        call.enqueue(request);
    }
    @SuppressWarnings("unused")
    public void getSecureWithParams(String url, Map<String, Object> map, final ApiRequest request) {
        // Map values are converted by fields before HttpApi uses them as parameters.
        final Call<ResponseBody> call = httpApi.getSecureWithParams(url, fields(map));

        call.enqueue(request);
    }

    public void getSecure(String url, final ApiRequest request) {
        final Call<Object> call = httpApi.getSecure(url);
        call.enqueue(request);
    }

    @SuppressWarnings("unused")
    public void getHttpAsync(String httpUrl,final ApiRequest request){
        final Call<ResponseBody> call = httpApi.getHttpAsync(httpUrl);

        call.enqueue(request);
    }

    public Call<ResponseBody> getHttpsCall(String httpsUrl) {
        // Returns a call on httpsApi without starting it; the caller chooses execute or enqueue.
        // httpsApi is null until initialize or initializeHttps has run.
        return httpsApi.getHttpsCall(httpsUrl);
    }

    public void getWithParams(String httpUrl, Map<String, Object> params, final ApiRequest request){
        final Call<Object> call = httpApi.getWithParams(httpUrl, fields(params));

        call.enqueue(request);
    }

    @SuppressWarnings("unused")
    public void uploadFile(String uploadUrl, Map<String, String> headers, MultipartBody.Part body, final ApiRequest request) {
        // The header map is passed per call and sent alongside the headers the interceptors add.
        final Call<ResponseBody> call = httpApi.uploadFile(uploadUrl, headers, body);

        call.enqueue(request);
    }

    public Call<ResponseBody> getHttpCall(String httpUrl) {
        // Returns a call on httpApi without starting it, for callers that run it themselves, for
        // example synchronously off the main thread.
        return httpApi.getHttpCall(httpUrl);
    }

}
