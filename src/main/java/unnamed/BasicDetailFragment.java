/*
 * Collects the basic details of a lab request inside LabRequestActivity (place of testing, lab,
 * sampler, sample condition and quantity), sends them with a PUT and moves the host to page 2 on
 * success. Becoming visible with no places or no conditions starts a chain: loadPlacesOfTesting
 * fills the picker, then calls loadSampleConditions, which hides the progress the first request
 * showed. Picking a place empties the lab list and choice, then loadLabs fetches labs for that
 * place and the request's CIS id. Lab and condition count as chosen only after a dropdown item
 * click.
 */
package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dorralix.starnova.R;
import com.dorralix.starnova.activity.LabRequest.LabRequestActivity;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.CrfResponse;
import com.dorralix.starnova.model.Lab;
import com.dorralix.starnova.model.LabModelResponse;
import com.dorralix.starnova.model.PlaceOfTesting;
import com.dorralix.starnova.model.PlaceOfTestingResponse;
import com.dorralix.starnova.model.SampleCondition;
import com.dorralix.starnova.model.SampleConditionResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.AutoCompleteTextViewPlusFilterable;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextInputLayoutPlus;
import com.dorralix.starnova.views.transforms.CollectionPicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicDetailFragment extends BaseTicketFragment {


    /**
     * The view fields are bound in onViewCreated, so they are null before the view exists and must
     * not be used earlier.
     */
    public CollectionPicker collectionPicker;
    public AutoCompleteTextViewPlusFilterable labNameInput;
    public AutoCompleteTextViewPlus sampleConditionInput;
    public EditTextPlus sampleDrawnInput;
    public EditTextPlus sampleQualityInput;
    public TextInputLayoutPlus labInputLayout;
    public TextInputLayoutPlus sampleConditionLayout;
    public TextInputLayoutPlus sampleDrawnLayout;
    public TextInputLayoutPlus sampleQualityLayout;

    public LabAdapter labAdapter;
    public SampleConditionAdapter sampleConditionAdapter;

    /**
     * Holds the id text of the picked place, taken from the picker item; it stays null until the
     * user picks one, and it is both sent as mode_of_testing and placed in the lab list URL.
     */
    public String placeOfTesting ;
    /**
     * Set only by a click on a lab dropdown item and cleared again by any edit of the lab text, so
     * text typed by hand never counts as a chosen lab.
     */
    public Lab selectedLab;
    public SampleCondition selectedSampleCondition;


    public LinearLayout cancelButton;
    public LinearLayout nextButton;

    /**
     * Replaced with a new list each time places load, unlike labs and sampleConditions, which the
     * adapters were built on and which are therefore only cleared and refilled in place.
     */
    public List<PickerItem> placeItems = new ArrayList<>();
    public ArrayList<Lab> labs = new ArrayList<>();
    public ArrayList<SampleCondition> sampleConditions = new ArrayList<>();



    /**
     * Set in onAttach and cast to LabRequestActivity or BaseActivity2 wherever it is used, so the
     * host activity must be both or those casts throw ClassCastException.
     */
    public Activity hostActivity;

    public BasicDetailFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The arguments bundle is empty; the fragment needs no start values because everything it
     * shows is fetched once it becomes visible.
     */
    public static BasicDetailFragment newInstance() {
        BasicDetailFragment fragment = new BasicDetailFragment();
        Bundle args = new Bundle();


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_basic_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // inits all ui

        this.nextButton = (LinearLayout) this.findViewById(R.id.ll_next);
        this.cancelButton = (LinearLayout) this.findViewById(R.id.ll_cancel);

        this.nextButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);

        this.collectionPicker = (CollectionPicker) view.findViewById(R.id.collection_item_picker);

        this.labNameInput = (AutoCompleteTextViewPlusFilterable) view.findViewById(R.id.at_name_of_lab);
        this.sampleConditionInput = (AutoCompleteTextViewPlus) view.findViewById(R.id.at_sample_condition);

        this.sampleDrawnInput = (EditTextPlus) view.findViewById(R.id.et_sample_drawn);
        this.sampleQualityInput = (EditTextPlus) view.findViewById(R.id.et_sample_quality);

        this.labInputLayout = (TextInputLayoutPlus) view.findViewById(R.id.til_name_of_lab);
        this.sampleConditionLayout = (TextInputLayoutPlus) view.findViewById(R.id.til_sample_condition);
        this.sampleDrawnLayout = (TextInputLayoutPlus) view.findViewById(R.id.til_sample_drawn);
        this.sampleQualityLayout = (TextInputLayoutPlus) view.findViewById(R.id.til_sample_quality);

        this.labNameInput.setTextChangeListener(labInputLayout);
        this.sampleConditionInput.setTextChangeListener(sampleConditionLayout);
        this.sampleDrawnInput.setTextChangeListener(sampleDrawnLayout);
        this.sampleQualityInput.setTextChangeListener(sampleQualityLayout);

        this.sampleQualityInput.setDecimalPlaces(3);

        // A place click stores the item id as placeOfTesting and refreshes the picker before
        // deciding whether the lab list can be reloaded.
        this.collectionPicker.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(PickerItem item, int pos) {

                placeOfTesting = item.id;
                collectionPicker.refresh();

                // reload labs
                LabRequestActivity requestActivity = (LabRequestActivity) hostActivity;
                // Without labRequestData the lab list cannot be requested, so the current labs and
                // selection are left untouched.
                if (requestActivity.labRequestData == null) {
                    return;
                }

                // The old labs and chosen lab are dropped before the new request, so a lab listed
                // for the previous place cannot be submitted with the new place while loadLabs is
                // still running.
                labs.clear();
                labNameInput.setText(null);
                selectedLab = null;
                labAdapter.notifyDataSetChanged();

                loadLabs();
            }
        });

        // The adapter is created with the labs list itself, which is why loadLabs and the place
        // click clear and refill that list and then call notifyDataSetChanged instead of assigning
        // a new list.
        this.labAdapter = new LabAdapter(this.labs);
        this.labNameInput.setAdapter(labAdapter);
        this.labNameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                // The lab is looked up by the clicked position in the adapter, not by the text
                // shown in the field.
                selectedLab = labAdapter.getLab(pos);

            }
        });
        this.labNameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable editable) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any change to the lab text, including the setText(null) done on a place click,
                // drops the chosen lab until an item is clicked again.
                selectedLab = null;
            }
        });

        this.sampleConditionAdapter = new SampleConditionAdapter(this.sampleConditions);
        this.sampleConditionInput.setAdapter(sampleConditionAdapter);
        this.sampleConditionInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                // The condition is looked up by the clicked position in the adapter, as for labs.
                selectedSampleCondition = sampleConditionAdapter.getSampleCondition(pos);

            }
        });
        this.sampleConditionInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable editable) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit to the sample condition text drops the selection.
                selectedSampleCondition = null;
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            // A non-Activity context leaves hostActivity as it was.
            this.hostActivity =(Activity) context;
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Cancel sends the host back to page 0 without any check and without keeping the entered
        // values.
        if (id == R.id.ll_cancel) {

            LabRequestActivity activity =  (LabRequestActivity) this.hostActivity;
            activity.setCurrentPage(0);

        } else if (id == R.id.ll_next) {
            // Both texts are read once so that exactly the validated values are the ones placed in
            // params.
            String sampleDrawn = this.getTextOrNull(this.sampleDrawnInput);
            String sampleQuality = this.getTextOrNull(this.sampleQualityInput);

            // Every check below runs before the flag is tested, so all invalid fields show their
            // errors at once rather than only the first one.
            boolean error = false;

            if (!AppUtils.isNotEmpty(this.placeOfTesting)) {

                this.showSnackbar("Please choose place of testing");
                this.notifyValidationError();
                error = true;

            }

            // A lab counts only when chosen from the dropdown; text typed without clicking an item
            // leaves selectedLab null and fails here.
            if (this.selectedLab == null) {
                this.labInputLayout.setError("Please select name of labs");
                this.notifyValidationError();
                error = true;
            }


            if (!AppUtils.isNotEmpty(sampleDrawn)) {
                this.sampleDrawnLayout.setError("please enter sample drawn by");
                this.notifyValidationError();
                error = true;
            }

            if (this.selectedSampleCondition == null) {
                this.sampleConditionLayout.setError("Please select sample condtion");
                this.notifyValidationError();
                error = true;
            }

            if (!AppUtils.isNotEmpty(sampleQuality)) {
                this.sampleQualityLayout.setError("Please enter sample quantity");
                this.notifyValidationError();
                error = true;
            }

            // Only a non-empty quantity reaches the numeric check, because an empty one has
            // already been reported above.
            try {
                // A lone "." is tested before parsing because Float.parseFloat(".") throws instead
                // of returning a number; values such as "0" or "0.000" parse to 0 and are rejected
                // too, while "2.5" passes.
                if (AppUtils.isNotEmpty(sampleQuality)
                        && (sampleQuality.equals(".") || Float.parseFloat(sampleQuality) == 0)) {
                    this.sampleQualityLayout.setError("Invalid sample quantity");
                    this.notifyValidationError();
                    error = true;
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }

            if (error) {
                return;
            }

            // selectedLab and selectedSampleCondition are non-null here because either one being
            // null set the error flag and returned above.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("mode_of_testing", this.placeOfTesting);
            params.put("fk_lab_id", this.selectedLab.getId());
            params.put("sampling_done", sampleDrawn);
            params.put("fk_ml_condition_id", this.selectedSampleCondition.getId());
            // The quantity is sent as the text the user typed, not as a parsed number.
            params.put("sample_qty", sampleQuality);

            LabRequestActivity labActivity = (LabRequestActivity) this.hostActivity;
            // Nothing is sent when labRequestData is null, and no message is shown.
            if (labActivity.labRequestData != null) {

                // The connection is checked before the request is built, so offline only a dialog
                // shows and the entered values stay on screen.
                if (!NetworkUtils.isConnected()) {
                    MessageDialog2 dialog2 = new MessageDialog2(this.hostActivity, SweetAlertDialog.ERROR_TYPE);
                    dialog2.setTitleText("No Internet Connection");
                    dialog2.setContentText("Please check your connection and try again!");
                    dialog2.show();

                } else {
                    this.submitBasicDetails(params);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loading starts when either list is still empty, so one failed half makes the next visit
        // fetch places and conditions again.
        if (isVisibleToUser) {
            // load data
            if (this.placeItems != null && this.sampleConditions != null
                    && (this.placeItems.isEmpty() || this.sampleConditions.isEmpty())) {
                this.loadPlacesOfTesting();
            }
        }
    }

    /**
     * convert places of testing to picker items
     */
    public final List<PickerItem> toPickerItems(ArrayList<PlaceOfTesting> items) {
        // A null source gives an empty list, and each place's numeric id is turned into text for
        // the picker item's id.
        List<PickerItem> pickerItems = new ArrayList<>();

        if (items != null) {
            for (PlaceOfTesting place : items) {
                PickerItem pickerItem = new PickerItem(String.valueOf(place.getId()), place.getValue(), false);
                pickerItems.add(pickerItem);
            }
        }

        return pickerItems;
    }

    /**
     * load places of testing from api
     */
    public final void loadPlacesOfTesting() {
        String path = Constants.CRF_HOST_URL + "admin/getLookupchild/64";
        // The progress shown here stays up on success; loadSampleConditions hides it, and every
        // failure branch below hides it itself.
        this.showProgress();
        ApiClient.getInstance().optionsSecure(path, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {


                if (data instanceof String) {
                    PlaceOfTestingResponse response = AppUtils.fromJson(data.toString(), PlaceOfTestingResponse.class);
                    if (response == null) {
                        hideProgress();

                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();


                    } else if (!response.isError()) {

                        // A response without data, without rows or with an empty row list is
                        // treated the same as a failed request.
                        if (response.getData() != null
                                && response.getData().getRows() != null
                                && !response.getData().getRows().isEmpty()) {

                            // Sample conditions are requested only after places load, so they are
                            // never fetched when places fail.
                            placeItems = toPickerItems(response.getData().getRows());
                            collectionPicker.setItems(placeItems);
                            collectionPicker.refresh();

                            loadSampleConditions();

                        } else {
                            hideProgress();

                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();

                        }
                    } else {
                        hideProgress();

                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }
        }));
    }

    /**
     * load sample conditions from api
     */
    public final void loadSampleConditions() {

        String path = Constants.CRF_HOST_URL + "labMobile/getSampleConditionList";
        ApiClient.getInstance().optionsSecure(path, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                // This hides the progress that loadPlacesOfTesting showed, since this request is
                // always started from its success branch.
                hideProgress();


                if (data instanceof String) {
                    SampleConditionResponse response = AppUtils.fromJson(data.toString(), SampleConditionResponse.class);
                    if (response == null) {

                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();


                    } else if (!response.isError()) {

                        if (response.getData() != null
                                && response.getData().getRows() != null
                                && !response.getData().getRows().isEmpty()) {

                            // Refilled in place because the adapter was created with this list.
                            sampleConditions.clear();
                            sampleConditions.addAll(response.getData().getRows());
                            sampleConditionAdapter.notifyDataSetChanged();

                        } else {

                            // An empty row list leaves the earlier conditions in place and only
                            // shows the dialog.
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();

                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }
        }));
    }

    /**
     * load labs
     */
    public final void loadLabs() {
        // Requires labRequestData to be non-null; the place click checks it before calling this
        // method.
        this.showProgress();

        LabRequestActivity activity =  (LabRequestActivity) this.hostActivity;

        // The URL needs placeOfTesting and labRequestData's CIS id, so callers must check labRequestData
        // first.
        String path = Constants.CRF_HOST_URL + "labMobile/getLabList/" + this.placeOfTesting + "?cis_no=" + activity.labRequestData.getCisId();
        ApiClient.getInstance().optionsSecure(path, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                hideProgress();


                if (data instanceof String) {
                    LabModelResponse response = AppUtils.fromJson(data.toString(), LabModelResponse.class);
                    if (response == null) {

                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();


                    } else if (!response.isError()) {

                        if (response.getData() != null
                                && response.getData().getRows() != null
                                && !response.getData().getRows().isEmpty()) {

                            // Refilled in place because the adapter was created with this list.
                            labs.clear();
                            labs.addAll(response.getData().getRows());
                            labAdapter.notifyDataSetChanged();

                        } else {

                            // With no rows, labs stays as empty as the place click left it, so no
                            // lab can be chosen for this place.
                            MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("Something went wrong");
                            dialog.show();

                        }
                    } else {
                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Something went wrong");
                        dialog.show();
                    }

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }
        }));
    }

    public void showSnackbar(String msg) {

        // The host must also be a BaseActivity2; the message is shown against this fragment's root
        // view.
        BaseActivity2 baseActivity = (BaseActivity2) this.hostActivity;


        baseActivity.showMessage(this.getView(), msg);
    }

    public final void submitBasicDetails(Map<String, Object> params) {

        // Only called from onClick after labRequestData has been checked non-null, which the URL
        // below depends on.
        LabRequestActivity activity =  (LabRequestActivity) this.hostActivity;

        // The update targets the current request by labRequestData's id.
        String path = Constants.CRF_HOST_URL + "labMobile/updateBasicDetails/" + activity.labRequestData.getId();
        this.showProgress();
        // The params map becomes the PUT body, and the progress shown above is hidden in every
        // callback.
        ApiClient.getInstance().putSecure(path, params, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, Object data) {
                hideProgress();


                if (data instanceof String) {
                    CrfResponse response = AppUtils.fromJson(data.toString(), CrfResponse.class);
                    // A reply that does not parse gets a generic error, while a reply flagged as
                    // an error shows the server's own message.
                    if (response == null) {

                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Error!");
                        dialog.setContentText("Something went wrong");
                        dialog.show();


                    } else if (response.isError()) {

                        MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText("Failed!");
                        dialog.setContentText(response.getMessage());
                        dialog.show();

                    } else {

                        // A response without the error flag moves the flow to page 2.
                        LabRequestActivity requestActivity = (LabRequestActivity) hostActivity;
                        requestActivity.setCurrentPage(2);
                    }

                }
            }

            @Override
            public void onError(int errorCode, String message) {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }

            @Override
            public void onFinish() {
                hideProgress();

                MessageDialog2 dialog = new MessageDialog2(getActivity(), SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText("Something went wrong");
                dialog.show();


            }
        }));
    }
}
