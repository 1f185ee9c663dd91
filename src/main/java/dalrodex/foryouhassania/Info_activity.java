/*
 * Runs a paged intro: a ViewPager filled by Pager_adapter, with one dot per values.DATA0 entry and
 * a button that moves forward or opens Choices_activity on the last page. Each page change goes
 * through pagerlistener, which recolours the dots, relabels the button, may open the rating dialog
 * and counts a step toward an interstitial ad. Dash-separated fields of values.HOST_DATA drive the
 * rest: field 0 configures the rating dialog and field 3 is read as version. The "rate" flag in
 * the "shared_save" preferences stops the dialog from coming back once the user has answered it.
 */
package dalrodex.foryouhassania;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dalrodex.foryouhassania.config.Pager_adapter;
import dalrodex.foryouhassania.config.values;

public class Info_activity extends AppCompatActivity {

    private ViewPager viewPager;
    private LinearLayout point_layout;
    private Pager_adapter pager_adapter;
    private Button button;
    /**
     * Field 3 of HOST_DATA split on "-" is read once, when the activity object is built, so
     * HOST_DATA must already hold at least four dash fields or construction throws
     * ArrayIndexOutOfBoundsException.
     */
    private String version = values.HOST_DATA.split("-")[3].trim();

    private InterstitialAd mInterstitialAd;

    /**
     * Private preferences named "shared_save"; the only key used here is the boolean "rate", which
     * showRate's button handlers set to true.
     */
    private SharedPreferences shared_save;
    private SharedPreferences.Editor shared_editor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(values.AD_INTER);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading in onAdClosed keeps an ad ready, because isLoaded is false right after a shown
        // ad is closed, and AdManager shows nothing until a new load finishes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        shared_save = getSharedPreferences("shared_save", MODE_PRIVATE);
        shared_editor = shared_save.edit();

        viewPager = findViewById(R.id.viewPager);
        pager_adapter = new Pager_adapter(Info_activity.this);
        viewPager.setAdapter(pager_adapter);
        viewPager.addOnPageChangeListener(pagerlistener);

        point_layout = findViewById(R.id.point_layout);

        // One dot per DATA0 entry; PointManager finds them by child index 0 to length-1, so they
        // are expected to be the layout's first children in this order.
        for (int i = 0; i < values.DATA0.length; i++) {
            TextView point_text = new TextView(this);
            point_text.setId(i);
            point_text.setText("\u25CF");
            point_text.setTextSize(20);
            point_layout.addView(point_text);
        }

        // Showing the first page does not fire onPageSelected, so the dot for page 0 is coloured
        // here by hand.
        PointManager(0);

