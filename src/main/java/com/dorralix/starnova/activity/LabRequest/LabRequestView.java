/*
 * Displays one lab request's commodity details, a sample image and a list of quality parameters,
 * all taken from the intent that LabRequestListingActivity builds. onCreate reads the two extras,
 * looks up every view and attaches QualityParameterAdapter to the parameter list. It then calls
 * bindCommodity, which fills the text fields, the image, the formatted sampling date and the
 * coloured status label.
 */
package com.dorralix.starnova.activity.LabRequest;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.QualityParameter;
import com.dorralix.starnova.model.SearchCommodity;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.QualityParameterAdapter;
import unnamed.ColorUtils;

public class LabRequestView extends BaseActivity2 implements QualityParameterAdapter.Listener {
    public TextViewPlus requestTypeText;
    public TextViewPlus gtsIdText;
    public TextViewPlus requisitionIdText;
    public TextViewPlus commodityNameText;
    public TextViewPlus createdDateText;
    public TextViewPlus statusText;
    public TextViewPlus depositorText;
    public TextViewPlus locationText;
    public EditTextPlus modeOfTestingField;
    public EditTextPlus labNameField;
    public EditTextPlus sampleDrawnField;
    public EditTextPlus sampleConditionField;
    public EditTextPlus sampleQuantityField;
    public EditTextPlus remarkField;
    public ImageView commodityImage;
    public RecyclerView qualityList;
    public QualityParameterAdapter qualityAdapter;
    /**
     * Starts as an empty list and is replaced by the intent extra in onCreate. The null check
     * there keeps it non-null, so the adapter always gets a list.
     */
    public ArrayList<QualityParameter> qualityParams = new ArrayList<>();
    /**
     * Null when the extra is absent. In that case bindCommodity does nothing and every field keeps
     * what the layout defines.
     */
    public SearchCommodity commodity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lab_request_view);
        // A failure while reading the extras is printed. commodity and qualityParams then keep
        // their previous values.
        try {
            commodity = (SearchCommodity) getIntent().getParcelableExtra("commodity_data");
            qualityParams = getIntent().getParcelableArrayListExtra("quality_params_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getParcelableArrayListExtra returns null when the key is absent. Swapping in an empty
        // list keeps null away from the adapter.
        if(qualityParams == null) {
            qualityParams = new ArrayList<>();
        }
        findView(R.id.iv_navigation).setOnClickListener(this);
        requestTypeText = (TextViewPlus) findView(R.id.tv_request_type);
        gtsIdText = (TextViewPlus) findView(R.id.tv_gts_id);
        requisitionIdText = (TextViewPlus) findView(R.id.tv_requition_id);
        createdDateText = (TextViewPlus) findView(R.id.tv_created);
        statusText = (TextViewPlus) findView(R.id.tv_status);
        commodityNameText = (TextViewPlus) findView(R.id.tv_commodity);
        depositorText = (TextViewPlus) findView(R.id.tv_depositor);
        locationText = (TextViewPlus) findView(R.id.tv_location);
        modeOfTestingField = (EditTextPlus) findView(R.id.et_mode_of_testing);
        labNameField = (EditTextPlus) findView(R.id.et_name_of_lab);
        sampleDrawnField = (EditTextPlus) findView(R.id.et_sample_drawn);
        sampleConditionField = (EditTextPlus) findView(R.id.et_sample_condition);
        sampleQuantityField = (EditTextPlus) findView(R.id.et_sample_quantity);
        remarkField = (EditTextPlus) findView(R.id.et_remark);
        commodityImage = (ImageView) findView(R.id.iv_commodity);
        qualityList = (RecyclerView) findView(R.id.rv_params);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
          RecyclerView.VERTICAL, false);
        qualityList.setLayoutManager(linearLayoutManager);
        // Turns off nested scrolling, so the parameter list does not scroll on its own inside an
        // enclosing scrolling parent.
        qualityList.setNestedScrollingEnabled(false);
        qualityAdapter = new QualityParameterAdapter(qualityParams, this, false);
        qualityList.setAdapter(qualityAdapter);
        // Bound last, after every view field has been looked up, because bindCommodity writes to
        // those fields.
        bindCommodity(commodity);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
        }
    }

    /**
     * All setters run inside one try. A ParseException from the sampling date is printed after the
     * text fields and the image are already set, but createdDateText and the status label are then
     * left unset.
     */
    public final void bindCommodity(SearchCommodity commodity) {
        if(commodity != null) {
            try {
                requestTypeText.setText(commodity.getRequest_type());
                gtsIdText.setText(commodity.getCis_no());
                requisitionIdText.setText(String.valueOf(commodity.getId()));
                commodityNameText.setText(commodity.getCommodityName());
                depositorText.setText(commodity.getDepositor_name());
                locationText.setText(commodity.getSampling_place());
                modeOfTestingField.setText(commodity.getMode_of_testing());
                labNameField.setText(commodity.getTesting_place());
                sampleDrawnField.setText(commodity.getSampling_done());
                sampleConditionField.setText(commodity.getSample_condition());
                sampleQuantityField.setText(commodity.getSample_qty());
                remarkField.setText(commodity.getRemark());
                // The image address is built from the bucket constant and the commodity's image
                // path. The placeholder is shown while loading and also when loading fails.
                Glide.with(commodityImage.getContext())
                    .load("https://" + Constants.CRF_BUCKET +
                      ".s3.amazonaws.com/" + commodity.getImage_path())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_placeholder)
                      .error(R.drawable.ic_placeholder))
                    .into(commodityImage);
                // The sampling date is turned into a String, parsed with US_DATE_TIME_FORMAT and
                // rewritten in DATE_LONG_FORMAT. It is the sampling date, not a creation date,
                // that fills createdDateText.
                Date sampleDate = DateUtils2.US_DATE_TIME_FORMAT.parse(String.valueOf(commodity.getSampling_date()));
                createdDateText.setText(DateUtils2.DATE_LONG_FORMAT.format(sampleDate));
                // Status codes 1 to 6 each map to a label and a colour; any other code leaves
                // statusText as the layout set it. Codes 2, 4 and 6 share green, and codes 3 and 5
                // share yellow.
                switch (commodity.getRequest_status()) {
                    case 1:
                        statusText.setText("Unassigned");
                        statusText.setTextColor(ColorUtils.getColor(R.color.gray_new_light_color));
                        break;
                    case 2:
                        statusText.setText("Inprogress");
                        statusText.setTextColor(ColorUtils.getColor(R.color.status_green));
                        break;
                    case 3:
                        statusText.setText("InReview");
                        statusText.setTextColor(ColorUtils.getColor(R.color.status_yellow));
                        break;
                    case 4:
                        statusText.setText("Approved");
                        statusText.setTextColor(ColorUtils.getColor(R.color.status_green));
                        break;
                    case 5:
                        statusText.setText("Pending");
                        statusText.setTextColor(ColorUtils.getColor(R.color.status_yellow));
                        break;
                    case 6:
                        statusText.setText("Completed");
                        statusText.setTextColor(ColorUtils.getColor(R.color.status_green));
                        break;

                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
