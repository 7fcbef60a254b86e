package unnamed;

import java.util.regex.Pattern;

/**
 * Tests whether a string is blank: null, empty and whitespace-only all count as blank.
 */
public class StringUtils {

	public static boolean isBlank(String val) {
		return val == null || val.trim().isEmpty();
	}

	private final static Pattern REG_EX_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");
}
