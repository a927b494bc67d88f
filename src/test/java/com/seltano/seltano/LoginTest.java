package com.seltano.seltano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ErpStandIn {

    private Login clickLogin(Login login, String userID, String password) {
        // This replaces the executor that ErpStandIn sets: Runnable::run executes the background
        // step at once on the calling thread, inside performClick.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((TextView) login.findViewById(R.id.editText2)).setText(userID);
        ((TextView) login.findViewById(R.id.editText3)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void memberLogsInAndMainScreenOpens() throws Exception {
        Login login = clickLogin(Robolectric.setupActivity(Login.class), "1001", "pass1001");
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Checking...", shadowOf(dialog).getMessage());
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A second handler on the same context reads what Login stored.
        DatabaseHandler db = new DatabaseHandler(login);
        assertEquals("1001", db.get_currentUserID());
        Cursor cur = db.getReadableDatabase().rawQuery("SELECT UserPassword FROM Adm_Data", null);
        cur.moveToFirst();
        // Only the absence of the plain text is asserted, not how the password is transformed.
        assertFalse(cur.getString(0).contains("pass1001"));
        cur.close();
    }

    @Test
    public void wrongPasswordOrNoServiceShowsToast() {
        Login broken = Robolectric.setupActivity(Login.class);
        // With no handler, the login fails with a NullPointerException, and the exception text
        // reaches the toast.
        broken.db = null;
        clickLogin(broken, "1001", "pass1001");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NullPointerException"));
        assertNull(shadowOf(broken).getNextStartedActivity());

        Login login = clickLogin(Robolectric.setupActivity(Login.class), "1001", "nope");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("INVALID", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the server stopped, the next click cannot connect; the fields filled above are
        // reused.
        erp.server.stop(0);
        login.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndNoNetworkAreRefused() {
        clickLogin(Robolectric.setupActivity(Login.class), "", "pass1001");
        assertEquals("UserID cannot be empty!!!", ShadowToast.getTextOfLatestToast());
        clickLogin(Robolectric.setupActivity(Login.class), "1001", "");
        assertEquals("Password cannot be empty!!!", ShadowToast.getTextOfLatestToast());

        Login login = Robolectric.setupActivity(Login.class);
        // With no active network, Login refuses before starting the task, so no dialog is ever
        // created.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        clickLogin(login, "1001", "pass1001");
        assertEquals("Check internet.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
