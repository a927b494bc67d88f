/*
 * Registers a member sponsored by 1002 and expects the new id 1003 with zero coins; the markup
 * characters in the name must not break the request.
 */
package com.seltano.seltano;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallSoapTest extends ErpStandIn {

    @Test
    public void registrationGivesTheNewMembersId() {
        CallSoap soap = new CallSoap();
        assertEquals("1003", soap.submit_registration("SELTANO", "Mia <M&M>", "mia@example.com", "1002"));
        assertEquals("0", soap.get_coinStatus("SELTANO", "1003"));
    }
}
