/*
 * Receives the resolved address for a check-out on the looper it was given, completes the request
 * params and posts them to the servlet; CheckOutCallback handles the answer. Its fields carry the
 * punch context that the callback reads.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorralix.starnova.model.LocationStamp;

import java.util.Map;

public class CheckOutHandler extends Handler {

        final AttendanceTimerFragment fragment;
        final Map params;
        final LocationStamp stamp;
        final String servlet;
        final String date;

        public CheckOutHandler(AttendanceTimerFragment fragment, Looper looper, Map params,
                               LocationStamp stamp, String servlet, String date) {
            super(looper);
            this.fragment = fragment;
            this.params = params;
            this.stamp = stamp;
            this.servlet = servlet;
            this.date = date;
        }

        @Override
        public void handleMessage(Message msg) {

            String address = "Address not found";

            // resolveAddress always sends what 1, so the address comes from the bundle.
            if (msg.what == 1) {
                Bundle bundle = msg.getData();
                address = bundle.getString("address");
            }

            // The map is the one built in punchWithStamp; only the check-out location fields are
            // added here.
            this.params.put("checkout_loc", address);
            this.params.put("diff_base_loc_check_out", this.stamp.getDistance());

            ApiRequest checkRequest = new ApiRequest(new CheckOutCallback(CheckOutHandler.this));
            ApiClient.getInstance().postWithParams(servlet, this.params, checkRequest);

        }
    }
