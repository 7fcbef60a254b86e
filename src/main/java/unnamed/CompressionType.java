/*
 * Payload compression choice; fromString matches GZIP case-insensitively and maps every other
 * value, including null, to NONE.
 */
package unnamed;

public enum  CompressionType {

    NONE,
    GZIP;


    public static CompressionType fromString(String value) {
        if (CompressionType.GZIP.toString().equalsIgnoreCase(value)) {
            return CompressionType.GZIP;
        } else {
            return CompressionType.NONE;
        }
    }
}
