/*
 * Shows one month of leave days as a seven-column grid, one row per week starting Sunday, with
 * blank cells before the 1st. onCreate reads the month offset and holiday list from the arguments.
 * onViewCreated moves the shared cal to that month and fills the grid with plain days.
 * setUserVisibleHint requests that month's leaves from the server. The response rebuilds the same
 * grid, puts each leave into its day cell, flags matching holidays, hands the list to the adapter
 * and asks the host activity to refresh.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.CalendarActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CalendarModel;
import com.dorralix.starnova.model.UserLeaves;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Calendar Screen (Leaves page)
 */
public class CalendarFragment extends BaseTicketFragment implements DateListAdapter.DateClickListener {

    public RecyclerView recyclerView;

    /**
     * Shared by onViewCreated, setUserVisibleHint and the leave response. Both buildMonthDays and
     * the response move it, leaving it on the last day of the shown month.
     */
    public Calendar cal;
    /**
     * Counts months after January of the current year, so 0 is January and 13 is February of next
     * year.
     */
    public int monthOffset;
    /**
     * Days of the shown month
     */
    public ArrayList<CalendarModel> leaveList;

    public DateListAdapter adapter;
    public ArrayList<CalendarModel> holidayList;

    /**
     * Packs the page index and holiday list under the keys that onCreate reads back.
     */
    public static CalendarFragment newInstance(int page, ArrayList<CalendarModel> list) {

        Bundle args = new Bundle();
        args.putInt("position", page);
        args.putParcelableArrayList("holiday_list", list);

        CalendarFragment fragment = new CalendarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments are missing, the exception is swallowed. monthOffset then stays 0 and
        // holidayList stays null, and the response code checks for the null list.
        try {
            monthOffset = getArguments().getInt("position");
            holidayList = getArguments().getParcelableArrayList("holiday_list");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragments_calendar_vp, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.rv_calendar);
        recyclerView.setNestedScrollingEnabled(false);
        // Seven columns make each grid row one week, matching the Sunday-first offset that
        // buildMonthDays computes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(layoutManager);

        cal = Calendar.getInstance();
        // The day of month is left as it is here; buildMonthDays sets it to 1 before any day is
        // read.
        cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.add(Calendar.MONTH, monthOffset);

        leaveList = buildMonthDays(cal);

        adapter = new DateListAdapter(leaveList, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Generates list of Month days with Days blank for Week rows
     */
    public final ArrayList<CalendarModel> buildMonthDays(Calendar cal) {
        ArrayList<CalendarModel> list;
        // Example: a 30-day month whose 1st is a Wednesday gives firstDayWeekPosition 3 and 33
        // cells, three blanks then days 1 to 30.
        cal.set(Calendar.DATE, 1);
        int firstDayWeekPosition = cal.get(Calendar.DAY_OF_WEEK) - 1; // 0 for Sunday
        int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        int daysInMonth = firstDayWeekPosition + maxDays;

        cal.add(Calendar.DAY_OF_YEAR, -1); // start cal date 1 day before actual month begin

        list = new ArrayList<>();
        for (int i = 0; i < daysInMonth; i++) {
            CalendarModel dummyModel = new CalendarModel();
            if (i < firstDayWeekPosition) {
                list.add(dummyModel);   // blank day
            } else {
                // Each dated cell advances cal one day before reading it, so the first one reads
                // the 1st and the last leaves cal on the month's last day.
                cal.add(Calendar.DAY_OF_YEAR, 1);
                dummyModel.setDay(cal.get(Calendar.DAY_OF_MONTH));
                // This ISO date string is what holiday matching later compares against.
                dummyModel.setLeave_date(DateUtils2.ISO_DATE_FORMAT.format(cal.getTimeInMillis()));
                list.add(dummyModel);
            }
        }
        return list;
    }

    public final void fetchLeavesForRange(String startDate, String endDate) {
        // The employee code comes from stored preferences and defaults to an empty string; both
        // dates are concatenated into the query as given.
        fetchLeaves(Constants.HOST_URL_HTTP + "fetchLeaveDetails.php?emp_code=" + PreferenceUtils.getOrDefault("usercode", "") + "&sd=" + startDate + "&ed=" + endDate);
    }

    public void fetchLeaves(String url) {
        ApiClient.getInstance().putResource(url, new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int statusCode, Object result) {
                UserLeaves leavesList = AppUtils.fromJson(String.valueOf(result), UserLeaves.class);
                hideProgress();

                // A null parse result or a null data list becomes an empty list, so the grid still
                // shows plain days.
                ArrayList<CalendarModel> list = leavesList != null && leavesList.getData() != null ? leavesList.getData() : new ArrayList<CalendarModel>();

                // Rebuilds the same blank-padded grid as buildMonthDays. cal was left on the
                // month's last day, so resetting the date to 1 keeps it on the shown month.
                cal.set(Calendar.DATE, 1);
                int firstDayWeekPosition = cal.get(Calendar.DAY_OF_WEEK) - 1;   // 0 for Sunday
                int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                int daysInMonth = firstDayWeekPosition + maxDays;
                cal.add(Calendar.DAY_OF_YEAR, -1);

                ArrayList<CalendarModel> newList = new ArrayList<>();
                for (int i = 0; i < daysInMonth; i++) {
                    CalendarModel dummyModel = new CalendarModel();
                    if (i < firstDayWeekPosition) {
                        newList.add(dummyModel);    // blank day
                    } else {
                        cal.add(Calendar.DAY_OF_YEAR, 1);
                        dummyModel.setDay(cal.get(Calendar.DAY_OF_MONTH));
                        dummyModel.setLeave_date(DateUtils2.ISO_DATE_FORMAT.format(cal.getTimeInMillis()));
                        newList.add(dummyModel);
                    }
                }

                for (CalendarModel calendarModel : list) {
                    try {
                        // The day number comes from the leave's own date, so a leave on day 5 in a
                        // month with offset 3 lands at index 7. Unparsable dates or indexes past
                        // the grid hit the catch and are skipped.
                        int dateInt = Integer.parseInt(DateUtils2.DAY_OF_MONTH_FORMAT.format(DateUtils2.ISO_DATE_FORMAT.parse(calendarModel.getDate())));
                        calendarModel.setDay(dateInt);
                        newList.set(dateInt + firstDayWeekPosition - 1, calendarModel);  // increment all with week offset
                    } catch (Exception ignored) {
                    }
                }

                if (holidayList != null) {
                    for (CalendarModel calendarModel : holidayList) {
                        try {
                            int dateInt = Integer.parseInt(DateUtils2.DAY_OF_MONTH_FORMAT.format(DateUtils2.ISO_DATE_FORMAT.parse(calendarModel.getLeave_date())));

                            // Holidays are placed by day number the same way but are only marked
                            // when their full date equals the cell's date. Holidays from other
                            // months that share a day number are therefore ignored.
                            int pos = dateInt + firstDayWeekPosition - 1;
                            if (calendarModel.getLeave_date().equals(newList.get(pos).getLeave_date())) {
                                newList.get(pos).setIs_holiday(true);
                                newList.get(pos).setHoliday_name(calendarModel.getHoliday_name());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }

                hideProgress();

                // newList replaces whatever the adapter was showing.
                adapter.updateModels(newList);

                // The host is cast to CalendarActivity; refreshCalendar runs after success, error
                // and onFinish alike.
                if (activity != null) {
                    ((CalendarActivity) activity).refreshCalendar();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgress();

                if (activity != null) {
                    ((CalendarActivity) activity).refreshCalendar();
                }

            }

            @Override
            public void onFinish() {
                hideProgress();
                if (activity != null) {
                    // The dialog attaches to whichever activity ActivityTracker reports as
                    // current, which need not be this fragment's host.
                    MessageDialog2 messageDialog = new MessageDialog2(ActivityTracker.getInstance().getCurrentActivity(), SweetAlertDialog.ERROR_TYPE);
                    messageDialog.setTitle("Request Timeout");
                    messageDialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                    messageDialog.show();

                    ((CalendarActivity) activity).refreshCalendar();
                }
            }

        }));
    }

    public void showHoliday(String holidayName) {
        ((BaseActivity2) getActivity()).showMessage(getView(), holidayName);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Leaves are fetched each time the page becomes visible, not once at creation.
        if (isVisibleToUser) {
            // Without a host activity, cal is reset to today, so the query covers the current
            // month rather than the page's month.
            if (getActivity() == null) {
                cal = Calendar.getInstance();
            }

            // Example: a February in a leap year yields a range from the 1st to the 29th. The last
            // day is always at least 28, so it always has two digits.
            String startDateLeave = cal.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(cal.getTime()) + "-01";
            String endDateLeave = cal.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(cal.getTime()) + "-" + cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            fetchLeavesForRange(startDateLeave, endDateLeave);
        }
    }

    @Override
    public void onDateClick(CalendarModel calendarModel) {
        // Only holiday cells respond; taps on other days do nothing.
        if (calendarModel.is_holiday()) {
            showHoliday(calendarModel.getHoliday_name());
        }
    }
}
