/*
 * Gathers static helpers used across the app: device and network facts read from platform
 * services, string checks and hashing, message dialogs, and a few stateful routines backed by
 * Settings. setAlarm turns the stored check-in time into one pending ACTION_CHECKED_IN alarm by
 * removing and then setting it through AppAlarmManager. getRandomAd reads the ad flag list and the
 * last choice from Settings and can write the new choice back. Many lookups catch their own
 * exceptions and return an empty string, false or null, while some, such as GetIMSInumber and MD5,
 * let failures reach the caller.
 */
package com.evnorio.onlinefreerecharge.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowManager.BadTokenException;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.evnorio.onlinefreerecharge.R;
import com.evnorio.onlinefreerecharge.communication.WebServiceConstants;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Static helpers for device info, dialogs and hashing. The dialog methods below share
 * messageDialog, so only one of them is shown at a time.
 */
public class Comman {
    /**
     * Holds the last dialog built by the message methods; each of them returns early while this
     * one is showing, so a second message is dropped rather than queued.
     */
    public static HungamaAlertDialog messageDialog;

    /**
     * Returns its argument as is, null included; no encoding takes place.
     */
    public static String getEncodedValue(String value) {
        return value;
    }

    public static String getDecodedValue(String encoded) {
        // Bytes become text in the platform charset, and malformed input throws
        // IllegalArgumentException.
        return new String(Base64.decode(encoded, Base64.DEFAULT));

    }

