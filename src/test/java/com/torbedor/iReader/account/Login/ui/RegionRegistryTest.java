package com.torbedor.iReader.account.Login.ui;

import static org.junit.Assert.assertEquals;

import com.torbedor.iReader.account.AreaHelper;
import com.torbedor.iReader.account.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegionRegistryTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        RegionRegistry.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        RegionRegistry.clear();
    }

    @Test
    public void defaultRegionsUntilTheServerSendsItsList() throws Exception {
        assertEquals(10, RegionRegistry.getRegions().size());
        assertEquals("+852", RegionRegistry.getRegions().keySet().iterator().next());

        AreaHelper.fetchCountryCode();
        Await.until(() -> server.log.stream().anyMatch(l -> l.contains("getCountryCode")));
        Await.until(() -> {
            RegionRegistry.clear();
            return RegionRegistry.getRegions().size() == 3;
        });
        assertEquals(Arrays.asList("+886", "+852", "+65"), new ArrayList<String>(RegionRegistry.getRegions().keySet()));
        assertEquals("Singapore", RegionRegistry.getRegions().get("+65").getLocalizedName());
        RegionRegistry.clear();
    }
}
