/*
 * Fills the home screen with two HTML-formatted texts, the second with tappable links, and loads a
 * banner ad. Two button handlers open the Sampling screen, passing a boolean "probability" extra
 * of true or false, and that extra picks which question tree Sampling walks. Back exits only when
 * pressed twice within two seconds.
 */
package net.eltero.sampling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class HomeActivity extends AppCompatActivity {

    TextView maintextview;
    TextView maintextview2;

    boolean doubleBackToExitPressedOnce = false;
    /**
     * Static, so it keeps the last back-press time across instances of this activity. It starts at
     * 0, so the first press never exits.
     */
    private static long back_pressed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        maintextview = findViewById(R.id.main_text);
        maintextview2 = findViewById(R.id.main_text_2);

        maintextview.setText(Html.fromHtml(getString(R.string.maintext)));
        maintextview2.setText(Html.fromHtml(getString(R.string.maintext2)));
        // Only the second text gets LinkMovementMethod, so only its HTML links respond to taps.
        maintextview2.setMovementMethod(LinkMovementMethod.getInstance());

        loadAd();
    }


    public void loadAd(){
        // The SDK is initialised with the app ID before the banner request is built.
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void pressProb(View view) {
        Intent sampling = new Intent(HomeActivity.this, Sampling.class);
        // Sampling reads this extra with a default of true.
        sampling.putExtra("probability",true); //Optional parameters
        // Suppresses the transition animation when Sampling opens.
        sampling.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        HomeActivity.this.startActivity(sampling); //Mandatory
    }

    public void pressNonProb(View view) {
        Intent sampling = new Intent(HomeActivity.this, Sampling.class);
        sampling.putExtra("probability",false); //Optional parameters
        sampling.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        HomeActivity.this.startActivity(sampling); //Mandatory
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 stores 10000, and a second press at t=11500 gives 12000 >
        // 11500, so the app exits. A press at t=12500 only shows the toast again.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            finish();
            System.exit(0);
        } else {
            Toast.makeText(getBaseContext(),
                    "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including the one that only shows the toast, so the next press
        // within 2000 ms exits.
        back_pressed = System.currentTimeMillis();
    }
}
