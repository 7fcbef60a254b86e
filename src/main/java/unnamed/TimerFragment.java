/*
 * Lets the user check in or out. The screen shows today's date and a start time the user can
 * change with a time picker. The done button stops location tracking when that service is running,
 * and otherwise records attendance stamped with the current time. The isTimerRunning argument,
 * read in onCreate, picks only the header, hint and success-message wording. After the success
 * dialog is dismissed, the fragment backs out through the activity.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.textfield.TextInputLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.model.Attendance;
import com.dorralix.starnova.services.UserLocationService;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.Calendar;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class TimerFragment extends BaseTicketFragment {
    public TextInputLayout startTimeLayout;
    public EditText startTimeEdit;
    public TextView dateView;
    public boolean timerRunning = false;

    public TimerFragment() {
    }


    /**
     * onCreate reads the flag from the arguments, so the fragment must be created through this
     * factory. The public no-arg constructor leaves getArguments() null.
     */
    public static TimerFragment newInstance(boolean isTimerRunning) {
        Bundle args = new Bundle();
        args.putBoolean("isTimerRunning", isTimerRunning);
        TimerFragment fragment = new TimerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stamps the attendance with the current clock time and passes it to the host activity, which
     * must be a BaseActivity2.
     */
    public final void saveAttendance() {
        Attendance attendance = new Attendance();
        attendance.setTime_stamp(System.currentTimeMillis());
        ((BaseActivity2) getActivity()).startAttendanceService(attendance);
        AppDatabaseHelper.getInstance().getAllAttendance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_timer, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timerRunning = getArguments().getBoolean("isTimerRunning");


    }


    @Override
    public void onResume() {
        super.onResume();
        try {

            // The header title and the hint depend on timerRunning. Any exception here is printed
            // instead of stopping onResume.
            if (timerRunning) {
                ((TextViewPlus) findViewById(R.id.tv_header_title)).setText("Stop Timer");
                startTimeLayout.setHint("Stopping");
            } else {
                ((TextViewPlus) findViewById(R.id.tv_header_title)).setText("Start Timer");
                startTimeLayout.setHint("Starting");
            }


        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.et_start_time:


            {
                Calendar now = Calendar.getInstance();
                now.getTimeInMillis();

                // The picker starts at the current hour and minute in 12-hour mode. Choosing a
                // time updates this calendar and rewrites the field in TIME_12H_FORMAT.
                final Calendar calendar = now;
                int hour = calendar.get(Calendar.HOUR_OF_DAY); // Current hour
                int minute = calendar.get(Calendar.MINUTE); // Current minute

                TimePickerDialog mTimePicker = new TimePickerDialog(v.getContext(), R.style.DialogTheme,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                calendar.set(Calendar.MINUTE, selectedMinute);
                                startTimeEdit.setText(DateUtils2.TIME_12H_FORMAT.format(calendar.getTime()));
                            }
                        },
                        hour,
                        minute,
                        false); //No 24 hour time
                mTimePicker.show();

            }
            break;
            case R.id.iv_done: {

                // This branch depends on the location service, not on timerRunning: a running
                // service is stopped, and otherwise attendance is saved. The message wording still
                // follows timerRunning.
                if (((BaseActivity2) getActivity()).isServiceRunning(UserLocationService.class)) {
                    ((BaseActivity2) getActivity()).stopLocationTracking();
                } else {
                    saveAttendance();
                }

                MessageDialog dialog = new MessageDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitle("Success!");
                if (timerRunning) {
                    dialog.setMessage("Checked Out successfully!");
                } else {
                    dialog.setMessage("Checked In successfully!");
                }
                // Dismissing the success dialog in any way calls onBackPressed to leave the
                // screen.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    getActivity().onBackPressed();
                                                }
                                            });
                dialog.show();
                break;
            }
            // Requires the host activity to be a MainActivity.
            case R.id.iv_navigation: {
                ((MainActivity) getActivity()).toggleSlidingPanel();
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three clickable views route to this fragment's onClick switch.
        findViewById(R.id.iv_navigation).setOnClickListener(this);
        findViewById(R.id.iv_done).setOnClickListener(this);
        dateView = (TextView) findViewById(R.id.tv_date);
        // The date header uses DATE_LONG_FORMAT in upper case. The time field starts at the
        // current time in TIME_12H_FORMAT, so it is filled even if the picker is never opened.
        final String formattedDate = DateUtils2.DATE_LONG_FORMAT.format(System.currentTimeMillis());
        dateView.setText(formattedDate.toUpperCase());
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        final String formattedTime = DateUtils2.TIME_12H_FORMAT.format(calendar.getTime());
        startTimeEdit = (EditText) findViewById(R.id.et_start_time);
        startTimeEdit.setText(formattedTime);
        startTimeEdit.setOnClickListener(this);
        startTimeLayout = (TextInputLayout) findViewById(R.id.til_start_time);
    }
}
