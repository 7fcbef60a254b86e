/*
 * Base fragment for ticket screens that runs a repeating timer on the UI thread and offers helpers
 * that pass work to the host BaseActivity2. onCreate creates uiHandler and loads appData from the
 * "app_data" argument. onResume registers this fragment as the activity's currentFragment and
 * starts refreshTask, and onPause removes it, so onTimerTick runs about every refreshIntervalMs
 * only while the fragment is resumed. Most helpers cast getActivity() to BaseActivity2 inside
 * try/catch, so a detached fragment or a different host only prints a stack trace. The picker
 * methods and fetchAuctionDetails start other screens, whose results come back through
 * onActivityResult or a new activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorralix.starnova.activity.procurement.MyAuctionsDetailsActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.core.StarNovaApplication;
import com.dorralix.starnova.model.AppData;
import com.dorralix.starnova.model.Auction;
import com.dorralix.starnova.model.AuctionDetailResponse;
import com.dorralix.starnova.receivers.Alarm;
import com.dorralix.starnova.services.UserLocationService;

public abstract class BaseTicketFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only in onAttach, and only when the context is an Activity; stopLocationTracking does
     * nothing while it is null.
     */
    public Activity activity;
    public AppData appData;

    public long lastUpdate;
    /**
     * Delay in milliseconds between ticks, read each time refreshTask is posted, so a subclass can
     * change it before onResume or between ticks.
     */
    public long refreshIntervalMs = 1000L;
    /**
     * Created in onCreate; onResume and onPause both use it, so those calls depend on onCreate
     * having run first.
     */
    public Handler uiHandler;

    public int pendingCount;
    public boolean isRefreshing;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }


    /**
     * Unlike openFragment, the cast and the call are not wrapped here, so a detached fragment or a
     * host that is not a BaseActivity2 throws; the fragment is added without animation.
     */
    public void addFragment(Fragment fragment) {
        BaseActivity2 activity = (BaseActivity2) getActivity();
        activity.addFragment(fragment, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Swaps in the fragment through the host without animation; any exception is printed and
     * ignored.
     */
    public void replaceFragment(Fragment fragment) {
        try {
            BaseActivity2 activity = (BaseActivity2) getActivity();
            activity.replaceFragment(fragment, false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending post of refreshTask, which ends the self-rescheduling loop until
        // the next onResume.
        uiHandler.removeCallbacks(refreshTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Bound to the main looper, so refreshTask and onTimerTick run on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL,
                false);

        try {
            // Reads the optional "app_data" parcelable; a missing or unreadable argument leaves
            // appData null, and the fallback below handles that.
            if(getArguments() != null && getArguments().containsKey("app_data")){
                appData = getArguments().getParcelable("app_data");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After onCreate appData is never null, so subclasses can use it without checks.
        if(appData == null){
            appData = new AppData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseActivity2 activity = (BaseActivity2)getActivity();
        // Re-registers this fragment as the host's current one on every resume.
        activity.currentFragment = this;
        // The first tick comes one full interval after resuming; onPause removes this post, so
        // each resume and pause pair runs one loop.
        uiHandler.postDelayed(refreshTask, refreshIntervalMs);
    }

    // Calls onTimerTick every refreshIntervalMs while posted
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            onTimerTick();
            // Reschedules only after the tick returns, so a slow onTimerTick delays later ticks
            // instead of overlapping them on the main thread.
            uiHandler.postDelayed(this, refreshIntervalMs);

        }
    };

    @Override
    public void onClick(View view) {
    }

    /**
     * Runs on every timer tick; empty here so subclasses can override it.
     */
    public void onTimerTick(){

    }

    /**
     * Sends the text to the host's loading-detail display, not to a toast or snackbar.
     */
    public void showMessage(String message){
        try{
            BaseActivity2 activity = (BaseActivity2)getActivity();
            activity.updateLoadingDetail(message);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Looks up views in the fragment's root view. It returns null before the view exists or after
     * it is destroyed, and the unchecked cast means a wrong target type fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return (T) getView().findViewById(id);
        }
        return null;
    }

    public void hideKeyboard() {
        try{
            BaseActivity2 activity = (BaseActivity2)getActivity();
            activity.hideKeyboard();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void hideProgress() {
        try{
            BaseActivity2 activity = (BaseActivity2)getActivity();
            activity.hideLoading();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Asks the host to shake its root layout as visual feedback for invalid input.
     */
    public void notifyValidationError() {

        try{
            BaseActivity2 activity = (BaseActivity2)this.getActivity();
            activity.shakeRootLayout();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void showProgress() {
        try{
            BaseActivity2 activity = (BaseActivity2)getActivity();
            activity.showLoading();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Stops UserLocationService, cancels the Alarm and clears the stored checked-in date; none of
     * the three happens unless onAttach set activity.
     */
    public void stopLocationTracking() {
        if(activity != null){
            Intent serviceIntent = new Intent(activity, UserLocationService.class);
            activity.stopService(serviceIntent);
            Alarm alarm = new Alarm();
            alarm.cancelAlarm(getActivity());
            AppDatabaseHelper.getInstance().clearCheckedInDate();
        }
    }

    public void fetchAuctionDetails(Auction auction) {
        // The type, id and engine values are joined into the query string exactly as the Auction
        // returns them.
        String url = Constants.HOST_URL_HTTPS + "abcAuctionDetailApp.php?type="+auction.getType()+"&id="+auction.getId()+"&engine="+auction.getEngine();
        // Every callback below calls hideProgress, so the indicator is cleared on success, on
        // error and on finish.
        showProgress();
        ApiClient
                .getInstance()
                .optionsSecure(url,
                        new ApiRequest(new ResponseCallback() {
                            @Override
                            public void onSuccess(int responseCode, Object response) {
                                hideProgress();
                                // Only a String response is parsed; any other response type just
                                // hides the progress indicator.
                                if(response instanceof String){

                                    AuctionDetailResponse res = AppUtils.fromJson((String)response, AuctionDetailResponse.class);
                                    // Opens details only for a response that is not an error and
                                    // has at least one item, and it uses only the first item:
                                    // three returned auctions open the screen for index 0.
                                    if(res != null && !res.isError() && res.getData() != null &&!res.getData().isEmpty()){
                                        final AppData appData = new AppData();
                                        appData.setAuction(res.getData().get(0));
                                        // The auction travels under the "app_data" key through
                                        // startActivityWithData.
                                        startActivityWithData(appData, MyAuctionsDetailsActivity.class);
                                    }else{
                                         DialogHelper.showNoDataDialog(getActivity());
                                    }

                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                hideProgress();
                            }

                            @Override
                            public void onFinish() {
                                hideProgress();
                            }
                        }));
    }

    public void openFilePicker(String mimeType) {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Custom PICK_DATA action that gets the type in a CONTENT_TYPE extra; it is offered only
        // when some installed activity resolves it.
        Intent samsungIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        samsungIntent.putExtra("CONTENT_TYPE", mimeType);
        samsungIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooserIntent;
        // When the custom action resolves, the chooser targets it and adds the standard
        // GET_CONTENT intent as an extra initial choice; otherwise only the standard intent is
        // offered.
        if (getActivity().getPackageManager().resolveActivity(samsungIntent, 0) != null) {
            chooserIntent = Intent.createChooser(samsungIntent, "Select file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
        } else {
            chooserIntent = Intent.createChooser(intent, "Select file");
        }

        try {
            // TicketFragment's onActivityResult handles the result as a picked document.
            startActivityForResult(chooserIntent, Constants.PICK_FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            // Thrown when nothing can handle the chooser; the user sees a short toast instead of a
            // crash.
            Toast.makeText(getActivity(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    public String getTextOrNull(EditText editText){
        // Returns null only when the field itself is null; an empty field gives "".
        return editText == null ? null:editText.getText().toString();
    }

    /**
     * Adds the fragment through the host with the given animation flag; any exception is printed
     * and ignored.
     */
    public void openFragment(Fragment fragment, boolean animate) {
        try{
            BaseActivity2 activity = (BaseActivity2)getActivity();
            activity.addFragment(fragment, animate);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void pickFiles(String[] mimeTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String mimeTypeList = "";
        for (String mimeType : mimeTypes) {
            mimeTypeList += mimeType + "|";
        }

        // Drops the trailing separator the loop leaves; an empty array leaves "" unchanged and
        // that is the type set.
        if (mimeTypeList.length() > 0 && mimeTypeList.endsWith("|"))
            mimeTypeList = mimeTypeList.substring(0, mimeTypeList.length() - 1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : mimeTypeList);
            if (mimeTypes.length > 0) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
        } else {
            intent.setType(mimeTypeList);
        }

        Intent samsungIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
        samsungIntent.setType(mimeTypeList);
        // Here the custom action gets the whole array in CONTENT_TYPE, whereas openFilePicker
        // passes a single string.
        samsungIntent.putExtra("CONTENT_TYPE", mimeTypes);
        samsungIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Intent chooserIntent;
        // Resolves the action and shows the toast through the application instance rather than the
        // activity.
        if (StarNovaApplication.getInstance().getPackageManager().resolveActivity(samsungIntent, 0) != null) {
            chooserIntent = Intent.createChooser(samsungIntent, "Select file");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent});
        } else {
            chooserIntent = Intent.createChooser(intent, "Select file");
        }

        try {
            startActivityForResult(chooserIntent, Constants.PICK_FILE_REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(StarNovaApplication.getInstance(), "No suitable File Manager was found.", Toast.LENGTH_SHORT).show();
        }
    }

    public void showAlert(String message) {
        try{
            BaseActivity2 activity = (BaseActivity2)getActivity();
            activity.showLoadingMessage(message);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

   /**
    * Starts the activity with appData under "app_data", the same key onCreate reads from fragment
    * arguments; any exception is printed.
    */
   public void startActivityWithData(AppData appData, Class<?> activityClass){
       try{
           Intent intent = new Intent(getActivity(), activityClass);
           intent.putExtra("app_data", appData);
           startActivity(intent);
       }catch (Exception e){
           e.printStackTrace();
       }

   }

   /**
    * Starts the activity with no extras; any exception is printed.
    */
   public void launchActivity(Class<?> activityClass){
      try{
          Intent intent = new Intent(getActivity(), activityClass);
          startActivity(intent);
      }catch (Exception e){
          e.printStackTrace();
      }

   }

}
