/*
 * Lists current-stock (BSR) records for one warehouse with scroll-driven paging, and opens a
 * detail screen when a row is tapped. The first page, the warehouse id and the total count come
 * from the intent. loadStocks then fetches later 20-row pages, appends them through the adapter
 * and updates offset and hasMore. A tap goes through onItemClick to openStockDetail, which
 * requests that one record by its CIS id. It then starts FocoBSRDetailActivity with the first row
 * returned, or shows an error dialog when none comes back.
 */
package com.dorralix.starnova.activity.foco;

import unnamed.BSRAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.core.Constants;
import com.dorralix.starnova.model.foco.BSRModel;
import com.dorralix.starnova.model.foco.BSRResponse;

import java.util.ArrayList;

import unnamed.ApiRequest;
import unnamed.BaseActivity2;
import unnamed.EndlessScrollListener;
import unnamed.ApiClient;
import unnamed.AppUtils;
import unnamed.MessageDialog2;
import unnamed.ResponseCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The activity itself handles row taps, since it passes itself to the BSRAdapter constructor in
 * onCreate.
 */
public class FocoCurrentStockActivity extends BaseActivity2 implements BSRAdapter.OnItemClickListener {

	public RecyclerView recyclerView;
	public BSRAdapter adapter;
	public ProgressBar progressBar;
	public ArrayList<BSRModel> stocks = new ArrayList<>();

	public boolean hasMore = false;
	public int warehouseId = 0;
	// start index of the next page to request
	public int offset = 20;

	//region BaseActivity override
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foco_current_stock);

		findViewById(R.id.iv_navigation).setOnClickListener(this);

		progressBar = findViewById(R.id.pb_loading);
		recyclerView = findViewById(R.id.rv_billing);

		try {
			//noinspection unchecked
			stocks = getIntent().getParcelableArrayListExtra("bsr_data");
			warehouseId = getIntent().getIntExtra("warehouse_id", 0);

			int totalRecordCount = getIntent().getIntExtra("total_record_count", 0);
			// A null list leaves hasMore false, so scrolling never requests a page. For example,
			// 20 held of 53 total sets it to true.
			if (stocks != null) {
				if (stocks.size() < totalRecordCount) {
					hasMore = true;
				} else {
					hasMore = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);

		adapter = new BSRAdapter(stocks, this);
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
			if (hasMore) {
				loadStocks();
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
	public final void loadStocks() {

		// The request asks for 20 rows starting at offset, so the first scroll load after 20 rows
		// sends start=20.
		String url = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?bsrdata=1&wpid=" + warehouseId
				+ "&start=" + offset + "&length=20";

		showProgress();

		ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
			@Override
			public void onSuccess(int statusCode, Object jsonObject) {
				hideProgress();
				// A body that is not a String, or an empty data list, leaves offset and hasMore
				// unchanged, so the next load-more retries the same start.
				if (jsonObject != null && jsonObject instanceof String) {
					BSRResponse response = AppUtils.fromJson(jsonObject.toString(), BSRResponse.class);
					if (response != null && response.getData() != null && !response.getData().isEmpty()) {
						adapter.addItems(response.getData());
						// stocks is checked against recordsTotal: with a total of 53, paging stops
						// once the list holds 53 rows.
						if (stocks.size() < response.getRecordsTotal()) {
							hasMore = true;
						} else {
							hasMore = false;
						}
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

	//region OnItemClickListener
	@Override
	public void onItemClick(BSRModel model) {
		// A null row is ignored, so no request is sent.
		if (model != null) {
			openStockDetail(model);
		}
	}
	//endregion

	//region BSR detail
	public final void openStockDetail(BSRModel model) {

		String url = Constants.HOST_URL_HTTP + "wrGenerationMaster.php?bsr_cisno=1&wpid=" + warehouseId + "&cisid=" + model.getCis_no_id();


		// The detail request uses showLoading, not showProgress, so the scroll listener's loading
		// state is left alone while it runs.
		showLoading();

		ApiClient.getInstance().optionsSecure(url, new ApiRequest(new ResponseCallback() {
			@Override
			public void onSuccess(int statusCode, Object jsonObject) {
				hideLoading();
				if (jsonObject != null && jsonObject instanceof String) {
					BSRResponse response = AppUtils.fromJson(jsonObject.toString(), BSRResponse.class);
					if (response != null) {
						if (response.getData() != null && !response.getData().isEmpty()) {
							// Only the first row returned is passed on, under the key the detail
							// screen reads, with the cast choosing the Parcelable overload of
							// putExtra.
							Intent intent = new Intent(FocoCurrentStockActivity.this, FocoBSRDetailActivity.class);
							intent.putExtra("bsr_detail_data", (Parcelable) response.getData().get(0));
							intent.putExtra("warehouse_id", warehouseId);
							startActivity(intent);

						} else {
							// An empty data list and a response that cannot be parsed both show
							// the same error dialog. A body that is not a String shows nothing.
							MessageDialog2 messageDialog = new MessageDialog2(FocoCurrentStockActivity.this, SweetAlertDialog.ERROR_TYPE);
							messageDialog.setMessage("Something went wrong!");
							messageDialog.show();
						}
					} else {
						MessageDialog2 messageDialog = new MessageDialog2(FocoCurrentStockActivity.this, SweetAlertDialog.ERROR_TYPE);
						messageDialog.setMessage("Something went wrong!");
						messageDialog.show();
					}
				}
			}

			@Override
			public void onError(int statusCode, String message) {
				// An error only hides the loading indicator and shows no message.
				hideLoading();
			}

			@Override
			public void onFinish() {
				hideLoading();
			}
		}));
	}
	//endregion
}
