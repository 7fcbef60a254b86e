/*
 * Handles the server's answer to a check-out sent by CheckOutHandler, reaching the fragment, the
 * punch date and the stamp through the handler's fields. Success, or a timeout in offline mode
 * with no connection, clears the checked-in state, records the check-out locally against the punch
 * date and cancels the alarm; success also refreshes today's logs from the server.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CheckInOut;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.receivers.Alarm;

import java.util.ArrayList;

public class CheckOutCallback implements ResponseCallback {

        private final CheckOutHandler handler;

        public CheckOutCallback(CheckOutHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onSuccess(int statusCode, Object response) {
            final CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(response), CheckInOut.class);
            handler.fragment.hideProgress();

            if (checkInOut != null && !checkInOut.isError()) {

                DebugLog.logWarning("Updated " + handler.date);

                // Clearing checkInImageUrl keeps a warehouse photo to this one punch.
                handler.fragment.checkInImageUrl = null;
                handler.fragment.stopLocationTracking();

                // Local state changes before the server refresh, whose failure paths then read the
                // updated local row.
                AppDatabaseHelper.getInstance().clearCheckedInDate();
                AppDatabaseHelper.getInstance().recordCheckOut(handler.date, handler.stamp);
                new Alarm().cancelAlarm(handler.fragment.getActivity());

                handler.fragment.fetchAttendanceLogs(Constants.HOST_URL_HTTP + "empLogMaster.php?id=" +
                        PreferenceUtils.getOrDefault("userid", "")
                        + "&sd=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis())
                        + "&ed=" + DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis())
                );

            } else {

                SweetAlertDialog msg = new SweetAlertDialog(handler.fragment.getActivity(), SweetAlertDialog.ERROR_TYPE);
                msg.setTitleText("Logout Failed!");
                msg.setContentText("Please try again!");
                msg.show();
            }
        }

        @Override
        public void onError(int statusCode, String errorString) {
            handler.fragment.hideProgress();

            SweetAlertDialog msg = new SweetAlertDialog(handler.fragment.getActivity(), SweetAlertDialog.ERROR_TYPE);
            msg.setTitleText("Error");
            msg.setContentText(errorString);
            msg.show();
        }

        /**
         * In offline mode with no connection, the check-out is kept locally, as on success, and the
         * sync button sends it later.
         */
        @Override
        public void onFinish() {
            handler.fragment.hideProgress();

            if (handler.fragment.offlineMode == 1 && !NetworkUtils.isConnected()) {
                handler.fragment.stopLocationTracking();
                AppDatabaseHelper.getInstance().clearCheckedInDate();
                AppDatabaseHelper.getInstance().recordCheckOut(handler.date, handler.stamp);
                new Alarm().cancelAlarm(handler.fragment.getActivity());
                ArrayList<EmpLog> localLogs = AppDatabaseHelper.getInstance().getAttendanceByDate(handler.date);
                // The local row is read back so onTimerTick can show the out-time.
                if (!localLogs.isEmpty()) {
                    handler.fragment.empLog = localLogs.get(0);
                }
                return;
            }

            SweetAlertDialog msg = new SweetAlertDialog(handler.fragment.getActivity(), SweetAlertDialog.ERROR_TYPE);
            msg.setTitleText("Error");
            msg.setContentText("Connection Timeout");
            msg.show();
        }
    }
