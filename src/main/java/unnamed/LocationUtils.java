/*
 * Location helpers for reverse geocoding coordinates into addresses or text, computing a haversine
 * distance, and formatting meters as text. They also pick the stored warehouse or branch nearest
 * to a device location and return it as a LocationStamp. That search reads warehouses from
 * AppDatabaseHelper and branches from a JSON list kept in preferences under "user_branches".
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.dorralix.starnova.model.LocationStamp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class LocationUtils {
    public LocationUtils() {
    }

    public static List<Address> getAddresses(Context context, double latitude, double longitude) throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        // Asks the Geocoder for at most one result; a failed lookup surfaces as the declared
        // IOException.
        return geocoder.getFromLocation(latitude, longitude, 1);
    }

    public static String getAddressText(Context context, double latitude, double longitude) throws IOException {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            StringBuilder builder = new StringBuilder("");

            // Lines run from 0 to getMaxAddressLineIndex inclusive, and each is followed by a
            // newline, so the text ends with one.
            for (int line = 0; line <= address.getMaxAddressLineIndex(); ++line) {
                builder.append(address.getAddressLine(line)).append("\n");
            }

            return builder.toString();
        } else {
            return "Address not found";
        }
    }

    // Arguments are (longitude1, latitude1, longitude2, latitude2); the result is rounded to whole meters.
    public static double haversineDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // The radius is in meters, so the result is in meters; 0.017453292519943295 is pi/180 and
        // turns degrees into radians.
        double earthRadius = 6367000.0D;
        double halfLatitudeSine = Math.sin((latitude2 - latitude1) * 0.017453292519943295D / 2.0D);
        double latitudeTerm = Math.pow(halfLatitudeSine, 2.0D);
        double longitudeTerm = Math.cos(latitude1 * 0.017453292519943295D) * Math.cos(latitude2 * 0.017453292519943295D) * Math.pow(Math.sin((longitude2 - longitude1) * 0.017453292519943295D / 2.0D), 2.0D);
        double haversine = latitudeTerm + longitudeTerm;
        // Gets the central angle from the haversine value via atan2 and scales it by the radius.
        // For example, points one degree of latitude apart give about 111125 m.
        double distance = 2.0D * Math.atan2(Math.sqrt(haversine), Math.sqrt(1.0D - haversine)) * earthRadius;
        return Math.round(distance);
    }

    public static LocationStamp getNearestLocationStamp(Location location) {
        LocationStamp stamp = new LocationStamp();
        // Returns an empty stamp when the location is null or its latitude is exactly 0.
        if (location != null && location.getLatitude() != 0.0D) {
            // These stay at 0 and "0" when neither list yields a candidate, and the stamp's
            // coordinates are then left unset.
            float minDistance = 0.0F;
            String warehouseId = "0";
            Gson converter = (new GsonBuilder()).create();
            ArrayList warehouses = AppDatabaseHelper.getInstance().getAssignedWarehouseStamps();
            ArrayList branches = new ArrayList();

            try {
                String branchesJson = PreferenceUtils.getOrDefault("user_branches", " ");
                TypeToken listType = new TypeToken<ArrayList<LocationStamp>>() {
                };
                // A missing or malformed preference prints a stack trace and leaves branches
                // empty. A null result from Gson is handled by the check below.
                branches = (ArrayList) converter.fromJson(branchesJson, listType.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shared by both loops and never reset, so the branch loop's first-element case only
            // runs when no warehouse was visited.
            int index = 0;
            Iterator iterator;
            LocationStamp candidate;
            Location candidateLocation;
            float distance;
            if (warehouses != null && !warehouses.isEmpty()) {
                for (iterator = warehouses.iterator(); iterator.hasNext(); ++index) {
                    candidate = (LocationStamp) iterator.next();
                    candidateLocation = new Location("");
                    candidateLocation.setLatitude(candidate.getLat());
                    candidateLocation.setLongitude(candidate.getLng());
                    distance = location.distanceTo(candidateLocation);
                    AppLogger.logWarning("Minimum Distance " + distance + " Wh_id " + candidate.getWh_pid());
                    // The first warehouse seeds the minimum; later ones replace it only when
                    // strictly nearer, so ties keep the earlier entry.
                    if (index == 0) {
                        warehouseId = candidate.getWh_pid();
                        stamp.setLat(candidate.getLat());
                        stamp.setLng(candidate.getLng());
                        minDistance = distance;
                    }

                    if (distance < minDistance) {
                        warehouseId = candidate.getWh_pid();
                        minDistance = distance;
                        stamp.setLat(candidate.getLat());
                        stamp.setLng(candidate.getLng());
                    }

                    AppLogger.logWarning("Minimum Distance " + minDistance + " Wh_id " + warehouseId);
                }
            }

            // A nearer branch keeps the distance but resets the warehouse id.
            if (branches != null && !branches.isEmpty()) {
                for (iterator = branches.iterator(); iterator.hasNext(); ++index) {
                    candidate = (LocationStamp) iterator.next();
                    candidateLocation = new Location("");
                    candidateLocation.setLatitude(candidate.getLat());
                    candidateLocation.setLongitude(candidate.getLng());
                    distance = location.distanceTo(candidateLocation);
                    // Reached with index 0 only when the warehouse list was null or empty;
                    // otherwise a branch must beat the warehouse minimum.
                    if (index == 0) {
                        minDistance = distance;
                        warehouseId = "0";
                        stamp.setLat(candidate.getLat());
                        stamp.setLng(candidate.getLng());
                    }

                    if (distance < minDistance) {
                        minDistance = distance;
                        warehouseId = "0";
                        stamp.setLat(candidate.getLat());
                        stamp.setLng(candidate.getLng());
                    }

                    AppLogger.logWarning("Minimum Distance " + minDistance);
                }
            }

            // For example, warehouses at 500 m and 300 m plus a branch at 200 m give distance 200
            // with id "0". A branch at 400 m instead leaves 300 and that warehouse's id.
            stamp.setDistance(minDistance);
            stamp.setWh_pid(warehouseId);
        }

        return stamp;
    }

    public static String formatDistance(float meters) {
        String text = "";
        // Values of 1000 m and above switch to kilometers. For example, 1500 gives "1.50 Km " and
        // 999.5 gives "999.50 Meters ", both with a trailing space.
        if (meters >= 1000.0F) {
            double value = (double) meters;
            Double.isNaN(value);
            float kilometers = (float) (value * 0.001D);
            text = String.format("%.2f", new Object[]{Float.valueOf(kilometers)}) + " Km ";
        } else {
            text = String.format("%.2f", new Object[]{Float.valueOf(meters)}) + " Meters ";
        }

        return text;
    }
}
