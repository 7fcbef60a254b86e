/*
 * Receives a request's success response, error message or finish signal.
 */
package unnamed;

public interface ResponseCallback<T> {
    void onSuccess(int responseCode, Object response);
    void onError(int responseCode, String message);
    void onFinish();
}
