/*
 * Runs an ad-watching session: each start shows a banner, requests an interstitial that appears
 * once loaded, and counts about a minute on a one-second handler loop before enabling the next
 * button again. Ten finished rounds trigger submit_promotion, which reads the stored user ID and
 * sends the count with the local date to the SOAP service on a background task. The tick loop
 * shares countDown, countAdd and the views with start, and stop and onDestroy cancel any pending
 * tick.
 */
package com.seltano.seltano;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Promotion extends AppCompatActivity {
    private Chronometer chronometer2;

    Context context;


    String cid = "SELTANO";

    TextView txtTimer, txtTotalAddView, txtResult;
    /**
     * Finished rounds in this activity instance; it only ever increments, so the check for 10
     * below matches just once.
     */
    int countAdd = 0;
    /**
     * Seconds shown in the current round; start and each completion set it back to 0.
     */
    int countDown = 0;
    ImageButton btnNext;

    DatabaseHandler db;


    //add integration
    InterstitialAd mInterstitialAd;
    private AdView mBannerAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);


        context = this;


        try {
            db = new DatabaseHandler(this);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }


        txtTimer = findViewById(R.id.txtTimer);
        txtTotalAddView = findViewById(R.id.txtTotalAdd);
        btnNext = findViewById(R.id.btnnext);


        //Set up interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_id_full1));
        //banner setting//
        MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
        mBannerAd = findViewById(R.id.banner_AdView);
        showBannerAd();
        //end intrgration

    }


    //---ads
    private void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mBannerAd.loadAd(adRequest);
    }



    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    //-----------------------
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)
            return true;
        else
            return false;
    }
    //-----------------------


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                this.finish();

                // CLEAR_TOP with NEW_TASK brings an existing MainActivity to the top and removes
                // activities above it, while finish closes this screen.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                //this two lines effectively clear the activity stack
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(i, 0);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Formats a duration in milliseconds as HH:mm:ss in GMT so no zone offset is added; for
     * example 90000 gives 00:01:30.
     */
    public static String getDateFromMillis(long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(millis);
    }


    long startTime;
    long timeInMilliseconds = 0L;
    /**
     * Created with the activity on the main thread, so ticks run there and may update views
     * directly.
     */
    Handler customHandler = new Handler();
    private Runnable updateTimerThread = new Runnable() {

        // Each tick shows countDown as two digits and then increments it; the round ends on the
        // tick that finds "60" already shown. Trace: the tick at 1 s shows 00, the tick at 61 s
        // shows 60, and the tick at 62 s sets Done, so an uninterrupted round lasts about 62
        // seconds.
        public void run() {
            boolean isNetAvailable = isNetworkAvailable(getApplicationContext());
            // While offline the count does not advance, so time without a network is added to the
            // round.
            if (!isNetAvailable) {
                // retry every second until the network is back
                customHandler.postDelayed(this, 1000);
                return;
            }

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            if ("60".equals(txtTimer.getText().toString())) {
                //completed
                txtTimer.setText("Done");
                // Clears any queued tick of this runnable; since no new post follows, the loop
                // stops here.
                customHandler.removeCallbacks(updateTimerThread);
                countAdd++;
                countDown = 0;
                btnNext.setEnabled(true);
                btnNext.setBackgroundColor(Color.TRANSPARENT);

                // Shows progress toward the goal, for example 3/10 after the third round.
                txtTotalAddView.setText(countAdd + "/" + 10);

                if (countAdd == 10) {
                    //completed
                    submit_promotion();

                    btnNext.setVisibility(View.INVISIBLE);
                    txtResult = findViewById(R.id.txtResult);
                    txtResult.setText("Successfully Completed");
                    txtResult.setVisibility(View.VISIBLE);
                    txtResult.setTextSize(20);
                }
            } else {
                String strTime = new DecimalFormat("00").format(countDown);
                txtTimer.setText(strTime);
                countDown++;
                customHandler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Ticks begin one second after this call; the next button stays gray and disabled until the
     * round completes.
     */
    public void start(View view) {
        try {
            //disable next button
            countDown = 0;

            btnNext.setBackgroundColor(Color.LTGRAY);
            btnNext.setEnabled(false);


            //ADD intigration

            //banner setting//
            MobileAds.initialize(getApplicationContext(), getString(R.string.app_id));
            mBannerAd = findViewById(R.id.banner_AdView);
            showBannerAd();
            //end intrgration


            //Prepare add
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // Shows the interstitial as soon as loading finishes; showInterstitial checks isLoaded
            // again before showing it.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });

            //for timer..................
            startTime = SystemClock.uptimeMillis();
            customHandler.postDelayed(updateTimerThread, 1000);


        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Cancels the pending tick, freezing the timer at its current value; start resets the count.
     */
    public void stop(View view) {
        customHandler.removeCallbacks(updateTimerThread);
    }


    @Override
    protected void onDestroy() {
        // Pending ticks would otherwise still fire after the views are gone.
        customHandler.removeCallbacks(updateTimerThread);
        super.onDestroy();
    }


    //submit the promotion count to the server
    public void submit_promotion() {
        // Called from the tick loop on the main thread, so the network call is handed to a
        // background task below.
        try {
            String strCID = cid;
            String strUID = "";
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            CallSoap soap = new CallSoap();

            try {
                strUID=db.get_currentUserID();
                Date currentTime = Calendar.getInstance().getTime();
                // Uses the device's default time zone with a two-digit day, two-digit month and
                // four-digit year.
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                String dateString = df.format(currentTime);
                // Copies into locals that never change, since the anonymous task can capture only
                // effectively final variables; countAdd is a field and is read when the task runs.
                String strUser = strUID;
                // the call waits on the network: keep it off the UI thread
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        // The reply is not read; the success text set in the tick does not depend
                        // on it.
                        String json =  soap.submit_promotion(strCID, strUser, countAdd, dateString);
                        return null;
                    }
                }.execute();

            } catch (Exception ex) {
                Toast.makeText(this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }

    }

}
