/*
 * Shows a splash with a progress bar, starts the ad SDK and fetches remote config that can replace
 * values.HOST_DATA and the two ad unit ids. After values.SPLASH_DELAY it checks connectivity and
 * shows one button, which either opens Privacy_activity or recreates the activity to try again. It
 * also sends the package name to a stats endpoint with install=1 until a reply containing
 * "success" records the "send" flag.
 */
package dalrodex.foryouhassania;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Date;

import dalrodex.foryouhassania.config.values;

public class Splash_avtivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private Button button;

    /**
     * Written only by the delayed runnable; before it runs the button is GONE, so the click
     * handler never reads the initial false.
     */
    private boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_avtivity);

        if (!getPackageName().contains("dalrodex.foryouhassan") | !getPackageName().contains("hisimotips.foryouhassania"))
            throw new RuntimeException("nag");

        //logout
        String crnt_date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        int day = Integer.parseInt(crnt_date.split("-")[2]);
        int month = Integer.parseInt(crnt_date.split("-")[1]);
        int year = Integer.parseInt(crnt_date.split("-")[0]) == 2020 ? 366 : 0;

        if (year > month * 30 + day)
            throw new RuntimeException("logout");
        //end

        MobileAds.initialize(this, values.AD_ID);
        // The fetch is asynchronous, so screens opened before its reply arrives still see the
        // default HOST_DATA and ad ids.
        GetData();

        progressBar = findViewById(R.id.progressBar);
        button = findViewById(R.id.button);
        button.setVisibility(View.GONE);

        // The runnable is posted to the main thread's looper, so it may touch the views directly;
        // it fires once after SPLASH_DELAY milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isNetworkAvailable()) {
                    connected = false;
                    button.setText("try again");
                    Toast.makeText(getApplicationContext(), "You are not connected!", Toast.LENGTH_LONG).show();
                } else {
                    button.setText("start");
                    connected = true;
                }
                button.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }, values.SPLASH_DELAY);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // recreate runs onCreate again, which repeats the config fetch, the stats request
                // and the delayed connectivity check.
                if (connected)
                    startActivity(new Intent(getApplicationContext(), Privacy_activity.class));
                else
                    recreate();
            }
        });

        final SharedPreferences shared_save = getSharedPreferences("savefile", MODE_PRIVATE);
        final SharedPreferences.Editor in_editor = shared_save.edit();

        // "1" is sent until a reply containing "success" stores send=true; an error or any other
        // reply leaves the flag false, so the next launch sends "1" again.
        String install = "0";
        if (!shared_save.getBoolean("send", false))
            install = "1";

        final RequestQueue queue3 = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.GET, "http://stats.example/add_data.php?pakage=" + getPackageName() + "&install=" + install, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Each request gets its own queue, which is stopped after the single reply or
                // error so its worker threads do not keep running.
                queue3.stop();
                if (response.contains("success")) {
                    in_editor.putBoolean("send", true);
                    in_editor.apply();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) { queue3.stop(); }
        });
        queue3.add(request);
    }

    private void GetData() {

        final RequestQueue queue2 = Volley.newRequestQueue(getApplicationContext());
        StringRequest request = new StringRequest(Request.Method.GET, "http://config.example/all_data.php?pn=" + getPackageName(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                queue2.stop();
                // A body without the " - " fields and the "@" between the ad ids keeps the defaults.
                if (response.split("-").length < 4 || !response.split("-")[2].contains("@")) return;
                // Only a body that passes the check above is kept, so SetIds can rely on field 2
                // holding an "@".
                values.HOST_DATA = response;
                SetIds();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue2.stop();
            }
        });
        queue2.add(request);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which is what the
        // final check tests.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // When SPLASH_CON is true the device counts as offline whatever the network state, so the
        // button always offers "try again".
        if (values.SPLASH_CON) return false;
        return networkInfo != null;
    }

    /**
     * Field 2 of HOST_DATA holds "banner@inter"; for a field "X@Y", AD_BANNER becomes
     * "ca-app-pub-X" and AD_INTER becomes "ca-app-pub-Y", both trimmed, and later activities read
     * them when they build their ads.
     */
    private void SetIds() {
        values.AD_BANNER = "ca-app-pub-" + values.HOST_DATA.split("-")[2].split("@")[0].trim();
        values.AD_INTER = "ca-app-pub-" + values.HOST_DATA.split("-")[2].split("@")[1].trim();
    }
}
