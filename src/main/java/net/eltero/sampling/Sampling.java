/*
 * Walks the user through yes/no questions to pick a sampling method. The current step is not
 * stored separately: each handler reads the question TextView's text and compares it with string
 * resources, and the first match decides whether to show the next question and explanation or call
 * sendResult, which opens Result. The "probability" extra chooses between two question chains,
 * ntext and stext, that share the first two questions. In the probability chain, one answer swaps
 * in a strata/cluster layout, and counter records which path led to ntext6, so the answer there
 * chooses the result pair. Every layout swap must be followed by init or initStrata to rebind the
 * views.
 */
package net.eltero.sampling;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class Sampling extends AppCompatActivity {

    /**
     * Rebound by init or initStrata whenever the layout changes, so they always point at views in
     * the current layout.
     */
    TextView question, maintext;
    Boolean probability;
    /**
     * Path marker for ntext6: 1 = Yes at ntext5, 2 = Yes on the strata screen, 3 = No at ntext5, 4
     * = No on the strata/cluster screen. ntext6 is reached only through these four assignments, so
     * it is never 0 there.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sampling);

        init();
        loadAd();
        // animate plays on question, so it must follow init.
        animate();

        //Get extra output
        Intent intent = getIntent();
        // Defaults to the probability chain when the extra is missing.
        probability = intent.getBooleanExtra("probability", true);
    }

    public void animate(){
        // Plays a 500 ms slide-in on whichever question view is currently bound.
        YoYo.with(Techniques.SlideInRight).duration(500).playOn(question);
    }

    public void init(){
        question = findViewById(R.id.question);
        maintext = findViewById(R.id.question_explanation);

        maintext.setScrollX(0);
        maintext.setScrollY(0);
        maintext.setMovementMethod(new ScrollingMovementMethod());
    }

    public void initStrata(){
        // The strata/cluster layout uses different view IDs, so the fields are pointed at its
        // views.
        question = findViewById(R.id.questionOr);
        maintext = findViewById(R.id.question_explanation_strata);

        maintext.setScrollX(0);
        maintext.setScrollY(0);
        maintext.setMovementMethod(new ScrollingMovementMethod());
    }

    public void loadAd() {
        MobileAds.initialize(this,
                "ca-app-pub-0000000000000000~0000000000");

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void pressNo(View view) {
        //Normal
        if(probability){
            // The displayed question text acts as the current state. If it matches none of the
            // branches below, the press does nothing.
            String buffer = question.getText().toString();
            //First buffer
            if(getString(R.string.ntext1).equals(buffer)){
                question.setText(R.string.ntext2);
                maintext.setText(R.string.ntext2expl);
                animate();
            }
            //Second buffer
            else if(getString(R.string.ntext2).equals(buffer)){
                sendResult(getString(R.string.nresult2),getString(R.string.nresult2expl));
            }
            //Third buffer
            else if(getString(R.string.ntext3).equals(buffer)){
                //goto statification page
                setContentView(R.layout.activity_strata_cluster);
                initStrata();
                question.setText(R.string.ntext8);
                maintext.setText(R.string.ntext8expl);
                animate();
            }
            //Fourth buffer
            else if(getString(R.string.ntext4).equals(buffer)){
                question.setText(R.string.ntext7);
                maintext.setText(R.string.ntext7expl);
                animate();
            }
            //Fifth buffer
            else if(getString(R.string.ntext5).equals(buffer)){
                // Marks that ntext6 was reached by No at ntext5. Both answers at ntext6 then lead
                // to the nresult5/nresult6 pair.
                counter=3;
                question.setText(R.string.ntext6);
                maintext.setText(R.string.ntext6expl);
                animate();
            }
            else if(getString(R.string.ntext6).equals(buffer) &&(counter==1||counter==2)){
                sendResult(getString(R.string.nresult4),getString(R.string.nresult4expl));
            }
            else if(getString(R.string.ntext6).equals(buffer) &&(counter==3||counter==4)){
                sendResult(getString(R.string.nresult6),getString(R.string.nresult6expl));
            }
            else if(getString(R.string.ntext7).equals(buffer)){
                sendResult(getString(R.string.nresult8),getString(R.string.nresult8expl));
            }
        }
        else if(!probability){
            String buffer = question.getText().toString();

            // The first two questions are the same in both chains.
            if(getString(R.string.ntext1).equals(buffer)){
                question.setText(R.string.ntext2);
                maintext.setText(R.string.ntext2expl);
                animate();
            }
            else if(getString(R.string.ntext2).equals(buffer)){
                // No at ntext2 and No at stext3 both lead to stext4, so the two paths merge here.
                question.setText(R.string.stext4);
                maintext.setText(R.string.stext4expl);
                animate();
            }
            else if(getString(R.string.stext3).equals(buffer)){
                question.setText(R.string.stext4);
                maintext.setText(R.string.stext4expl);
                animate();
            }
            else if(getString(R.string.stext4).equals(buffer)){
                question.setText(R.string.stext6);
                // stext6expl is HTML with links, so LinkMovementMethod replaces the scrolling
                // method to make them tappable.
                maintext.setText(Html.fromHtml(getString(R.string.stext6expl)));
                maintext.setMovementMethod(LinkMovementMethod.getInstance());
                animate();
            }
            else if(getString(R.string.stext5).equals(buffer)){
                // The question becomes the uncertain prefix plus stext6, so it no longer equals
                // stext6. That is why the stext6 branch also tests contains.
                question.setText("");
                question.append(getString(R.string.uncertain));
                question.append(getString(R.string.stext6));
                maintext.setText(Html.fromHtml(getString(R.string.stext6expl)));
                maintext.setMovementMethod(LinkMovementMethod.getInstance());
                animate();
            }
            else if(getString(R.string.stext6).equals(buffer) ||buffer.contains(getString(R.string.stext6))){
                question.setText(R.string.stext7);
                // Restores plain scrolling, because stext7expl is set as plain text.
                maintext.setMovementMethod(new ScrollingMovementMethod());
                maintext.setText(R.string.stext7expl);
                animate();
            }
            else if(getString(R.string.stext7).equals(buffer)){
                question.setText(R.string.stext8);
                maintext.setText(R.string.stext8expl);
                animate();
            }
            else if(getString(R.string.stext8).equals(buffer)){
                question.setText(R.string.stext9);
                maintext.setText(R.string.stext9expl);
                animate();
            }
            else if(getString(R.string.stext9).equals(buffer)){
                // No at stext9 loops back to stext6 with a revisit prefix. Example: stext6 → No →
                // stext7 → No → stext8 → No → stext9 → No → revisit+stext6.
                question.setText("");
                question.append(getString(R.string.revisit));
                question.append(getString(R.string.stext6));
                maintext.setText(Html.fromHtml(getString(R.string.stext6expl)));
                maintext.setMovementMethod(LinkMovementMethod.getInstance());
                animate();
            }
        }
    }

    public void pressYes(View view) {
        if(probability){
            String buffer = question.getText().toString();

            //First buffer
            if(getString(R.string.ntext1).equals(buffer)){
                // Yes at the first question ends at once with nresult1, in both chains.
                sendResult(getString(R.string.nresult1),getString(R.string.nresult1expl));
            }
            //Second buffer
            else if(getString(R.string.ntext2).equals(buffer)){
                question.setText(R.string.ntext3);
                maintext.setText(R.string.ntext3expl);
                animate();
            }
            //Third buffer
            else if(getString(R.string.ntext3).equals(buffer)){
                question.setText(R.string.ntext4);
                maintext.setText(R.string.ntext4expl);
                animate();
            }
            //Fourth buffer
            else if(getString(R.string.ntext4).equals(buffer)){
                question.setText(R.string.ntext5);
                maintext.setText(R.string.ntext5expl);
                animate();
            }
            //Fifth buffer
            else if(getString(R.string.ntext5).equals(buffer)){
                // Marks the Yes path into ntext6, which then leads to the nresult3/nresult4 pair.
                counter=1;
                question.setText(R.string.ntext6);
                maintext.setText(R.string.ntext6expl);
                animate();
            }
            else if(getString(R.string.ntext6).equals(buffer) &&(counter==1||counter==2)){
                sendResult(getString(R.string.nresult3),getString(R.string.nresult3expl));
            }
            else if(getString(R.string.ntext6).equals(buffer) &&(counter==3||counter==4)){
                sendResult(getString(R.string.nresult5),getString(R.string.nresult5expl));
            }
            else if(getString(R.string.ntext7).equals(buffer)){
                sendResult(getString(R.string.nresult7),getString(R.string.nresult7expl));
            }
        }
        else if(!probability){
            String buffer = question.getText().toString();

            if(getString(R.string.ntext1).equals(buffer)){
                sendResult(getString(R.string.nresult1),getString(R.string.nresult1expl));
            }
            else if(getString(R.string.ntext2).equals(buffer)){
                question.setText(R.string.stext3);
                maintext.setText(R.string.stext3expl);
                animate();
            }
            else if(getString(R.string.stext3).equals(buffer)){
                sendResult(getString(R.string.sresult7),getString(R.string.sresult7expl));
            }
            else if(getString(R.string.stext4).equals(buffer)){
                question.setText(R.string.stext5);
                maintext.setText(R.string.stext5expl);
                animate();
            }
            else if(getString(R.string.stext5).equals(buffer)){
                sendResult(getString(R.string.sresult6),getString(R.string.sresult6expl));
            }
            else if(getString(R.string.stext6).equals(buffer) ||buffer.contains(getString(R.string.stext6))){
                sendResult(getString(R.string.sresult2),getString(R.string.sresult2expl));
            }
            else if(getString(R.string.stext7).equals(buffer)){
                sendResult(getString(R.string.sresult3),getString(R.string.sresult3expl));
            }
            else if(getString(R.string.stext8).equals(buffer)){
                sendResult(getString(R.string.sresult4),getString(R.string.sresult4expl));
            }
            else if(getString(R.string.stext9).equals(buffer)){
                sendResult(getString(R.string.sresult5),getString(R.string.sresult5expl));
            }
        }
    }

    //Strata
    public void pressYesStrata(View view){
        // Restores the main layout and rebinds its views before ntext6 is shown. counter 2 leads
        // to the same result pair as counter 1.
        setContentView(R.layout.activity_sampling);
        counter=2;
        init();
        question.setText(R.string.ntext6);
        maintext.setText(R.string.ntext6expl);
        animate();
    }

    public void pressYesClust(View view){
        // Gives the same result as Yes at ntext7 in pressYes.
        sendResult(getString(R.string.nresult7),getString(R.string.nresult7expl));
    }

    public void pressNoClustStrata(View view){
        //original layout
        setContentView(R.layout.activity_sampling);
        init();
        question.setText(R.string.ntext6);
        maintext.setText(R.string.ntext6expl);
        // Set before the next answer, so No on the strata/cluster screen joins the counter 3 path
        // (nresult5/nresult6).
        counter=4;
        animate();
    }

    public void sendResult(String result,String explanation){
        Intent resultIntent = new Intent(Sampling.this, Result.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK with CLEAR_TASK removes this activity from the task, so Back on Result cannot
        // return to a half-finished question chain.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        resultIntent.putExtra("result",result); //Optional parameters
        resultIntent.putExtra("explanation",explanation); //Optional parameters
        // Compares by content, so any result whose text equals sresult4 makes Result show the
        // focus strings instead of the sent explanation.
        if(result.equals(getString(R.string.sresult4))){
            resultIntent.putExtra("explanationFlag",true);
        }

        Sampling.this.startActivity(resultIntent); //Mandatory
    }
}
