/*
 * Login screen that checks the user ID and password fields, confirms a network is present, then
 * runs UpdateInitial, which fetches and stores the profile through DatabaseHandler.get_userProfile
 * off the UI thread. The click handler and the task share state through the activity's fields:
 * userID and strpass are set before the task starts, and strResult carries the outcome back to
 * onPostExecute. An empty result opens MainActivity; any other text is shown as a toast.
 */
package com.seltano.seltano;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Login extends AppCompatActivity {

    /**
     * Sent as the client ID on every profile request.
     */
    String cid = "SELTANO";
    String userID = "";
    String strpass = "";
    /**
     * Written in doInBackground and read in onPostExecute; empty means the profile was stored.
     */
    String strResult = "";
    Context context;
    Button btnLogin;
    TextView txtUserID,  txtPassword ,txtResult;
    DatabaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        context = this;
        try {
            db = new DatabaseHandler(this);
        } catch (Exception ex) {

        }
        txtUserID = findViewById(R.id.editText2);
        txtPassword = findViewById(R.id.editText3);
        txtResult = findViewById(R.id.txtResult);

        btnLogin = findViewById(R.id.btnLogin);


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                txtResult.setText("");
                try {
                    // Both values are trimmed, so input made only of spaces counts as empty and is
                    // rejected below.
                    userID = txtUserID.getText().toString().trim();
                    strpass = txtPassword.getText().toString().trim();
                    if (userID.equals("") || userID == "" || userID.isEmpty()) {
                        Toast.makeText(Login.this, "UserID cannot be empty!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (strpass.equals("") || strpass == "" || strpass.isEmpty()) {
                        Toast.makeText(Login.this, "Password cannot be empty!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //net checking
                    boolean isNetAvailable = isNetworkAvailable(Login.this);
                    if(isNetAvailable)
                    {
                        try {
                            new UpdateInitial().execute();
                        } catch (Exception ex) {
                            Toast.makeText(Login.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(Login.this, "Check internet.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ex) {
                    Toast.makeText(Login.this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    Log.e("CidRead", "" + ex);
                    return;
                }
            } catch (Exception ex) {
                    Toast.makeText(Login.this, ex.getMessage().toString(), Toast.LENGTH_SHORT).show();
                    ex.getMessage();
                }
            }
        });
    }

    /**
     * Uses the activity's own connectivity service, not the argument; any active network counts,
     * whether or not it reaches the server.
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)
            return true;
        else
            return false;
    }


    class UpdateInitial extends AsyncTask<Void, Void, String> {
        private String webAddressToPost = "";
        /**
         * Built from the context field, so the task must be created after onCreate has set it.
         */
        private ProgressDialog dialog = new ProgressDialog(context);


        @Override
        protected void onPreExecute() {
            dialog.setMessage("Checking...");
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                strResult = db.get_userProfile(cid, userID, strpass);

            } catch (Exception ex) {
                // no toast off the UI thread: onPostExecute shows the error
                strResult = "" + ex;
            }

            return null;
        }

        @Override
        protected void onPostExecute(final String success) {

            if (dialog != null) {
                dialog.dismiss();
            }

            if (strResult=="") {

                Intent mainActivity = new Intent(Login.this, MainActivity.class);
                // NO_HISTORY keeps MainActivity out of the back stack once the user leaves it.
                mainActivity.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(mainActivity);
            } else {
                // Shows INVALID, ERROR or the exception text passed back from get_userProfile.
                Toast.makeText(Login.this, strResult, Toast.LENGTH_SHORT).show();
            }

            return;
        }
    }
}
