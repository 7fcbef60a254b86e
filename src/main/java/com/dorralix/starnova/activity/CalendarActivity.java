/*
 * Shows an attendance calendar: a pager of month pages, a month and year header with a date
 * picker, and a list of attendance log entries. Picking a date starts a chain of loads.
 * fetchMonthData builds the date range, and fetchAttendance loads the logs into the list. When
 * that call finishes, fetchHolidays loads holidays and passes them through fetchLeaves and
 * fetchLeaveDetails to buildMonthGrid, which merges leaves and holidays into one cell model per
 * day. The single calendar field is shared and changed along this chain and by the page listener,
 * so each step reads the month left by the step before it.
 */
package com.dorralix.starnova.activity;

import unnamed.ListingItemDecoration;
import unnamed.PreferenceUtils;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AttendanceLog;
import com.dorralix.starnova.model.CalendarModel;
import com.dorralix.starnova.model.EmpLog;
import com.dorralix.starnova.model.UserLeaves;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AttendanceDetailsSheet;
import unnamed.BaseActivity2;
import unnamed.CalendarFragment;
import unnamed.DateListAdapter;
import unnamed.DateUtils2;
import unnamed.DebugLog;
import unnamed.EmpLogAdapter;
import unnamed.ResponseCallback;
import unnamed.TabPagerAdapter;

public class CalendarActivity extends BaseActivity2 implements DateListAdapter.DateClickListener, EmpLogAdapter.EmpLogCallback {

    /**
     * Changed by the date picker, the page listener, fetchMonthData and buildMonthGrid, so any
     * read sees the most recent of these changes.
     */
    public Calendar calendar;
    public TextView monthText;
    public TextView yearText;
    public RecyclerView detailsList;
    public EmpLogAdapter detailsAdapter;
    /**
     * Replaced in onCreate by the emp_log_list extra, which is null when absent.
     */
    public ArrayList<EmpLog> empLogs = new ArrayList<EmpLog>();
    /**
     * Holidays passed to every month page; may be null.
     */
    public ArrayList<CalendarModel> holidays;
    /**
     * Today's date, captured once in onCreate; used to end requests for the current month at
     * yesterday.
     */
    public int currentMonth;
    public int currentDay;
    public int currentYear;
    public DateListAdapter calendarAdapter;
    /**
     * Shown in the collapsing toolbar only while it is fully collapsed; updated on page change and
     * on date pick.
     */
    public String title = " ";
    public ViewPager viewPager;

