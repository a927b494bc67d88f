package com.seltano.seltano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ErpStandIn {

    @Test
    public void showsTheMembersCoinsAndOpensPromotion() throws Exception {
        // With the right password, this makes 1002 the user that MainActivity later reads.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).get_userProfile("SELTANO", "1002", "pass1002");
        new CallSoap().submit_promotion("SELTANO", "1002", 7, "17/12/2026");

        Thread slowService = slowService();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue("the screen waited for the service", slowService.isAlive());
        slowService.interrupt();
        awaitBackground();
        assertEquals("Coins: 7", ((TextView) main.findViewById(R.id.txtCoins)).getText().toString());
        main.findViewById(R.id.btnPromotion).performClick();
        assertEquals(Promotion.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
