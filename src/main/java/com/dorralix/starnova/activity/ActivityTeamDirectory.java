/*
 * Shows a searchable, paged and filterable employee directory, starting from a list passed in the
 * intent. Text changes are debounced for 800 ms and then fetch page one, which replaces the list.
 * Reaching the end of the list fetches the next page at an offset equal to the current size, for
 * as long as hasMore is true. The filter button opens a filter screen, first loading its options
 * from the server if none are held yet. The checked options that come back become id lists, and
 * these are sent with every fetch. Tapping an employee stores it in selectedEmployee and shows a
 * menu to dial, email or share it.
 */
package com.dorralix.starnova.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.team_directory_model.FilterTypeDataModel;
import com.dorralix.starnova.model.team_directory_model.FilterTypeDataResponse;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryFilterModel;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryModel;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryResponse;
import com.dorralix.starnova.views.EditTextPlus;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.ContactMenu;
import unnamed.EndlessScrollListener;
import unnamed.MessageDialog2;
import unnamed.OptionSelectListener;
import unnamed.ResponseCallback;
import unnamed.TeamDirectoryAdapter;
import cn.pedant.SweetAlert.SweetAlertDialog;

public class ActivityTeamDirectory extends BaseActivity2 implements TeamDirectoryAdapter.OnItemClickListener {

    /**
     * Request code for a call permission request; onRequestPermissionsResult dials only when this
     * code comes back.
     */
    private static final int REQ_CALL_FROM_MENU = 1;
    /**
     * Request code for the filter screen; onActivityResult reloads and recounts filters only for
     * this code.
     */
    private static final int REQ_TEAM_DIRECTORY_FILTER = 6000;
    private static String[] neededPermissions = {Manifest.permission.CALL_PHONE};
    private RecyclerView recyclerView;
    private TeamDirectoryAdapter adapter;
    /**
     * Replaced in onCreate by the list from the intent, which becomes the adapter's first content.
     */
    private ArrayList<TeamDirectoryModel> employees = new ArrayList<>();
    private ProgressBar progressBar;

    private TextViewPlus filterCountView;
    private Runnable searchRunnable;
    private Handler handler = new Handler();
    /**
     * Checked by the debounced search, which sets it back to true after each run, so a false value
     * holds back at most one search.
     */
    private boolean allowSearch = true;
    /**
     * True while the adapter holds fewer rows than the server's total; onLoadMore fetches only
     * when it is true.
     */
    private boolean hasMore = true;

    /**
     * Full option lists returned by the filter screen, with their checked states. They are null
     * until the first result, and a null list makes the filter button load options from the
     * server.
     */
    private ArrayList<TeamDirectoryFilterModel> companies;
    private ArrayList<TeamDirectoryFilterModel> departments;
    private ArrayList<TeamDirectoryFilterModel> branches;
    private ArrayList<TeamDirectoryFilterModel> roles;
    private ArrayList<TeamDirectoryFilterModel> designations;

    /**
     * Ids of checked options. fetchEmployees puts these same list objects into the request map,
     * and onActivityResult clears and refills them in place, so each fetch sends the latest
     * selection.
     */
    private ArrayList<String> companyIds = new ArrayList<>();
    private ArrayList<String> departmentIds = new ArrayList<>();
    private ArrayList<String> branchIds = new ArrayList<>();
    private ArrayList<String> roleIds = new ArrayList<>();
    private ArrayList<String> designationIds = new ArrayList<>();
    private EditTextPlus searchEditText;
    private ImageView clearButton;

    /**
     * The last employee tapped; the menu's call, email and share actions all read it and do
     * nothing while it is null.
     */
    private TeamDirectoryModel selectedEmployee;