    /**
     * Shows a non-cancellable no-connection dialog whose single Ok button finishes the activity
     * when needToClose is true and then dismisses the dialog.
     */
    public static void showInternetAlertDialog(final Activity context, final boolean needToClose) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        final AlertDialog alertDialog = dialog.create();
        dialog.setTitle(context.getResources().getString(R.string.app_name));
        dialog.setMessage("No connection found. Please connect & try again.");
        dialog.setCancelable(false);
        dialog.setIcon(R.drawable.ic_launcher);
        dialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (needToClose) {
                    context.finish();
                }
                alertDialog.dismiss();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Uses matches(), so the whole string must fit the platform email pattern; an address with
     * surrounding spaces fails.
     */
    public static boolean validateEmailAddress(String emailAddress) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = emailPattern.matcher(emailAddress);
        return matcher.matches();

    }

    /**
     * Null and empty input are returned unchanged.
     */
    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // URLEncoder applies form encoding in CHARSET_DEFAULT, so "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, WebServiceConstants.CHARSET_DEFAULT);
        } catch (UnsupportedEncodingException e) {
            // This path only replaces spaces and leaves every other character as it is.
            return value.replace(" ", "%20");
        }
    }

    /**
     * Cached value that getHasKey returns while it is non-empty; getHasKey only overwrites it from
     * the signing certificates when it is empty.
     */
    public static String hasKey = "ioh+aeEnb3rftWBPkG1H2zuLDHY=";
    /**
     * Return the app version code as a string
     */

    public static String appVerstion(Context context) {
        String versionName = "";
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A versionCode of 12 gives "12"; any failure leaves the empty string.
            versionName = "" + packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Generates a device name string based on the manufacturer and model This
     * is a basic readable representation of the device
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The check is case-sensitive: manufacturer "Abc" with model "Abc X1" gives "Abc X1",
        // model "X1" gives "Abc X1", and lower-case "abc" with model "X1" also gives "Abc X1"
        // through capitalize.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character is upper-cased and the rest kept: "abc" gives "Abc"; null or empty
     * gives "".
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Returns the platform release string; the context is not read.
     */
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getIMEINo(Context context) {
        String device_id = "";
        // Any exception, for example from a missing phone permission, is swallowed and the empty
        // string is returned.
        try {
            device_id = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
        } catch (Exception e) {
        }
        return device_id;
    }

    /**
     * Unlike getIMEINo this has no try block, so a SecurityException or other failure reaches the
     * caller.
     */
    public static String GetIMSInumber(Context activity) {
        TelephonyManager mTelephonyMgr;

        mTelephonyMgr = (TelephonyManager) activity
                .getSystemService(Context.TELEPHONY_SERVICE);

        return mTelephonyMgr.getSubscriberId();

    }

    /**
     * Return the path to the Pokkt cache directory
     *
     * @param act
     * @return
     */

    public static String getBasePath(Activity act) {
        Context context = act.getApplication();
        File cacheDir = context.getExternalCacheDir();
        // Prefers the app's external cache directory; when it is unavailable or missing, falls
        // back to a fixed folder under the external storage root. Both results end with a slash so
        // file names can be appended directly.
        if (cacheDir != null && cacheDir.exists()) {
            return cacheDir.getAbsolutePath() + "/";
        } else {
            File externalCacheDir = Environment.getExternalStorageDirectory();
            return externalCacheDir.getAbsolutePath() + "/Pokkt/";
        }

    }

    public static String language() {
        return "en";
    }

    public static boolean IsMobileInternet(Context context) {
        ConnectivityManager m = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the mobile network type is checked; a Wi-Fi connection alone yields false.
        if (m.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected())
            return true;

        return false;
    }


    public static String page() {
        return "1";
    }

    public static String getCurrentAppVersion(Context context) {
        String versionName = "";
        PackageInfo pInfo;
        try {
            pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (Exception e) {

        }

        return versionName;
    }

    public static boolean isNetworkAvailable(Context context) {
        // This starting value is what is returned when any step below throws; it becomes false
        // only after all three checks miss.
        boolean isConnected = true; // Initial Value
        try {

            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Order: Wi-Fi first, then telephony data state, then WiMAX on Froyo and later. The
            // first hit returns true.
            if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null)
                if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                        .getState() == NetworkInfo.State.CONNECTED) {
                    isConnected = true;
                    return isConnected;
                }
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Service.TELEPHONY_SERVICE);
            // Telephony counts as connected when data is connected or data is currently coming in.
            if (tm.getDataState() == TelephonyManager.DATA_CONNECTED
                    || tm.getDataActivity() == TelephonyManager.DATA_ACTIVITY_IN) {
                isConnected = true;
                return isConnected;
            }
            int sdk_version = 0;
            // SDK is the API level as a string, parsed here to compare with FROYO.
            sdk_version = Integer.parseInt(android.os.Build.VERSION.SDK);

            if (sdk_version >= Build.VERSION_CODES.FROYO) {
                if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIMAX) != null) {
                    if ((connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIMAX).getState() == NetworkInfo.State.CONNECTED)) {
                        isConnected = true;
                        return isConnected;
                    }
                }
            }

            isConnected = false;

        } catch (Exception e) {

        }
        return isConnected;
    }


    /**
     * Returns ANDROID_ID as the platform gives it; getAndroidId reads the same value but maps null
     * to the empty string.
     */
    public static String getDeviceId(Context context) {
        return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
    }

    /**
     * Shows msg as a short toast only; no dialog is built.
     */
    public static void showCustomAlertDialog(Activity activity, String msg, final boolean flag) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Check if the given phone number has ten digits that are not all the same
     *
     * @param phoneNumber The phone number to validate
     * @return True if phone number is valid
     */
    public final static boolean isValidPhoneNumber(String phoneNumber) {
        boolean isValid = false;
        if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
            // The first digit is captured and the lookahead rejects the match when the remaining
            // nine are all that same digit; matches() needs exactly ten digits and nothing else.
            // "9999999999" fails, "9999999998" passes, and "+919876543210" fails because of the
            // plus sign and length.
            Pattern p = Pattern.compile("(\\d)(?!\\1+$)\\d{9}");
            Matcher m = p.matcher(phoneNumber);
            if (m.matches()) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * The msg argument is set as the dialog title and title as the body text. Unlike the other two
     * message methods this dialog can be cancelled with the back key.
     */
    public static void showMessageChekIn(final Activity context, final String msg,
                                         String title, final boolean isNeedToCloseAct) {
        // Returns when the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (context != null) {
            if (context.isFinishing())
                return;
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }

        messageDialog = new HungamaAlertDialog(context);
        messageDialog.setTitle(msg);
        messageDialog.setMsg(title);
        OnClickListener dButtonListener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (isNeedToCloseAct) {
                        // onBackPressed lets the activity close as the back key would; any
                        // exception from it or from dismiss is swallowed.
                        context.onBackPressed();
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        };
        messageDialog.setPositiveButton("Ok", dButtonListener);
        messageDialog.setCancelable(true);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setView(null);
        messageDialog.show();
    }

    /**
     * Same flow as showMessageChekIn, with title and msg in their usual places and no back-key
     * cancel, so Ok is the only way to close the dialog.
     */
    public static void showMessageAndCloseActivity(final Activity context, String title, final String msg,
                                                 final boolean isNeedToCloseAct) {
        if (context != null) {
            if (context.isFinishing())
                return;
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }

        messageDialog = new HungamaAlertDialog(context);
        messageDialog.setTitle(title);
        messageDialog.setMsg(msg);
        OnClickListener dButtonListener = new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (isNeedToCloseAct) {
                        context.onBackPressed();
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        };
        messageDialog.setPositiveButton("Ok", dButtonListener);
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setView(null);
        messageDialog.show();
    }

    /**
     * The caller's listener alone handles Ok; nothing here dismisses the dialog or closes the
     * activity.
     */
    public static void showMessageListner(final Activity context, String title, final String msg,
                                          final OnClickListener listner) {
        if (context != null) {
            if (context.isFinishing())
                return;
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }

        messageDialog = new HungamaAlertDialog(context);
        messageDialog.setTitle(title);
        messageDialog.setMsg(msg);
        messageDialog.setPositiveButton("Ok", listner);
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.setView(null);
        messageDialog.show();
    }

    public static String getTablet(Context context) {
        // Masks out the screen size bits; large and xlarge both count as "Tablet", small and
        // normal as "Phone".
        boolean isTablet = ((context.getResources().getConfiguration().screenLayout)
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isTablet ? "Tablet" : "Phone";
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Shows the dialog first and then sets the progressdialog layout on a transparent background,
     * so only that layout is visible. A BadTokenException from show(), raised when the activity
     * window is gone, is ignored and the dialog is still returned.
     */
    public static ProgressDialog createProgressDialog(Context context,
                                                      String message) {
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        try {
            mProgressDialog.show();
        } catch (BadTokenException e) {
        }
        mProgressDialog.setCancelable(false);
        mProgressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        mProgressDialog.setContentView(R.layout.progressdialog);
        return mProgressDialog;
    }

    /**
     * Return the local IP address.
     *
     * @return
     */

    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address found, IPv4 or IPv6, in the order
                    // interfaces and addresses are listed; null when there is none or enumeration
                    // fails.
                    if (!inetAddress.isLoopbackAddress()) {
                        String ip = inetAddress.getHostAddress();
                        Log.i("getLocalIpAddress", "***** IP=" + ip);
                        return ip;
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("getLocalIpAddress", ex.toString());
        }
        return null;
    }

    /**
     * Returns only the device model string.
     */
    public static String getUserAgent(Context context) {
        return Build.MODEL;
    }

    /**
     * Hashes the string's bytes in the platform charset and returns 32 lower-case hex characters,
     * or "" when MD5 is unavailable. Unlike MD5, it neither throws nor uses CHARSET_DEFAULT.
     */
    public static final String toMD5(String string) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = string.getBytes();
            byte[] md5bytes = digest.digest(bytes);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < md5bytes.length; i++) {
                // toHexString sees a sign-extended int: byte -1 gives "ffffffff", of which the
                // last two characters "ff" are kept, while byte 10 gives "a", padded to "0a".
                String hex = Integer.toHexString(md5bytes[i]);
                int len = hex.length();
                if (len >= 2) {
                    hexString.append(hex.substring(len - 2, len));
                } else {
                    hexString.append("0");
                    hexString.append(hex);
                }
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";

    }

    /**
     * Reads the stored check-in time from Settings and schedules the ACTION_CHECKED_IN alarm from
     * it through AppAlarmManager.
     */
    public static void setAlarm(Context context) {
        Settings settings = Settings.getInstance(context);
        long checkedInTime = settings.getCheckedInTime();
        Calendar calNow = Calendar.getInstance();
        // calSet starts as a copy of now and then takes the stored time, so comparing it with
        // calNow selects one of the two cases below.
        Calendar calSet = (Calendar) calNow.clone();
        calSet.setTimeInMillis(checkedInTime);
        // Check-in 10:00 at 10:05 gives 10:07; check-in 18:00 at 10:00 gives 18:00 the next day.
        if (calSet.compareTo(calNow) <= 0) {
            // Check-in time already passed: fire in two minutes.
            calSet.setTimeInMillis(calNow.getTimeInMillis());
            calSet.add(Calendar.MINUTE, 2);
        } else if (calSet.compareTo(calNow) > 0) {
            // Check-in time still ahead: move it one day later.
            calSet.add(Calendar.DATE, 1);
        }
        Logger.e("calNow", calNow.getTimeInMillis() + "");
        Logger.e("calSet", calSet.getTimeInMillis() + "");
        // Removing first leaves exactly one pending alarm for ACTION_CHECKED_IN.
        AppAlarmManager.removeAlarm(context, AppAlarmManager.ACTION_CHECKED_IN);
        AppAlarmManager.setAlarm(context, AppAlarmManager.ACTION_CHECKED_IN,
                calSet.getTimeInMillis());
    }

    /**
     * Removes every notification this app has posted; failures are only printed.
     */
    public static void cancelAllNotification(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks which ad key to use. When the random flag in Settings is not "1" the last saved key is
     * returned unchanged, and on any exception the key falls back to Constants.AD_FB. With
     * isNeedToSaveValue the result is written back as the last key, and IS_ONE_AD records whether
     * the list had a single entry.
     */
    public static String getRandomAd(Context context, boolean isNeedToSaveValue) {
        Settings sharedPref = Settings.getInstance(context);
        String lastValue = sharedPref.getRandomAd();

        try {
            if (sharedPref.getIsRandom().equalsIgnoreCase("1")) {
                // Ad flags are "_"-separated. With more than one entry, a random entry is picked,
                // different from the last saved one where any entry differs.
                String arr[] = sharedPref.getAdFlag().split("_");
                // Example: flags "a_b_c" with last "b" yield "a" or "c"; the same flags with no
                // last value yield "a"; flags "c" alone yield "c".
                int length = arr.length;
                Logger.e("length", length + "");
                if (length != 1) {
                    if (isNeedToSaveValue) {
                        sharedPref.setIS_ONE_AD(false);
                    }
                    int randomNumber = 0;
                    boolean hasOther = false;
                    // For flags "b_B" with last "b", hasOther stays false because case is ignored,
                    // so the loop keeps its first draw instead of redrawing forever.
                    for (String ad : arr)
                        hasOther |= !ad.equalsIgnoreCase(lastValue);
                    do {
                        // The loop redraws until the pick differs from lastValue, when some entry
                        // differs from it.
                        randomNumber = new Random().nextInt(length);
                        Logger.e("randomNumber", randomNumber + "");
                        Logger.e("lastValue", lastValue + "");
                        if (TextUtils.isEmpty(lastValue)) {
                            // No previous value: take the first ad
                            randomNumber = 0;
                            break;
                        }
                    } while (hasOther && lastValue.equalsIgnoreCase(arr[randomNumber]));
                    lastValue = arr[randomNumber];
                } else {
                    lastValue = arr[0];
                    if (isNeedToSaveValue) {
                        sharedPref.setIS_ONE_AD(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastValue = Constants.AD_FB;
        }
        Logger.e("lastValue final", lastValue + "");
        if (isNeedToSaveValue) {
            sharedPref.setRandomAd(lastValue);
        }
        return lastValue;
    }

    /**
     * Does nothing unless the flag is true; otherwise runs pending finalizers and asks the runtime
     * for a collection, which the VM is free to ignore.
     */
    public static void garbageCollector(boolean isNeedToIncrementalGarage) {
        if(!isNeedToIncrementalGarage){
            return;
        }
        try {
            System.runFinalization();// 运行待执行的终结方法
            Runtime.getRuntime().gc();// 运行垃圾回收
            System.gc();// 提醒系统进行垃圾收集
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getcarrier_name(Context context) {
        TelephonyManager manager;
        manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String carrierName = manager.getNetworkOperatorName();

        // A null operator name becomes ""; with no try block, a failing service lookup reaches the
        // caller.
        if (carrierName != null)
            return carrierName;
        else
            return "";
    }

    /**
     * Returns null when Play services is missing or needs repair, or when the lookup fails with an
     * I/O error, since adInfo then stays null and the resulting NullPointerException is caught.
     */
    public static String getAdvertiseId(Context context) {
        String advertise_id = null;
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            advertise_id = adInfo.getId();
        } catch (NullPointerException n) {
            n.printStackTrace();
        }
        return advertise_id;
    }

    public static String getPackageName(Context context) {
        String package_name = context.getPackageName();
        if (package_name != null)
            return package_name;
        else
            return "";
    }
    /**
     * Height in pixels of the default display as a decimal string, so 1920 gives "1920".
     */
    public static String screen_height(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.heightPixels + "";
    }

    /**
     * Same as screen_height, for the width.
     */
    public static String screen_width(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels + "";
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // With no focused view getCurrentFocus() is null; the resulting exception is caught
            // and logged and the keyboard is left as it is.
            imm.hideSoftInputFromWindow(activity
                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            Log.e("KeyBoardUtil", e.toString(), e);
        }
    }

    public static String screen_density_y(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        display.getMetrics(dm);
        // ydpi is the physical vertical dots per inch as a float, so 441 gives "441.0".
        float density = dm.ydpi;
        return "" + density;
    }

    public static String screenDensityCategory(Context context) {
        String density = "";

        int dpiDensity = context.getResources().getDisplayMetrics().densityDpi;
        // Only the four listed densities map to a name; any other value, such as 480, returns "".
        switch (dpiDensity) {
            case DisplayMetrics.DENSITY_LOW:
                density = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                density = "MDPI";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                density = "HDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                density = "XHDPI";
                break;
        }
        return density;
    }

    public static String screen_density_x(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        display.getMetrics(dm);
        // Horizontal counterpart of screen_density_y, using xdpi.
        float density = dm.xdpi;
        return "" + density;
    }

    public static String getMacAddress(Context context) {
        String macAddress = "";
        WifiManager wifiMan = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        macAddress = wifiInfo.getMacAddress();
        // A null address becomes the empty string.
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;

    }

    public static String getAndroidId(Context context) {
        String android_id = "";
        android_id = Secure.getString(context.getContentResolver(),
                Secure.ANDROID_ID);
        if (android_id == null) {
            android_id = "";
        }
        return android_id;
    }

    /**
     * Hashes the text encoded in CHARSET_DEFAULT and returns lower-case hex; an unknown algorithm
     * or charset is thrown to the caller rather than caught.
     */
    public static String MD5(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
        md.update(text.getBytes(WebServiceConstants.CHARSET_DEFAULT));
        byte[] array = md.digest();
        return convertToHex(array);
    }

    private static String convertToHex(byte[] data) {
        StringBuffer md5_buf = new StringBuffer();
        int len = data.length;
        int high = 0;
        int low = 0;
        for (int i = 0; i < len; i++) {
            // The byte is widened with sign extension, but the mask keeps only four bits: 0xAB
            // gives high 10 and low 11.
            high = ((data[i] >>> 4) & 0x0F);
            low = (data[i] & 0x0F);

            // Values 0-9 add 48 to reach '0'-'9' and 10-15 add 87 to reach 'a'-'f', so 0xAB
            // becomes "ab".
            if (high >= 0 && high <= 9)
                high = high + 48;
            else
                high = high + 97 - 10;

            if (low >= 0 && low <= 9)
                low = low + 48;
            else
                low = low + 97 - 10;
            md5_buf.append((char) high);
            md5_buf.append((char) low);
        }
        return md5_buf.toString();
    }

    /**
     * Builds a JSON object with fixed human-readable keys; each pub entry goes in as "pub0",
     * "pub1" and so on. A null argument leaves its key out, because put with a null value removes
     * the mapping, and an exception ends the filling early, returning whatever was added so far.
     */
    public static String pub_meta_json(String name, String age, String sex, String address,
                                       String martial_status, String birthday, String facebookId,
                                       String twitterHandle, String education_information,
                                       String nationality, String employment_status, String contentType, String[] pub) {
        JSONObject meta_json = new JSONObject();
        try {
            meta_json.put("Name", name);
            meta_json.put("Sex", sex);
            meta_json.put("Location", address);
            meta_json.put("Age", age);
            meta_json.put("Martial Status", martial_status);
            meta_json.put("Birthday", birthday);
            meta_json.put("Facebook ID", facebookId);
            meta_json.put("Twitter Handle", twitterHandle);
            meta_json.put("Education Information", education_information);
            meta_json.put("Nationality", nationality);
            meta_json.put("Employment Status", employment_status);
            meta_json.put("Content type", contentType);
            if (pub != null) {
                for (int i = 0; i < pub.length; i++) {
                    meta_json.put("pub" + i, pub[i]);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return meta_json.toString();
    }

    /**
     * Any lookup failure, including a missing package, is reported as false.
     */
    public static boolean isPackageInstalled(Context context, String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getNetworkClass(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            int networkType = telephonyManager.getNetworkType();
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // An active Wi-Fi network wins over the cellular type; with no active network the null
            // result throws and the method returns "".
            if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                return "Wifi";
            }
            // Types outside these lists, including newer ones, return "Unknown".
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";
                default:
                    return "Unknown";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True only when the installer package name contains the Play Store package; a null or empty
     * installer, as with sideloaded installs, and any Throwable give false.
     */
    public static boolean isStoreVersion(Context context) {
        try {
            String packageName = context.getPackageName();
            String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);

            String vending = "com.android.vending";
            boolean stroreFlag = false;
            Logger.e("installer: ", installerPackageName + "");
            if (!TextUtils.isEmpty(installerPackageName) && installerPackageName.contains(vending)) {
                stroreFlag = true;
            }
            return stroreFlag;
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHasKey(Context context) {
        // While hasKey is non-empty the cached value is returned and the signatures are not read.
        if (!TextUtils.isEmpty(hasKey)) {
            Logger.e("hash key Old", hasKey);
            return hasKey;
        }

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Each signing certificate is hashed with SHA and Base64-encoded; with several
            // signatures the last one is kept.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                hasKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                // Base64.DEFAULT ends its output with a line break, which trim removes.
                hasKey = hasKey.trim();
                Logger.e("hash key", hasKey);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            Log.e("name not found", e1.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        // On any failure hasKey is returned as it was.
        return hasKey;
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        // Zero or negative times give "" instead of a formatted date.
        if (milliSeconds <= 0) {
            return "";
        }

        // Create a DateFormatter object for displaying date in specified
        // format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        // Formats in the default time zone and locale; an invalid pattern makes the
        // SimpleDateFormat constructor throw IllegalArgumentException.
        return formatter.format(calendar.getTime());
    }
}
