/*
 * Static helpers for an Android app: dp and sp conversion, time formatting, regex checks for
 * identifier, phone, email and PIN formats, Base64 and Gson conversion, random codes, and intents
 * that open system or store pages. The methods are largely independent. The phone, email, name and
 * Base64 checks first pass input through isNotEmpty, decodeBase64 decodes only what isBase64
 * accepts, and randomString draws each character through randomChar from the shared SecureRandom.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.dorralix.starnova.core.StarNovaApplication;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    public static float dpToPx(Resources resources, float dp){
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return dp * displayMetrics.density + 0.5f; // 0.5f for rounding
    }
    public static float spToPx(Resources resources, float sp){
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return sp * displayMetrics.scaledDensity;
    }

    public static String getMinutesPart(long duration){
        // Whole minutes within the hour: 5,400,000 ms is 90 minutes, and 90 % 60 gives "30".
        return String.valueOf((int)((duration / (1000 * 60)) % 60));
    }

    public static String getHoursPart(long duration){
        // Whole hours within the day: 90,000,000 ms is 25 hours, and 25 % 24 gives "1"; full days
        // are dropped.
        return String.valueOf((int)((duration / (1000 * 60 *60)) % 24));
    }


    /**
     * The activity is started from the application object rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is needed; the other two flags keep the settings screen out of the
     * back stack and recent tasks.
     */
    public static void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",StarNovaApplication.getInstance().getPackageName(), null);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        StarNovaApplication.getInstance().startActivity(intent);
    }

    public static boolean hasGps(Context context){
        PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    public static int calculateColumns(Context context, int width){
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen width in dp divided by the column width in dp, floored: 1080 px at density 3 is
        // 360 dp, and a width of 160 gives 2 columns.
        float screenWidth = displayMetrics.widthPixels / displayMetrics.density;
        return (int) (screenWidth / width);
    }

    public static String getSimCountry(Context context){
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso().toUpperCase();
    }

    public static boolean isDigitsOfLength(String string, int length){
        // The length is spliced into the quantifier, so length 4 accepts "1234" but not "123" or
        // "12345".
        String pattern = "^([0-9]{" + length + "})$";
        return string.matches(pattern);
    }
    public static boolean isDigitsOnly(String string){
        String regex = "[0-9]*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }

    public static boolean isAlphanumeric(String string){
        // Since matches() must cover the whole input, any 6 to 18 ASCII letters or digits pass,
        // for example "abc123".
        String pattern = "^([A-Za-z0-9]{6,18})|([A-Za-z]{6,18})|([0-9]{6,18})$";
        return string.matches(pattern);
    }

    public static boolean isAadhaarNumber(String string){
        String pattern = "^[2-9]\\d{11}$";
        return string.matches(pattern);
    }

    public static boolean isPanNumber(String string){
        String pattern = "^([A-Za-z]{5})([0-9]{4})([A-Za-z]{1})$";
        return string.matches(pattern);
    }

    public static boolean isGstNumber(String string){
        // Fifteen characters: two digits, five letters, four digits, a letter, a digit, a literal
        // Z in either case, then any letter or digit.
        String pattern = "^(([0-9]{2})([A-Za-z]{5})([0-9]{4})([A-Za-z]{1})([0-9]{1})([Zz]{1})([A-Za-z0-9]{1}))$";
        return string.matches(pattern);
    }

    public static boolean isCin(String string){
        String pattern = "^([L|U]{1})([0-9]{5})([A-Za-z]{2})([0-9]{4})([A-Za-z]{3})([0-9]{6})$";
        return string.matches(pattern);
    }

    public static boolean isNotEmpty(String string){
        if (string != null) {
            final String text = string.trim();
            // Whitespace-only input and exactly the word null in any case, such as "NULL", both
            // count as empty.
            return !TextUtils.isEmpty(text) && !string.toLowerCase().equals("null");
        }
        return false;
    }

    public static boolean isAlphanumericMixed(String input){
        // The two lookaheads reject all-digit and all-letter strings, so exactly 11 ASCII letters
        // and digits with at least one of each pass, such as "ABC12345678".
        String pattern = "(?!^[0-9]*$)(?!^[a-zA-Z]*$)^([a-zA-Z0-9]{11})$";
        return input.matches(pattern);
    }

    public static boolean isMobileNumber(String number){
        // The lookahead bars a leading 0 to 5, so only ten-digit numbers starting with 6 to 9
        // pass.
        String regex = "^((?![0-5])[0-9]{10})$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    public static boolean isPhoneNumber(String number){
        if(isNotEmpty(number)) {
            if (number.length() >= 4) {
                return Patterns.PHONE.matcher(number).matches();
            }
        }
        return false;
    }


    public static boolean isEmail(String email){
        if(isNotEmpty(email)){
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
        return false;
    }

    public static boolean isAlphabeticName(String name){
        if(isNotEmpty(name)){
            // Letters and whitespace with at most one dot, which must follow at least one of them,
            // as in "Dr. Smith"; digits fail.
            String regex = "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(name);
            return matcher.matches();
        }
        return false;
    }

    public static boolean isSixDigitPin(String pin){
        // Six digits whose first is not 0, so "110001" passes and "012345" fails.
        String regex = "^(?!0{1})\\d{6}";
        return pin.matches(regex);
    }

    public static boolean isBase64(String string) {
        if (isNotEmpty(string)) {
            // Length must be a multiple of four with padding only at the end; any four plain
            // letters, such as "test", also pass.
            String regex = "^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$";
            return string.matches(regex);
        }
        return false;
    }

    public static String decodeBase64(String string){
        if(isBase64(string)) {
            byte[] data = Base64.decode(string, Base64.DEFAULT);
            // Below KitKat the bytes are read with the platform default charset; from KitKat on
            // they are read as UTF-8.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? new String(data) : new String(data, StandardCharsets.UTF_8);
        }
        return string;
    }

    public static String encodeBase64(String string){
        String encoded = "";
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                encoded = Base64.encodeToString(string.getBytes("UTF-8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }else {
            // NO_WRAP: one line with no newline, which isBase64 and decodeBase64 accept.
            encoded = Base64.encodeToString(string.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        return encoded;
    }


    private static final List<String> MONTHS = Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec");

    public static final Random random = new SecureRandom();

    public static String getAppVersion() {
        String version = null;
        try {
            version = "2.1.10";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;

    }

    public static String getSdkVersion() {
        return "" + android.os.Build.VERSION.SDK;
    }

    public static String toJson(Object object) {
        return new GsonBuilder().create().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> modelClass) {
        T object = null;
        try {
            // Any parse failure is printed and swallowed, giving null, so callers must check the
            // result.
            object = new GsonBuilder().create().fromJson(json, modelClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();

        while (length-- > 0) {
            sb.append(randomChar());
        }

        return sb.toString();
    }

    public static char randomChar() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        // Picks uniformly from 36 characters: 26 upper-case letters and 10 digits.
        return chars.charAt(random.nextInt(chars.length()));
    }

    public static String formatDuration(long millisStart, long millisUntilFinished) {

        // The difference is split into hours, leftover minutes and leftover seconds: 3,725,000 ms
        // gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, so "01:02:05"; hours do not wrap at
        // 24.
        long diff = millisUntilFinished - millisStart;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(diff), TimeUnit.MILLISECONDS.toMinutes(diff) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diff)), TimeUnit.MILLISECONDS.toSeconds(diff) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff)));
    }

    public static String formatSeconds(long seconds) {
        // The argument is divided by 1000 and taken mod 60, so 65,000 yields 65 % 60 = 5, shown as
        // "05".
        return String.format(Locale.getDefault(), "%02d", (int) (seconds / 1000) % 60);
    }

    public static void openPlayStore(Context context) {

        final String appPackageName = context.getPackageName();
        // The market: URI needs an installed store app; when no activity handles it, the web
        // listing opens instead.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public static String extractFourDigits(String string) {
        // The empty alternative always matches, so the first run of four digits anywhere is
        // returned, for example "1234" from "OTP 123456", or null when there is none.
        Pattern pattern = Pattern.compile("(|^)\\d{4}");
        Matcher matcher = pattern.matcher(string);
        String val = null;
        if (matcher.find()) {
            val = matcher.group(0);
        }
        return val;
    }

}
