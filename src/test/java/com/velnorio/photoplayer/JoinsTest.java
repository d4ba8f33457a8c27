package com.velnorio.photoplayer;

import static org.junit.Assert.*;

import com.velnorio.photoplayer.jobs.Job_RefreshLocalAlbums;
import com.velnorio.photoplayer.utilities.Photo_Records_Listener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JoinsTest {

    @Test
    public void photoRecordsListenerHearsTheRowsTheProviderNotifies() throws Exception {
        ViewerTest.grids();
        final ArrayList<Integer> counts = new ArrayList<>();
        new Photo_Records_Listener(null, (loader, data, set) -> counts.add(data.getCount()), null);
        ViewerTest.idle();
        assertEquals(Integer.valueOf(3), counts.get(counts.size() - 1));
        Test_Host.photo("DCIM/Trip", "d.jpg", 64, 48, java.awt.Color.BLUE);
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_RefreshLocalAlbums());
        ViewerTest.idle();
        assertEquals(Integer.valueOf(4), counts.get(counts.size() - 1));
    }
}
