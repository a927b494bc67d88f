package com.seltano.seltano;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import erp.ErpService;

/** Starts the ERP web service's stand-in for each test and points CallSoap at it. */
public abstract class ErpStandIn {
    ErpService erp;
    /** Runs the screens' AsyncTasks off the main thread, as Android does. */
    final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void startErp() throws Exception {
        erp = new ErpService(0, Path.of("stubs/erp/members.csv"));
        System.setProperty("seltano.soapAddress",
                "http://localhost:" + erp.server.getAddress().getPort() + "/webservices/weberp34.asmx");
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopErp() {
        erp.server.stop(0);
    }

    /** Waits for the AsyncTasks, then runs what they hand back to the main thread. */
    void awaitBackground() throws InterruptedException {
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the stand-in from answering, as a slow network would, until the thread is interrupted (10 s at most). */
    Thread slowService() throws InterruptedException {
        CountDownLatch busy = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (erp) {
                busy.countDown();
                try {
                    Thread.sleep(10_000);
                } catch (InterruptedException e) {
                    // the service answers again
                }
            }
        });
        holder.start();
        busy.await();
        return holder;
    }
}
