package unnamed;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Retrofit callback of every ApiClient call. A successful answer reaches the ResponseCallback as
 * onSuccess(code, body) with the body as JSON text (callers test for a String and parse it), an HTTP
 * error as onError(code, message) and a call that failed without an answer as onFinish().
 */
public class ApiRequest<T> implements Callback<T> {

    public final ResponseCallback callback;
    /** Whether a successful answer's text is written to the log; periodic and start-up calls pass false. */
    public final boolean logBody;

    public ApiRequest(ResponseCallback callback) {
        this(callback, true);
    }

    public ApiRequest(ResponseCallback callback, boolean logBody) {
        this.callback = callback;
        this.logBody = logBody;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            String message = response.message();
            try (ResponseBody errorBody = response.errorBody()) {
                if (errorBody != null) {
                    message = errorBody.string();
                }
            } catch (IOException e) {
                AppLogger.logError("ApiRequest", e.toString());
            }
            callback.onError(response.code(), message);
            return;
        }
        T body = response.body();
        String text;
        if (body instanceof ResponseBody) {
            try {
                text = ((ResponseBody) body).string();
            } catch (IOException e) {
                callback.onError(response.code(), e.getMessage());
                return;
            }
        } else if (body instanceof String || body == null) {
            text = (String) body;
        } else {
            // Call<Object> bodies arrive parsed by Gson: hand them on as JSON text like the others.
            text = new Gson().toJson(body);
        }
        if (logBody) {
            AppLogger.log(text);
        }
        callback.onSuccess(response.code(), text);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        AppLogger.logError("ApiRequest", call.request().url() + " " + t);
        callback.onFinish();
    }
}
