package com.velnorio.photoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheMainScreenUnderTheLicence() throws Exception {
        Test_Host.mediaIndex();
        Test_Host.photo("DCIM/Trip", "a.jpg", 64, 48, java.awt.Color.RED);
        Activity_Launcher launcher = Robolectric.buildActivity(Activity_Launcher.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = Shadows.shadowOf(My_Application_Base.current).getNextStartedActivity();
        assertEquals(Activity_Main_Base.class.getName(), next.getComponent().getClassName());
        Activity_Main_Base main = Robolectric.buildActivity(Activity_Main_Base.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("DIALOG_ACCEPT_LICENCE"));
    }
}
