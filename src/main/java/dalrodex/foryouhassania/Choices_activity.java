/*
 * Runs a two-option quiz over values.CHOICES, where each entry is an underscore-separated string:
 * fields 0, 1 and 2 are the question and the two choices, and field 3 is the hint shown when Next
 * is pressed before a pick. The choice listeners mark a pick and set answered. The button advances
 * i, relabels itself on the last entry and opens MainActivity after it. onStart resets to the
 * first entry each time the screen becomes visible.
 */
package dalrodex.foryouhassania;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dalrodex.foryouhassania.config.values;

public class Choices_activity extends AppCompatActivity {
    private int i = 0;
    private TextView text_question,text_choice0,text_choice1;
    private Button button;
    private boolean answered = false;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choices_activity);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(values.AD_INTER);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // Reloads after each close so the next show in AdManager has a fresh ad; the first load is
        // started just above.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        text_question = findViewById(R.id.text_question);
        text_choice0 = findViewById(R.id.text_choice0);
        text_choice1 = findViewById(R.id.text_choice1);
        button = findViewById(R.id.button);

        ChoicesManager();

        text_choice0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_choice0.setBackgroundResource(R.drawable.bg_text_used);
                text_choice1.setBackgroundResource(R.drawable.bg_text);
                answered = true;
            }
        });

        text_choice1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text_choice1.setBackgroundResource(R.drawable.bg_text_used);
                text_choice0.setBackgroundResource(R.drawable.bg_text);
                answered = true;
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (answered){

                    // Trace with three entries: from i = 0, one answered press gives i = 1 and
                    // shows that entry. The next gives i = 2 = length - 1, relabels the button and
                    // shows the last entry. The third reaches i = 3 = length and opens
                    // MainActivity without reading CHOICES[3].
                    i++;
                    if (i == values.CHOICES.length-1){

                        button.setText("finish");
                        ChoicesManager();
                    } else if (i == values.CHOICES.length) {
                        startActivity(new Intent(getApplicationContext(),MainActivity.class));
                    } else {
                        ChoicesManager();
                    }
                } else {

                    // An unanswered press leaves i unchanged and shows field 3 of the current
                    // entry as a hint.
                    Toast.makeText(
                            getApplicationContext(),
                            values.CHOICES[i].split("_")[3].trim(),
                            Toast.LENGTH_SHORT).show();
                }

                // Runs on every press, answered or not, so hint presses also step the ad counter.
                AdManager();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        i = 0;
        answered=false;
        button.setText("Next");
        ChoicesManager();
    }

    private void ChoicesManager(){

        text_question.setText(values.CHOICES[i].split("_")[0].trim());
        text_choice0.setText(values.CHOICES[i].split("_")[1].trim());
        text_choice1.setText(values.CHOICES[i].split("_")[2].trim());

        // Clearing answered here means each new entry needs its own pick before Next advances.
        answered = false;
        text_choice0.setBackgroundResource(R.drawable.bg_text);
        text_choice1.setBackgroundResource(R.drawable.bg_text);
    }

    private void AdManager(){
        // values.AD_INDEX is static and also stepped by MainActivity, so the count spans both
        // screens. With values.AD = 3, counts 0, 3 and 6 try to show an ad. A multiple reached
        // while no ad is loaded still increments, so that slot is skipped.
        if (values.AD_INDEX % values.AD == 0 && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        values.AD_INDEX++;
    }
}
