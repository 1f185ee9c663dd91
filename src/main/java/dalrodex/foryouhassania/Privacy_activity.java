/*
 * Asks the user to accept the terms before the intro can start. An underlined link opens the URL
 * stored in R.string.link, and the button opens Info_activity only while the checkbox is ticked.
 * Each time it continues, the button also advances the interstitial counter shared with
 * Info_activity through values.AD_INDEX, and the ad is reloaded after each close so the next slot
 * can show one.
 */
package dalrodex.foryouhassania;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dalrodex.foryouhassania.config.values;

public class Privacy_activity extends AppCompatActivity {
    private TextView link;
    private CheckBox checkBox;
    private Button button;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(values.AD_INTER);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        link = findViewById(R.id.link);
        checkBox = findViewById(R.id.checkBox);
        button = findViewById(R.id.button);

        SpannableString spannableString = new SpannableString("Terms and privacy policy");
        // The underline spans the whole text, from 0 to its length; flags 0 only marks it as
        // underlined and does not make it clickable, which is why the click listener below opens
        // the link.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        link.setText(spannableString);

        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link)));
                startActivity(browserIntent);
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An unticked box only shows a toast; nothing is started and the ad counter does
                // not move.
                if (!checkBox.isChecked())
                    Toast.makeText(getApplicationContext(), "Please first agree to Terms and privacy policy!", Toast.LENGTH_LONG).show();
                else {
                    // The intro is started before AdManager runs, so when this call lands on an ad
                    // slot the interstitial opens over the new screen.
                    startActivity(new Intent(getApplicationContext(), Info_activity.class));
                    AdManager();
                }
            }
        });
    }

    /**
     * Same rule as in Info_activity: an ad shows when AD_INDEX is a multiple of AD and an ad is
     * loaded, and the shared counter grows by one on each call either way.
     */
    private void AdManager() {

        if (values.AD_INDEX % values.AD == 0 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

        values.AD_INDEX = values.AD_INDEX + 1;

    }
}
