package unnamed;

import org.json.JSONObject;

/**
 * Stand-in for the push-notification SDK's notification: its payload with the sender's extra data.
 */
public class ReceivedNotification {

    public static class Payload {
        public JSONObject additionalData;
    }

    public final Payload payload = new Payload();
}
