/*
 * Keeps a local SQLite file, seeded by copying the bundled asset of the same name, and uses its
 * Adm_Data table to hold the signed-in user's row. The constructor finds the database folder, then
 * opens the file if it exists or copies the asset in first. get_userProfile calls the SOAP
 * service, clears Adm_Data and inserts the returned member with a salted password hash;
 * get_currentUserID later reads that row back. get_coinStatus only relays the service's reply.
 */
package com.seltano.seltano;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.StrictMode;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONObject;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Static, and every constructor overwrites it with the app's real database folder plus a
	 * trailing slash, so all paths below use the last value set.
	 */
	private static String DB_PATH = "/data/data/com.seltano.seltano/databases/";

	private static String DB_NAME = "seltano.db";

	/**
	 * Opened by opendatabase in read-write mode; close releases it together with the helper's own
	 * connection.
	 */
	public SQLiteDatabase myDataBase;

	private SQLiteDatabase db;


	private Context mycontext;


	/**
	 * Any failure while checking, opening or copying is caught below, so a caller gets an instance
	 * even when the file could not be prepared.
	 */
	public DatabaseHandler(Context context) throws IOException {
		super(context, DB_NAME, null, DATABASE_VERSION);
		DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		 try {
		this.mycontext = context;
			if (checkdatabase()) {
				System.out.println("Database exists");
				opendatabase();
			} else {
				System.out.println("Database doesn't exist");
				createdatabase();
			}

		} catch (Exception ex) {
		}
	}

	public void createdatabase() throws IOException

	{

		if (checkdatabase()) {
			System.out.println(" Database exists.");
		} else {

			// Opening through the helper creates the databases folder and an empty file, so the
			// FileOutputStream in copydatabase has a path to write to.
			this.getReadableDatabase();
			this.close(); // release the new file before the copy replaces it

			try {

				copydatabase();

			} catch (IOException e) {
				throw new Error("Error copying database");

			}

		}

	}

	/**
	 * Only tests that a file exists at DB_PATH + DB_NAME; its content and schema are not checked.
	 */
	private boolean checkdatabase() {

		boolean checkdb = false;

		try {

			String myPath = DB_PATH + DB_NAME;

			File dbfile = new File(myPath);

			checkdb = dbfile.exists();

		} catch (SQLiteException e) {

			System.out.println("Database doesn't exist");

		}

		return checkdb;

	}

	/**
	 * Overwrites the file with the asset in 1 KB chunks; read returns -1 at the end of the stream,
	 * which ends the loop.
	 */
	private void copydatabase() throws IOException

	{

		InputStream myinput = mycontext.getAssets().open(DB_NAME);

		String outfilename = DB_PATH + DB_NAME;

		OutputStream myoutput = new FileOutputStream(outfilename);

		byte[] buffer = new byte[1024];

		int length;

		while ((length = myinput.read(buffer)) > 0) {

			myoutput.write(buffer, 0, length);

		}

		myoutput.flush();

		myoutput.close();

		myinput.close();

	}

	/**
	 * Closes any earlier handle first, so repeated calls leave one open connection in myDataBase.
	 */
	public void opendatabase() throws SQLException

	{

		String mypath = DB_PATH + DB_NAME;

		if (myDataBase != null)
			myDataBase.close();
		myDataBase = SQLiteDatabase.openDatabase(mypath, null,
				SQLiteDatabase.OPEN_READWRITE);

	}

	@Override
	public synchronized void close() {
		if (myDataBase != null)
			myDataBase.close();
		super.close();

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// With DATABASE_VERSION at 2, a device holding version 1 gets the asset copied over its
		// file again.
		if (newVersion > oldVersion) {
			try {
				copydatabase();
			} catch (Exception ex) {

			}
		}
	}



	private static final int DATABASE_VERSION = 2;

	/**
	 * Returns the UserID of the first row of Adm_Data, or an empty string when the table has no
	 * rows or any step throws.
	 */
	public String get_currentUserID() {
		String strUserID = "";
		try {


			opendatabase();
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cur = db.rawQuery("SELECT UserID FROM Adm_Data", null);
			if (cur.moveToFirst())
				strUserID = cur.getString(0);
			cur.close();
			db.close();

		} catch (Exception ex) {
			Log.e("CidRead", "" + ex);
			return strUserID;
		}


		return strUserID;
	}

	/**
	 * Updates rows whose Mobile equals emobileno and inserts only when none matched, so a repeated
	 * call with the same number changes the existing row instead of adding one. Returns "ERROR" on
	 * any exception, otherwise a success message.
	 */
	public String Add_UserAdmin(String strCid, String emobileno, String strName, String euserid, String Emailid) {
		String msg = "";
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);

		ContentValues values = new ContentValues();
		int rowsAffected = 0;

		try {
			values.put("ClientID", strCid);
			values.put("UserID", euserid);
			values.put("Mobile", emobileno);
			values.put("EmailID", Emailid);
			values.put("UserName", strName);

			rowsAffected = db.update("Adm_Data",
					values, "Mobile=?",
					new String[]{emobileno});
			if (rowsAffected <= 0) {
				db.insert("Adm_Data", null, values);
			}
			db.close();

		} catch (Exception e) {
			msg = e.getMessage();
			msg="ERROR";
			return msg;
		} finally {
			db.close();
		}
		msg="Successfully Updated...";
		return msg;
}




	/**
	 * Returns an empty string once the profile is stored; otherwise the service's INVALID or ERROR
	 * reply, or an exception message. A transport failure comes back from CallSoap as exception
	 * text, which fails the JSON parse and lands in the catch.
	 */
	public String get_userProfile(String strCID, String strUID, String strPass) {
		String msg = "";

		SQLiteDatabase Db = SQLiteDatabase.openDatabase(
				DB_PATH+DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues values = new ContentValues();

		// Permits network work on the calling thread, since the SOAP call below runs
		// synchronously.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		CallSoap soap = new CallSoap();


		String strResponse="";
		try {

			strResponse = soap.get_userProfile(strCID, strUID, strPass);

			if(strResponse.equalsIgnoreCase("INVALID"))
			{
				msg = "INVALID";
				Db.close();
				return msg;
			}

			if(strResponse.equalsIgnoreCase("ERROR"))
			{
				msg = "ERROR";
				Db.close();
				return msg;
			}



			JSONArray jArray = new JSONArray(strResponse);




			//delete User table
			if(jArray.length()>0) {
				// Old rows are removed so Adm_Data holds only this user; an empty array skips this
				// and then throws at getJSONObject(0).
				Delete_userDetails();
			}



			JSONObject json_data = jArray.getJSONObject(0);

			values.put("ClientID", strCID);
			values.put("UserID", strUID);
			// keep only a salted hash of the password
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			// 16 random salt bytes and 10000 PBKDF2 rounds give a 256-bit hash, stored as base64
			// salt, a colon, then base64 hash.
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(strPass.toCharArray(), salt, 10000, 256)).getEncoded();
			values.put("UserPassword", Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
			values.put("UserName", json_data.getString("MemberName"));
			values.put("EmailID", json_data.getString("EmailID"));
			values.put("Mobile",  json_data.getString("MobileNo"));

		} catch (Exception ex) {
			msg = ex.getMessage().toString();
			Db.close();
			return msg;
		}


		// Reached only after every value was read, so a reply missing MemberName, EmailID or
		// MobileNo returns the error text and inserts no row for this user.
		Db.insert("Adm_Data", null, values);
		Db.close();
		msg = "";
		return msg;
}

	/**
	 * Empties Adm_Data; if the table does not exist, it is created with the columns the other
	 * methods read and write.
	 */
	public void Delete_userDetails(){

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("delete from Adm_Data");
			db.close();

		} catch (SQLiteException ex) {
			// Recreate the table if it is missing
			if (ex.getMessage().contains("no such table")) {
				SQLiteDatabase db = this.getWritableDatabase();
				db.execSQL("CREATE TABLE Adm_Data (ClientID TEXT, UserID TEXT, UserPassword TEXT, UserName TEXT, UserPic BLOB, Mobile TEXT, EmailID TEXT )");
				db.close();
			}
		}
	}




	/**
	 * Returns the service reply unchanged; on an exception it shows the message as a toast on con
	 * and returns "0".
	 */
	public String get_coinStatus(String strCID, String strUID, Context con) {
		String msg = "";

		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		CallSoap soap = new CallSoap();


		String strResponse = "";
		try {

			strResponse = soap.get_coinStatus(strCID, strUID);


			return strResponse;
		} catch (Exception ex) {
			msg = ex.getMessage().toString();
			Toast.makeText(con, msg, Toast.LENGTH_SHORT).show();
			return "0";
		}

	}

}
