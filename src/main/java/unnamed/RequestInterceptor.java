package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the status code of its answer.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AppLogger.logWarning(request.method() + " " + request.url());
        Response response = chain.proceed(request);
        AppLogger.logWarning(response.code() + " " + request.url());
        return response;
    }
}
