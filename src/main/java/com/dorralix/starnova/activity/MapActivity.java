/*
 * Shows the activity_map layout and adds a WarehouseMapFragment through addFragmentAnimated when
 * the activity is created.
 */
package com.dorralix.starnova.activity;

import android.os.Bundle;

import com.dorralix.starnova.R;

import unnamed.BaseActivity2;
import unnamed.WarehouseMapFragment;

public class MapActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        addFragmentAnimated(WarehouseMapFragment.newInstance());
    }
}
