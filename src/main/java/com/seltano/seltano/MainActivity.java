/*
 * Shows the current user's coin balance and opens the promotion screen. onCreate opens the local
 * DatabaseHandler, then an AsyncTask reads the stored user id and asks for that user's coins under
 * company id cid off the main thread, and onPostExecute writes the answer into txtCoins; the
 * promotion button only starts Promotion.
 */
package com.seltano.seltano;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    String cid = "SELTANO";
    Context context;
    TextView txtCoins;
    Button btnPromotion;
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        context = this;
        try {
            db = new DatabaseHandler(this);
        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }
        txtCoins = findViewById(R.id.txtCoins);
        btnPromotion = findViewById(R.id.btnPromotion);

        // get_coinStatus waits on the ERP service, as MainActivityTest shows by holding the
        // service busy, so onCreate returns first and the text fills in later.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return db.get_coinStatus(cid, db.get_currentUserID(), context);
            }

            @Override
            protected void onPostExecute(String coins) {
                txtCoins.setText("Coins: " + coins);
            }
        }.execute();

        btnPromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Promotion.class));
            }
        });
    }
}
