/*
 * Shows the test result for one commodity sample passed in through the launching intent: size
 * figures, particle count, capture time and place, a photo, and a scrolling list of its
 * predictions. All work happens once in onCreate. It reads the parcelled model, substitutes empty
 * objects when the extra is missing, and then fills each view from the model. Predictions go to a
 * vertical RecyclerView, and the photo is loaded with Glide.
 */
package com.dorralix.starnova.activity.commodity_testing;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorralix.starnova.R;
import com.dorralix.starnova.model.CommodityTestModel;
import com.dorralix.starnova.model.PredictionModel;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import unnamed.AppUtils;
import unnamed.BaseActivity2;
import unnamed.DateUtils2;
import unnamed.PredictionAdapter;

public class CommodityPredictionDetailActivity extends BaseActivity2 {
    public AppCompatImageView commodityImage;
    public RecyclerView predictionRecycler;
    public TextView maxHeightText;
    public TextView minHeightText;
    public TextView averageHeightText;
    public TextView maxWidthText;
    public TextView minWidthText;
    public TextView averageWidthText;
    public TextView totalParticlesText;
    /**
     * Sample read from the "commodity_model" extra. When the extra is absent it is replaced by an
     * empty instance, so the getters below can still be called.
     */
    public CommodityTestModel commodityModel;
    public ArrayList<PredictionModel> predictions;
    public TextView headerTitleText;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView dateText;
    public PredictionAdapter adapter;


    @Override
    public void onClick(View view) {
        // Only the navigation icon is handled here. The done icon also sends its clicks to this
        // method, but they fall through with no action.
        switch (view.getId()) {
            case R.id.iv_navigation:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_prediction_activity);
        findView(R.id.iv_done).setOnClickListener(this);
        findView(R.id.iv_navigation).setOnClickListener(this);
        headerTitleText = (TextView) findView(R.id.tv_header_title);
        latitudeText = (TextView) findView(R.id.tv_lat);
        dateText = (TextView) findView(R.id.tv_date);
        longitudeText = (TextView) findView(R.id.tv_long);
        commodityImage = (AppCompatImageView) findView(R.id.iv_commodity);
        // If the extra is missing, getPrediction is called on null and throws. The catch swallows
        // that, so the null checks below can put defaults in place.
        try {
            commodityModel = getIntent().getParcelableExtra("commodity_model");
            predictions = commodityModel.getPrediction();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (commodityModel == null)
            commodityModel = new CommodityTestModel();
        if (predictions == null)
            predictions = new ArrayList<>();
        maxHeightText = (TextView) findView(R.id.tv_max_height);
        minHeightText = (TextView) findView(R.id.tv_min_height);
        averageHeightText = (TextView) findView(R.id.tv_average_height);
        maxWidthText = (TextView) findView(R.id.tv_max_width);
        minWidthText = (TextView) findView(R.id.tv_min_width);
        averageWidthText = (TextView) findView(R.id.tv_average_width);
        totalParticlesText = (TextView) findView(R.id.tv_total_particles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        predictionRecycler = (RecyclerView) findView(R.id.rv_testing);
        predictionRecycler.setLayoutManager(layoutManager);
        adapter = new PredictionAdapter(predictions);
        predictionRecycler.setAdapter(adapter);
        // Each size figure is shown with at most two decimals and no forced trailing zeros:
        // 123.456 becomes "123.46" and 7.0 becomes "7".
        maxHeightText.setText(String.valueOf(new DecimalFormat("##.##").format(commodityModel.getMax_height())));
        minHeightText.setText(String.valueOf(new DecimalFormat("##.##").format(commodityModel.getMin_height())));
        averageHeightText.setText(String.valueOf(new DecimalFormat("##.##").format(commodityModel.getAvg_height())));
        maxWidthText.setText(String.valueOf(new DecimalFormat("##.##").format(commodityModel.getMax_width())));
        minWidthText.setText(String.valueOf(new DecimalFormat("##.##").format(commodityModel.getMin_width())));
        averageWidthText.setText(String.valueOf(new DecimalFormat("##.##").format(commodityModel.getAvg_width())));
        totalParticlesText.setText(String.valueOf(commodityModel.getTotal_particles()));
        try {
            // The stored timestamp is parsed as UTC
            SimpleDateFormat inputParser = DateUtils2.MILLIS_DATE_TIME_FORMAT;
            // MILLIS_DATE_TIME_FORMAT is a static formatter in DateUtils2, so this changes its
            // time zone in place for every user of that field.
            inputParser.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsed = inputParser.parse(commodityModel.getTime_stamp());
            // Puts the static formatter back on the device zone after parsing, so it is not left
            // set to UTC.
            inputParser.setTimeZone(TimeZone.getDefault());
            inputParser.format(parsed);
            // The parsed instant is displayed through a separate 12-hour formatter.
            dateText.setText(DateUtils2.DATE_TIME_12H_FORMAT.format(parsed));
            // Latitude and longitude sit inside the same try block. A timestamp that fails to
            // parse therefore leaves the date and both coordinate labels unset.
            latitudeText.setText("Lat : " + String.valueOf(commodityModel.getLatitude()));
            longitudeText.setText("Long : " + String.valueOf(commodityModel.getLongitude()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The photo is requested only for a non-empty image path, which is appended to a fixed
        // image host. The same empty-state drawable is shown while loading and on failure.
        if (AppUtils.isNotEmpty(commodityModel.getImage_path())) {
            String url = "https://ml-images.example/" + commodityModel.getImage_path();
            RequestOptions rq;
            rq = new RequestOptions().placeholder(R.drawable.ic_grains_empty_state).error(R.drawable.ic_grains_empty_state);
            Glide.with(commodityImage.getContext()).load(url).apply(rq).into(commodityImage);
        }
        // The header shows the commodity name that UploadedCommodityListActivity writes onto the
        // model just before launching this screen.
        headerTitleText.setText(commodityModel.getCommodity());
    }

}
