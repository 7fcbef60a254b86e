package unnamed;

import java.util.LinkedHashMap;

/**
 * Device facts sent in the device_info header as this map's toString, e.g. "{model=X, api=35}".
 */
public class DeviceInfo extends LinkedHashMap<String, String> {
}
