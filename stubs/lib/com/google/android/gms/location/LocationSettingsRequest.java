package com.google.android.gms.location;

/**
 * Stand-in for Play services' LocationSettingsRequest (the Play services host program is not on
 * this machine). The stand-in's check asks only whether a provider is on, so the request carries
 * nothing it reads.
 */
public final class LocationSettingsRequest {

    LocationSettingsRequest() {
    }

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
