/*
 * Lets the user pick one mandi from a list passed in by the caller and hands the choice back as
 * the activity result. onCreate reads the list from the intent, binds it to a MandiListAdapter in
 * a vertical RecyclerView and wires the SearchView so that each keystroke filters the adapter. The
 * adapter calls back onMandiSelected, which returns the picked model under "mandi_name" with
 * RESULT_OK and closes the screen.
 */
package com.dorralix.starnova.activity.mandi_price;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.MandiNameModel;

import java.util.ArrayList;

import unnamed.AnimatedActivity;
import unnamed.MandiListAdapter;

public class SelectMandiActivity
    extends AnimatedActivity implements MandiListAdapter
    .MandiSelectListener {

  public RecyclerView     mandiList;
  public SearchView       searchView;
  public MandiListAdapter mandiAdapter;

  public ArrayList<MandiNameModel> mandiNames    = new ArrayList<>();

  @Override
  public void onClick(View view) {

    switch (view.getId()) {

      case R.id.iv_navigation:

        onBackPressed();
        break;
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.select_mandi_activity_layout);
    findView(R.id.iv_navigation).setOnClickListener(this);
    mandiList = (RecyclerView) findView(R.id.rv_mandi_list);
    searchView = (SearchView) findView(R.id.search_view);

    // The caller must supply the list under "mandi_names_data"; it replaces the empty list the
    // field starts with, so the adapter sees only what the intent carried.
    mandiNames = getIntent().getParcelableArrayListExtra("mandi_names_data");
    LinearLayoutManager layoutManager = new LinearLayoutManager(this,
        RecyclerView.VERTICAL, false);
    mandiList.setLayoutManager(layoutManager);
    mandiAdapter = new MandiListAdapter(mandiNames,this);
    mandiList.setAdapter(mandiAdapter);
    searchView.setQueryHint("Search a mandi by name");
    searchView.setIconifiedByDefault(true);
    // Un-iconifying and then expanding opens the search field as soon as the screen appears, so
    // the user can type without tapping the icon first.
    searchView.setIconified(false);
    searchView.onActionViewExpanded();
    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        searchView.setIconifiedByDefault(false);
        return false;
      }
    });
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        return false;
      }
      @Override
      public boolean onQueryTextChange(String newText) {
        // Filtering runs on every text change, not only on submit, so the list narrows as the user
        // types.
        mandiAdapter.getFilter().filter(newText);
        return false;
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onMandiSelected(MandiNameModel mandi) {

    Intent intent = new Intent();
    intent.putExtra("mandi_name", mandi);
    setResult(RESULT_OK, intent);
    finish();
  }
}