    public View rootView() {
        return findView(R.id.root_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // A failure reading the extras or setting up the toolbar is printed, and the rest of
        // onCreate still runs.
        try {

            empLogs = getIntent().getParcelableArrayListExtra("emp_log_list");
            holidays = getIntent().getParcelableArrayListExtra("holiday_list");

            final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

            calendar = Calendar.getInstance();
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            currentMonth = calendar.get(Calendar.MONTH);
            currentYear = calendar.get(Calendar.YEAR);

            title = DateUtils2.MONTH_YEAR_FORMAT.format(calendar.getTimeInMillis());

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A blank title keeps the toolbar empty until the app bar collapses.
            setTitle(" ");

            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

            // Show the title only while the app bar is fully collapsed
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

                boolean showTitle = false;
                // Cached on the first callback; later changes to the range are not picked up.
                int scrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }

                    // verticalOffset runs from 0 down to -scrollRange, so the sum is 0 only when
                    // the bar is fully collapsed; e.g. range 300 with offset -300.
                    if (scrollRange + verticalOffset == 0) {

                        collapsingToolbar.setTitle(title);
                        showTitle = true;

                    } else if (showTitle) {
                        // Resets the title once after it was shown, not on every scroll step.
                        collapsingToolbar.setTitle(" ");
                        showTitle = false;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager = (ViewPager) findView(R.id.vp_calendar);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // The pages hold month offsets -1 through 11, thirteen pages in all.
        adapter.addFragment(CalendarFragment.newInstance(-1, holidays));
        adapter.addFragment(CalendarFragment.newInstance(0, holidays));
        adapter.addFragment(CalendarFragment.newInstance(1, holidays));
        adapter.addFragment(CalendarFragment.newInstance(2, holidays));
        adapter.addFragment(CalendarFragment.newInstance(3, holidays));
        adapter.addFragment(CalendarFragment.newInstance(4, holidays));
        adapter.addFragment(CalendarFragment.newInstance(5, holidays));
        adapter.addFragment(CalendarFragment.newInstance(6, holidays));
        adapter.addFragment(CalendarFragment.newInstance(7, holidays));
        adapter.addFragment(CalendarFragment.newInstance(8, holidays));
        adapter.addFragment(CalendarFragment.newInstance(9, holidays));
        adapter.addFragment(CalendarFragment.newInstance(10, holidays));
        adapter.addFragment(CalendarFragment.newInstance(11, holidays));

        viewPager.setAdapter(adapter);

        // The page index is the month plus 1, because page 0 is the month before January; e.g.
        // MONTH 4 (May) opens page 5.
        viewPager.setCurrentItem(calendar.get(Calendar.MONTH) + 1);

        viewPager.addOnPageChangeListener(pageChangeListener);

        monthText = (TextView) findView(R.id.tv_month);
        yearText = (TextView) findView(R.id.tv_year);
        detailsList = (RecyclerView) findView(R.id.rv_calendar_details);
        detailsList.setNestedScrollingEnabled(false);

        findView(R.id.ll_week_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        detailsList.setLayoutManager(layoutManager);

        monthText.setText(DateUtils2.MONTH_NAME_FORMAT.format(calendar.getTimeInMillis()));

        yearText.setText("" + calendar.get(Calendar.YEAR));

        // The adapter is built on the empLogs list taken from the extra.
        detailsAdapter = new EmpLogAdapter(empLogs, this);
        detailsList.addItemDecoration(new ListingItemDecoration(this));
        detailsList.setAdapter(detailsAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_month:

                // The picker opens at the date the shared calendar currently holds.
                new DatePickerDialog(this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        // Setting day 1 first stops the year and month changes from rolling over;
                        // e.g. on day 31, moving to a 30-day month would otherwise land in the
                        // month after.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        // The picked day is replaced by today's day of the month, capped at the
                        // month's length, before the month is loaded.
                        calendar.set(Calendar.DAY_OF_MONTH, Math.min(currentDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));

                        monthText.setText(DateUtils2.MONTH_NAME_FORMAT.format(calendar.getTimeInMillis()));
                        yearText.setText("" + year);

                        title = DateUtils2.MONTH_NAME_FORMAT.format(calendar.getTimeInMillis()) + " " + year;

                        // Starts the load chain for the picked month.
                        loadMonth(CalendarActivity.this, calendar);

                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    /**
     * Forwards to fetchLeaveDetails, so callbacks can continue the chain through the activity
     * instance.
     */
    public static void fetchLeaves(CalendarActivity activity, String startDate, String endDate, ArrayList holidays) {

        activity.fetchLeaveDetails(startDate, endDate, holidays);
    }

    /**
     * Forwards to fetchMonthData with the given calendar.
     */
    public static void loadMonth(CalendarActivity activity, Calendar calendar) {

        activity.fetchMonthData(calendar);
    }

    /**
     * Reloads whichever month the shared calendar holds now.
     */
    public void refreshCalendar() {

        fetchMonthData(calendar);
    }

    @Override
    public void onEmpLogClick(EmpLog empLog) {

        // Logs the tap with a value of 1 before showing the entry's details sheet.
        AnalyticsTracker.logEvent("Attendance", "On Click", "emp_log", 1L);
        DebugLog.logWarning("Status " + empLog.getAttendence_status());

        if (empLog.getAttendence_status().equals("Absent") && empLog.getForgot_to_punch() != 1) {
            AttendanceDetailsSheet.newInstance(empLog).show(getSupportFragmentManager(), "");
        } else {
            AttendanceDetailsSheet.newInstance(empLog).show(getSupportFragmentManager(), "");
        }
    }

    public void fetchAttendance(final String startDate, final String endDate, final String url) {

        // The loading indicator is hidden again in the success and error callbacks.
        showLoading();

        ApiClient.getInstance().deleteResource(url, new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int response_code, Object responseObject) {

                hideLoading();
                // If parsing gives null, null logs are passed to the adapter.
                AttendanceLog response = AppUtils.fromJson(String.valueOf(responseObject), AttendanceLog.class);

                ArrayList<EmpLog> logs = response != null ? response.getData() : null;
                detailsAdapter.updateLogs(logs);
            }

            @Override
            public void onFinish() {

                // The holiday request is started from onFinish rather than from onSuccess.
                fetchHolidays(startDate, endDate);

            }

            @Override
            public void onError(int response_code, String errors) {

                hideLoading();

            }
        }));
    }

    public final void fetchMonthData(Calendar calendar) {

        int cal_date = calendar.get(Calendar.DAY_OF_MONTH);
        int endDate = 0;

        // For the current month, fetch only up to yesterday
        if (currentMonth == calendar.get(Calendar.MONTH) && currentYear == calendar.get(Calendar.YEAR)) {

            // The 1st has no yesterday in the same month, so the shared calendar is moved back one
            // month and that month's last day is used. For example, on 1 March the range becomes
            // February 01 to 28 or 29, and in January a MONTH of -1 rolls over to December of the
            // previous year.
            if (cal_date == 1) {

                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                endDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            } else {
                // E.g. on the 15th the range ends on the 14th.
                endDate = cal_date - 1;
            }
        } else {
            // Any other month is fetched in full.
            endDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        // Both dates use the calendar's month after any roll-back above, so the start and end
        // always fall in the same month.
        String sdate = "" + calendar.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-01";
        // Pads single-digit end days, so 9 becomes 09.
        String ldate = "" + calendar.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-" + (endDate < 10 ? "0" + endDate : "" + endDate);

        // The userid preference is empty if it was never set.
        String url = Constants.HOST_URL_HTTP + "empLogMaster.php?id=" + PreferenceUtils.getOrDefault("userid", "") + "&sd=" + sdate + "&ed=" + ldate;

        fetchAttendance(sdate, ldate, url);
    }

    public void buildMonthGrid(final String url, final ArrayList<CalendarModel> holidays) {

        ApiClient.getInstance().putResource(url, new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int response_code, Object responseObject) {

                UserLeaves response = AppUtils.fromJson(String.valueOf(responseObject), UserLeaves.class);
                hideLoading();

                // A missing response or missing data gives an empty leave list, so only blanks,
                // days and holidays remain.
                ArrayList<CalendarModel> leaveList = response != null && response.getData() != null ? response.getData() : new ArrayList<CalendarModel>();

                // Moves the shared calendar to day 1 of its month to find the weekday the month
                // starts on.
                calendar.set(Calendar.DATE, 1);

                // Empty cells before the first day keep the grid aligned to the week
                int firstWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                int monthMaxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // E.g. a 30-day month that starts on a Wednesday (DAY_OF_WEEK 4) gives 3 blanks
                // and 33 cells.
                int daysInCalendar = firstWeekDay + monthMaxDays;

                // Stepped back one day so the first add in the loop lands on day 1; after the loop
                // the calendar sits on the month's last day.
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                ArrayList<CalendarModel> models = new ArrayList<>();

                for (int index = 0; index < daysInCalendar; index++) {

                    CalendarModel calendarModel = new CalendarModel();

                    // Blank cells carry no day and no date.
                    if (index < firstWeekDay) {
                        models.add(calendarModel);

                    } else {

                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        calendarModel.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                        calendarModel.setLeave_date(DateUtils2.ISO_DATE_FORMAT.format(calendar.getTimeInMillis()));
                        models.add(calendarModel);
                    }
                }

                // Each leave entry replaces the whole cell for its day; e.g. day 5 with 3 blanks
                // goes to index 7. The empty catch skips entries whose date fails to parse or
                // whose index falls outside the grid.
                for (CalendarModel calendarModel : leaveList) {
                    try {

                        Date date = DateUtils2.ISO_DATE_FORMAT.parse(calendarModel.getDate());

                        String dateStr = DateUtils2.DAY_OF_MONTH_FORMAT.format(date);
                        int dayOfMonth = Integer.parseInt(dateStr);

                        calendarModel.setDay(dayOfMonth);
                        models.set(dayOfMonth + firstWeekDay - 1, calendarModel);

                    } catch (Exception e) {
                    }
                }

                // Holidays are applied after leaves, so one day can be a leave cell and a holiday
                // at once; a holiday only flags and names the cell already there.
                if (holidays != null) {

                    for (CalendarModel calendarModel : holidays) {
                        try {

                            Date date = DateUtils2.ISO_DATE_FORMAT.parse(calendarModel.getLeave_date());

                            String dateStr = DateUtils2.DAY_OF_MONTH_FORMAT.format(date);
                            int dayOfMonth = Integer.parseInt(dateStr) + firstWeekDay - 1;

                            models.get(dayOfMonth).setIs_holiday(true);
                            models.get(dayOfMonth).setHoliday_name(calendarModel.getHoliday_name());

                        } catch (Exception e) {
                        }
                    }
                }

                hideLoading();

                // The first successful load creates the adapter, and later loads update it with
                // the new cell list.
                if (calendarAdapter == null) {
                    calendarAdapter = new DateListAdapter(models, CalendarActivity.this);

                } else {
                    calendarAdapter.updateModels(models);
                }

            }

            @Override
            public void onFinish() {

                hideLoading();

            }

            @Override
            public void onError(int response_code, String errors) {

                hideLoading();
            }
        }));
    }

    public final void fetchLeaveDetails(final String startDate, final String endDate, final ArrayList<CalendarModel> holidays) {

        // Leaves are requested for the same range as attendance, keyed by the usercode preference.
        String url = Constants.HOST_URL_HTTP + "fetchLeaveDetails.php?emp_code=" + PreferenceUtils.getOrDefault("usercode", "") + "&sd=" + startDate + "&ed=" + endDate;

        buildMonthGrid(url, holidays);
    }

    public void fetchHolidays(final String startDate, final String endDate) {

        // The holiday range ignores startDate and endDate and spans the calendar's whole month;
        // the last day is 28 to 31, so it needs no padding.
        String sdate = "" + calendar.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-01";
        String ldate = "" + calendar.get(Calendar.YEAR) + "-" + DateUtils2.MONTH_FORMAT.format(calendar.getTime()) + "-" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        String url = Constants.HOST_URL_HTTP + "getCalenderHoliday.php?branchId=" + PreferenceUtils.getOrDefault("user_branch_id", "") + "&sd=" + sdate + "&ed=" + ldate;

        ApiClient.getInstance().putResource(url, new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int response_code, Object responseObject) {

                UserLeaves response = AppUtils.fromJson(String.valueOf(responseObject), UserLeaves.class);
                hideLoading();

                // Null holidays reach buildMonthGrid, which then skips the holiday step.
                ArrayList<CalendarModel> holidays = response != null ? response.getData() : null;

                fetchLeaves(CalendarActivity.this, startDate, endDate, holidays);
            }

            @Override
            public void onFinish() {

                // Goes on to the leave request with no holidays.
                fetchLeaves(CalendarActivity.this, startDate, endDate, null);

            }

            @Override
            public void onError(int response_code, String errors) {

                // On error the chain still goes on to the leave request with no holidays.
                fetchLeaves(CalendarActivity.this, startDate, endDate, null);

            }
        }));
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            DebugLog.logWarning("Page " + position);

            // Page 0 is the month before January of the current year
            calendar.set(Calendar.YEAR, currentYear);
            calendar.set(Calendar.MONTH, 0);
            // Page 3 gives MONTH 2 (March), and page 0 gives December of the previous year.
            calendar.add(Calendar.MONTH, position - 1);

            // For today's month the day is set back to today; other months keep the day the
            // calendar already held, clamped by the month add.
            if (calendar.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                calendar.set(Calendar.DATE, currentDay);
            }
            title = DateUtils2.MONTH_YEAR_FORMAT.format(calendar.getTimeInMillis());

            monthText.setText(DateUtils2.MONTH_NAME_FORMAT.format(calendar.getTimeInMillis()));
            yearText.setText("" + calendar.get(Calendar.YEAR));

            try {
                // A failure setting the title is printed and ignored.
                setTitle(title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onDateClick(CalendarModel calendarModel) {

        // Only holiday cells react, by showing the holiday name.
        if (calendarModel.is_holiday()) {

            showMessage(rootView(), calendarModel.getHoliday_name());
        }
    }
}
