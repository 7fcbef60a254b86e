package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Retrofit callback of every ApiClient call. A successful answer reaches the ResponseCallback as
 * onSuccess(code, body) with the body as JSON text (callers test for a String and parse it), an HTTP
 * error as onError(code, message) and a call that failed without an answer as onFinish(). The
 * screens touch their views there, so these run on the main thread, where Retrofit hands them on a
 * device; a call answered on another thread is handed on to the main thread.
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
        final int code = response.code();
        boolean failed = !response.isSuccessful();
        String text = null;
        T body = response.body();
        if (failed) {
            text = response.message();
            try (ResponseBody errorBody = response.errorBody()) {
                if (errorBody != null) {
                    text = errorBody.string();
                }
            } catch (IOException e) {
                AppLogger.logError("ApiRequest", e.toString());
            }
        } else if (body instanceof ResponseBody) {
            try {
                text = ((ResponseBody) body).string();
            } catch (IOException e) {
                failed = true;
                text = e.getMessage();
            }
        } else if (body instanceof String || body == null) {
            text = (String) body;
        } else {
            // Call<Object> bodies arrive parsed by Gson: hand them on as JSON text like the others.
            text = new Gson().toJson(body);
        }
        if (logBody && !failed) {
            AppLogger.log(text);
        }
        final boolean error = failed;
        final String answer = text;
        onMainThread(new Runnable() {
            @Override
            public void run() {
                if (error) {
                    callback.onError(code, answer);
                } else {
                    callback.onSuccess(code, answer);
                }
            }
        });
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        AppLogger.logError("ApiRequest", call.request().url() + " " + t);
        onMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFinish();
            }
        });
    }

    private static void onMainThread(Runnable delivery) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            new Handler(Looper.getMainLooper()).post(delivery);
        }
    }
}