    /**
     * Only onLoadMore does any work; the other scroll events are ignored.
     */
    private EndlessScrollListener scrollListener = new EndlessScrollListener() {

        @Override
        public void onScrollIdle() {

        }

        @Override
        public void onDragging() {

        }

        @Override
        public void onReachedTop() {

        }

        @Override
        public void onLoadMore() {

            // The current row count is the next offset. For example, with 20 rows loaded this
            // calls loadEmployees(20), which sends limitStart 21.
            int listSize = adapter.getListSize();

            if (hasMore) {
                loadEmployees(listSize);
            }

        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_directory);

        findView(R.id.iv_navigation).setOnClickListener(this);
        findView(R.id.iv_done).setOnClickListener(this);

        searchEditText = (EditTextPlus) findView(R.id.et_search_name);
        filterCountView = (TextViewPlus) findView(R.id.tv_no_of_filters);

        recyclerView = (RecyclerView) findView(R.id.rv_team_directory);
        this.employees = getIntent().getParcelableArrayListExtra("team_directory_data");
        progressBar = (ProgressBar) findView(R.id.pb_loader);

        clearButton = (ImageView) findView(R.id.iv_clear);
        clearButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new TeamDirectoryAdapter(employees, this);

        recyclerView.setAdapter(adapter);
        // Without this listener, reaching the end of the list would never request another page.
        recyclerView.addOnScrollListener(scrollListener);

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

                // The clear button is shown only while the trimmed text is not empty.
                String query = sequence.toString().trim();

                if (AppUtils.isNotEmpty(query)) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }

                // Every change schedules a search, including an empty one, so clearing the field
                // fetches page one again with an empty query.
                scheduleSearch(query);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    /**
     * Debounces typing: each call cancels the search still waiting, so only the last query within
     * 800 ms is fetched.
     */
    private void scheduleSearch(final String searchQuery) {

        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }

        searchRunnable = new Runnable() {

            @Override
            public void run() {

                if (allowSearch) {
                    // Offset 0 makes the success handler replace the list instead of appending to
                    // it.
                    fetchEmployees(0, searchQuery);
                }
                allowSearch = true;
            }
        };

