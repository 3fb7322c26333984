/*
 * Shows the result and explanation that Sampling sends as "result" and "explanation" extras,
 * rendering both as HTML, and loads a banner ad. When the "explanationFlag" extra is true, five
 * focus strings joined with line breaks replace the sent explanation. goBack returns to
 * HomeActivity on a cleared task. Back uses the same two-presses-within-two-seconds exit as the
 * home screen.
 */
package net.eltero.sampling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Result extends AppCompatActivity {

    TextView result, explanation;
    Button goBackBtn;
    Boolean expln = false;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Separate from HomeActivity's static, so a back press on one screen does not count toward
     * exiting from the other.
     */
    private static long back_pressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // init must run before the texts are set, because it binds the TextView fields through
        // findViewById.
        init();
        loadAd();

        //Get the result sent to this activity
        Intent intent = getIntent();
        String resultText = intent.getStringExtra("result");
        this.result.setText(Html.fromHtml(resultText));

        //Get the explanation sent to this activity
        String explanationText = intent.getStringExtra("explanation");
        this.explanation.setText(Html.fromHtml(explanationText));

        // The current field value, false, is the default when the extra is absent.
        expln = intent.getBooleanExtra("explanationFlag",expln);

        // Overwrites the explanation set just above. Sampling adds this flag only when the result
        // equals sresult4.
        if(expln)
            this.explanation.setText(Html.fromHtml("<br/>"+getString(R.string.focus1)+"<br/>"
                    +getString(R.string.focus2)+"<br/>"+getString(R.string.focus3)
                    +"<br/>"+getString(R.string.focus4)+"<br/>"+getString(R.string.focus5)+"<br/>"));
    }

    public void init(){
        this.result = findViewById(R.id.result);
        // ScrollingMovementMethod lets the result text scroll inside its view.
        result.setMovementMethod(new ScrollingMovementMethod());
        this.explanation = findViewById(R.id.explanation);
        goBackBtn = findViewById(R.id.goBackBtn);
        // Resets the explanation to its top-left scroll position before the text is shown.
        explanation.setScrollX(0);
        explanation.setScrollY(0);
        // LinkMovementMethod makes HTML links in the explanation tappable.
        explanation.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void goBack(View view) {
        Intent home = new Intent(Result.this, HomeActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // NEW_TASK with CLEAR_TASK empties the current task, so HomeActivity becomes its only
        // activity and Back from home cannot return here. setFlags above replaces any flags, and
        // these calls add to it.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Result.this.startActivity(home); //Mandatory
    }

    public void loadAd(){
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onBackPressed() {
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            finish();
            System.exit(0);
        } else {
            Toast.makeText(getBaseContext(),
                    "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        back_pressed = System.currentTimeMillis();
    }
}
