// Stand-in for the two-stage rating library (not served here). The prompt asks for stars: four or
// more open the app's store page, fewer ask for feedback, which goes to the listener with the
// rating. showIfMeetsConditions counts launches and days since install in preferences and shows
// the prompt once both thresholds are reached.
package com.morsebyte.shailesh.twostagerating;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

public class TwoStageRate {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private final Context context;
    private final SharedPreferences preferences;
    private int installDays, launchTimes;
    private boolean resetOnDismiss, resetOnFeedBackDeclined, resetOnRatingDeclined, showAppIcon;
    private FeedbackWithRatingReceivedListener feedbackListener;

    private TwoStageRate(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("TWO_STAGE_RATE", Context.MODE_PRIVATE);
    }

    public static TwoStageRate with(Context context) {
        return new TwoStageRate(context);
    }

    public TwoStageRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public TwoStageRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    /** The app records no events, so only days and launches are counted and this is ignored. */
    public TwoStageRate setEventsTimes(int eventsTimes) {
        return this;
    }

    public TwoStageRate resetOnDismiss(boolean reset) {
        resetOnDismiss = reset;
        return this;
    }

    public TwoStageRate resetOnFeedBackDeclined(boolean reset) {
        resetOnFeedBackDeclined = reset;
        return this;
    }

    public TwoStageRate resetOnRatingDeclined(boolean reset) {
        resetOnRatingDeclined = reset;
        return this;
    }

    public TwoStageRate setShowAppIcon(boolean show) {
        showAppIcon = show;
        return this;
    }

    public TwoStageRate setFeedbackWithRatingReceivedListener(FeedbackWithRatingReceivedListener listener) {
        feedbackListener = listener;
        return this;
    }

    public void showIfMeetsConditions() {
        long now = System.currentTimeMillis();
        long installed = preferences.getLong("install_time", now);
        int launches = preferences.getInt("launches", 0) + 1;
        preferences.edit().putLong("install_time", installed).putInt("launches", launches).apply();
        if (launches >= launchTimes && now - installed >= installDays * DAY_MILLIS) {
            showRatePromptDialog();
        }
    }

    public void showRatePromptDialog() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("How do you like this app?")
                .setView(ratingBar)
                .setPositiveButton("Submit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ratingBar.getRating() >= 4) openStorePage();
                        else showFeedbackDialog(ratingBar.getRating());
                    }
                })
                .setNegativeButton("Not now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resetOnRatingDeclined) reset();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (resetOnDismiss) reset();
                    }
                });
        if (showAppIcon) builder.setIcon(context.getApplicationInfo().icon);
        builder.show();
    }

    private void showFeedbackDialog(final float rating) {
        final EditText feedback = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle("What can we do better?")
                .setView(feedback)
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (feedbackListener != null) feedbackListener.onFeedbackReceived(rating, feedback.getText().toString());
                    }
                })
                .setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (resetOnFeedBackDeclined) reset();
                    }
                })
                .show();
    }

    private void openStorePage() {
        String id = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
        }
    }

    private void reset() {
        preferences.edit().putLong("install_time", System.currentTimeMillis()).putInt("launches", 0).apply();
    }
}
