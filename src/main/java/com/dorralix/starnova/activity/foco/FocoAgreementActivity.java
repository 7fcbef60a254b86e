/*
 * Shows a vertical, read-only list of agreement records that the starting screen passes in under
 * the "agreement_data" extra. Nothing is fetched here, and the back arrow only closes the screen.
 */
package com.dorralix.starnova.activity.foco;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.foco.AgreementModel;

import java.util.ArrayList;

import unnamed.AgreementAdapter;
import unnamed.BaseActivity2;

public class FocoAgreementActivity extends BaseActivity2 {

	public RecyclerView recyclerView;
	public AgreementAdapter adapter;

	public ArrayList<AgreementModel> agreements = new ArrayList<>();

	//region BaseActivity override
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foco_agreement_detail);

		findViewById(R.id.iv_navigation).setOnClickListener(this);

		recyclerView = findViewById(R.id.rv_agreement);

		// If reading the extra throws, the failure is logged, and agreements keeps its empty
		// starting list, so the adapter below shows no rows instead of onCreate ending early.
		try {
			//noinspection unchecked
			agreements = getIntent().getParcelableArrayListExtra("agreement_data");

		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new AgreementAdapter(agreements);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_navigation) {
			onBackPressed();
		}
	}
	//endregion
}
