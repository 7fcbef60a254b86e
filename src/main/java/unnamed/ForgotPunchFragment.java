/*
 * Lets an employee ask for a forgot-to-punch correction for a past day by picking a date, in and
 * out times and a reason; onClick checks these before any network call is made. On submit,
 * checkAttendance first fetches the chosen day's attendance log. Only when that log's status,
 * forgot_to_punch flag and date allow it does sendForgotPunch post the prepared parameters to
 * empLogMaster.php. The picker's date range comes from serverDate and the user_company preference,
 * and inTimeCalendar and outTimeCalendar hold the picked times so submit can compare them.
 * onViewCreated must run before any click is handled, because it binds the views, creates
 * selectedDate and fills absentStatuses.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AttendanceLog;
import com.dorralix.starnova.model.CheckInOut;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.views.EditTextPlus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class ForgotPunchFragment extends FilePickerFragment {

    /**
     * The input fields; each is paired with the TextInputLayout below that shows its submit error.
     */
    public EditTextPlus dateInput;
    public EditTextPlus inTimeInput;
    public EditTextPlus outTimeInput;
    public EditTextPlus remarksInput;
    public TextInputLayout dateLayout;
    public TextInputLayout inTimeLayout;
    public TextInputLayout outTimeLayout;
    public TextView submitView;

    /**
     * The chosen day, created in onViewCreated with the current time; the date picker changes only
     * its year, month and day, and only its ISO_DATE_FORMAT text is sent, so its time of day has
     * no effect.
     */
    public Calendar selectedDate;
    /**
     * The picked in and out times. Both start at the current moment, so a picker first opens there
     * and later opens at the last pick. Each is overwritten from the same HH:mm:00 parse, so the
     * submit check compares two times of day.
     */
    public Calendar inTimeCalendar = Calendar.getInstance();
    public Calendar outTimeCalendar = Calendar.getInstance();
    /**
     * Statuses for which a request may go ahead, subject to the flag and date checks in
     * checkAttendance; onViewCreated appends the four names on every call, so repeated calls add
     * duplicates, which contains still handles the same way.
     */
    public ArrayList<String> absentStatuses = new ArrayList<>();
    /**
     * A date-time string in DATE_TIME_FORMAT; it anchors the earliest date the picker allows.
     */
    public String serverDate;

    /**
     * The arguments bundle is empty, so server_date is absent and getString returns null for it,
     * leaving onCreate to apply the fallback.
     */
    public static ForgotPunchFragment newInstance() {
        Bundle args = new Bundle();
        ForgotPunchFragment fragment = new ForgotPunchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment is built without newInstance; the catch then
        // leaves serverDate unset, and the fallback below fills it.
        try {
            serverDate = getArguments().getString("server_date");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the current device time in the same format, so the date picker always has
        // an anchor to parse.
        if (!AppUtils.isNotEmpty(serverDate)) {
            serverDate = DateUtils2.DATE_TIME_FORMAT.format(System.currentTimeMillis());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both toolbar buttons only close the screen; nothing entered is submitted.
            case R.id.iv_navigation: {
                dismiss();
                break;
            }

            case R.id.iv_done:
                dismiss();
                break;

            case R.id.et_date: {
                // The picker opens on selectedDate and writes the chosen day back into it, so
                // reopening shows the last choice; the field shows that day in
                // DAY_MONTH_YEAR_FORMAT.
                final DatePickerDialog dialog = new DatePickerDialog(getContext(), R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        selectedDate.set(Calendar.YEAR, year);
                        selectedDate.set(Calendar.MONTH, monthOfYear);
                        selectedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        dateInput.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(selectedDate.getTime()));
                    }
                }, selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH),
                        selectedDate.get(Calendar.DAY_OF_MONTH));
                Calendar minDate = Calendar.getInstance();
                // If serverDate fails to parse, minDate keeps the current device time, and the
                // range below is worked out from today.
                try {
                    minDate.setTime(DateUtils2.DATE_TIME_FORMAT.parse(serverDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Only the day of the month picks the branch below; month and year stay as parsed
                // until a branch changes them.
                final int currentDate = minDate.get(Calendar.DATE);
                Calendar maxDate = Calendar.getInstance();
                // Yesterday by the device clock: on the 1st the day becomes 0, which the default
                // lenient Calendar rolls back to the last day of the previous month.
                maxDate.set(Calendar.DAY_OF_MONTH, maxDate.get(Calendar.DATE) - 1);
                // Earliest selectable date depends on the company's attendance cycle; latest is yesterday.
                if (PreferenceUtils.getOrDefault("user_company", " ").equals("BE3")) {
                    // For BE3, a server day of 26 gives the 25th of the previous month, day 10
                    // gives the 26th of the previous month, and day 28 gives the 26th of the same
                    // month. A MONTH of -1 in January rolls back to December of the previous year.
                    if (currentDate == 26) {
                        minDate.set(Calendar.DAY_OF_MONTH, 25);
                        minDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH) - 1);
                    } else if (currentDate < 26) {
                        minDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH) - 1);
                        minDate.set(Calendar.DAY_OF_MONTH, 26);
                    } else {
                        minDate.set(Calendar.DAY_OF_MONTH, 26);
                    }
                } else {
                    // For other companies, a server day of 21 gives the 20th of the previous
                    // month, day 5 gives the 21st of the previous month, and day 30 gives the 21st
                    // of the same month.
                    if (currentDate == 21) {
                        minDate.set(Calendar.DAY_OF_MONTH, 20);
                        minDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH) - 1);
                    } else if (currentDate < 21) {
                        minDate.set(Calendar.MONTH, minDate.get(Calendar.MONTH) - 1);
                        minDate.set(Calendar.DAY_OF_MONTH, 21);
                    } else {
                        minDate.set(Calendar.DAY_OF_MONTH, 21);
                    }
                }
                // The bounds are set on the picker itself, so a date outside this window cannot be
                // chosen through the dialog.
                dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
                dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
                dialog.show();
                break;
            }

            case R.id.et_in_time: {
                // The picker opens in 24-hour mode at the last picked in time, or at the current
                // time before any pick.
                int hour = inTimeCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = inTimeCalendar.get(Calendar.MINUTE);

                TimePickerDialog dialog = new TimePickerDialog(getContext(), R.style.DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // The text holds HH:mm and is what submit sends; the calendar
                                // holds the same time with seconds 00 and is used only for the
                                // in-before-out check.
                                inTimeInput.setText(String.format(Locale.getDefault(), "%02d", hourOfDay) + ":" + String.format(Locale.getDefault(), "%02d", minute));
                                try {
                                    inTimeCalendar.setTime(DateUtils2.TIME_24H_FORMAT.parse(String.format(Locale.getDefault(), "%02d", hourOfDay) + ":" + String.format(Locale.getDefault(), "%02d", minute) + ":00"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, hour, minute, true);
                dialog.setTitle("Select In Time");
                dialog.show();
                break;
            }

            case R.id.et_out_time: {
                // Same flow as the in-time picker, writing to outTimeCalendar and outTimeInput.
                int hour = outTimeCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = outTimeCalendar.get(Calendar.MINUTE);

                TimePickerDialog dialog = new TimePickerDialog(getContext(), R.style.DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                outTimeInput.setText(String.format(Locale.getDefault(), "%02d", hourOfDay) + ":" + String.format(Locale.getDefault(), "%02d", minute));
                                try {
                                    outTimeCalendar.setTime(DateUtils2.TIME_24H_FORMAT.parse(String.format(Locale.getDefault(), "%02d", hourOfDay) + ":" + String.format(Locale.getDefault(), "%02d", minute) + ":00"));
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, hour, minute, true);
                dialog.setTitle("Select Out Time");
                dialog.show();
                break;
            }

            case R.id.tv_submit: {
                // The checks run in order and stop at the first failure: date, in time, out time,
                // in strictly before out, then reason. The first four show the error on a field's
                // layout, and a missing reason shows a dialog instead.
                if (!AppUtils.isNotEmpty(dateInput.getText().toString())) {
                    dateLayout.setError("Select Date");
                    return;
                } else if (!AppUtils.isNotEmpty(inTimeInput.getText().toString())) {
                    inTimeLayout.setError("Select In Time");
                    return;
                } else if (!AppUtils.isNotEmpty(outTimeInput.getText().toString())) {
                    outTimeLayout.setError("Select Out Time");
                    return;
                } else if (inTimeCalendar.getTimeInMillis() >= outTimeCalendar.getTimeInMillis()) {
                    outTimeLayout.setError("Incorrect Out Time");
                    return;
                } else if (!AppUtils.isNotEmpty(textOf(remarksInput))) {
                    MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("Error!");
                    messageDialog.setMessage("Please Write Reason.");
                    messageDialog.show();
                    return;
                }

                // Request body: employee_code from the usercode preference, date in
                // ISO_DATE_FORMAT, times as HH:mm:00 (09:05 becomes 09:05:00), and ftpunch fixed
                // at 1.
                final HashMap<String, Object> params = new HashMap<>();
                String lDateStr = DateUtils2.ISO_DATE_FORMAT.format(selectedDate.getTime());
                params.put("employee_code", PreferenceUtils.getOrDefault("usercode", ""));
                params.put("date", lDateStr);
                params.put("remarks", remarksInput.getText().toString());
                String inTime = inTimeInput.getText().toString() + ":00";
                String outTime = outTimeInput.getText().toString() + ":00";
                params.put("in_time", inTime);
                params.put("out_time", outTime);
                params.put("ftpunch", 1);
                AnalyticsTracker.trackEvent("Forgot To Punch", "On Click", "submit", 1L);
                // sd and ed are both the chosen day, so the lookup covers one day; params are held
                // until checkAttendance decides whether to post them.
                String url = Constants.HOST_URL_HTTP + "empLogMaster.php?id=" + PreferenceUtils.getOrDefault("userid", "") + "&sd=" + lDateStr +
                        "&ed=" + lDateStr;
                checkAttendance(url, params);

                break;

            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes the dismissal on to the parent fragment when it implements the listener, so the
        // host can react once this screen closes.
        Fragment hostFragment = getParentFragment();
        if (hostFragment instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) hostFragment).onDismiss(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_punch, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_done).setOnClickListener(this);
        absentStatuses.add("Absent");
        absentStatuses.add("DeviatedAbsent");
        absentStatuses.add("WeekOff");
        absentStatuses.add("Holiday");

        // selectedDate must exist before the date field gets its click listener below, because the
        // date click handler reads and writes it.
        selectedDate = Calendar.getInstance();
        dateInput = (EditTextPlus) findView(R.id.et_date);
        inTimeInput = (EditTextPlus) findView(R.id.et_in_time);
        outTimeInput = (EditTextPlus) findView(R.id.et_out_time);
        remarksInput = (EditTextPlus) findView(R.id.et_remarks);
        dateLayout = (TextInputLayout) findView(R.id.til_date);
        inTimeLayout = (TextInputLayout) findView(R.id.til_in_time);
        outTimeLayout = (TextInputLayout) findView(R.id.til_out_time);

        // Hands each field the same layout that receives its submit error.
        dateInput.setTextChangeListener(dateLayout);
        inTimeInput.setTextChangeListener(inTimeLayout);
        outTimeInput.setTextChangeListener(outTimeLayout);

        submitView = (TextView) findView(R.id.tv_submit);
        submitView.setOnClickListener(this);
        // Clicks on the date and time fields go to onClick, which opens the matching picker;
        // remarks gets no click listener.
        dateInput.setOnClickListener(this);
        inTimeInput.setOnClickListener(this);
        outTimeInput.setOnClickListener(this);
    }

    public final void sendForgotPunch(final HashMap<String, Object> params) {
        // Posts to the same script that checkAttendance queried, without query parameters;
        // showHostLoading here is matched by hideHostLoading in each callback.
        final String checkInOutURL = Constants.HOST_URL_HTTP + "empLogMaster.php";
        showHostLoading();
        ApiClient.getInstance().postWithParams(checkInOutURL, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int order, Object data) {
                CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(data), CheckInOut.class);
                hideHostLoading();
                // Success needs a non-null parse whose isError is false; a null result from
                // fromJson falls to the error branch with the generic message.
                if (checkInOut != null && !checkInOut.isError()) {
                    MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.SUCCESS_TYPE);
                    messageDialog.setTitle("Request Submitted!");
                    // Closing the success dialog also closes this screen.
                    messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dismiss();
                        }
                    });
                    messageDialog.show();

                } else {
                    MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("Error!");
                    // Shows the server's message when a response was parsed, otherwise a generic
                    // retry text; dismissing this dialog also closes the screen, so a retry means
                    // reopening the form.
                    messageDialog.setMessage(checkInOut != null ? checkInOut.getMessage() : "Please try again!");
                    messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dismiss();
                        }
                    });
                    messageDialog.show();

                }
            }

            @Override
            public void onError(int order, String message) {
                // Unlike the server-error branch, this dialog does not close the screen, so the
                // filled-in form stays available to submit again.
                hideHostLoading();
                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Request Failed!");
                messageDialog.setMessage("Please try again!");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideHostLoading();
                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Request Failed!");
                messageDialog.setMessage("Please try again!");
                messageDialog.show();
            }
        }));
    }

    public void checkAttendance(final String checkInOutURL, final HashMap<String, Object> params) {
        showHostLoading();
        ApiClient.getInstance().deleteResource(checkInOutURL, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int order, Object data) {
                // Today's date from the device clock in ISO_DATE_FORMAT; the same-day checks below
                // only match when the log's date string uses that same format.
                String lNow = DateUtils2.ISO_DATE_FORMAT.format(Calendar.getInstance().getTime());
                hideHostLoading();
                AttendanceLog attendanceLog = AppUtils.fromJson(String.valueOf(data), AttendanceLog.class);
                // A null parse or an error flag in the response goes to the generic error dialog,
                // and nothing is posted.
                if (attendanceLog != null && !attendanceLog.isError()) {
                    final ArrayList<EmpLog> logs = attendanceLog.getData();
                    if (logs != null && !logs.isEmpty()) {
                        // Only the first entry of the returned list decides the outcome.
                        EmpLog log = logs.get(0);
                        // For the four statuses in absentStatuses, the request is sent only when
                        // forgot_to_punch is 0 and the day is not today. Otherwise a log for today
                        // is refused first, whatever its flag, and any other log is refused as
                        // already applied. For example, an earlier Absent log with flag 0 calls
                        // sendForgotPunch, and the same log with flag 1 shows the already-applied
                        // dialog.
                        if (absentStatuses.contains(log.getAttendence_status())) {
                            if (log.getForgot_to_punch() == 0 && !log.getDate().equals(lNow)) {
                                sendForgotPunch(params);
                            } else if (log.getDate().equals(lNow)) {
                                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Cannot Apply");
                                messageDialog.setMessage("Can Not applied Forgot to Punch for Today!");
                                messageDialog.show();
                            } else {
                                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Cannot Apply");
                                messageDialog.setMessage("Forgot To Punch Already Applied!");
                                messageDialog.show();
                            }

                        } else if (log.getAttendence_status().equals("WeekOff")) {
                            if (log.getForgot_to_punch() == 0 && !log.getDate().equals(lNow)) {
                                sendForgotPunch(params);
                            } else if (log.getDate().equals(lNow)) {
                                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Cannot Apply");
                                messageDialog.setMessage("Can Not applied Forgot to Punch for Today!");
                                messageDialog.show();
                            } else {
                                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Cannot Apply");
                                messageDialog.setMessage("Forgot To Punch Already Applied!");
                                messageDialog.show();
                            }
                        } else if (log.getAttendence_status().equals("Absent")) {
                            if (log.getForgot_to_punch() == 0 && !log.getDate().equals(lNow)) {
                                sendForgotPunch(params);
                            } else if (log.getDate().equals(lNow)) {
                                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Cannot Apply");
                                messageDialog.setMessage("Can Not applied Forgot to Punch for Today!");
                                messageDialog.show();
                            } else {
                                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Cannot Apply");
                                messageDialog.setMessage("Forgot To Punch Already Applied!");
                                messageDialog.show();
                            }
                        } else if (log.getAttendence_status().equals("Present")) {
                            MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Cannot Apply");
                            messageDialog.setMessage("You were not absent for that day!");
                            messageDialog.show();
                        } else if (log.getAttendence_status().equals("PresentWithCompOff")) {
                            MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Cannot Apply");
                            messageDialog.setMessage("You were not absent for that day!");
                            messageDialog.show();
                        } else if (log.getAttendence_status().equals("DeviatedAbsent")) {
                            sendForgotPunch(params);
                        } else if (log.getAttendence_status().equals("AnnualLeave")) {
                            MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Cannot Apply");
                            messageDialog.setMessage("It was annual leave!");
                            messageDialog.show();
                        } else if (log.getAttendence_status().equals("CompOff")) {
                            MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Cannot Apply");
                            messageDialog.setMessage("You were not absent for that day!");
                            messageDialog.show();
                        } else if (log.getAttendence_status().equals("DeviatedPresent")) {
                            MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Cannot Apply");
                            messageDialog.setMessage("You were not absent for that day!");
                            messageDialog.show();
                        } else if (log.getAttendence_status().equals("SickLeave")) {
                            MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Cannot Apply");
                            messageDialog.setMessage("You were on Sick Leave!");
                            messageDialog.show();
                        } else if (log.getAttendence_status().equals("PaternityLeave")) {
                            MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Cannot Apply");
                            messageDialog.setMessage("You were on Paternity Leave!");
                            messageDialog.show();
                        } else if (log.getAttendence_status().equals("Holiday")) {
                            if (log.getForgot_to_punch() == 0 && !log.getDate().equals(lNow)) {
                                sendForgotPunch(params);
                            } else if (log.getDate().equals(lNow)) {
                                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Cannot Apply");
                                messageDialog.setMessage("Can Not applied Forgot to Punch for Today!");
                                messageDialog.show();
                            } else {
                                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                                messageDialog.setTitle("Cannot Apply");
                                messageDialog.setMessage("Forgot To Punch Already Applied!");
                                messageDialog.show();
                            }
                        } else if (log.getAttendence_status().equals("PresentHalfDay")) {
                            MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                            messageDialog.setTitle("Cannot Apply");
                            messageDialog.setMessage("You were not absent for that day!");
                            messageDialog.show();
                        }
                    } else {
                        // A null or empty list refuses the request without posting.
                        MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                        messageDialog.setTitle("Error");
                        messageDialog.setMessage("Record not available!");
                        messageDialog.show();
                    }
                } else {
                    MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("Error");
                    messageDialog.setMessage("Something went wrong!");
                    messageDialog.show();
                }
            }

            @Override
            public void onError(int order, String message) {
                // hideHostLoading runs on each callback path, because showHostLoading was called
                // before the request.
                hideHostLoading();
                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Error!");
                messageDialog.setMessage("Something went wrong!");
                messageDialog.show();
            }

            @Override
            public void onFinish() {
                hideHostLoading();
                MessageDialog2 messageDialog = new MessageDialog2(getContext(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitle("Error!");
                messageDialog.setMessage("Something went wrong!");
                messageDialog.show();
            }
        }));
    }

}
