package com.seltano.seltano;

import org.junit.After;
import org.junit.Before;

import java.nio.file.Path;

import erp.ErpService;

/** Starts the ERP web service's stand-in for each test and points CallSoap at it. */
public abstract class ErpStandIn {
    ErpService erp;

    @Before
    public void startErp() throws Exception {
        erp = new ErpService(0, Path.of("stubs/erp/members.csv"));
        System.setProperty("seltano.soapAddress",
                "http://localhost:" + erp.server.getAddress().getPort() + "/webservices/weberp34.asmx");
    }

    @After
    public void stopErp() {
        erp.server.stop(0);
    }
}