        // Search after a delay (800 ms)
        handler.postDelayed(searchRunnable, 800);
    }

    /**
     * Builds the request body as a "filters" map in which every value is a list, even single
     * values such as the offset and the page size.
     */
    private void fetchEmployees(final int limitStart, String key) {

        HashMap<String, Object> mainMap = new HashMap<>();
        HashMap<String, ArrayList<?>> filters = new HashMap<>();

        ArrayList<Integer> limitStartList = new ArrayList<>();
        // The offset is sent plus one, so the first page goes out as 1 and offset 20 as 21.
        limitStartList.add(limitStart + 1);

        ArrayList<Integer> recordCountList = new ArrayList<>();
        // Each page asks for 20 records.
        recordCountList.add(20);

        ArrayList<String> searchQueryList = new ArrayList<>();
        searchQueryList.add(key);

        filters.put("limitStart", limitStartList);
        filters.put("recordCount", recordCountList);

        filters.put("companies", companyIds);
        filters.put("departments", departmentIds);
        filters.put("branches", branchIds);
        filters.put("roles", roleIds);
        filters.put("designations", designationIds);
        filters.put("searchQuery", searchQueryList);

        mainMap.put("filters", filters);

        String url = Constants.HOST_URL_HTTP + "hrms/user_directory.php?";

        ApiRequest request = new ApiRequest(new ResponseCallback() {
            @Override
            public void onSuccess(int request, Object response) {

                if (response instanceof String) {

                    TeamDirectoryResponse directoryResponse = AppUtils.fromJson(response.toString(), TeamDirectoryResponse.class);

                    if (directoryResponse != null && !directoryResponse.isError()) {

                        // Offset 0 marks a new search or filter, so the list is replaced; any
                        // other offset adds the page to the end.
                        if (limitStart == 0) {
                            setEmployees(directoryResponse.getData(), directoryResponse.getRecordsTotal());
                        } else {
                            appendEmployees(directoryResponse.getData(), directoryResponse.getRecordsTotal());
                        }
                    }

                }

                // Runs even when the response is not a String or fails to parse, so the loading
                // state is always cleared after a success callback.
                hidePageLoading();

            }

            @Override
            public void onError(int request, String message) {
                hidePageLoading();
            }

            @Override
            public void onFinish() {
                hidePageLoading();
            }
        });

        showPageLoading();

        ApiClient.getInstance().postForm(url, mainMap, request);
    }

    private void setEmployees(ArrayList<TeamDirectoryModel> list, int totalRecords) {

        adapter.setItems(list);
        // For example, with 45 records in total: after 20 rows this is true, after 40 it is true,
        // and after 45 it is false, which stops further page loads.
        hasMore = adapter.getListSize() < totalRecords;
    }

    private void appendEmployees(ArrayList<TeamDirectoryModel> list, int totalRecords) {

        adapter.appendItems(list);
        hasMore = adapter.getListSize() < totalRecords;
    }

    private void hidePageLoading() {
        // Clears the scroll listener's loading state as well as hiding the spinner; every callback
        // path calls this.
        scrollListener.clearLoading();
        progressBar.setVisibility(View.GONE);
    }

    protected void showPageLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadEmployees(int listSize) {
        // Later pages keep the current search text, so paging stays inside the same search.
        fetchEmployees(listSize, getTextOrNull(searchEditText));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and it reads all five option lists from the returned intent.
        if (resultCode == RESULT_OK) {

            companies = data.getParcelableArrayListExtra("compony_update_list");
            departments = data.getParcelableArrayListExtra("departments_update_list");
            branches = data.getParcelableArrayListExtra("branches_update_list");
            roles = data.getParcelableArrayListExtra("roles_update_list");
            designations = data.getParcelableArrayListExtra("designation_update_list");


            // Each category is rebuilt the same way: clear its id list, then add the id of every
            // checked entry, turned into a String with + "".
            companyIds.clear();

            for (int index = 0; index < companies.size(); index++) {

                if (companies.get(index).isChecked()) {
                    companyIds.add(companies.get(index).getId() + "");
                }

            }


            departmentIds.clear();

            for (int index = 0; index < departments.size(); index++) {

                if (departments.get(index).isChecked()) {
                    departmentIds.add(departments.get(index).getId() + "");
                }

            }

            branchIds.clear();

            for (int index = 0; index < branches.size(); index++) {

                if (branches.get(index).isChecked()) {
                    branchIds.add(branches.get(index).getId() + "");
                }

            }

            roleIds.clear();

            for (int index = 0; index < roles.size(); index++) {

                if (roles.get(index).isChecked()) {
                    roleIds.add(roles.get(index).getId() + "");
                }

            }

            designationIds.clear();

            for (int index = 0; index < designations.size(); index++) {

                if (designations.get(index).isChecked()) {
                    designationIds.add(designations.get(index).getId() + "");
                }

            }


            // For example, two companies and one role checked gives a badge of 2, because the
            // count is of categories that have any selection, not of the options checked.
            if (requestCode == REQ_TEAM_DIRECTORY_FILTER) {
                // Reloads page one so the new filters apply at once.
                loadEmployees(0);

                int countVal = 0;

                if (companyIds.size() > 0) {
                    countVal++;
                }

                if (departmentIds.size() > 0) {
                    countVal++;
                }

                if (branchIds.size() > 0) {
                    countVal++;
                }

                if (roleIds.size() > 0) {
                    countVal++;
                }

                if (designationIds.size() > 0) {
                    countVal++;
                }

                if (countVal > 0) {
                    filterCountView.setVisibility(View.VISIBLE);
                    filterCountView.setText(countVal + "");
                } else {
                    filterCountView.setVisibility(View.GONE);
                }

            }


        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_navigation: {
                finish();
                break;
            }

            case R.id.iv_done: {

                // Options are fetched from the server while any of the five lists is still null.
                // Otherwise the last returned lists, with their checked states, are sent straight
                // to the filter screen.
                if (companies == null || departments == null || designations == null || branches == null || roles == null) {
                    loadFilters();
                } else {

                    FilterTypeDataModel filterTypeDataModel = new FilterTypeDataModel();

                    filterTypeDataModel.setCompanies(companies);
                    filterTypeDataModel.setDepartments(departments);
                    filterTypeDataModel.setBranches(branches);
                    filterTypeDataModel.setRoles(roles);
                    filterTypeDataModel.setDesignations(designations);

                    Intent intent = new Intent(this, ActivityTeamDirectoryFilter.class);
                    intent.putExtra("data", filterTypeDataModel);
                    startActivityForResult(intent, REQ_TEAM_DIRECTORY_FILTER);
                }
                break;
            }

            case R.id.iv_clear: {
                // Setting empty text fires the watcher, which schedules a search with an empty
                // query.
                searchEditText.setText("");
                clearButton.setVisibility(View.INVISIBLE);
                break;
            }

        }

    }

    /**
     * Loads filter options from the server and opens the filter screen with them, using the same
     * request code as when the options are already held.
     */
    private void loadFilters() {

        String url = Constants.HOST_URL_HTTP + "hrms/user_directory.php?";

        ApiRequest request = new ApiRequest(new ResponseCallback() {

            @Override
            public void onSuccess(int request, Object response) {

                // The loading indicator is hidden before any early return, so every success path
                // clears it.
                hideLoading();

                if (response == null) {
                    return;
                }

                if (response instanceof String) {

                    FilterTypeDataResponse filterTypeDataResponse = AppUtils.fromJson(response.toString(), FilterTypeDataResponse.class);

                    if (filterTypeDataResponse == null || filterTypeDataResponse.isError()) {

                        MessageDialog2 messageDialog2 = new MessageDialog2(ActivityTeamDirectory.this, SweetAlertDialog.ERROR_TYPE);
                        messageDialog2.setMessage("Something went wrong");
                        messageDialog2.show();
                        return;
                    }

                    if (filterTypeDataResponse.getData() != null) {

                        Intent intent = new Intent(ActivityTeamDirectory.this, ActivityTeamDirectoryFilter.class);
                        intent.putExtra("data", filterTypeDataResponse.getData());
                        startActivityForResult(intent, REQ_TEAM_DIRECTORY_FILTER);
                    }


                }

            }

            @Override
            public void onError(int request, String message) {
                hideLoading();
                MessageDialog2 messageDialog2 = new MessageDialog2(ActivityTeamDirectory.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

            @Override
            public void onFinish() {

                hideLoading();

                MessageDialog2 messageDialog2 = new MessageDialog2(ActivityTeamDirectory.this, SweetAlertDialog.ERROR_TYPE);
                messageDialog2.setMessage("Something went wrong");
                messageDialog2.show();
            }

        });

        showLoading();

        ApiClient.getInstance().optionsSecure(url, request);

    }

    @Override
    public void onItemClick(int position, TeamDirectoryModel item) {

        try {
            // The menu is shown before selectedEmployee is set, but its actions run only later,
            // when the user picks an option, by which time the field holds this item.
            this.contactMenu.show(findView(android.R.id.content), this.contactMenu.getMenuResId(), item);

            selectedEmployee = item;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Dials only when the first result is granted and the code is REQ_CALL_FROM_MENU.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQ_CALL_FROM_MENU) {
                dialSelectedEmployee();
            }
        }
    }

    /**
     * Built when the activity is constructed, before onCreate; it routes each menu option id to a
     * call, email or share action.
     */
    private ContactMenu contactMenu = ContactMenu.newInstance(new OptionSelectListener() {
        @Override
        public void onOptionSelected(int id) {

            switch (id) {

                case R.id.ll_employe_call: {
                    dialSelectedEmployee();
                    break;
                }

                case R.id.ll_employe_mail: {

                    if (selectedEmployee != null) {

                        // ACTION_SENDTO with a "mailto:" address limits the chooser to email apps,
                        // with the employee's address as the recipient.
                        Intent email = new Intent(Intent.ACTION_SENDTO);
                        email.setType("message/rfc822");

                        email.setData(Uri.parse("mailto:"));
                        email.putExtra(Intent.EXTRA_EMAIL, new String[]{selectedEmployee.getEmpEmail()});

                        // If no app can handle the chooser, a toast is shown instead of crashing.
                        try {
                            startActivity(Intent.createChooser(email, "Send mail..."));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(ActivityTeamDirectory.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                }


                case R.id.ll_employe_share: {

                    if (selectedEmployee != null) {

                        // The share text puts each employee field on its own line, in the order
                        // listed.
                        String shareString = "Employe ID : " + selectedEmployee.getEmpID() + "\n" +
                                "Employe Code : " + selectedEmployee.getEmpCode() + "\n" +
                                "Employe Name : " + selectedEmployee.getEmpName() + "\n" +
                                "Employe Email : " + selectedEmployee.getEmpEmail() + "\n" +
                                "Employe Mobile : " + selectedEmployee.getEmpMobile() + "\n" +
                                "Employe Manager  Name : " + selectedEmployee.getManager_name() + "\n" +
                                "Employe Designation : " + selectedEmployee.getEmpDesignationName() + "\n" +
                                "Employe Branch Name : " + selectedEmployee.getEmpBranchName() + "\n" +
                                "Employe Department Name : " + selectedEmployee.getEmpDepttName();

                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareString);

                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, ""));
                    }
                    break;
                }

            }
        }
    });

    /**
     * ACTION_DIAL opens the dialer with the number filled in, and the user must still press call.
     */
    private void dialSelectedEmployee() {

        if (selectedEmployee != null) {

            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + selectedEmployee.getEmpMobile()));
            startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Drops any waiting debounced search so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
