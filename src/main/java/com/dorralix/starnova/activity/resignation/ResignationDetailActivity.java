/*
 * Shows the first record of a resignation response passed in the launching intent and lets the
 * user act on it. onCreate reads the parcel, binds the views and hands the first record to
 * showResignationStatus, which fills in the dates, reason and comment, and then an approval
 * timeline chosen by the record's status code. From onClick the user can open the remarks, reopen
 * the form with the same response, or confirm a cancel that cancelResignation sends to the server.
 * The response field is the state these paths share, and each click path that reads its data
 * checks it for null or an empty list first.
 */
package com.dorralix.starnova.activity.resignation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.resignation_models.ResignationModel;
import com.dorralix.starnova.model.resignation_models.ResignationModelResponse;
import com.dorralix.starnova.views.TextViewPlus;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BaseActivity2;
import unnamed.ColorUtils;
import unnamed.DateUtils2;
import unnamed.MessageDialog2;
import unnamed.PreferenceUtils;
import unnamed.RemarksDialog;
import unnamed.ResponseCallback;
import unnamed.AppUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ResignationDetailActivity extends BaseActivity2 {


    /**
     * The view fields are null until onCreate binds them after setContentView, and
     * showResignationStatus assumes they are all bound.
     */
    public TextViewPlus currentActionView;
    public TextViewPlus hrActionDateView;
    public TextViewPlus managerActionDateView;
    public TextViewPlus managerRemarkView;
    public TextViewPlus hrRemarkView;
    public TextViewPlus resignationDateView;
    public TextViewPlus resignationReasonView;
    public TextViewPlus resignationCommentView;
    public TextViewPlus managerNameView;
    public TextViewPlus remarksView;
    public TextViewPlus submitView;
    public ImageView hrFlagImage;
    public ImageView managerFlagImage;
    /**
     * Holds the parcel from the intent. It stays null when the extra is missing or unpacking
     * throws.
     */
    public ResignationModelResponse response;
    public LinearLayout sendNewApplicationLayout;
    public LinearLayout cancelMyResignationLayout;
    public LinearLayout cancelResignationLayout;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
            case R.id.tv_remarks:
                // The whole response is passed as it is, without the null checks the other
                // branches make.
                RemarksDialog.newInstance(response).show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_submit:
                // The form fills its reason picker from the first record's reason list. So
                // reopening it is refused with an error dialog when the response, its list, the
                // first record or that record's reasons are null or empty.
                if (response == null || response.getData() == null || response.getData().isEmpty() || response.getData().get(0) == null
                        || response.getData().get(0).getReason() == null || response.getData().get(0).getReason().isEmpty()) {
                    MessageDialog2 myDialog = new MessageDialog2(this, SweetAlertDialog.ERROR_TYPE);
                    myDialog.setTitle("Something went wrong");
                    myDialog.show();
                    return;
                }
                // finish() runs before startActivity, so this detail screen leaves the back stack
                // and pressing back in the form does not return here. The response travels under
                // the same "resignation_data" key the form reads.
                finish();
                Intent intent = new Intent(this, ResignationFormActivity.class);
                intent.putExtra("resignation_data", response);
                startActivity(intent);
                break;
            case R.id.ll_cancel_resignation:
                // Without a first record there is no id to cancel, so the click is ignored without
                // a message.
                if (response == null || response.getData() == null || response.getData().isEmpty()||response.getData().get(0)==null){
                    return;
                }
                MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitle("Confirm");
                dialog.setNegativeVisible(true);
                dialog.setNegativeText("Cancel");

                // Nothing is sent until the user confirms. The listener reads the record's id from
                // the response field at confirm time, then closes the dialog.
                dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                    @Override
                    public void onAction(MessageDialog2 dialog) {
                        cancelResignation(response.getData().get(0).getId());
                        dialog.dismiss();
                    }
                });
                dialog.setMessage(" Are you sure you want to cancel Resignation ?");
                dialog.show();

                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findView calls below, because they look views up in
        // this layout.
        setContentView(R.layout.resignation_detail_layout);
        // The read is wrapped so that a bad or missing parcel leaves response null instead of
        // ending the screen. The views are still bound afterwards.
        try {
            response = getIntent().getParcelableExtra("resignation_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);

        currentActionView = findView(R.id.tv_current_action);
        remarksView = findView(R.id.tv_remarks);
        managerRemarkView = findView(R.id.tv_manager_remark);
        managerActionDateView = findView(R.id.tv_manager_action_date);
        managerFlagImage = findView(R.id.iv_manager_flag);
        hrFlagImage = findView(R.id.iv_hr_flag);
        hrRemarkView = findView(R.id.tv_hr_remark);
        hrActionDateView = findView(R.id.tv_hr_action_date);
        resignationDateView = findView(R.id.tv_resignation_date);
        resignationReasonView = findView(R.id.tv_resignation_reason);
        resignationCommentView = findView(R.id.tv_resignation_comment);
        submitView = findView(R.id.tv_submit);
        managerNameView = findView(R.id.tv_manager_name);
        sendNewApplicationLayout = findView(R.id.ll_send_new_application);
        cancelMyResignationLayout = findView(R.id.ll_cancel_my_resignation);
        cancelResignationLayout = findView(R.id.ll_cancel_resignation);

        remarksView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        sendNewApplicationLayout.setOnClickListener(this);
        cancelResignationLayout.setOnClickListener(this);

        // Only the first record is ever shown, and only when at least one exists. Otherwise the
        // views keep their layout defaults.
        if (response != null && response.getData() != null && !response.getData().isEmpty())
            showResignationStatus(response.getData().get(0));


    }

    /**
     * Fills the screen from one record: first the top date, reason and comment, then the manager
     * name, then the timeline views chosen by status. Each top field is set only when its value is
     * non-empty, so an empty value leaves the layout's default text.
     */
    public final void showResignationStatus(ResignationModel status) {
        // The remarks link is only ever made visible here and never hidden. It appears when either
        // the HR remark or the manager remark has text.
        if (AppUtils.isNotEmpty(status.getHr_remark()) || AppUtils.isNotEmpty(status.getManager_remark()))
            remarksView.setVisibility(View.VISIBLE);
        String dateString;
        // Dates arrive in DATE_TIME_FORMAT and are shown in DAY_MONTH_YEAR_FORMAT. If parsing
        // throws, dateString stays null and that null is what the view is given. The same
        // parse-and-reformat step repeats in the cases below for the manager and HR dates.
        if (AppUtils.isNotEmpty(status.getDate())) {
            dateString = null;
            try {
                Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getDate());
                dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            resignationDateView.setText(dateString);
        }

        if (AppUtils.isNotEmpty(status.getReason_of_leaving()))
            resignationReasonView.setText(status.getReason_of_leaving());

        if (AppUtils.isNotEmpty(status.getEmp_remarks()))
            resignationCommentView.setText(status.getEmp_remarks());

        // The manager name comes from the "usermanager" preference, not from the record, with "-"
        // when the preference is absent.
        managerNameView.setText(PreferenceUtils.getOrDefault("usermanager", "-"));


        // Each status code maps to a step of the approval timeline
        switch (status.getStatus()) {
            // Codes without a case, such as 5 or 7, change none of the timeline views. Only codes
            // 3 and 9 recolor the current action text, to dark red. Code 1 shows both steps
            // pending with gray flags and hidden dates, and shows the cancel-my-resignation block.
            case 1:
                currentActionView.setText("Waiting for Approval");
                managerRemarkView.setText("Manager Approval (Pending)");
                managerActionDateView.setVisibility(View.GONE);
                managerFlagImage.setImageResource(R.drawable.ic_gray_flag_icon);

                hrRemarkView.setText("HR Approval (Pending)");
                hrActionDateView.setVisibility(View.GONE);
                hrFlagImage.setImageResource(R.drawable.ic_gray_flag_icon);
                sendNewApplicationLayout.setVisibility(View.GONE);
                cancelMyResignationLayout.setVisibility(View.VISIBLE);
                break;
            // Code 2 marks the manager step approved with a green flag, showing its date when
            // present. The second row reads IT/Finance pending with a gray flag, and both action
            // blocks are hidden.
            case 2:
                currentActionView.setText("Manager Approved");
                managerRemarkView.setText("Manager Approval (Approved)");
                managerActionDateView.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(status.getManager_Approval_date())) {
                    dateString = null;
                    try {
                        Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getManager_Approval_date());
                        dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    managerActionDateView.setText(dateString);
                }
                managerFlagImage.setImageResource(R.drawable.ic_green_flag_icon);

                hrRemarkView.setText("IT/Finance (Pending)");
                hrActionDateView.setVisibility(View.GONE);
                hrFlagImage.setImageResource(R.drawable.ic_gray_flag_icon);

                sendNewApplicationLayout.setVisibility(View.GONE);
                cancelMyResignationLayout.setVisibility(View.GONE);
                break;

            // Code 3 marks the manager step rejected with a red flag and shows the
            // send-new-application block so the user can apply again.
            case 3:
                currentActionView.setText("Resignation Rejected");
                currentActionView.setTextColor(ColorUtils.getColor(R.color.dark_red_color));
                managerRemarkView.setText("Manager Approval (Rejected)");
                managerActionDateView.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(status.getManager_Approval_date())) {
                    dateString = null;
                    try {
                        Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getManager_Approval_date());
                        dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    managerActionDateView.setText(dateString);
                }
                managerFlagImage.setImageResource(R.drawable.ic_red_flag_icon);

                hrRemarkView.setText("IT/Finance Approval (Pending)");
                hrActionDateView.setVisibility(View.GONE);
                hrFlagImage.setImageResource(R.drawable.ic_gray_flag_icon);
                sendNewApplicationLayout.setVisibility(View.VISIBLE);
                cancelMyResignationLayout.setVisibility(View.GONE);


                break;
            // Codes 4 and 6 share this branch and render the same way. The first row shows
            // IT/Finance approved with a green flag, and the second row shows HR pending with a
            // gray flag.
            case 4:
            case 6:
                currentActionView.setText("IT/Finance Approved");
                managerRemarkView.setText("IT/Finance Approval (Approved)");
                managerActionDateView.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(status.getManager_Approval_date())) {
                    dateString = null;
                    try {
                        Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getManager_Approval_date());
                        dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    managerActionDateView.setText(dateString);
                }
                managerFlagImage.setImageResource(R.drawable.ic_green_flag_icon);

                hrRemarkView.setText("HR Approval (Pending)");
                // The HR date view is made visible even when the record has no HR date, in which
                // case it keeps whatever text it already had.
                hrActionDateView.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(status.getHr_approval_date())) {
                    dateString = null;
                    try {
                        Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getHr_approval_date());
                        dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    hrActionDateView.setText(dateString);
                }
                hrFlagImage.setImageResource(R.drawable.ic_gray_flag_icon);

                sendNewApplicationLayout.setVisibility(View.GONE);
                cancelMyResignationLayout.setVisibility(View.GONE);
                break;
            // Code 8 marks both rows approved with green flags, shows both dates when present and
            // shows no action block.
            case 8:
                currentActionView.setText("Resignation Approved");
                managerRemarkView.setText("IT/Finance Approval (Approved)");
                managerActionDateView.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(status.getManager_Approval_date())) {
                    dateString = null;
                    try {
                        Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getManager_Approval_date());
                        dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    managerActionDateView.setText(dateString);
                }
                managerFlagImage.setImageResource(R.drawable.ic_green_flag_icon);
                hrRemarkView.setText("HR Approval (Approved)");
                hrActionDateView.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(status.getHr_approval_date())) {
                    dateString = null;
                    try {
                        Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getHr_approval_date());
                        dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    hrActionDateView.setText(dateString);
                }
                hrFlagImage.setImageResource(R.drawable.ic_green_flag_icon);
                sendNewApplicationLayout.setVisibility(View.GONE);
                cancelMyResignationLayout.setVisibility(View.GONE);
                break;

            // Code 9 shows the first row approved with a green flag and HR rejected with a red
            // flag, and it shows the send-new-application block.
            case 9:
                currentActionView.setText("Resignation Rejected");
                currentActionView.setTextColor(ColorUtils.getColor(R.color.dark_red_color));
                managerRemarkView.setText("IT/Finance Approval (Approved)");
                managerActionDateView.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(status.getManager_Approval_date())) {
                    dateString = null;
                    try {
                        Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getManager_Approval_date());
                        dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    managerActionDateView.setText(dateString);
                }
                managerFlagImage.setImageResource(R.drawable.ic_green_flag_icon);

                hrRemarkView.setText("HR Approval (Rejected)");
                hrActionDateView.setVisibility(View.VISIBLE);
                if (AppUtils.isNotEmpty(status.getHr_approval_date())) {
                    dateString = null;
                    try {
                        Date date = DateUtils2.DATE_TIME_FORMAT.parse(status.getHr_approval_date());
                        dateString = DateUtils2.DAY_MONTH_YEAR_FORMAT.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    hrActionDateView.setText(dateString);
                }
                hrFlagImage.setImageResource(R.drawable.ic_red_flag_icon);
                sendNewApplicationLayout.setVisibility(View.VISIBLE);
                cancelMyResignationLayout.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Asks the server to cancel the resignation with the given id. It sends a PUT of {"id": id}
     * through putSecure to the same employeeexit endpoint the form posts to. The loading indicator
     * shown here is hidden at the start of each callback.
     */
    public final void cancelResignation(int id) {
        String url = Constants.HOST_URL_HTTP + "hrms/employeeexit.php";

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        showLoading();
        ApiClient.getInstance().putSecure(url, map, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int status, Object data) {
                hideLoading();
                // Only a String body is handled, and any other data type just hides the loading
                // indicator. The body is parsed as JSON into a ResignationModelResponse, and a
                // null result gives the generic error dialog.
                if (data instanceof String) {
                    ResignationModelResponse response = AppUtils.fromJson(data.toString(), ResignationModelResponse.class);
                    if (response != null) {
                        // The server's error flag decides between a failure dialog carrying its
                        // message and a success dialog.
                        if (response.isError()) {
                            MessageDialog2 myDialog = new MessageDialog2(ResignationDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                            myDialog.setTitle("Failed!");
                            myDialog.setMessage(response.getMessage());
                            myDialog.show();
                        } else {
                            MessageDialog2 myDialog = new MessageDialog2(ResignationDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            myDialog.setTitle("Success");
                            myDialog.setMessage(response.getMessage());
                            // On success the screen closes only when the user presses the positive
                            // button.
                            myDialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    finish();
                                    dialog.dismiss();
                                }
                            });
                            // This second setMessage replaces the first, and the concatenation
                            // turns a null server message into the text "null".
                            myDialog.setMessage("" + response.getMessage());
                            myDialog.show();
                        }
                    } else {
                        MessageDialog2 myDialog = new MessageDialog2(ResignationDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                        myDialog.setTitle("Error!");
                        myDialog.setMessage("Something went wrong");
                        myDialog.show();
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                hideLoading();
                MessageDialog2 myDialog = new MessageDialog2(ResignationDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                myDialog.setTitle("Something went wrong");
                myDialog.show();
            }

            @Override
            public void onFinish() {
                hideLoading();
                MessageDialog2 myDialog = new MessageDialog2(ResignationDetailActivity.this, SweetAlertDialog.ERROR_TYPE);
                myDialog.setTitle("Something went wrong");
                myDialog.show();
            }
        }));
    }


}
