/*
 * Gates entry to the contacts list behind the READ_CONTACTS permission. After
 * values.PERMISSION_DELAY the spinner is hidden and the button appears, labeled by whether the
 * permission is held on Android 6.0 or later. Pressing it either shows a rationale dialog whose OK
 * triggers the runtime request, or opens List_activity, finishes this screen and steps the shared
 * interstitial counter. onRequestPermissionsResult relabels the button so the next press takes the
 * matching branch.
 */
package dalrodex.foryouhassania;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dalrodex.foryouhassania.config.values;

public class MainActivity extends AppCompatActivity {
    private Button button;
    private ProgressBar progressBar;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.perm_activity);

        // Loaded up front and reloaded after each close, so AdManager can show it on the press
        // that leaves this screen.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(values.AD_INTER);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        button = findViewById(R.id.button);
        button.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progressBar);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The non-short-circuit & calls Check() even below API 23. There the version test
                // alone makes the condition false, so the button reads finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M & !Check()) {
                    button.setText("grand us permission");
                } else {
                    button.setText("finish");
                }

                button.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        },values.PERMISSION_DELAY);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M & !Check()) {
                    Dialog_permission();
                } else {
                    startActivity(new Intent(getApplicationContext(),List_activity.class));
                    finish();
                    AdManager();
                }
            }
        });
    }

    /**
     * True only when READ_CONTACTS is granted to this context.
     */
    private Boolean Check() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private void Dialog_permission () {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("In order to use app's features, you need to grand us permission to your contacts");
        alert.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The boolean result is unused. When the permission is missing this issues the
                // request, and the answer arrives in onRequestPermissionsResult.
                hasPermission();
            }
        });
        alert.show();

    }

    // Checks the contacts permission and requests it when it is missing
    private Boolean hasPermission() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 100 must match the check in onRequestPermissionsResult.
                requestPermissions(new String[] {Manifest.permission.READ_CONTACTS}, 100);
            }
            return false;
        } else {
            return true;
        }
    }

    // Tells the user the app can't be used when the contacts permission is refused
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // An empty grantResults, which Android delivers when the request is interrupted, is
            // treated as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                button.setText("finish");
            } else {
                Toast.makeText(this, "You can't use the app without permission", Toast.LENGTH_SHORT).show();
                button.setText("grand us permission");
            }
        }
    }

    private void AdManager(){
        // Shares values.AD_INDEX with the AdManager in Choices_activity. Every values.AD-th
        // counted action across both screens tries to show an ad, and it shows only if one is
        // loaded.
        if (values.AD_INDEX % values.AD == 0 && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
        values.AD_INDEX++;
    }
}
