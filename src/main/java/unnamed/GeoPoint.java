/*
 * Holds a latitude and longitude. of passes each value through ScaleConverter before storing it,
 * while the constructor stores its arguments unchanged, so defaultPoint holds scaled values.
 */
package unnamed;

@SuppressWarnings("unused")
public class GeoPoint {
    public static GeoPoint defaultPoint = GeoPoint.of(40.0,7.0);
    public double latitude;
    public double longitude;

    public GeoPoint(double lat,double lng) {
        latitude = lat;
        longitude = lng;
    }

    public static GeoPoint of(double lat,double lng) {
        return new GeoPoint(ScaleConverter.scaleUpFrom30(lat),ScaleConverter.scaleUpFromEight(lng));
    }
}
