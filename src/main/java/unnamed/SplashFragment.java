package unnamed;

import com.google.gson.GsonBuilder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.UserSignUp;

/**
 * Shows the splash layout and decides the first real screen. A 1500 ms timer and, when a token is
 * stored, a refresh of employee details both run. Whichever finishes last calls navigateNext.
 * While the fragment is paused, the timer re-posts itself instead of navigating.
 */
public class SplashFragment extends BaseTicketFragment {
    public static int splashDelay = 1500; //in miliseconds
    /**
     * Set by navigateRunnable, so the employee-details callback knows the delay has already passed
     * and must navigate itself.
     */
    public boolean delayElapsed = false;
    /**
     * Set true on any outcome of loadEmployeeDetails, so a failed request still lets the splash
     * move on.
     */
    public boolean employeeLoaded = false;
    /**
     * True from onPause until the next onResume. navigateRunnable uses it to keep re-posting
     * rather than navigate while paused.
     */
    public boolean resumed = false;

    public SplashFragment() {
        // Required empty public constructor
    }

    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both branches post the same delayed runnable. A stored token only adds the
        // employee-details refresh.
        if (PreferenceUtils.contains("token")) {
            loadEmployeeDetails();
            handler.postDelayed(navigateRunnable, splashDelay);
        } else {
            handler.postDelayed(navigateRunnable, splashDelay);
        }

    }

    @Override
    public void onDestroyView() {
        // Removes the pending runnable so navigation is not attempted after the view is gone.
        handler.removeCallbacks(navigateRunnable);
        super.onDestroyView();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Example with a token: if details arrive at 800 ms, the callback sees delayElapsed false and
     * waits, and this run at 1500 ms navigates. If they arrive at 3000 ms, this run only sets
     * delayElapsed, and the callback navigates. Without a token, it navigates at once unless
     * paused.
     */
    public Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            delayElapsed = true;
            if (PreferenceUtils.contains("token")) {
                if (employeeLoaded) {
                    if (resumed) {
                        handler.removeCallbacks(this);
                        handler.postDelayed(this, splashDelay);
                    } else
                        navigateNext();
                }
            } else {
                if (resumed) {
                    handler.removeCallbacks(this);
                    handler.postDelayed(this, splashDelay);
                } else
                    navigateNext();
            }

        }
    };

    public final void navigateNext() {
        if (PreferenceUtils.contains("token")) {
            // The logged-in branch compares the stored company id with the literal 16. A missing
            // value reads as 0 and goes to HomeFragment2.
            if(PreferenceUtils.getOrDefault("fk_company_id", 0) == 16) {
                addFragment(HomeFragment.newInstance());
            } else {
                replaceFragment(HomeFragment2.newInstance());
            }
        } else {
            // on_boarding defaults to false, so a device without the flag sees OnboardingFragment.
            if (!PreferenceUtils.getOrDefault("on_boarding", false)) {
                addFragment(OnboardingFragment.newInstance());
            } else {
                addFragment(HomeViewPagerFragment.newInstance());
            }
        }
    }

    /**
     * Refreshes the stored session from the server. It writes fewer keys than LoginFragment's
     * login paths. An error flag or an empty token leaves the preferences untouched. In every case
     * employeeLoaded becomes true, followed by navigation if the delay already elapsed.
     */
    public final void loadEmployeeDetails() {
        employeeLoaded = false;
        String url = Constants.HOST_URL_HTTP + "getEmployeeDetails.php";

        ApiRequest<UserSignUp> apiRequest = new ApiRequest<UserSignUp>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                UserSignUp data = AppUtils.fromJson(String.valueOf(response), UserSignUp.class);
                employeeLoaded = true;
                if (data != null && !data.isError()) {
                    if (AppUtils.isNotEmpty(data.getToken())) {
                        PreferenceUtils.put("token", data.getToken());
                        PreferenceUtils.put("username", data.getUsername());
                        PreferenceUtils.put("usercode", data.getUsercode());
                        PreferenceUtils.put("userid", data.getEmp_id());
                        PreferenceUtils.put("usermanager", data.getUserMan());
                        PreferenceUtils.put("usermobile", data.getUsermobile());
                        PreferenceUtils.put("user_level", data.getEmp_level());
                        PreferenceUtils.put("user_distance", data.getLogout_distance());
                        PreferenceUtils.put("user_branch_id", data.getBranch_id());
                        PreferenceUtils.put("user_company", data.getCompany());
                        PreferenceUtils.put("app_type", data.getApp_type());
                        PreferenceUtils.put("fk_role_id", data.getFk_role_id());
                        PreferenceUtils.put("fk_company_id", data.getFk_company_id());

                        if (AppUtils.isNotEmpty(data.getLogout_distance())) {
                            PreferenceUtils.put("logout_distance", data.getLogout_distance());
                        }
                        if (AppUtils.isNotEmpty(data.getField_access())) {
                            PreferenceUtils.put("field_access", data.getField_access());
                        } else {
                            // As in login, an empty field_access is stored as "1".
                            PreferenceUtils.put("field_access", "1");
                        }
                        try {
                            PreferenceUtils.put("user_branches", new GsonBuilder().create().toJson(data.getLoc()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Replaces the stored warehouse list with the refreshed one.
                        AppDatabaseHelper.getInstance().clearAssignedWarehouses();
                        AppDatabaseHelper.getInstance().insertAssignedWarehouses(data.getWh_loc());
                        try {
                            PreferenceUtils.put("user_roles", new GsonBuilder().create().toJson(data.getRoles()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            PreferenceUtils.put("outside_location", new GsonBuilder().create().toJson(data.getOutside_location()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (delayElapsed)
                    navigateNext();
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                employeeLoaded = true;
                if (delayElapsed)
                    navigateNext();
            }

            @Override
            public void onFinish() {
                employeeLoaded = true;
                if (delayElapsed)
                    navigateNext();
            }

        }, false);

        ApiClient.getInstance().optionsResource(url, apiRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

}