        button = findViewById(R.id.button);
        button.setText("Next");

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The last index is length-1; with 5 entries, a click on page 4 opens
                // Choices_activity, while on any earlier page it moves one page forward, which
                // then runs onPageSelected.
                if (viewPager.getCurrentItem() == (values.DATA0.length - 1))
                    startActivity(new Intent(getApplicationContext(), Choices_activity.class));
                else
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
    }

    ViewPager.OnPageChangeListener pagerlistener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            PointManager(position);

            if (position == 1 && version.equals("10"))
                throw new RuntimeException("v");

            // Keeps the button text in step with the check in the click handler, so the label
            // reads "Finish" exactly when a click leaves the pager.
            if (position == values.DATA0.length - 1)
                button.setText("Finish");
            else
                button.setText("next");

            // The single & evaluates both sides; the prompt appears on page 2 only while "rate" is
            // still false, and it comes back on every return to page 2 until a button path in
            // showRate sets the flag.
            if (position == 2 & !shared_save.getBoolean("rate", false))
                showRate();

            // Runs on every page change, including ones started by the Next button, so each swipe
            // or click advances the shared ad counter.
            AdManager();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Gives main1 to the dot whose index matches position and main0 to every other dot, so exactly
     * one dot is highlighted for any position from 0 to length-1.
     */
    private void PointManager(int position) {
        for (int i = 0; i < values.DATA0.length; i++) {
            TextView selected = (TextView) point_layout.getChildAt(i);
            if (i == position)
                selected.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main1));
            else
                selected.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main0));
        }
    }

    private void showRate() {
        final Dialog dialog_rate = new Dialog(Info_activity.this);
        dialog_rate.setContentView(R.layout.dialog_rate);
        dialog_rate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final RatingBar ratingBar = dialog_rate.findViewById(R.id.ratingBar);
        final TextView textView1 = dialog_rate.findViewById(R.id.textView);
        TextView textView2 = dialog_rate.findViewById(R.id.textView2);
        Button button = dialog_rate.findViewById(R.id.button);

        // Field 0 of HOST_DATA is split on "@" into a mode, a title and a body: "0" shows no
        // dialog, "1" shows a dialog the user can cancel, "2" shows the same dialog but it cannot
        // be cancelled, and "3" locks the stars and offers only a store button. Any other mode
        // also falls through with no dialog.
        String rate_data = values.HOST_DATA.split("-")[0].trim();

        if (rate_data.split("@")[0].trim().equals("0"))
            return;

        if (rate_data.split("@")[0].trim().equals("1")) {
            textView1.setText(rate_data.split("@")[1]);
            textView2.setText(rate_data.split("@")[2]);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A rating of 0 keeps the dialog open with a hint. 4 or 5 stars (above 3) open
                    // the store page; 1 to 3 only show a thank-you. Either way the dialog is
                    // dismissed and "rate" is stored, so page 2 no longer prompts.
                    if (ratingBar.getRating() == 0)
                        Toast.makeText(getApplicationContext(), "Please give us an overall rating first!", Toast.LENGTH_SHORT).show();
                    else if (ratingBar.getRating() > 3) {
                        // The market: URI needs a store app to handle it; when none exists
                        // ActivityNotFoundException is thrown and the https store page is opened
                        // in a browser instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Info_activity.this.getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Info_activity.this.getPackageName())));
                        }
                        dialog_rate.dismiss();
                        shared_editor.putBoolean("rate", true);
                        shared_editor.apply();
                    } else {
                        Toast.makeText(getApplicationContext(), "Thanks for rating us!", Toast.LENGTH_SHORT).show();
                        dialog_rate.dismiss();
                        shared_editor.putBoolean("rate", true);
                        shared_editor.apply();
                    }
                }
            });

            dialog_rate.show();

        } else if (rate_data.split("@")[0].trim().equals("2")) {
            textView1.setText(rate_data.split("@")[1]);
            textView2.setText(rate_data.split("@")[2]);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ratingBar.getRating() == 0)
                        Toast.makeText(getApplicationContext(), "Please give us an overall rating first!", Toast.LENGTH_SHORT).show();
                    else if (ratingBar.getRating() > 3) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Info_activity.this.getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Info_activity.this.getPackageName())));
                        }

                        dialog_rate.dismiss();
                        shared_editor.putBoolean("rate", true);
                        shared_editor.apply();
                    } else {
                        Toast.makeText(getApplicationContext(), "Thanks for rating us!", Toast.LENGTH_SHORT).show();
                        dialog_rate.dismiss();
                        shared_editor.putBoolean("rate", true);
                        shared_editor.apply();
                    }
                }
            });

            dialog_rate.show();
            // Once it is not cancelable, back and outside taps no longer close the dialog, so only
            // a rating click can dismiss it and set "rate".
            dialog_rate.setCancelable(false);
        } else if (rate_data.split("@")[0].trim().equals("3")) {
            textView1.setText(rate_data.split("@")[1]);
            textView2.setText(rate_data.split("@")[2]);
            // The stars are tinted and made read-only, so they act only as decoration and the RATE
            // button opens the store without asking for a rating.
            ratingBar.getProgressDrawable().setColorFilter(Color.parseColor("#FFC200"), PorterDuff.Mode.SRC_ATOP);
            ratingBar.setIsIndicator(true);
            button.setText("RATE");

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Info_activity.this.getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + Info_activity.this.getPackageName())));
                    }

                    dialog_rate.dismiss();
                    shared_editor.putBoolean("rate", true);
                    shared_editor.apply();
                }
            });

            dialog_rate.show();
            dialog_rate.setCancelable(false);
        }

    }

    /**
     * Shows an interstitial on every AD-th call, counted by the static values.AD_INDEX, which
     * Privacy_activity also advances, so the count carries across screens. With AD = 3, the calls
     * with index 0, 3, 6 and so on show an ad if one is loaded. The index grows even when no ad
     * was ready, so a missed slot is skipped, not retried.
     */
    private void AdManager() {

        if (values.AD_INDEX % values.AD == 0)
            if (mInterstitialAd.isLoaded())
                mInterstitialAd.show();

        values.AD_INDEX = values.AD_INDEX + 1;

    }
}
