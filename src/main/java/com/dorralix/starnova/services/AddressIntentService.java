package com.dorralix.starnova.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of the "latitude"/"longitude" extras with the system Geocoder and sends it
 * to the "result_receiver" extra under "address": result code 0 with the address lines joined by
 * ", ", or 1 with no data when nothing was found.
 */
public class AddressIntentService extends IntentService {

    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAILURE = 1;

    public AddressIntentService() {
        super("AddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra("result_receiver");
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        List<Address> addresses = null;
        try {
            addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (receiver == null) {
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            receiver.send(RESULT_FAILURE, null);
            return;
        }
        Address address = addresses.get(0);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        Bundle bundle = new Bundle();
        bundle.putString("address", text.toString());
        receiver.send(RESULT_SUCCESS, bundle);
    }
}
