/*
 * Lets the user pick team directory filters in five categories and returns the edited lists to the
 * caller. The lists arrive in a FilterTypeDataModel extra. Companies are ticked inline through
 * FilterAdapter, whose callback lands in onSelectionChanged. Departments, branches, roles and
 * designations are each edited in ActivityFilters and come back through onActivityResult. Each
 * category keeps its model list plus a parallel list of checked ids, and those id lists drive the
 * count badges and the enabled state of Submit and Clear. isFiltered is shared state that onResume
 * derives again from the id lists, and Submit hands all five model lists back with RESULT_OK.
 */
package com.dorralix.starnova.activity;

import unnamed.FilterAdapter;
import unnamed.InsetDividerDecoration;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.team_directory_model.FilterTypeDataModel;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryFilterModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.BaseActivity2;

/**
 * Serves as the adapter's SelectionListener, and the views register this as their click listener,
 * so onClick receives every tap.
 */
public class ActivityTeamDirectoryFilter extends BaseActivity2 implements FilterAdapter.SelectionListener
{

    public RecyclerView rvFilterType;
    public FilterAdapter adapter;
    public TextViewPlus tvSubmit,tvClear;
    public LinearLayout llDepartmentSearch,llBranchSearch,llRoleSearch,llDesignationSearch;
    public TextViewPlus tvDepartment,tvBranch,tvRole,tvDesignation;
    /**
     * Replaced in onCreate by the model passed in the launching intent.
     */
    public FilterTypeDataModel filterTypeDataModel = new FilterTypeDataModel();

    /**
     * Company entries are the only ones shown in the on-screen list; the other four categories are
     * edited in ActivityFilters.
     */
    public ArrayList<TeamDirectoryFilterModel> companyList = new ArrayList<>();

    public ArrayList<TeamDirectoryFilterModel> departmentList = new ArrayList<>();
    public ArrayList<TeamDirectoryFilterModel> branchList = new ArrayList<>();
    public ArrayList<TeamDirectoryFilterModel> roleList = new ArrayList<>();
    public ArrayList<TeamDirectoryFilterModel> designationList = new ArrayList<>();

   /**
    * Ids of checked entries, one list per category, stored as strings through getId()+"". Their
    * sizes feed the badges and the button states.
    */
   public ArrayList<String> companyIdslist = new ArrayList<>();
    public ArrayList<String> departmentIdslist = new ArrayList<>();
    public ArrayList<String> branchIdslist = new ArrayList<>();
    public ArrayList<String> roleIdslist = new ArrayList<>();
    public ArrayList<String> designationIdslist = new ArrayList<>();
    /**
     * Set whenever a category has a checked entry. onResume resets it and derives it again, while
     * Clear leaves it untouched so Submit can stay enabled.
     */
    public boolean isFiltered = false;


