/*
 * Collects a resignation date, a reason and a comment, and posts them to the server. onCreate
 * takes the reason list from the response passed in the intent and feeds it to the reason picker,
 * whose selection sets reasonId, while showDatePicker writes the chosen day into the shared
 * calendar and the date field. The submit click checks the date, then the reason, then the
 * comment, asks for confirmation, and only then calls submitResignation. That method sends all
 * three values and closes the screen after a success dialog.
 */
package com.dorralix.starnova.activity.resignation;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.resignation_models.ReasonModel;
import com.dorralix.starnova.model.resignation_models.ResignationModelResponse;
import com.dorralix.starnova.views.AutoCompleteTextViewPlus;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.MessageDialog2;
import unnamed.PreferenceUtils;
import unnamed.ReasonAdapter;
import unnamed.ResponseCallback;
import unnamed.AppUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ResignationFormActivity extends BaseActivity2 {


    /**
     * Holds the picked day. It is created as now in onCreate, so the picker first opens on today
     * and later reopens on the last pick.
     */
    public Calendar calendar;
    public TextViewPlus dateView;
    public TextViewPlus managerNameView;
    public ResignationModelResponse response;
    public AutoCompleteTextViewPlus reasonView;
    public EditTextPlus commentView;
    /**
     * The chosen date in ISO_DATE_FORMAT, null until a day is picked. This is the value submit
     * checks and sends.
     */
    public String date;
    public ArrayList<ReasonModel> reasons;
    public ReasonModel selectedReason;
    /**
     * Id of the picked reason. The default 0 counts as no reason chosen, so a reason whose id is 0
     * can never pass the check.
     */
    public int reasonId;


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date_picker:
                showDatePicker();
                break;
            case R.id.tv_submit:
                // The checks run in a fixed order and stop at the first failure. Each failure
                // shows a message on the root layout and shakes it.
                String comment = textOf(commentView);
                if (!AppUtils.isNotEmpty(date)) {
                    shakeRootLayout();
                    showMessage("Please choose a resignation date");
                    return;
                }
                if (reasonId == 0) {
                    showMessage("Please choose a reason for resignation");
                    shakeRootLayout();
                    return;
                }
                if (!AppUtils.isNotEmpty(comment)) {
                    showMessage("Your comment");
                    shakeRootLayout();
                    return;
                }
                // Nothing is sent until the user confirms. The positive button submits and then
                // dismisses the dialog.
                MessageDialog2 dialog = new MessageDialog2(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitle("Confirm");
                dialog.setNegativeVisible(true);
                dialog.setNegativeText("Cancel");

                dialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                    @Override
                    public void onAction(MessageDialog2 dialog) {
                        submitResignation();
                        dialog.dismiss();
                    }
                });
                dialog.setMessage(" Are you sure you want to submit your resignation application ?");
                dialog.show();

                break;
            case R.id.iv_navigation:
                onBackPressed();
                break;
        }
    }


    public final void showDatePicker() {
        // Updates the shared calendar and shows the day in DAY_MONTH_YEAR_FORMAT. It derives date
        // by formatting, parsing back and reformatting into ISO_DATE_FORMAT, and if that parse
        // throws, date keeps its previous value.
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                dateView.setText(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(calendar.getTime()));
                try {
                    date = DateUtils2.ISO_DATE_FORMAT.format(DateUtils2.DAY_MONTH_YEAR_FORMAT.parse(DateUtils2.DAY_MONTH_YEAR_FORMAT.format(calendar.getTime())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        };
        DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Past dates cannot be picked
        Calendar cal = Calendar.getInstance();
        // The minimum is set one second before now so that today itself stays selectable.
        dialog.getDatePicker().setMinDate(cal.getTimeInMillis() - 1000);
        dialog.show();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resignation_form_layout);
        try {
            // A missing or unreadable parcel leaves response null, and the reason list then stays
            // null too.
            response = getIntent().getParcelableExtra("resignation_data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        findView(R.id.tv_submit).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.ll_date_picker).setOnClickListener(this);

        calendar = Calendar.getInstance();
        dateView = findView(R.id.tv_date);
        reasonView = findView(R.id.ac_reason);
        commentView = findView(R.id.et_comment);
        managerNameView = findView(R.id.tv_manager_name);


        // The reason list is taken only when a first record exists and its reason list is
        // non-null.
        if (response != null && response.getData() != null && !response.getData().isEmpty() && response.getData().get(0).getReason() != null) {

            this.reasons = response.getData().get(0).getReason();
            if (response.getData().get(0).getStatus() != 3) {
                response.getData().get(0).getStatus();
            }

        }


        // The adapter gets reasons as it is, which is null when no list came with the intent.
        ReasonAdapter reasonAdapter = new ReasonAdapter(reasons);
        reasonView.setAdapter(reasonAdapter);
        reasonView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes reasons directly, so the adapter's item positions must match that
                // list's order.
                selectedReason = reasons.get(position);
                // Both the model and its id are kept, but submit checks and sends only reasonId.
                reasonId = reasons.get(position).getId();
            }
        });


        // Keep the parent from scrolling while the comment field is being touched
        commentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Each touch asks the parent not to intercept. ACTION_MASK strips the pointer
                // bits, so only a real ACTION_UP hands scrolling back. Returning false leaves the
                // event to the EditText for its normal text handling.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        // Uses the same "usermanager" preference as the detail screen, with "-" when it is absent.
        managerNameView.setText(PreferenceUtils.getOrDefault("usermanager", "-"));

    }

    public String textOf(EditText editTextPlus) {
        // Returns the field's current text, or null when the view itself is null.
        return editTextPlus == null ? null : editTextPlus.getText().toString();
    }

    public void showMessage(String message) {
        // Shows the message anchored to this screen's root layout.
        showMessage(findView(R.id.root_layout), message);
    }

    /**
     * Sends the form as POST fields to the employeeexit endpoint: emp_remarks, date as its ISO
     * string, and reason_of_leaving as the reason id rather than its text. The callbacks follow
     * the detail screen's cancel call: a String body is parsed, the server's error flag picks
     * failure or success, and on success the screen closes once the user confirms.
     */
    public final void submitResignation() {
        String comment = textOf(commentView);
        String url = Constants.HOST_URL_HTTP + "hrms/employeeexit.php";

        Map<String, Object> map = new HashMap<>();
        map.put("emp_remarks", comment);
        map.put("date", date);
        map.put("reason_of_leaving", reasonId);

        showLoading();
        ApiClient.getInstance().postForm(url, map, new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int status, Object data) {
                hideLoading();
                if (data instanceof String) {
                    ResignationModelResponse response = AppUtils.fromJson(data.toString(), ResignationModelResponse.class);
                    if (response != null) {
                        if (response.isError()) {
                            MessageDialog2 myDialog = new MessageDialog2(ResignationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                            myDialog.setTitle("Failed!");
                            myDialog.setMessage(response.getMessage());
                            myDialog.show();
                        } else {
                            MessageDialog2 myDialog = new MessageDialog2(ResignationFormActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            myDialog.setTitle("Success");
                            myDialog.setMessage(response.getMessage());
                            myDialog.setPositiveListener(new MessageDialog2.DialogActionListener() {
                                @Override
                                public void onAction(MessageDialog2 dialog) {
                                    finish();
                                    dialog.dismiss();
                                }
                            });
                            // Replaces the message set above, and a null server message becomes
                            // the text "null".
                            myDialog.setMessage("" + response.getMessage());
                            myDialog.show();
                        }
                    } else {
                        MessageDialog2 myDialog = new MessageDialog2(ResignationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                        myDialog.setTitle("Error!");
                        myDialog.setMessage("Something went wrong");
                        myDialog.show();
                    }
                }
            }

            @Override
            public void onError(int status, String message) {
                // Reports a generic error without the status or message passed to this callback.
                hideLoading();
                MessageDialog2 myDialog = new MessageDialog2(ResignationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                myDialog.setTitle("Something went wrong");
                myDialog.show();
            }

            @Override
            public void onFinish() {
                // Hides the loading indicator and shows the same generic error dialog as onError.
                hideLoading();
                MessageDialog2 myDialog = new MessageDialog2(ResignationFormActivity.this, SweetAlertDialog.ERROR_TYPE);
                myDialog.setTitle("Something went wrong");
                myDialog.show();
            }
        }));
    }


}
