package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.UserSignUp;

public class SplashFragment extends BaseTicketFragment {
    public static int splashDelay = 1500; //in miliseconds
    public boolean delayElapsed = false;
    public boolean employeeLoaded = false;
    public boolean resumed = false;

    public SplashFragment() {
        // Required empty public constructor
    }

    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.n(args);
        return fragment;
    }

    @Override
    public void c0() {
        super.c0();
        resumed = true;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
    }

    @Override
    public void d0() {
        super.d0();
        resumed = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (CacheUtil.contains("token")) {
            loadEmployeeDetails();
            handler.postDelayed(navigateRunnable, splashDelay);
        } else {
            new Handler().postDelayed(navigateRunnable, splashDelay);
        }

    }

    public final Handler handler = new Handler(Looper.getMainLooper());

    public Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            delayElapsed = true;
            if (CacheUtil.contains("token")) {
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
        if (CacheUtil.contains("token")) {
            if(CacheUtil.getOrDefault("fk_company_id", 0) == 16) {
                addFragment(HomeFragment.newInstance());
            } else {
                replaceFragment(HomeFragment2.newInstance());
            }
        } else {
            if (!CacheUtil.getOrDefault("on_boarding", false)) {
                addFragment(OnboardingFragment.newInstance());
            } else {
                addFragment(HomeViewPagerFragment.newInstance());
            }
        }
    }

    public final void loadEmployeeDetails() {
        employeeLoaded = false;
        String url = Constants.HOST_URL_HTTP + "getEmployeeDetails.php";

        ApiRequest<UserSignUp> apiRequest = new ApiRequest<UserSignUp>(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object response) {
                UserSignUp data = (UserSignUp) response;
                employeeLoaded = true;
                if (!data.isError()) {
                    if (AppUtils.isNotEmpty(data.getToken())) {
                        CacheUtil.put("token", data.getToken());
                        CacheUtil.put("username", data.getUsername());
                        CacheUtil.put("usercode", data.getUsercode());
                        CacheUtil.put("userid", data.getEmp_id());
                        CacheUtil.put("usermanager", data.getUserMan());
                        CacheUtil.put("usermobile", data.getUsermobile());
                        CacheUtil.put("user_level", data.getEmp_level());
                        CacheUtil.put("user_distance", data.getLogout_distance());
                        CacheUtil.put("user_branch_id", data.getBranch_id());
                        CacheUtil.put("user_company", data.getCompany());
                        CacheUtil.put("app_type", data.getApp_type());
                        CacheUtil.put("fk_role_id", data.getFk_role_id());
                        CacheUtil.put("fk_company_id", data.getFk_company_id());

                        if (AppUtils.isNotEmpty(data.getLogout_distance())) {
                            CacheUtil.put("logout_distance", data.getLogout_distance());
                        }
                        if (AppUtils.isNotEmpty(data.getField_access())) {
                            CacheUtil.put("field_access", data.getField_access());
                        } else {
                            CacheUtil.put("field_access", "1");
                        }
                        try {
                            CacheUtil.put("user_branches", new GsonFactory().create().toJson(data.getLoc()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LocalStore.getInstance().clear();
                        LocalStore.getInstance().setWarehouseLocations(data.getWh_loc());
                        try {
                            CacheUtil.put("user_roles", new GsonFactory().create().toJson(data.getRoles()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            CacheUtil.put("outside_location", new GsonFactory().create().toJson(data.getOutside_location()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (delayElapsed)
                            navigateNext();
                    }
                }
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
