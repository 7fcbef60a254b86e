/*
 * Shows the processing result for one uploaded commodity image and keeps asking the server while
 * that result is unfinished. The IntelloData and uid passed in by the list screen are handled at
 * once in onCreate, and loadDetails repeats the request by uid and handles the reply with the same
 * code switch. Codes 1, 2 and 3 set pending. Code 5 clears it and appends eight rows (main
 * category, foreign matter, food grains, damaged, slightly damaged, other category, immature and
 * weevilled), each built from the weight, percentage and count groups of the data. onTimerTick,
 * driven by the base class, sends a new request only while pending is true.
 */
package com.dorralix.starnova.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.pick_commodity_models.CommodityParams;
import com.dorralix.starnova.model.pick_commodity_models.IntelloData;
import com.dorralix.starnova.model.pick_commodity_models.IntelloResponse;

import java.util.ArrayList;

import unnamed.AppUtils;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BaseActivity2;
import unnamed.CommodityAdapter2;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class UploadedCommodityDetailsActivity extends BaseActivity2 {

    public RecyclerView recyclerView;


    /**
     * The only gate for polling. It is set true by codes 1 to 3 and false by code 5, and is left
     * as it was by any other code or by a failed request. It starts false, so nothing is polled if
     * the intent brings no data.
     */
    public boolean pending = false;
    /**
     * Counts timer ticks since the last poll; it is reset only when a poll is actually sent.
     */
    public int pollCount = 0;
    /**
     * Taken from the intent's "uid" extra and reused for every poll.
     */
    public String uid;



    /* UI views */
    public TextView messageView;


    /* adapter */
    public CommodityAdapter2 detailAdapter;

    /* IntelloData*/
    public IntelloData intelloData ;

    /**
     * The same instance is given to CommodityAdapter2, so rows appended here appear after
     * notifyDataSetChanged. The list is only ever appended to, never cleared.
     */
    public ArrayList<CommodityParams> commodityParams;


    /*
     * Fetch Commodity with this passed uid
     */
    public final void loadDetails(String uid) {
        // Same request the list screen makes for a chosen item.
        String url = Constants.HOST_URL_HTTP + "imageProcessing.php?uid=" + uid;

        showLoading();
        ApiClient.getInstance().getJson(url, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object result) {
                // Loading is hidden first, so every outcome below runs with the indicator closed.
                hideLoading();

                IntelloResponse intelloResponse = AppUtils.fromJson(String.valueOf(result), IntelloResponse.class);
                // A null parse result shows a dialog and leaves pending unchanged, so polling
                // continues on later ticks.
                if(intelloResponse ==null){
                    MessageDialog2 dialog = new MessageDialog2(UploadedCommodityDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitle("Something went wrong");
                    dialog.show();
                    return;
                }

                else{
                    // This local hides the intelloData field, which keeps the value from the
                    // intent; a poll updates only the message, pending and the rows.
                    IntelloData intelloData = intelloResponse.getData();

                    // Concatenating with "" turns the message into text, so a null message shows
                    // as the word null.
                    messageView.setText(intelloData.getMessage() + "");
                    switch (intelloData.getCode()){
                        case 1:
                            pending = true;
                            break;

                        // Clearing pending here stops further polls, so in this flow the eight
                        // rows are appended only once.
                        case 5:
                            pending = false;

                            CommodityParams mainCome = new CommodityParams();
                             // The names of the main row and the "Other" row come from the
                             // category, so they follow whatever the server returns there.
                             mainCome.setName(intelloData.getCategory() + "");
                             // Each row reads its matching field from the weight_in_gm,
                             // weight_percentage and counts groups. All three must be present for
                             // code 5, since they are dereferenced without a check.
                             mainCome.setWeight(intelloData.getWeight_in_gm().getAnaaj_weight());
                             mainCome.setPercent(intelloData.getWeight_percentage().getAnaaj_percentage());
                             mainCome.setCount(intelloData.getCounts().getAnaaj_count());
                             commodityParams.add(mainCome);

                             CommodityParams foreignMatter = new CommodityParams();
                             foreignMatter.setName("Foreign Matter");
                             foreignMatter.setWeight(intelloData.getWeight_in_gm().getForeign_weight());
                             foreignMatter.setPercent(intelloData.getWeight_percentage().getForeign_percentage());
                             foreignMatter.setCount(intelloData.getCounts().getForiegn_count());
                             commodityParams.add(foreignMatter);

                            CommodityParams foodGrain = new CommodityParams();
                            foodGrain.setName("Food Grains");
                            foodGrain.setWeight(intelloData.getWeight_in_gm().getFood_grain_weight());
                            foodGrain.setPercent(intelloData.getWeight_percentage().getFood_grain_percentage());
                            foodGrain.setCount(intelloData.getCounts().getFood_grain_count());
                            commodityParams.add(foodGrain);

                            CommodityParams damaged = new CommodityParams();
                            damaged.setName("Damaged Grains");
                            damaged.setWeight(intelloData.getWeight_in_gm().getDamaged_weight());
                            damaged.setPercent(intelloData.getWeight_percentage().getDamaged_grain_percentage());
                            damaged.setCount(intelloData.getCounts().getDamaged_grain_count());
                            commodityParams.add(damaged);

                            CommodityParams shightlyDamage = new CommodityParams();
                            shightlyDamage.setName("Slightly Damaged Grains");
                            shightlyDamage.setWeight(intelloData.getWeight_in_gm().getSlightly_damaged_weight());
                            shightlyDamage.setPercent(intelloData.getWeight_percentage().getSlightly_damaged_percentage());
                            shightlyDamage.setCount(intelloData.getCounts().getSlightly_damaged_grain_count());
                            commodityParams.add(shightlyDamage);

                            CommodityParams otherCereals = new CommodityParams();
                            otherCereals.setName("Other " + intelloData.getCategory());
                            otherCereals.setWeight(intelloData.getWeight_in_gm().getOther_anaaj_weight());
                            otherCereals.setPercent(intelloData.getWeight_percentage().getOther_anaaj_percentage());
                            otherCereals.setCount(intelloData.getCounts().getOther_anaaj_count());
                            commodityParams.add(otherCereals);

                            CommodityParams immatureGrain = new CommodityParams();
                            immatureGrain.setName("Immature Grains");
                            immatureGrain.setWeight(intelloData.getWeight_in_gm().getImmature_weight());
                            immatureGrain.setPercent(intelloData.getWeight_percentage().getImmature_percentage());
                            immatureGrain.setCount(intelloData.getCounts().getImmature_grain_count());
                            commodityParams.add(immatureGrain);

                            CommodityParams weevilledGrain = new CommodityParams();
                            weevilledGrain.setName("Weevilled Grains");
                            weevilledGrain.setWeight(intelloData.getWeight_in_gm().getWeevilled_weight());
                            weevilledGrain.setPercent(intelloData.getWeight_percentage().getWeevilled_percentage());
                            weevilledGrain.setCount(intelloData.getCounts().getWeevilled_grain_count());
                            commodityParams.add(weevilledGrain);

                            // A single refresh after all eight rows are in place.
                            detailAdapter.notifyDataSetChanged();

                            break;

                        // Codes 2 and 3 behave like code 1: the screen keeps polling.
                        case 2:
                            pending = true;
                            break;

                        case 3:
                            pending = true ;
                            break;
                    }
                }
            }

            // A failed request only hides loading and leaves pending true, so the next poll
            // follows after another eleven ticks.
            @Override
            public void onError(int errorCode, String errorMessage) {
                hideLoading();
            }

            // Shows the timeout dialog but, as with errors, leaves pending unchanged, so polling
            // continues.
            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 dialog = new MessageDialog2(UploadedCommodityDetailsActivity.this, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitle("Request Timeout");
                dialog.setMessage("Cannot Connect to Server\nPlease Try Again");
                dialog.show();
            }
        }));



    }


    @Override
    public void onTimerTick() {
        // The post-increment compares the old count: ticks see 0 to 10, so the first poll goes out
        // on the eleventh tick and, after each reset, on every eleventh tick after that.
        super.onTimerTick();
        // Poll again every tenth tick while the result is still pending
        if (pollCount++>=10) {
            if (pending) {
                // Reset before the request is sent, so the count restarts whether or not the
                // request succeeds.
                pollCount = 0;
                loadDetails(uid);
            }
        }
    }



    @Override
    public void onClick(View v) {
         // Only navigation is handled; the done icon's listener set in onCreate has no action
         // here.
         switch (v.getId()){
             case R.id.iv_navigation:
                 onBackPressed();
                 break;
         }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploaded_detail_commodity_layout);

        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        // messageView must exist before the intent is read, since every handled reply writes its
        // message here.
        messageView = (TextView)findView(R.id.tv_message);

        // A placeholder that the intent's parcel replaces below. If the intent has no
        // "intellodata" extra, the field ends up null and nothing is shown.
        intelloData = new IntelloData();

        commodityParams = new ArrayList<>();

        recyclerView = (RecyclerView)findView(R.id.rv_pick_commodity);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(UploadedCommodityDetailsActivity.this,RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached before the intent data is read, so the code-5 rows added below
        // are shown through notifyDataSetChanged.
        detailAdapter = new CommodityAdapter2(commodityParams);
        recyclerView.setAdapter(detailAdapter);


        if(getIntent()!=null){

            // getExtras() is used without a check, so the launching intent must carry extras, as
            // the one from UploadedCommodityActivity does.
            intelloData = (IntelloData)getIntent().getExtras().getParcelable("intellodata");
            uid = getIntent().getStringExtra("uid");

            // A missing parcel skips everything, leaving the message empty, no rows and pending
            // false.
            if (intelloData!=null){

                messageView.setText(intelloData.getMessage()+"");

                // Mirrors the switch in loadDetails; a change to how a code is handled must be
                // made in both places.
                switch (intelloData.getCode()){

                    // A pending result at open lets onTimerTick start polling by uid.
                    case 1:
                        pending = true;
                        break;
                    case 5:
                        // A finished result at open fills the rows at once, and no poll is ever
                        // sent.
                        pending = false;

                        CommodityParams mainCome = new CommodityParams();
                        mainCome.setName(intelloData.getCategory() + "");
                        mainCome.setWeight(intelloData.getWeight_in_gm().getAnaaj_weight());
                        mainCome.setPercent(intelloData.getWeight_percentage().getAnaaj_percentage());
                        mainCome.setCount(intelloData.getCounts().getAnaaj_count());
                        commodityParams.add(mainCome);

                        CommodityParams foreignMatter = new CommodityParams();
                        foreignMatter.setName("Foreign Matter");
                        foreignMatter.setWeight(intelloData.getWeight_in_gm().getForeign_weight());
                        foreignMatter.setPercent(intelloData.getWeight_percentage().getForeign_percentage());
                        foreignMatter.setCount(intelloData.getCounts().getForiegn_count());
                        commodityParams.add(foreignMatter);

                        CommodityParams foodGrain = new CommodityParams();
                        foodGrain.setName("Food Grains");
                        foodGrain.setWeight(intelloData.getWeight_in_gm().getFood_grain_weight());
                        foodGrain.setPercent(intelloData.getWeight_percentage().getFood_grain_percentage());
                        foodGrain.setCount(intelloData.getCounts().getFood_grain_count());
                        commodityParams.add(foodGrain);

                        CommodityParams damaged = new CommodityParams();
                        damaged.setName("Damaged Grains");
                        damaged.setWeight(intelloData.getWeight_in_gm().getDamaged_weight());
                        damaged.setPercent(intelloData.getWeight_percentage().getDamaged_grain_percentage());
                        damaged.setCount(intelloData.getCounts().getDamaged_grain_count());
                        commodityParams.add(damaged);

                        CommodityParams shightlyDamage = new CommodityParams();
                        shightlyDamage.setName("Slightly Damaged Grains");
                        shightlyDamage.setWeight(intelloData.getWeight_in_gm().getSlightly_damaged_weight());
                        shightlyDamage.setPercent(intelloData.getWeight_percentage().getSlightly_damaged_percentage());
                        shightlyDamage.setCount(intelloData.getCounts().getSlightly_damaged_grain_count());
                        commodityParams.add(shightlyDamage);

                        CommodityParams otherCereals = new CommodityParams();
                        otherCereals.setName("Other " + intelloData.getCategory());
                        otherCereals.setWeight(intelloData.getWeight_in_gm().getOther_anaaj_weight());
                        otherCereals.setPercent(intelloData.getWeight_percentage().getOther_anaaj_percentage());
                        otherCereals.setCount(intelloData.getCounts().getOther_anaaj_count());
                        commodityParams.add(otherCereals);

                        CommodityParams immatureGrain = new CommodityParams();
                        immatureGrain.setName("Immature Grains");
                        immatureGrain.setWeight(intelloData.getWeight_in_gm().getImmature_weight());
                        immatureGrain.setPercent(intelloData.getWeight_percentage().getImmature_percentage());
                        immatureGrain.setCount(intelloData.getCounts().getImmature_grain_count());
                        commodityParams.add(immatureGrain);

                        CommodityParams weevilledGrain = new CommodityParams();
                        weevilledGrain.setName("Weevilled Grains");
                        weevilledGrain.setWeight(intelloData.getWeight_in_gm().getWeevilled_weight());
                        weevilledGrain.setPercent(intelloData.getWeight_percentage().getWeevilled_percentage());
                        weevilledGrain.setCount(intelloData.getCounts().getWeevilled_grain_count());
                        commodityParams.add(weevilledGrain);


                        detailAdapter.notifyDataSetChanged();
                        break;

                    case 2:
                        pending = true;
                        break;

                    case 3:
                        pending = true;
                        break;
                }
            }


        }


    }
}
