/*
 * Shows a waiting message naming the contact picked on the list screen, then after RESULT_DELAY
 * swaps it for NO_INFO, reveals a back button and may show an interstitial. The name comes from
 * the static List_activity.chosen_contact, so the list screen must set it before starting this
 * one; a null there throws at the length check. onCreate adds the banner and loads the
 * interstitial once, while onStart repeats the wait sequence on every visit.
 */
package dalrodex.foryouhassania;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import dalrodex.foryouhassania.config.values;

public class Result_activity extends AppCompatActivity {
    private ProgressBar progressBar;
    private Button button;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_activity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(values.AD_INTER);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloading after each close keeps an ad ready for the next AdManager call, since a shown
        // interstitial can't be shown again.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //Ads
        LinearLayout container = findViewById(R.id.container_layout);

        // Create an ad view.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(values.AD_BANNER);

        // Initiate a generic request to load it with an ad.
        adView.loadAd(new AdRequest.Builder().build());
        container.addView(adView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        //EndAds

        progressBar = findViewById(R.id.progressBar);
        button = findViewById(R.id.button);
    }

    @Override
    protected void onStart() {
        super.onStart();

        progressBar.setVisibility(View.VISIBLE);
        button.setVisibility(View.INVISIBLE);

        // Names over 20 characters keep their first 19 plus "...", so a 25-character name becomes
        // 22 characters. The result is written back to the static field, and a later visit cuts it
        // to the same 22 characters again.
        if (List_activity.chosen_contact.length() > 20)
            List_activity.chosen_contact = (List_activity.chosen_contact.substring(0, 19) + "...");

        ((TextView) findViewById(R.id.textView)).setText(values.TEXT_WAIT + " " + List_activity.chosen_contact);

        // A new delayed step is posted each time onStart runs, so every return to this screen
        // repeats the toast and the AdManager call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                button.setVisibility(View.VISIBLE);

                Toast.makeText(getApplicationContext(), values.NO_INFO, Toast.LENGTH_SHORT).show();
                ((TextView) Result_activity.this.findViewById(R.id.textView)).setText(values.NO_INFO);
                ((TextView) Result_activity.this.findViewById(R.id.textView2)).setText("Please try again later.");
                AdManager();
            }
        }, values.RESULT_DELAY);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Result_activity.this.onBackPressed();
            }
        });

    }

    /**
     * The counter moves on every call, shown or not, so an ad still loading when the counter hits
     * a multiple of AD misses that turn; with AD of 3, only calls at 0, 3, 6 and so on can show.
     */
    private void AdManager() {

        if (values.AD_INDEX % values.AD == 0)
            if (mInterstitialAd.isLoaded())
                mInterstitialAd.show();

        values.AD_INDEX = values.AD_INDEX + 1;

    }

}
