package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.MainActivity;
import com.dorralix.starnova.activity.foco.FocoWarehouseDetailActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.BannerModel;
import com.dorralix.starnova.model.CheckInOut;
import com.dorralix.starnova.model.LocationStamp;
import com.dorralix.starnova.model.WarehouseModel;
import com.dorralix.starnova.model.WarehouseModelResponse;
import com.dorralix.starnova.model.foco.WarehouseDetailResponse;
import com.dorralix.starnova.receivers.Alarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends BaseTicketFragment implements WarehouseAdapter.OnWarehouseClickListener, BannerAdapter.OnBannerClickListener {
    public TextView userNameView;
    public TextView userIdView;
    public TextView greetingView;
    public TextView userMobileView;
    public TextView managerNameView;
    public TextView versionView;
    public Activity hostActivity;
    public RecyclerView warehouseListView;
    public WarehouseAdapter warehouseAdapter;
    public RecyclerView bannerRecycler;
    public LinearLayoutManager bannerLayoutManager;
    public BannerAdapter bannerAdapter;
    public int bannerPosition = 1;
    public ArrayList<WarehouseModel> warehouseList = new ArrayList<>();
    public final Handler handler = new Handler();
    public final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (bannerPosition >= bannerAdapter.getItemCount()) {
                bannerPosition = 0;
            }
            // Scroll to the next position
            if (bannerPosition == 0) {
                bannerRecycler.scrollToPosition(bannerPosition);
            } else {
                bannerRecycler.smoothScrollToPosition(bannerPosition);
            }
            bannerPosition++;
            handler.postDelayed(this, 5000);
        }
    };

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void startAutoScroll() {
        handler.postDelayed(autoScrollRunnable, 5000);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_foco, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerRecycler = (RecyclerView) findViewById(R.id.rv_banners);
        bannerLayoutManager = new LinearLayoutManager(
                getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false
        );
        bannerRecycler.setLayoutManager(bannerLayoutManager);
        ArrayList<BannerModel> banners = createBanners();
        bannerAdapter = new BannerAdapter(banners, this);
        bannerRecycler.setAdapter(bannerAdapter);
        new PagerSnapHelper().attachToRecyclerView(bannerRecycler);
        bannerRecycler.addOnItemTouchListener(new BannerTouchListener());
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userIdView = (TextView) findViewById(R.id.tv_user_id);
        managerNameView = (TextView) findViewById(R.id.tv_manager_name);
        userMobileView = (TextView) findViewById(R.id.tv_user_mobile);
        userNameView.setText(PreferenceUtils.getOrDefault("username", "Guest"));
        userIdView.setText(PreferenceUtils.getOrDefault("usercode", "***"));
        userMobileView.setText(PreferenceUtils.getOrDefault("usermobile", ""));
        managerNameView.setText(PreferenceUtils.getOrDefault("usermanager", ""));
        greetingView = (TextView) findViewById(R.id.tv_greeting);
        versionView = (TextView) findViewById(R.id.tv_version);
        versionView.setText("App Version: " + AppUtils.getAppVersion());
        warehouseListView = (RecyclerView) findViewById(R.id.rv_warehouse_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        warehouseListView.setLayoutManager(layoutManager);
        warehouseAdapter = new WarehouseAdapter(warehouseList, this);
        warehouseListView.setAdapter(warehouseAdapter);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        setGreeting(greetingView);
    }

    public final ArrayList<BannerModel> createBanners() {
        ArrayList<BannerModel> banners = new ArrayList<>();
        BannerModel banner1 = new BannerModel();
        banner1.setLocalDrawablePath(R.drawable.ic_db_1);
        banners.add(banner1);
        BannerModel banner2 = new BannerModel();
        banner2.setLocalDrawablePath(R.drawable.ic_db_2);
        banners.add(banner2);
        BannerModel banner3 = new BannerModel();
        banner3.setLocalDrawablePath(R.drawable.ic_db_3);
        banners.add(banner3);
        return banners;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    public final void setGreeting(TextView greetingView) {
        String greetingText = "";
        Calendar calendar = Calendar.getInstance();
        int hours24Format = calendar.get(Calendar.HOUR_OF_DAY);
        if (hours24Format >= 0 && hours24Format < 12) {
            greetingText = "GOOD MORNING";
            greetingView.setTextColor(ColorUtils.getColor(R.color.greeting_morning));
        } else if (hours24Format >= 12 && hours24Format < 16) {
            greetingText = "GOOD AFTERNOON";
            greetingView.setTextColor(ColorUtils.getColor(R.color.greeting_morning));
        } else if (hours24Format >= 16 && hours24Format < 21) {
            greetingText = "GOOD EVENING";
            greetingView.setTextColor(ColorUtils.getColor(R.color.greeting_evening));
        } else if (hours24Format >= 21 && hours24Format < 24) {
            greetingText = "GOOD NIGHT";
            greetingView.setTextColor(ColorUtils.getColor(R.color.greeting_evening));
        }
        greetingView.setText(greetingText);
    }

    // Swallows every touch so the banner list cannot be scrolled by hand.
    public class BannerTouchListener implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isOnline()) {
            loadWarehouses();
        }
        try {
            ((BaseActivity2) hostActivity).checkForAppUpdate();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        startAutoScroll();
    }

    public final void loadWarehouses() {
        String url = Constants.HOST_URL_HTTP + "warehouseMaster.php?filter=as";
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                hideProgress();
                if (data != null && data instanceof String) {
                    String responseMessage = data.toString();
                    WarehouseModelResponse roleResponse = AppUtils.fromJson(responseMessage, WarehouseModelResponse.class);
                    if (roleResponse != null && roleResponse.getData() != null && !roleResponse.getData().isEmpty()) {
                        warehouseList.clear();
                        getWarehouseAdapter(HomeFragment.this).setItems(roleResponse.getData());
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }


    @Override
    public void onWarehouseClick(WarehouseModel currentModel) {
        if (currentModel != null && PreferenceUtils.contains("token")) {
            openWarehouseDetail(currentModel);
        }
    }

    @Override
    public void onBannerClick(BannerModel bannerModel) {

    }

    @Override
    public void onBannerPageChanged(int position) {

    }

    public final void openWarehouseDetail(WarehouseModel model) {
        String url = Constants.HOST_URL_HTTP + "newWarehouseMaster.php?getWhDetails=1&whpid=" + model.getWh_pid() + "&token=" + PreferenceUtils.getOrDefault("token", "");
        showProgress();
        ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                hideProgress();
                if (data != null && data instanceof String) {
                    String responseMessage = data.toString();
                    WarehouseDetailResponse response = AppUtils.fromJson(responseMessage, WarehouseDetailResponse.class);
                    if (response != null) {
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            Intent detailIntent = new Intent(hostActivity, FocoWarehouseDetailActivity.class);
                            detailIntent.putExtra("warehouse_data", (Parcelable) response.getData().get(0));
                            startActivity(detailIntent);
                        } else {
                            MessageDialog2 messageDialog2 = new MessageDialog2(hostActivity, SweetAlertDialog.ERROR_TYPE);
                            messageDialog2.setTitle("Something went wrong!");
                            messageDialog2.show();
                        }
                    } else {
                        MessageDialog2 messageDialog2 = new MessageDialog2(hostActivity, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setTitle("Something went wrong!");
                        messageDialog2.show();
                    }
                }
            }

            @Override
            public void onError(int requestCode, String errorMessage) {
                hideProgress();
            }

            @Override
            public void onFinish() {
                hideProgress();
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public static WarehouseAdapter getWarehouseAdapter(HomeFragment homeFragment) {
        return homeFragment.warehouseAdapter;
    }

    public static RecyclerView getBannerRecycler(HomeFragment homeFragment) {
        return homeFragment.bannerRecycler;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(autoScrollRunnable);
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == R.id.tv_logout) {
            if (NetworkUtils.isOnline()) {
                if (AppDatabaseHelper.getInstance().isCheckedInToday()) {
                    String url = Constants.HOST_URL_HTTP + "empLogMaster.php";
                    Map<String, Object> map = new HashMap<>();
                    String expressionDateDT = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                    map.put("employee_code", PreferenceUtils.getOrDefault("usercode", ""));
                    String modifiedExpression = AppDatabaseHelper.getInstance().getEmpLogFile(expressionDateDT);
                    map.put("emp_log_file", modifiedExpression);
                    ApiClient.getInstance().postWithParams(url, map, new ApiRequest(new ResponseCallback() {
                        @Override
                        public void onSuccess(int requestCode, Object data) {
                            CheckInOut checkInOut = AppUtils.fromJson(String.valueOf(data), CheckInOut.class);
                            hideProgress();
                            if (checkInOut != null && !checkInOut.isError()) {
                                AppLogger.logWarning("Updated " + expressionDateDT);
                                ((BaseActivity2) hostActivity).stopLocationTracking();
                                AppDatabaseHelper.getInstance().clearCheckedInDate();
                                String dateInIsoFormat = DateUtils2.ISO_DATE_FORMAT.format(System.currentTimeMillis());
                                LocationStamp nearestLocationStamp = LocationUtils.getNearestLocationStamp(MainActivity.lastLocation);
                                AppDatabaseHelper.getInstance().recordCheckOut(dateInIsoFormat, nearestLocationStamp);
                                AppDatabaseHelper.getInstance().updateAttendanceStatus(dateInIsoFormat, 1);
                                new Alarm().cancelAlarm(hostActivity);
                                StarNovaApplication.getInstance().clearAppData();
                                PreferenceUtils.put("on_boarding", true);
                                if (hostActivity instanceof MainActivity) {
                                    ((MainActivity) hostActivity).onLogout();
                                }
                                replaceFragment(HomeViewPagerFragment.newInstance());
                            }
                        }

                        @Override
                        public void onError(int requestCode, String errorMessage) {
                            hideProgress();
                            if (activity != null)
                                ((BaseActivity2) activity).stopLocationTracking();
                            new Alarm().cancelAlarm(hostActivity);
                            AnalyticsTracker.trackEvent("HOME", "On Click", "log_out", 1L);
                            StarNovaApplication.getInstance().clearAppData();
                            PreferenceUtils.put("on_boarding", true);
                            if (hostActivity instanceof MainActivity) {
                                ((MainActivity) hostActivity).onLogout();
                            }
                            replaceFragment(HomeViewPagerFragment.newInstance());
                        }

                        @Override
                        public void onFinish() {
                            hideProgress();
                            ((BaseActivity2) hostActivity).stopLocationTracking();
                            new Alarm().cancelAlarm(hostActivity);
                            StarNovaApplication.getInstance().clearAppData();
                            PreferenceUtils.put("on_boarding", true);
                            if (hostActivity instanceof MainActivity) {
                                ((MainActivity) hostActivity).onLogout();
                            }
                            replaceFragment(HomeViewPagerFragment.newInstance());
                        }
                    }));
                } else {
                    ((BaseActivity2) hostActivity).stopLocationTracking();
                    StarNovaApplication.getInstance().clearAppData();
                    PreferenceUtils.put("on_boarding", true);
                    if (hostActivity instanceof MainActivity) {
                        ((MainActivity) hostActivity).onLogout();
                    }
                    replaceFragment(HomeViewPagerFragment.newInstance());
                }
            } else {
                MessageDialog2 messageDialog2 = new MessageDialog2(hostActivity, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setTitle("Connection Error!");
                messageDialog2.setMessage("Not connected to internet");
                messageDialog2.show();
            }

        }
    }
}
