/*
 * Lists billing records for one warehouse and loads more pages as the user scrolls. The first page
 * comes from the intent along with the warehouse id and the server's total count. While hasMore is
 * true, the scroll listener calls loadBillings, and each non-empty response appends rows through
 * the adapter, moves offset on by 20 and recomputes hasMore. showProgress and hideProgress set and
 * clear the listener's loading state together with the spinner.
 */
package com.dorralix.starnova.activity.foco;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.foco.BillingModel;
import com.dorralix.starnova.model.foco.BillingResponse;

import java.util.ArrayList;

import unnamed.ApiRequest;
import unnamed.BaseActivity2;
import unnamed.BillingAdapter;
import unnamed.EndlessScrollListener;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.ResponseCallback;

public class FocoBillingActivity extends BaseActivity2 {
	public RecyclerView recyclerView;
	public BillingAdapter adapter;
	public ProgressBar progressBar;
	public ArrayList<BillingModel> billings = new ArrayList<>();

	public boolean hasMore = false;
	public int warehouseId = 0;
	// start index of the next page to request
	public int offset = 20;

	//region BaseActivity override
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foco_billing_detail);

		findViewById(R.id.iv_navigation).setOnClickListener(this);

		progressBar = findViewById(R.id.pb_loading);
		recyclerView = findViewById(R.id.rv_billing);

		try {
			//noinspection unchecked
			billings = getIntent().getParcelableArrayListExtra("billing_data");
			warehouseId = getIntent().getIntExtra("warehouse_id", 0);
			// For example, 20 rows passed in with a total of 45 sets hasMore to true, and a total
			// of 20 or less leaves it false.
			hasMore = billings.size() < getIntent().getIntExtra("total_record_count", 0);

		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new BillingAdapter(billings);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(scrollListener);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_navigation) {
			onBackPressed();
		}
	}
	//endregion

	//region Scroll Pagination
	public EndlessScrollListener scrollListener = new EndlessScrollListener() {
		@Override
		public void onLoadMore() {
			// A load-more signal sends a request only while hasMore is true.
			if (hasMore) {
				loadBillings();
			}
		}

		@Override
		public void onReachedTop() {

		}

		@Override
		public void onScrollIdle() {

		}

		@Override
		public void onDragging() {

		}
	};

	public final void showProgress() {
		scrollListener.setLoading();
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void hideProgress() {
		scrollListener.clearLoading();
		progressBar.setVisibility(View.GONE);
	}
	//endregion

	//region Data Serialization
	public final void loadBillings() {
		// The request asks for 20 rows starting at offset, so the first scroll load sends
		// start=20&length=20.
		String url = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?billing=1&wpid=" + warehouseId
				+ "&start=" + offset
				+ "&length=20";

		showProgress();
		ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
			@Override
			public void onSuccess(int statusCode, Object jsonObject) {
				hideProgress();
				// Only a String body is parsed. Any other body, or an empty data list, leaves
				// offset and hasMore as they were, so the next load-more asks for the same start
				// again.
				if (jsonObject != null && jsonObject instanceof String) {
					BillingResponse response = AppUtils.fromJson(jsonObject.toString(), BillingResponse.class);
					if (response != null && response.getData() != null && !response.getData().isEmpty()) {
						adapter.addItems(response.getData());
						// The activity's billings list is checked against recordsTotal: 40 held of
						// 45 keeps paging, and 45 of 45 stops it.
						if (billings.size() < response.getRecordsTotal()) {
							hasMore = true;
						} else {
							hasMore = false;
						}
						// offset moves on only after a non-empty page, so a failed page is
						// requested again at the same start.
						offset += 20;
					}
				}
			}

			@Override
			public void onError(int statusCode, String message) {
				hideProgress();
			}

			@Override
			public void onFinish() {
				hideProgress();
			}
		}));
	}
	//endregion
}
