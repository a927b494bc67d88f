package com.seltano.seltano;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallSoapTest extends ErpStandIn {

    @Test
    public void userProfileNeedsTheRightPassword() {
        CallSoap soap = new CallSoap();
        assertEquals("[{\"MemberName\":\"Asha Rao\",\"EmailID\":\"asha@example.com\",\"MobileNo\":\"9800000001\"}]",
                soap.get_userProfile("SELTANO", "1001", "pass1001"));
        assertEquals("INVALID", soap.get_userProfile("SELTANO", "1001", "pass1002"));
    }

    @Test
    public void registrationNeedsAKnownSponsor() {
        CallSoap soap = new CallSoap();
        assertEquals("1003", soap.submit_registration("SELTANO", "Mia <M&M>", "mia@example.com", "1002"));
        assertEquals("0", soap.get_coinStatus("SELTANO", "1003"));
        assertEquals("INVALID", soap.submit_registration("SELTANO", "Tom", "tom@example.com", "9999"));
    }

    @Test
    public void promotionsAddCoins() {
        CallSoap soap = new CallSoap();
        assertEquals("0", soap.get_coinStatus("SELTANO", "1002"));
        soap.submit_promotion("SELTANO", "1002", 10, "17/12/2026");
        soap.submit_promotion("SELTANO", "1002", 3, "18/12/2026");
        assertEquals("13", soap.get_coinStatus("SELTANO", "1002"));
        assertEquals("0", soap.get_coinStatus("SELTANO", "1001"));
    }
}
