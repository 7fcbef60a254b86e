/*
 * Lists the states passed in the "state_data" extra, filters them through the adapter as the user
 * types, and returns the tapped state as the "state_model_data" result with RESULT_OK.
 */
package com.dorralix.starnova.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.client_registration_models.StateModel;
import com.dorralix.starnova.views.EditTextPlus;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.StateListAdapter;

public class ActivitySelectStates extends BaseActivity2 implements StateListAdapter.OnStateClickListener {

    public EditTextPlus searchView;
    public RecyclerView stateList;
    /**
     * Taken from the "state_data" extra and given to the adapter; nothing in this activity
     * modifies it.
     */
    public ArrayList<StateModel> states;
    public StateListAdapter adapter;

    @Override
    public void onClick(View view) {
        // Leaving through the navigation icon sets no result, so the caller receives
        // RESULT_CANCELED.
        if (view.getId() == R.id.iv_navigation) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_states_layout);

        searchView = (EditTextPlus)findView(R.id.et_search_states);
        stateList = (RecyclerView)findView(R.id.rv_states);
        findView(R.id.iv_navigation).setOnClickListener(this);

        states = getIntent().getParcelableArrayListExtra("state_data");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stateList.setLayoutManager(linearLayoutManager);
        adapter = new StateListAdapter(states, this);
        stateList.setAdapter(adapter);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke passes the trimmed text to the adapter's filter, so leading and
                // trailing spaces never affect which states remain.
                adapter.getFilter().filter(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onStateClick(StateModel stateModel) {
        Intent intent = new Intent();
        intent.putExtra("state_model_data", stateModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}
