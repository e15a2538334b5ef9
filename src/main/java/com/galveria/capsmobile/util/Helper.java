/*
 * Collects app-wide helpers: static formatters and validators for dates, money, durations and
 * text, MIME lookups, and share, store and keyboard actions. It also has instance methods that
 * keep login, verification, offline JSON and mute state in a SharedPreferenceHelper under fixed
 * string keys. An instance needs a Context so its preference store exists, while the static
 * methods need none. An image share runs openShareIntent, then getImageUri, then
 * loadBitmapFromView, which renders a view to a JPEG in the external cache and exposes it through
 * a FileProvider content URI. The mute set is cached in a field once setUserMute loads it, but
 * isUserMute reads the stored JSON on every call.
 */
package com.galveria.capsmobile.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class Helper {
    private SharedPreferenceHelper sharedPreferenceHelper;
    private Gson gson;
    /**
     * Filled from the "USER_MUTE" JSON on the first setUserMute call on this instance, and after
     * that reused rather than read again.
     */
    private HashSet<String> muteUsersSet;

    public Helper(Context context) {
        sharedPreferenceHelper = new SharedPreferenceHelper(context);
        gson = new Gson();
    }

    /**
     * Turns epoch milliseconds into day, short month name and 24-hour time. A null argument throws
     * when the Long is unboxed.
     */
    public static String getDateTime(Long dateTime){
        // "HH" is the 0-23 hour field, so 00:05 prints as "00:05"; the device's default time zone
        // and locale apply.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(dateTime));
    }

    /**
     * Joins the characters in order, and a null array gives "". A null element throws while it is
     * unboxed to char, the catch swallows that, and the result holds only the characters before
     * it.
     */
    public static String getArrayString(Character[] characters){
        String arrayString = "";
        try {
            if (characters != null) {
                for (char character : characters) {
                    arrayString = arrayString + character;
                }
            }
        }catch (Exception ignored){

        }
        return arrayString;
    }

    /**
     * Checks length only, 13 to 15 characters inclusive, and not which characters appear. A
     * 12-character string is rejected and a 13-character one accepted. A null argument throws.
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (phoneNumber.isEmpty())
            return false;
        else if (phoneNumber.length() < 13 || phoneNumber.length() > 15)
            return false;
        return true;
    }

    /**
     * Uses the same length-only rule as isValidPhoneNumber, with bounds of 10 to 15 characters
     * inclusive.
     */
    public static boolean isValidRegNumber(String regNumber) {
        if (regNumber.isEmpty())
            return false;
        else if (regNumber.length() < 10 || regNumber.length() > 15)
            return false;
        return true;
    }

    public static String getTime(Long dateTime){
        // Uses the 0-23 hour field, like getDateTime.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date(dateTime));
    }

    /**
     * Uses the String overload of getMimeType. When no MIME type is found, the null result makes
     * startsWith throw.
     */
    public static boolean isImage(Context context,String filePath){
        String mime = getMimeType(context, filePath);
        return mime.startsWith("image");
    }

    public static String getMimeType(Context context, Uri uri) {
        String extension;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //If scheme is a content
            extension = context.getContentResolver().getType(uri);
        } else {
            //If scheme is a File, look the mime type up by the file extension
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return extension;
    }

    public static String getMimeType(Context context, String uriPath) {
        String extension;
        Uri uri = Uri.parse(uriPath);
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //If scheme is a content
            extension = context.getContentResolver().getType(uri);
        } else {
            //If scheme is a File, look the mime type up by the file extension
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());

            extension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return extension;
    }

    /**
     * Sorts the two names so both argument orders give one key: ("bob", "amy") and ("amy", "bob")
     * both yield "amy-bob". String order is used, so uppercase sorts before lowercase.
     */
    public static String getChatChild(String senderName, String receiverName){
        String[] childNames = {senderName, receiverName};
        Arrays.sort(childNames);
        return childNames[0] + "-" + childNames[1];
    }

    /**
     * Blocks the calling thread for the given number of seconds.
     */
    public static void delayForSeconds(int seconds){
        try {
            // The long literal keeps the product in long range. An interrupt prints its trace and
            // ends the wait early.
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups thousands and always shows two decimals, with no currency sign: 1234.5 gives
     * "1,234.50", and 0.5 gives ".50" because the integer part is optional. Rounding is half-even,
     * and the symbols come from the default locale.
     */
    public static String formatCurrency(double amount){
        DecimalFormat formatter = new DecimalFormat("#,###.00");
        return formatter.format(amount);
    }

    /**
     * Splits only at the first space character, so "  lead" gives "" and tabs do not separate
     * words. A null argument throws.
     */
    public static String getFirstWord(String text) {
        int index = text.indexOf(' ');
        if (index > -1) { // Check if there is more than one word.
            return text.substring(0, index); // Extract first word.
        } else {
            return text; // Text is the first word itself.
        }
    }

    /**
     * Clears only the pending OTP number and the stored user, so verified numbers, the mute list
     * and offline data stay. After this, isLoggedIn returns false.
     */
    public void logout(){
        sharedPreferenceHelper.clearPreference("SEND_OTP");
        sharedPreferenceHelper.clearPreference("USER");
    }

    public void setPhoneNumberForVerification(String phoneNumber){
        sharedPreferenceHelper.setStringPreference("SEND_OTP", phoneNumber);
    }

    /**
     * Each number is stored after a comma, e.g. "A" then "B" is stored as ",A,B".
     */
    public void addPhoneNumberToVerified(String phoneNumber){
        // This check keeps each number stored only once.
        if (isPhoneNumberVerified(phoneNumber))
            return;

        String phoneNumbers = sharedPreferenceHelper.getStringPreference("PHONE_VERIFIED_PREF");
        phoneNumbers = (phoneNumbers == null) ? "" : phoneNumbers;
        phoneNumbers += "," + phoneNumber;
        sharedPreferenceHelper.setStringPreference("PHONE_VERIFIED_PREF", phoneNumbers);
    }

    /**
     * Splitting ",A,B" gives "", "A" and "B", and each piece is compared whole with the argument.
     */
    public boolean isPhoneNumberVerified(String phoneNumber){
        String phoneNumbers = sharedPreferenceHelper.getStringPreference("PHONE_VERIFIED_PREF");
        phoneNumbers = (phoneNumbers == null) ? "" : phoneNumbers;
        // Only a whole stored number matches, not a part of one.
        return Arrays.asList(phoneNumbers.split(",")).contains(phoneNumber);
    }

    public String getPhoneNumberForVerification(){
        return sharedPreferenceHelper.getStringPreference("SEND_OTP");
    }

    public void clearPhoneNumberForVerification(){
        sharedPreferenceHelper.clearPreference("SEND_OTP");
    }

    //Jamb
    public void setJambNumberForVerification(String jambNumber){
        // Writes the same "CANDIDATE_REG_NUM_PREFS" key as setCandidateRegNum, so the Jamb methods
        // and the reg-number methods read and write one shared value.
        sharedPreferenceHelper.setStringPreference("CANDIDATE_REG_NUM_PREFS", jambNumber);
    }

    public String getJambNumberForVerification(){
        return sharedPreferenceHelper.getStringPreference("CANDIDATE_REG_NUM_PREFS");
    }

    public void clearJambNumberForVerification(){
        sharedPreferenceHelper.clearPreference("CANDIDATE_REG_NUM_PREFS");
    }
    //end

    public boolean isLoggedIn() {
        // True whenever any value is stored under "USER". logout removes it.
        return sharedPreferenceHelper.getStringPreference("USER") != null;
    }

    /**
     * Adds or removes the id in the cached set, which does nothing if the id is already in that
     * state. It then writes the whole set back as Gson JSON, so the stored value always matches
     * this instance's set.
     */
    public void setUserMute(String userId, boolean isMute){
        if (muteUsersSet == null){
            String json = sharedPreferenceHelper.getStringPreference("USER_MUTE");
            if (json != null){
                muteUsersSet = gson.fromJson(json, new TypeToken<HashSet<String>>(){}.getType());
            }else{
                muteUsersSet = new HashSet<>();
            }
        }

        if (isMute){
            muteUsersSet.add(userId);
        }else{
            muteUsersSet.remove(userId);
        }

        sharedPreferenceHelper.setStringPreference("USER_MUTE", gson.toJson(muteUsersSet, new TypeToken<HashSet<String>>(){}.getType()));
    }

    public boolean isUserMute(String userId){
        // Parses the stored JSON on every call instead of using the cached field, so it sees the
        // latest write from any Helper instance.
        String json = sharedPreferenceHelper.getStringPreference("USER_MUTE");
        if (json != null){
            HashSet<String> mutedUsers = gson.fromJson(json, new TypeToken<HashSet<String>>(){}.getType());
            return mutedUsers.contains(userId);
        }
        return false;
    }

    public SharedPreferenceHelper getSharedPreferenceHelper() {
        return sharedPreferenceHelper;
    }

    /**
     * With a view, shares a JPEG snapshot together with the text. Without a view, or when the
     * snapshot fails with an IOException, it shares the text alone. The read-URI flag lets the
     * chosen app open the FileProvider URI, and the text extra is added in both cases before the
     * chooser opens.
     */
    public static void openShareIntent(Context context, @Nullable View view, String text){
        Intent share = new Intent(Intent.ACTION_SEND);
        try {
            if (view != null) {
                Uri uri = getImageUri(context, view, "postBitmap.jpeg");
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                share.setType("text/plain");
            }
        }catch (IOException ie){
            share.setType("text/plain");
            ie.printStackTrace();
        }
        share.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(share, "Share Via:"));
    }

    /**
     * The profile and offline strings below are stored and returned as given, with no parsing.
     */
    public void setOfflineCandidateProfile(String profile){
        sharedPreferenceHelper.setStringPreference("CANDIDATE_PROFILE_PREFS", profile);
    }

    public String getOfflineCandidateProfile(){
        return sharedPreferenceHelper.getStringPreference("CANDIDATE_PROFILE_PREFS");
    }

    public String getOfflineMarketPlace() {
        return sharedPreferenceHelper.getStringPreference("MARKETPLACE_OFFER_PREFS");
    }

    public void setOfflineMarketPlace(String json) {
        sharedPreferenceHelper.setStringPreference("MARKETPLACE_OFFER_PREFS", json);
    }

    public String getOfflineTransfer() {
        return sharedPreferenceHelper.getStringPreference("TRANSFER_OFFER_PREFS");
    }

    public void setOfflineTransfer(String json) {
        sharedPreferenceHelper.setStringPreference("TRANSFER_OFFER_PREFS", json);
    }

    public String getCandidateRegNum(){
        return sharedPreferenceHelper.getStringPreference("CANDIDATE_REG_NUM_PREFS");
    }

    public void setCandidateRegNum(String regNum){
        sharedPreferenceHelper.setStringPreference("CANDIDATE_REG_NUM_PREFS", regNum);
    }

    /**
     * Writes to one fixed cache file name, so each call overwrites the previous snapshot. JPEG
     * quality is 80 of 100, and the finally block closes the stream even if compress throws.
     */
    private static Uri getImageUri(Context context, View view, String filename) throws IOException {
        Bitmap bitmap = loadBitmapFromView(view);
        File file = new File(context.getExternalCacheDir(), filename);
        // A view that gives no picture is shared as text by openShareIntent.
        if (bitmap == null) throw new IOException("No drawing cache for the view");
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
        } finally {
            fileOutputStream.close();
        }

        // Another app can read a file only through a content URI from the app's FileProvider.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /**
     * Trims both ends and then collapses runs of spaces only, so "  a   b " gives "a b", while
     * tabs and newlines inside are kept. Null is returned as is.
     */
    public static String trimExcessWSpace(String input) {
        if (input == null) {
            return input;
        }
        return input.trim().replaceAll(" +", " ");
    }

    /**
     * Maps codes "0" to "4" to messages, with "1" and "2" sharing one. Any other code keeps the
     * default "No Offer Yet", and a null status makes the string switch throw.
     */
    public String getAdmissionStatus(String status){
        String strStatus = "No Offer Yet";

        switch (status){
            case "0":
                strStatus = "No Offer Yet";
                break;
            case "1":
            case "2":
                strStatus = "Admission in progress check back later";
                break;
            case "3":
                strStatus = "You have been offered an admission pending acceptance";
                break;
            case "4":
                strStatus = "Accepted";
                break;
        }

        return strStatus;
    }

    /**
     * Forces drawing-cache rendering over a transparent background, then copies the cached bitmap
     * so the copy outlives destroyDrawingCache. After that it restores the view's own caching flag
     * and background colour.
     */
    private static Bitmap loadBitmapFromView(View view) {

        // Clearing focus and pressed state keeps those highlights out of the snapshot.
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);

        int cacheBackgroundColor = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        // A cache built over another background must be dropped so the rebuild uses the
        // transparent colour set above.
        if (cacheBackgroundColor != Color.TRANSPARENT) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // When no cache could be built, this path returns before the saved settings are restored,
        // and the result may still be null.
        if (cacheBitmap == null) {
            view.setDrawingCacheEnabled(true);
            return view.getDrawingCache();
        }

        // The copy is needed because the cache it comes from is destroyed on the next steps.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(cacheBackgroundColor);

        return bitmap;
    }

    /**
     * Tries the market: scheme first, which an installed store app handles. If no app takes it, it
     * opens the Google Play web page instead, and that call throws if nothing can open it.
     */
    public static void openPlayStore(Context context){
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Gives the current width of the default display in physical pixels, not dp.
     */
    public static int getDisplayWidth(Activity activity){
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Ignores a null view or a missing input service, so it can be called without checks.
     */
    public static void closeKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // hide virtual keyboard
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Turns a millisecond count into "hh:mm:ss", with each part padded to two digits; hours are
     * not capped and can grow past two digits. For 3725000 ms, seconds is 3725, minutes 62.08 and
     * hours 1.03, which gives ss 5, mm 2, hh 1 and "01:02:05". A negative count gives unpadded
     * parts such as "-5".
     */
    public static String timeFormater(float miliseconds) {
        float seconds = miliseconds / 1000;
        float minute = seconds / 60;
        float hours = minute / 60;

        Long ss = (long) seconds % 60;
        Long mm = (long) minute % 60;
        Long hh = (long) hours;


        String s = String.valueOf(ss);
        if (ss == 0) {
            s = "00";
        }
        if (ss < 10 && ss > 0) {
            s = "0" + s;
        }

        String m = String.valueOf(mm);
        if (mm == 0) {
            m = "00";
        }
        if (mm < 10 && mm > 0) {
            m = "0" + m;
        }

        String h = String.valueOf(hh);
        if (hh == 0) {
            h = "00";
        }
        if (hh < 10 && hh > 0) {
            h = "0" + h;
        }

        return h + ":" + m + ":" + s;
    }

    /**
     * Turns null and the exact uppercase text "NULL" into "". Lowercase "null" is kept.
     */
    public static String removeNull(String value){
        if (value == null || "NULL".equals(value)) value = "";
        return value;
    }
}
