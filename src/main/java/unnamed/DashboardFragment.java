/*
 * Shows the signed-in user's dashboard: profile text from preferences, a time-of-day greeting, the
 * app version and a three-page header pager that auto-scrolls and blends the background colour
 * during swipes. On each resume while online, it pushes locally stored pending and resolved
 * tickets to the server and marks each accepted one in the local database. The logout button
 * uploads today's employee log when the user is checked in, then stops tracking, clears app data
 * and returns to the home pager. A Handler created in onViewCreated and cleared in onDestroyView
 * drives the auto-scroll, so scroll scheduling only acts while a view exists.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.CheckInOut;
import com.dorralix.starnova.model.TaskModel;
import com.dorralix.starnova.model.TicketResponse;
import com.dorralix.starnova.receivers.Alarm;
import com.dorralix.starnova.services.GTSService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class DashboardFragment extends BaseTicketFragment {

    public TextView userNameView;
    public TextView userIdView;
    public TextView managerNameView;
    public TextView userMobileView;
    public ViewPager pager;
    public LinearLayout dotContainer;
    public TextView greetingView;
    public TextView versionView;
    /**
     * Index of the next page the auto-scroll will show; it starts at 1 because page 0 is on screen
     * first.
     */
    public int currentPage = 1;
    /**
     * Created in onViewCreated and set to null in onDestroyView; null means there is no view, so
     * scroll scheduling is skipped.
     */
    public Handler handler;
    /**
     * Set in onAttach only when the context is an Activity; used to start the service and to check
     * the permission.
     */
    public Activity hostActivity;

    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Cycles through the three header pages every five seconds.
    public Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps after the last page. Starting from 1, successive runs show page 1 (currentPage
            // becomes 2), then page 2 (becomes 3), then reset to 0, giving 1, 2, 0, 1 and so on.
            if (currentPage == 3) {
                currentPage = 0;
            }
            pager.setCurrentItem(currentPage++, true);
            // Removing first keeps at most one pending post of this runnable before the next one
            // is queued.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 5000);
        }
    };
    /**
     * Starts GTSService from the host activity; any failure to start is only logged.
     */
    public final void startGtsService() {

        Intent intent = new Intent(hostActivity, GTSService.class);
        try {
            hostActivity.startService(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends each locally pending task to ticketMaster.php as a GET with its department, title and
     * detail. Requests run independently, and a task is only marked when its parsed response is
     * non-error, so failed or rejected tasks stay pending and are sent again on a later resume.
     */
    public final void uploadPendingTickets() {
        ArrayList<TaskModel> tasks = AppDatabaseHelper.getInstance().getPendingTasks();
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        for (final TaskModel task : tasks) {
            final String url = Constants.HOST_URL_HTTP + "ticketMaster.php";
            Map<String, Object> params = new HashMap<>();
            params.put("fk_dept_id", task.getDept_id());
            params.put("ticket_issue", task.getTaskTitle());
            params.put("comment", task.getTaskDetail());

            // onFinish and onError do nothing, so the user sees nothing when an upload fails.
            ApiClient.getInstance().getWithParams(url, params, new ApiRequest(new ResponseCallback<ResponseBody>() {
                @Override
                public void onSuccess(int responseCode, Object response) {
                    // The response is turned into a string and parsed; a null parse result is
                    // handled like an error reply.
                    TicketResponse ticketResponse = AppUtils.fromJson(String.valueOf(response), TicketResponse.class);
                    if (ticketResponse != null && !ticketResponse.isError()) {
                        task.setStatus(1);
                        // Keeps the server-assigned ticket id, narrowed to int, so a later update
                        // can send it as ticket_id.
                        task.setServer_id((int) ticketResponse.getData().getTicket_id());

                        AppDatabaseHelper.getInstance().updateTaskStatus(task);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(int responseCode, String message) {
                }
            }));
        }
    }

    /**
     * Sends each resolved task as a PATCH to the same endpoint, keyed by the server id saved at
     * creation and carrying the task's current status. As with new tickets, only a non-error reply
     * sets status 1 and updates the row.
     */
    public final void uploadUpdatedTickets() {
        ArrayList<TaskModel> tasks = AppDatabaseHelper.getInstance().getResolvedTasks();

        if (tasks == null || tasks.isEmpty()) {
            return;
        }

        for (final TaskModel task : tasks) {
            final String url = Constants.HOST_URL_HTTP + "ticketMaster.php";
            Map<String, Object> params = new HashMap<>();
            params.put("ticket_id", task.getServer_id());
            params.put("fk_dept_id", task.getDept_id());
            params.put("ticket_issue", task.getTaskTitle());
            params.put("comment", task.getTaskDetail());
            params.put("status", task.getTask_status());

            ApiClient.getInstance().patchSecure(url, params, new ApiRequest(new ResponseCallback<ResponseBody>() {
                @Override
                public void onSuccess(int responseCode, Object response) {
                    TicketResponse ticketResponse = AppUtils.fromJson(String.valueOf(response), TicketResponse.class);
                    if (ticketResponse != null && !ticketResponse.isError()) {
                        task.setStatus(1);
                        AppDatabaseHelper.getInstance().updateTaskStatus(task);
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onError(int responseCode, String message) {
                }
            }));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both uploads are skipped entirely when offline; they run again on the next resume.
        if (NetworkUtils.isNetworkAvailable()) {
            uploadPendingTickets();
            uploadUpdatedTickets();
        }
        // Throws if the host is not a BaseActivity2. The exception is only logged.
        try {
            ((BaseActivity2) getActivity()).checkForAppUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Pauses or resumes the header auto-scroll with the fragment's visibility.
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onViewCreated or after onDestroyView there is no handler, so the hint changes
        // nothing.
        if (handler == null) {
            return;
        }
        if (isVisibleToUser) {
            handler.postDelayed(autoScrollRunnable, 5000);
        } else {
            handler.removeCallbacks(autoScrollRunnable);
        }
    }

    /**
     * Rebuilds the whole dot row for three pages, clearing it first so dots don't pile up across
     * page changes.
     */
    public void showDot(int position) {
        dotContainer.removeAllViews();
        DotsIndicator.addDots(getActivity(), dotContainer, position, 3);
    }

    @Override
    public void onClick(View v) {
        // Only the logout view is handled. When offline, an error dialog is shown and no state is
        // cleared.
        if (v.getId() == R.id.tv_logout) {
            if (NetworkUtils.isNetworkAvailable()) {
                // When checked in today, the day's employee log is posted before logging out;
                // otherwise no server call is made and the teardown runs at once.
                if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                    final String url = Constants.HOST_URL_HTTP + "empLogMaster.php";
                    Map<String, Object> params = new HashMap<>();
                    // One timestamp is taken before the request so the log file sent and the
                    // success log message refer to the same moment.
                    final String timestamp = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                    params.put("employee_code", PreferenceUtils.getOrDefault("usercode", ""));
                    params.put("emp_log_file", AppDatabaseHelper.getInstance().getEmpLogFile(timestamp));
                    ApiClient.getInstance().postWithParams(url, params, new ApiRequest(new ResponseCallback() {
                        @Override
                        public void onSuccess(int responseCode, Object result) {
                            CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(result), CheckInOut.class);
                            DashboardFragment.this.hideProgress();
                            // Only a parsed, non-error reply records the check-out: it clears the
                            // checked-in date, stores the check-out time with the nearest location
                            // stamp from the last known location and sets that attendance status
                            // to 1, then runs the logout teardown.
                            if (checkInOut != null && !checkInOut.isError()) {
                                AppLogger.logWarning("Updated " + timestamp);
                                ((BaseActivity2) getActivity()).stopLocationTracking();
                                AppDatabaseHelper.getInstance().clearCheckedInDate();

                                String nowTime = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                                AppDatabaseHelper.getInstance().recordCheckOut(nowTime, LocationUtils.getNearestLocationStamp(MainActivity.lastLocation));
                                AppDatabaseHelper.getInstance().updateAttendanceStatus(nowTime, 1);

                                new Alarm().cancelAlarm(getActivity());
                                StarNovaApplication.getInstance().clearAppData();
                                PreferenceUtils.put("on_boarding", true);
                                if (getActivity() instanceof MainActivity) {
                                    ((MainActivity) getActivity()).onLogout();
                                }
                                // Replacing this fragment with the home pager leaves the dashboard
                                // once the session is cleared.
                                replaceFragment(HomeViewPagerFragment.newInstance());
                            }
                        }

                        @Override
                        public void onError(int responseCode, String message) {
                            // On a failed request no check-out is recorded locally, but the user
                            // is still logged out with the same teardown and an analytics event is
                            // sent.
                            DashboardFragment.this.hideProgress();
                            if (activity != null) {
                                ((BaseActivity2) activity).stopLocationTracking();
                            }
                            new Alarm().cancelAlarm(getActivity());
                            AnalyticsTracker.trackEvent("HOME", "On Click", "log_out", 1L);
                            StarNovaApplication.getInstance().clearAppData();
                            PreferenceUtils.put("on_boarding", true);
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).onLogout();
                            }
                            replaceFragment(HomeViewPagerFragment.newInstance());
                        }

                        @Override
                        public void onFinish() {
                            // onFinish runs the teardown as well: stop tracking, cancel the alarm,
                            // clear app data, set on_boarding, notify MainActivity and show the
                            // home pager.
                            DashboardFragment.this.hideProgress();
                            ((BaseActivity2) getActivity()).stopLocationTracking();
                            new Alarm().cancelAlarm(getActivity());
                            StarNovaApplication.getInstance().clearAppData();
                            PreferenceUtils.put("on_boarding", true);
                            if (getActivity() instanceof MainActivity) {
                                ((MainActivity) getActivity()).onLogout();
                            }
                            replaceFragment(HomeViewPagerFragment.newInstance());
                        }
                    }));
                } else {
                    ((BaseActivity2) getActivity()).stopLocationTracking();
                    // Not checked in today: tracking stops and the session is cleared without
                    // contacting the server.
                    StarNovaApplication.getInstance().clearAppData();
                    PreferenceUtils.put("on_boarding", true);
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).onLogout();
                    }
                    replaceFragment(HomeViewPagerFragment.newInstance());
                }
            } else {
                MessageDialog messageDialog = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText("Connection Error!");
                messageDialog.setMessageText("Not connected to internet");
                messageDialog.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler must exist before the page listener and the first postDelayed use it.
        handler = new Handler();
        pager = (ViewPager) findViewById(R.id.vp_header);
        dotContainer = (LinearLayout) findViewById(R.id.ll_dot_container);
        // setupPager calls showDot, so dotContainer has to be looked up before it.
        setupPager(pager);

        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userIdView = (TextView) findViewById(R.id.tv_user_id);
        managerNameView = (TextView) findViewById(R.id.tv_manager_name);
        userMobileView = (TextView) findViewById(R.id.tv_user_mobile);

        // Profile fields come from preferences with fallbacks: Guest for the name, *** for the
        // code, empty text for mobile and manager.
        userNameView.setText(PreferenceUtils.getOrDefault("username", "Guest"));
        userIdView.setText(PreferenceUtils.getOrDefault("usercode", "***"));
        userMobileView.setText(PreferenceUtils.getOrDefault("usermobile", ""));
        managerNameView.setText(PreferenceUtils.getOrDefault("usermanager", ""));

        greetingView = (TextView) findViewById(R.id.tv_greeting);
        versionView = (TextView) findViewById(R.id.tv_version);
        versionView.setText("App Version: " + AppUtils.getAppVersion());
        findViewById(R.id.tv_logout).setOnClickListener(this);
        setGreeting(greetingView);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Blends the current page's colour toward the next one as the swipe progresses: at
                // position 0 with offset 0.25 the result is a quarter of the way from colors[0] to
                // colors[1]. The modulo keeps both indices inside the palette.
                ArgbEvaluator evaluator = new ArgbEvaluator();
                int color = (int) evaluator.evaluate(
                        positionOffset,
                        ColorPalette.colors[position % ColorPalette.colors.length],
                        ColorPalette.colors[(position + 1) % ColorPalette.colors.length]
                );
                DashboardFragment.this.getView().setBackgroundColor(color);
            }

            @Override
            public void onPageSelected(int position) {
                // Points currentPage at the page after the given position, redraws the dots and
                // restarts the five-second delay from this page.
                currentPage = position + 1;
                showDot(position);
                handler.removeCallbacks(autoScrollRunnable);
                handler.postDelayed(autoScrollRunnable, 5000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Schedules the first auto-scroll five seconds after the view is created, whatever the
        // visibility hint is.
        handler.postDelayed(autoScrollRunnable, 5000);
        try {
            // Exceptions from the check or from starting are only logged.
            if (ContextCompat.checkSelfPermission(hostActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // The service starts only if write permission for external storage is already
                // granted; nothing here asks for it.
                startGtsService();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending scrolls before the view goes away and nulls the handler so later
        // visibility changes stop scheduling.
        if (handler != null) {
            handler.removeCallbacks(autoScrollRunnable);
            handler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    /**
     * Builds header pages 0, 1 and 2 through the child fragment manager, so the pages belong to
     * this fragment, and marks the first dot.
     */
    public final void setupPager(ViewPager pager) {
        HeaderPagerAdapter adapter = new HeaderPagerAdapter(getChildFragmentManager());
        adapter.addFragment(DashboardPagerFragment.newInstance(0));
        adapter.addFragment(DashboardPagerFragment.newInstance(1));
        adapter.addFragment(DashboardPagerFragment.newInstance(2));
        pager.setAdapter(adapter);
        showDot(0);
    }

    /**
     * Picks the greeting from the 24-hour clock: 0–11 morning, 12–15 afternoon, 16–20 evening,
     * 21–23 night; afternoon uses the morning colour and night the evening colour. For example
     * 15:59 gives GOOD AFTERNOON and 16:00 gives GOOD EVENING.
     */
    public final void setGreeting(TextView textView) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        String greeting = "";
        if (hour >= 0 && hour < 12) {
            greeting = "GOOD MORNING";
            textView.setTextColor(ColorUtils.getColor(R.color.greeting_morning));
        } else if (hour >= 12 && hour < 16) {
            greeting = "GOOD AFTERNOON";
            textView.setTextColor(ColorUtils.getColor(R.color.greeting_morning));
        } else if (hour >= 16 && hour < 21) {
            greeting = "GOOD EVENING";
            textView.setTextColor(ColorUtils.getColor(R.color.greeting_evening));
        } else if (hour >= 21 && hour < 24) {
            greeting = "GOOD NIGHT";
            textView.setTextColor(ColorUtils.getColor(R.color.greeting_evening));
        }
        textView.setText(greeting);
    }

    /**
     * Serves pages in the order they were added, and getCount follows the fragments list.
     */
    public static class HeaderPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public HeaderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            fragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
