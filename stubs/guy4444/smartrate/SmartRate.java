// A small replacement, written for this app, for the SmartRate library (guy4444.smartrate),
// which is not served by the package registry here.
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for a star rating. A rating at or above the threshold leads to a dialog with a link to
 * the app's store page; a lower rating is answered with a thank-you toast.
 */
public class SmartRate {

    private SmartRate() {
    }

    public static void Rate(final Activity activity, String title, String text, String continueLabel,
            final String storePrompt, final String linkLabel, String cancelLabel,
            final String thanksText, final int color, final int threshold) {
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, 0);
        TextView message = new TextView(activity);
        message.setText(text);
        layout.addView(message);
        final RatingBar ratingBar = new RatingBar(activity);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(continueLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (ratingBar.getRating() >= threshold) {
                            showStoreDialog(activity, storePrompt, linkLabel, color);
                        } else {
                            Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(cancelLabel, null)
                .show();
        colorButtons(dialog, color);
    }

    private static void showStoreDialog(final Activity activity, String storePrompt,
            String linkLabel, int color) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(storePrompt)
                .setPositiveButton(linkLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                + activity.getPackageName());
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, uri.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .show();
        colorButtons(dialog, color);
    }

    private static void colorButtons(AlertDialog dialog, int color) {
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE};
        for (int w : which) {
            if (dialog.getButton(w) != null) {
                dialog.getButton(w).setTextColor(color);
            }
        }
    }
}
