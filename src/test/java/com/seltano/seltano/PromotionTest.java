package com.seltano.seltano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends ErpStandIn {

    private static String text(Promotion promotion, int id) {
        return ((TextView) promotion.findViewById(id)).getText().toString();
    }

    /** The timer ticks once a second, as the screen's clock does. */
    private static void seconds(int count) {
        // Each step runs everything due within that second, so a tick that reposts itself a second
        // later fires once per step.
        for (int i = 0; i < count; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void tenTimedRoundsAreSubmitted() throws Exception {
        new DatabaseHandler(RuntimeEnvironment.getApplication()).get_userProfile("SELTANO", "1001", "pass1001");
        Promotion promotion = Robolectric.setupActivity(Promotion.class);
        View next = promotion.findViewById(R.id.btnnext);

        next.performClick();
        assertFalse(next.isEnabled());
        seconds(5);
        assertEquals("04", text(promotion, R.id.txtTimer));
        promotion.stop(null);
        seconds(5);
        assertEquals("04", text(promotion, R.id.txtTimer));

        for (int round = 1; round <= 10; round++) {
            next.performClick();
            seconds(61);
            assertEquals("60", text(promotion, R.id.txtTimer));
            Thread slowService = slowService(); // the tenth round submits while the service is slow
            seconds(1);
            assertTrue("the screen waited for the service", slowService.isAlive());
            slowService.interrupt();
            assertEquals("Done", text(promotion, R.id.txtTimer));
            assertEquals(round + "/10", text(promotion, R.id.txtTotalAdd));
            assertTrue(next.isEnabled());
        }
        assertEquals("Successfully Completed", text(promotion, R.id.txtResult));
        assertEquals(View.INVISIBLE, next.getVisibility());
        // The submissions run on ErpStandIn's executor, so they must finish before the balance is
        // read back.
        awaitBackground();
        assertEquals("10", new CallSoap().get_coinStatus("SELTANO", "1001"));

        // android.R.id.home is the action bar's up button.
        shadowOf(promotion).clickMenuItem(android.R.id.home);
        assertTrue(promotion.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(promotion).getNextStartedActivity().getComponent().getClassName());
    }
}