    // Collects the ids of the checked entries of every filter list.
    public final void filterType()
    {
        for (int i = 0; i < companyList.size(); i++) {
            if (companyList.get(i).isChecked()) {
                companyIdslist.add(companyList.get(i).getId()+"");
                isFiltered = true;
            }
        }

        // Each of the four lists from here on is emptied before it is refilled, so a repeated call
        // yields the same ids instead of duplicates.
        departmentIdslist.clear();
        for (int i = 0; i < departmentList.size(); i++) {
            if (departmentList.get(i).isChecked()) {
                departmentIdslist.add(departmentList.get(i).getId()+"");
                isFiltered = true;
            }
        }

        branchIdslist.clear();
        for (int i = 0; i < branchList.size(); i++) {
            if (branchList.get(i).isChecked()) {
                branchIdslist.add(branchList.get(i).getId()+"");
                isFiltered = true;
            }
        }


        roleIdslist.clear();
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).isChecked()) {
                roleIdslist.add(roleList.get(i).getId()+"");
                isFiltered = true;
            }
        }

        designationIdslist.clear();
        for (int i = 0; i < designationList.size(); i++) {
            if (designationList.get(i).isChecked()) {
                designationIdslist.add(designationList.get(i).getId()+"");
                isFiltered = true;
            }
        }
    }

    @Override
    public void onSelectionChanged(String filterTypeName, boolean isSelected, ArrayList<TeamDirectoryFilterModel> filterList)
    {
        // Only the company ids are rebuilt, from the list the adapter passes in; filterTypeName
        // and isSelected are not read.
        companyIdslist.clear();
        for (int i=0;i<filterList.size();i++)
        {
            if (filterList.get(i).isChecked())
            {
                companyIdslist.add(filterList.get(i).getId()+"");
            }
        }
        // Both buttons follow whether any category holds an id. For example, unticking the last
        // company with no other category chosen disables both.
        if (companyIdslist.size()>0 || departmentIdslist.size()>0 || branchIdslist.size()>0 || roleIdslist.size()>0 || designationIdslist.size()>0)
        {
            tvSubmit.setEnabled(true);
            tvClear.setEnabled(true);
        }
        else
        {
            tvSubmit.setEnabled(false);
            tvClear.setEnabled(false);
        }

        // isFiltered overrides the disable for Submit only, so an emptied selection can still be
        // submitted while Clear stays off.
        if (isFiltered)
        {
            tvSubmit.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves every list and badge unchanged. A successful
        // result must carry "update_list", or size() below fails.
        if (resultCode == RESULT_OK) {
            ArrayList<TeamDirectoryFilterModel> updated_list = data.getParcelableArrayListExtra("update_list");
            // Built from scratch, so the category's ids match exactly what came back, and entries
            // unchecked in ActivityFilters drop out.
            ArrayList<String> updatedIdslist = new ArrayList<>();
            for (int i = 0; i < updated_list.size(); i++) {
                if (updated_list.get(i).isChecked()) {
                    updatedIdslist.add(updated_list.get(i).getId()+"");
                }
            }
            // Each request code matches one category in onClick.
            if (requestCode == Constants.REQUEST_DEPARTMENT_FILTER) {
               departmentIdslist = updatedIdslist;
                // The returned list replaces the previous one, which is emptied first. The id list
                // is swapped for the freshly built one rather than merged with it.
                departmentList.clear();
                departmentList = updated_list;
                if (departmentIdslist.size()>0)
                {
                    tvDepartment.setVisibility(View.VISIBLE);
                    // Shows a plain count here, e.g. "3". onResume runs right after this callback
                    // and rewrites the count as "03".
                    tvDepartment.setText(departmentIdslist.size()+"");
                    isFiltered = true;
                }
                else
                {
                    // A category with no checked entry hides its badge. isFiltered is not reset
                    // here, so a selection in another category keeps the buttons enabled.
                    tvDepartment.setVisibility(View.GONE);
                }
            }
            if (requestCode == Constants.REQUEST_BRANCH_FILTER) {
                branchIdslist = updatedIdslist;
                branchList.clear();
                branchList = updated_list;

                if (branchIdslist.size()>0)
                {
                    tvBranch.setVisibility(View.VISIBLE);
                    tvBranch.setText(branchIdslist.size()+"");
                    isFiltered = true;
                }
                else
                {
                    tvBranch.setVisibility(View.GONE);
                }
            }
            if (requestCode == Constants.REQUEST_ROLE_FILTER) {
               roleIdslist = updatedIdslist;
                roleList.clear();
                roleList = updated_list;

                if (roleIdslist.size()>0)
                {
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText(roleIdslist.size()+"");
                    isFiltered = true;
                }
                else
                {
                    tvRole.setVisibility(View.GONE);
                }

            }

            if (requestCode == Constants.REQUEST_DESIGNATION_FILTER) {
                designationIdslist = updatedIdslist;
                designationList.clear();
                designationList = updated_list;

                if (designationIdslist.size()>0)
                {
                    tvDesignation.setVisibility(View.VISIBLE);
                    tvDesignation.setText(designationIdslist.size()+"");
                    isFiltered = true;
                }
                else
                {
                    tvDesignation.setVisibility(View.GONE);
                }

            }

            // This block only ever enables the buttons. When every category came back empty, they
            // keep their previous state.
            if (isFiltered)
            {
                tvSubmit.setEnabled(true);
                tvClear.setEnabled(true);
            }


        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_navigation:
                // Finishes without calling setResult, so the caller gets the default cancelled
                // result and none of these edits.
                finish();
                break;

            case R.id.tv_submit:
                Intent intent = new Intent();
                // Returns all five model lists with their checked flags, not the id lists. The key
                // spellings, such as "compony_update_list", have to match what the receiving side
                // looks up.
                intent.putParcelableArrayListExtra("compony_update_list",companyList);
                intent.putParcelableArrayListExtra("departments_update_list",departmentList);
                intent.putParcelableArrayListExtra("branches_update_list",branchList);
                intent.putParcelableArrayListExtra("roles_update_list",roleList);
                intent.putParcelableArrayListExtra("designation_update_list",designationList);
                setResult(RESULT_OK,intent);
                finish();

                break;

            case R.id.ll_department_search:

                // Sends the current department list with its checks, plus 1 under "value". The
                // answer arrives in onActivityResult with REQUEST_DEPARTMENT_FILTER. Branch, role
                // and designation follow the same pattern with 2, 3 and 4 and their own list keys.
                Intent departmentIntent = new Intent(ActivityTeamDirectoryFilter.this, ActivityFilters.class);
                departmentIntent.putParcelableArrayListExtra("departments", departmentList);
                departmentIntent.putExtra("value",1);
                startActivityForResult(departmentIntent,Constants.REQUEST_DEPARTMENT_FILTER);
                break;

            case R.id.ll_branch_search:
                Intent branchIntent = new Intent(ActivityTeamDirectoryFilter.this, ActivityFilters.class);
                branchIntent.putParcelableArrayListExtra("branchs", branchList);
                branchIntent.putExtra("value",2);
                startActivityForResult(branchIntent,Constants.REQUEST_BRANCH_FILTER);
                break;

            case R.id.ll_role_search:
                Intent roleIntent = new Intent(ActivityTeamDirectoryFilter.this, ActivityFilters.class);
                roleIntent.putParcelableArrayListExtra("roles", roleList);
                roleIntent.putExtra("value",3);
                startActivityForResult(roleIntent,Constants.REQUEST_ROLE_FILTER);
                break;

            case R.id.ll_designation_search:
                Intent designationIntent = new Intent(ActivityTeamDirectoryFilter.this, ActivityFilters.class);
                designationIntent.putParcelableArrayListExtra("designations", designationList);
                designationIntent.putExtra("value",4);
                startActivityForResult(designationIntent,Constants.REQUEST_DESIGNATION_FILTER);
                break;

            case R.id.tv_clear:
                // Unchecks the entries in place, so the same objects go back on Submit with every
                // flag false.
                for (int i=0;i<companyList.size();i++)
                {
                    companyList.get(i).setChecked(false);
                }
                for (int i=0;i<departmentList.size();i++)
                {
                    departmentList.get(i).setChecked(false);
                }
                for (int i=0;i<branchList.size();i++)
                {
                    branchList.get(i).setChecked(false);
                }
                for (int i=0;i<roleList.size();i++)
                {
                    roleList.get(i).setChecked(false);
                }
                for (int i=0;i<designationList.size();i++)
                {
                    designationList.get(i).setChecked(false);
                }
                // Only the company list is on screen, so this redraw is what visibly unticks it;
                // the other categories only lose their badges.
                adapter.notifyDataSetChanged();
                companyIdslist.clear();
                departmentIdslist.clear();
                branchIdslist.clear();
                roleIdslist.clear();
                designationIdslist.clear();
                tvDepartment.setVisibility(View.GONE);
                tvBranch.setVisibility(View.GONE);
                tvRole.setVisibility(View.GONE);
                tvDesignation.setVisibility(View.GONE);
                // Clear always turns itself off. Submit stays on only if isFiltered was already
                // set.
                tvClear.setEnabled(false);
                if (isFiltered)
                {
                    tvSubmit.setEnabled(true);
                }
                else
                {
                    tvSubmit.setEnabled(false);
                }
                break;



        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_directory_filter);

        findView(R.id.iv_navigation).setOnClickListener(this);
        tvClear = (TextViewPlus) findView(R.id.tv_clear);
        tvClear.setOnClickListener(this);

        llDepartmentSearch = (LinearLayout) findView(R.id.ll_department_search);
        llBranchSearch = (LinearLayout) findView(R.id.ll_branch_search);
        llRoleSearch = (LinearLayout) findView(R.id.ll_role_search);
        llDesignationSearch = (LinearLayout) findView(R.id.ll_designation_search);
        tvDepartment = (TextViewPlus) findView(R.id.tv_department_filter_no);
        tvBranch = (TextViewPlus) findView(R.id.tv_branch_filter_no);
        tvRole = (TextViewPlus) findView(R.id.tv_role_filter_no);
        tvDesignation = (TextViewPlus) findView(R.id.tv_desigantion_filter_no);
        llDepartmentSearch.setOnClickListener(this);
        llBranchSearch.setOnClickListener(this);
        llRoleSearch.setOnClickListener(this);
        llDesignationSearch.setOnClickListener(this);



        // The caller must put a FilterTypeDataModel under "data". When it is absent,
        // getParcelableExtra returns null and the getters below throw.
        filterTypeDataModel = getIntent().getParcelableExtra("data");
        tvSubmit = (TextViewPlus) findView(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);


        // Loaded before filterType runs, which needs these lists to collect the entries the caller
        // had already checked.
        companyList = filterTypeDataModel.getCompanies();
        departmentList = filterTypeDataModel.getDepartments();
        branchList = filterTypeDataModel.getBranches();
        roleList = filterTypeDataModel.getRoles();
        designationList = filterTypeDataModel.getDesignations();


        rvFilterType = (RecyclerView) findView(R.id.recyclerview_filter_type);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ActivityTeamDirectoryFilter.this, RecyclerView.VERTICAL, false);
        rvFilterType.setLayoutManager(linearLayoutManager);
        // The adapter gets companyList and this activity as its listener, so company taps reach
        // onSelectionChanged.
        adapter = new FilterAdapter(companyList, this);
        rvFilterType.setAdapter(adapter);

        rvFilterType.addItemDecoration(new InsetDividerDecoration(ActivityTeamDirectoryFilter.this,R.dimen.m10dp,R.dimen.m0dp));
        // Seeds the id lists and isFiltered from the incoming checks. For example, two pre-checked
        // departments give a departmentIdslist of size two.
        filterType();


        // Both buttons start disabled, but onResume runs after onCreate and re-enables them if
        // filterType found any checked entry, e.g. showing "02" on the department badge.
        tvSubmit.setEnabled(false);
        tvClear.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, including the return from ActivityFilters, so it reflects
        // only the current id lists.
        isFiltered = false;
        if (companyIdslist == null && departmentIdslist == null && branchIdslist == null && roleIdslist == null && designationIdslist == null)
        {
            tvSubmit.setEnabled(false);
            tvClear.setEnabled(false);
            isFiltered = false;
        }
        else
        {
            // Company has no badge; its ids count only toward isFiltered.
            if (companyIdslist != null && companyIdslist.size()>0)
            {
                isFiltered = true;
            }
            if (departmentIdslist != null && departmentIdslist.size()>0)
            {
                tvDepartment.setVisibility(View.VISIBLE);
                // Counts are zero-padded to two digits, e.g. 7 shows as "07" and 12 stays "12".
                tvDepartment.setText(String.format("%02d",  departmentIdslist.size())+"");
                isFiltered = true;
            }
            if (branchIdslist != null && branchIdslist.size()>0)
            {
                tvBranch.setVisibility(View.VISIBLE);
                tvBranch.setText(String.format("%02d",  branchIdslist.size())+"");
                isFiltered = true;
            }
            if (roleIdslist != null && roleIdslist.size()>0)
            {
                tvRole.setVisibility(View.VISIBLE);
                tvRole.setText(String.format("%02d",  roleIdslist.size())+"");
                isFiltered = true;
            }
            if (designationIdslist != null && designationIdslist.size()>0)
            {
                tvDesignation.setVisibility(View.VISIBLE);
                tvDesignation.setText(String.format("%02d",  designationIdslist.size())+"");
                isFiltered = true;
            }

        }

        // This block only enables the buttons. With no ids in any category, they keep whatever
        // state they already had.
        if (isFiltered)
        {
            tvSubmit.setEnabled(true);
            tvClear.setEnabled(true);
        }
    }
}
