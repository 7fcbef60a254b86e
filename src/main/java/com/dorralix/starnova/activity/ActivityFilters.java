/*
 * Lets the user tick items of one team-directory filter category and returns the whole list, with
 * its checked flags, to the caller. The integer "value" extra picks the category; loadFilterList
 * takes that category's list and title from the intent, and collectSelectedIds records which items
 * arrived checked. FilterAdapter reports each toggle through onSelectionChanged, which rebuilds
 * selectedIds and enables Submit and Clear. Clear unchecks everything, and Submit returns
 * filterList as "update_list" with RESULT_OK.
 */
package com.dorralix.starnova.activity;

import unnamed.InsetDividerDecoration;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.team_directory_model.TeamDirectoryFilterModel;
import com.dorralix.starnova.views.TextViewPlus;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.FilterAdapter;

public class ActivityFilters extends BaseActivity2 implements FilterAdapter.SelectionListener{

    // Layout fields
    public TextViewPlus titleView, clearButton, submitButton;

    // RecyclerView
    public RecyclerView recyclerView;

    // Adpater
    public FilterAdapter adapter;

    // Filter List
    public int filterType;
    /**
     * Holds each checked item's id as a string and is rebuilt from scratch on every change.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();
    public ArrayList<TeamDirectoryFilterModel> filterList = new ArrayList<>();
    /**
     * True once ids were found checked, either at load time or in onResume; it keeps Submit
     * enabled after every item is unchecked or cleared.
     */
    public boolean hasSelection = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);

        clearButton = ((TextViewPlus) findView(R.id.tv_clear));
        clearButton.setOnClickListener(this);

        findView(R.id.iv_navigation).setOnClickListener(this);

        titleView = ((TextViewPlus) findView(R.id.tv_header_title));

        submitButton = ((TextViewPlus)findView(R.id.tv_submit));
        submitButton.setOnClickListener(this);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView = (RecyclerView) findView(R.id.rv_filters);

        Intent intent = getIntent();
        // A missing extra gives 0, which matches no category in loadFilterList.
        filterType = intent.getIntExtra("value", 0);

        // Must run after titleView is found, since it sets the title, and before the adapter is
        // built from filterList.
        loadFilterList();

        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FilterAdapter(filterList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new InsetDividerDecoration(this, R.dimen.m10dp, R.dimen.m0dp));

        collectSelectedIds();

        // Both buttons start disabled here; onResume runs next and enables them when
        // collectSelectedIds found checked items.
        submitButton.setEnabled(false);
        clearButton.setEnabled(false);
    }

    public final void loadFilterList(){
        // Each category reads its own extra key; for any other filterType the initial empty list
        // stays and the title is left as the layout set it.
        switch (filterType) {
            case 1:
                filterList = getIntent().getParcelableArrayListExtra("departments");
                titleView.setText("Departments");
                break;
            case 2:
                filterList = getIntent().getParcelableArrayListExtra("branchs");
                titleView.setText("Branches");
                break;
            case 3:
                filterList = getIntent().getParcelableArrayListExtra("roles");
                titleView.setText("Roles");
                break;
            case 4:
                filterList = getIntent().getParcelableArrayListExtra("designations");
                titleView.setText("Designation");
                break;
        }
    }

    public final void collectSelectedIds(){
        selectedIds.clear();
        for(int i=0;i<filterList.size();i++){
            // isChecked on each model carries the earlier selection, so ids checked at launch
            // count as a selection and set hasSelection.
            if(filterList.get(i).isChecked()){
                // Add the selected Id
                selectedIds.add(""+filterList.get(i).getId());
                hasSelection = true;
            }
        }
    }

    @Override
    public void onSelectionChanged(String id, boolean isChecked, ArrayList<TeamDirectoryFilterModel> dataList) {
        // Collecting the selected Ids
        selectedIds.clear();
        // Recomputes selectedIds from the whole dataList instead of applying the single toggle, so
        // repeated or out-of-order callbacks end in the same state.
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).isChecked()){
                // Add the selected Id
                selectedIds.add(""+dataList.get(i).getId());
            }
        }

        if(selectedIds.size() != 0){
            submitButton.setEnabled(true);
            clearButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
            clearButton.setEnabled(false);
        }
        // Overrides the disabling above for a list that arrived with checked items, so a selection
        // emptied by unchecking can still be submitted.
        if(hasSelection){
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
           case R.id.iv_navigation:
               finish();
               break;
           case R.id.tv_clear:
                // Unchecks the models themselves, so a later Submit returns every item unchecked;
                // the adapter is told separately through clearSelection.
                for(int i=0;i<filterList.size();i++){
                    filterList.get(i).setChecked(false);
                }
                adapter.clearSelection();
                selectedIds.clear();
               clearButton.setEnabled(false);
               if(hasSelection){
                   submitButton.setEnabled(true);
               } else {
                   submitButton.setEnabled(false);
               }
               break;
           case R.id.tv_submit:

               Intent intent = new Intent();

               // Sends back the full list, checked and unchecked items alike, rather than
               // selectedIds; the caller reads the checked flags from it.
               intent.putParcelableArrayListExtra("update_list", filterList);

               setResult(RESULT_OK, intent);
               finish();
               break;
       }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets hasSelection when selectedIds is not empty on each resume. It is never cleared
        // here, so a selection the list arrived with can still be sent back after clearing.
        if(selectedIds.size() != 0){
            submitButton.setEnabled(true);
            clearButton.setEnabled(true);
            hasSelection = true;
        } else {
            submitButton.setEnabled(hasSelection);
            clearButton.setEnabled(false);
        }
    }
}
