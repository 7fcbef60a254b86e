package unnamed;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The Retrofit interface behind ApiClient. Every caller reads the response body, so calls that carry
 * only a URL are GETs, the two "WithParams" reads send their map as query parameters and every other
 * call with a map posts it as a form.
 */
public interface HttpApi {

    @GET
    Call<String> getPlain(@Url String url);

    @GET
    Call<ResponseBody> getResource(@Url String url);

    @GET
    Call<ResponseBody> getRequest(@Url String url);

    @GET
    Call<Object> getJson(@Url String url);

    @GET
    Call<Object> getSecure(@Url String url);

    @GET
    Call<ResponseBody> getSecureAsync(@Url String url);

    @GET
    Call<ResponseBody> getHttpAsync(@Url String url);

    @GET
    Call<ResponseBody> getHttpCall(@Url String url);

    @GET
    Call<ResponseBody> getHttpsCall(@Url String url);

    @GET
    Call<Object> deleteResource(@Url String url);

    @GET
    Call<Object> putResource(@Url String url);

    @GET
    Call<Object> optionsResource(@Url String url);

    @GET
    Call<Object> headResource(@Url String url);

    @GET
    Call<Object> optionsSecure(@Url String url);

    @GET
    Call<String> headSecure(@Url String url);

    @GET
    Call<Object> getWithParams(@Url String url, @QueryMap Map<String, Object> params);

    @GET
    Call<ResponseBody> getSecureWithParams(@Url String url, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<Object> postWithParams(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<Object> putWithParams(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> patchWithParams(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<Object> postSecure(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<Object> putSecure(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<Object> deleteSecure(@Url String url, @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<Object> patchSecure(@Url String url, @FieldMap Map<String, Object> params);

    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String url, @HeaderMap Map<String, String> headers, @Part MultipartBody.Part file);
}
