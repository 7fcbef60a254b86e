/*
 * Shows an editable list of commodity parameters on a sell-form page and submits the form to
 * create an auction. The host, assumed to be an ActivitySellForm, owns both the parameter list and
 * the formData map. The list is pulled into the adapter whenever the page becomes visible, and
 * submitSellForm validates the adapter, writes remarks and parameter values into formData, then
 * hands the map to createAuction. That method posts the map and reports the parsed reply in
 * dialogs, finishing the host activity once a success dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.procurement.ActivitySellForm;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.AuctionDetailResponse;
import com.dorralix.starnova.model.CommodityParam;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class SellParametersFragment extends BaseTicketFragment implements CommodityParamAdapter2.ParamsChangeListener {

    public LinearLayoutManager layoutManager;

    public RecyclerView recyclerView;
    public EditTextPlus packagingEditText;

    public CommodityParamAdapter2 adapter;

    public SellParametersFragment() {
        // Required empty public constructor
    }

    /**
     * Starts empty and is then replaced by the host activity's own list object each time the page
     * becomes visible.
     */
    public ArrayList<CommodityParam> commodityParams = new ArrayList<>();

    public static SellParametersFragment newInstance() {
        return new SellParametersFragment();
    }

    /**
     * Requires the host to be a BaseActivity2; the message is anchored to this fragment's root
     * view.
     */
    public void showError(String message){
        ((BaseActivity2) getActivity()).showMessage(getView(), message);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter is created only in onViewCreated, so this branch relies on the view having
        // been built first.
        if (isVisibleToUser){
            commodityParams = ((ActivitySellForm) getActivity()).commodityParams;
            adapter.setItems(commodityParams);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       return inflater.inflate(R.layout.fragment_sell_parameters_new, container, false);
    }

    @Override
    public void onParamsChanged() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only this view reacts; clicks on the other three registered views fall through and
            // do nothing.
            case R.id.ll_download_terms:

                if(AppUtils.isNotEmpty(((ActivitySellForm) getActivity()).sellDetails.getTnc_file())) {
                    // The file name is the text after the last '/': "docs/terms.pdf" gives
                    // "terms.pdf", and with no slash lastIndexOf returns -1, so the whole string
                    // is used.
                    MediaFileHelper.startDownloadService(getActivity(), ((ActivitySellForm) getActivity()).sellDetails.getTnc_file(), ((ActivitySellForm) getActivity()).sellDetails.getTnc_file().substring(((ActivitySellForm) getActivity()).sellDetails.getTnc_file().lastIndexOf("/") + 1, ((ActivitySellForm) getActivity()).sellDetails.getTnc_file().length()));
                }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        recyclerView = findViewById(R.id.rv_parameters);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter begins with the current commodityParams and reports edits back through
        // onParamsChanged, which is empty here.
        adapter = new CommodityParamAdapter2(commodityParams, this);
        adapter.setEditable(true);

        recyclerView.setAdapter(adapter);

        TextViewPlus tvTnc = findViewById(R.id.tv_tnc);

        packagingEditText = findViewById(R.id.et_packaging);

        findViewById(R.id.ll_download_terms).setOnClickListener(this);
        findViewById(R.id.ll_params).setOnClickListener(this);
        findViewById(R.id.ll_tnc).setOnClickListener(this);
        findViewById(R.id.ll_packaging_info).setOnClickListener(this);
    }

    public void submitSellForm() {
        try {
            // Validation runs before formData is touched, so an invalid list leaves the host's map
            // unchanged.
            if (adapter.hasErrors()) {
                notifyValidationError();
                showError("Please correct commodity parameters");
                return;
            }

            ((ActivitySellForm) getActivity()).formData.put("remarks", getTextOrNull(packagingEditText));

            if (adapter.hasErrors()) {
                notifyValidationError();
                return;
            }
            ((ActivitySellForm) getActivity()).formData.put("params", adapter.collectValues());

            // The host's whole formData map is posted, not only the two keys written above.
            createAuction(((ActivitySellForm) getActivity()).formData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void createAuction(HashMap<String, Object> auction){

            String url = Constants.HOST_URL_HTTPS + "abcFarmerAuction.php";
            // Each callback below hides this progress indicator.
            showProgress();
            ApiRequest request = new ApiRequest(new ResponseCallback() {
                @Override
                public void onSuccess(int responseCode, Object response) {
                    hideProgress();
                    AuctionDetailResponse data =
                            AppUtils.fromJson(response.toString(), AuctionDetailResponse.class);

                    if(data != null){
                        // A parsed body can still carry an error flag; its message is shown as-is.
                        if(data.isError()) {
                            MessageDialog d = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            d.setTitleText("Error");
                            d.setMessageText(data.getMessage());
                            d.show();
                        } else {
                            MessageDialog d = new MessageDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE);
                            d.setTitleText("Auction Created successfully");
                            // The host is finished only after the user dismisses the success
                            // dialog; the try guards against the fragment being detached by then,
                            // when getActivity() returns null.
                            d.setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    try {
                                        getActivity().finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            d.show();
                        }
                    } else {
                        // Reached when the response could not be parsed into an
                        // AuctionDetailResponse.
                        MessageDialog d = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        d.setTitleText("Failed to Process Request");
                        d.show();
                    }
                }

                @Override
                public void onError(int responseCode, String message) {
                    // Errors hide the progress indicator and show a generic failure dialog.
                    hideProgress();
                    MessageDialog d = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    d.setTitleText("Error");
                    d.setMessageText("Failed to Process Request");
                    d.show();
                }

                @Override
                public void onFinish() {
                    // Shows the same failure dialog as onError without checking whether onSuccess
                    // already ran.
                    hideProgress();
                    MessageDialog d = new MessageDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                    d.setTitleText("Error");
                    d.setMessageText("Failed to Process Request");
                    d.show();
                }
            });
        // The map goes out as a form post through ApiClient.getInstance(), with the callbacks
        // above attached to the request.
        ApiClient.getInstance().postForm(url, auction, request);

    }

}
