/*
 * Static UI helpers for screens and background code: colouring the status bar, posting an OTP
 * notification that reopens LoginActivity, showing a progress dialog and hiding the soft keyboard.
 * None of them holds state, and each works only on the Context or Activity passed in.
 */
package com.galveria.capsmobile.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.galveria.capsmobile.R;
import com.galveria.capsmobile.activity.LoginActivity;

public class UIHelper {

    /**
     * Acts only on API 21 and later, where setStatusBarColor exists, so older versions keep their
     * default bar. The flag pair lets the window draw the bar background and removes the
     * translucency that would cover the colour. The argument is a colour resource id, not a colour
     * value.
     */
    public static void loadStatusBarColor(Activity activity, @ColorRes int statusBar){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(activity, statusBar));
        }
    }

    /**
     * Builds a notification whose tap opens LoginActivity, carrying the OTP and phone number as
     * the extras "otpCode" and "phone".
     */
    public static void sendNotification(Context context, String title, String message, String pinNo, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A unique action makes each Intent distinct. Without it, getActivity with request code 0
        // would match an earlier PendingIntent and keep that one's old extras, because extras do
        // not count when intents are compared.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        intent.putExtra("otpCode", pinNo);
        intent.putExtra("phone", phone);
        // Brings an existing LoginActivity in the task to the front rather than starting another
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder notificationBuilder
                = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setContentText(message);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26. Creating one with an existing id updates
        // it rather than adding a duplicate, and the id string also serves as the channel's
        // visible name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id), context.getString(R.string.default_notification_channel_id), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        // The fixed id 5436 makes each new notification from this method replace the previous one.
        manager.notify(5436, notificationBuilder.build());
    }

    /**
     * The dialog shows at once as a spinner with no progress value, and the caller must dismiss
     * the returned dialog.
     */
    public static ProgressDialog showLoading(String message, Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Needs a non-null view, since its window token is read directly.
     */
    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



}
