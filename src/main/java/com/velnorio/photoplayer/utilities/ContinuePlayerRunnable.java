/*
 * Resumes the photo player through its static instance and sets the toolbar from the display code
 * that continuePlayer returns. Nothing happens if no player instance or toolbar exists.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.My_Photo_Player;
import com.velnorio.photoplayer.My_ToolBar;

public class ContinuePlayerRunnable implements Runnable {
    @Override
    public void run() {
        if (My_Photo_Player.instance != null) {
            int display_state = My_Photo_Player.instance.continuePlayer();
            My_ToolBar toolbar = My_Photo_Player.instance.getToolbar();
            if (toolbar != null) {
                My_ToolBar.TOOLBAR_STATE new_state = null;
                // Code 101 maps to SHOW, 105 to HIDE, and 106 or 107 to LEAVE; any other code
                // returns without touching the toolbar.
                switch (display_state) {
                    case 101:
                        new_state = My_ToolBar.TOOLBAR_STATE.SHOW;
                        break;

                    case 105:
                        new_state = My_ToolBar.TOOLBAR_STATE.HIDE;
                        break;

                    case 106:
                    case 107:
                        new_state = My_ToolBar.TOOLBAR_STATE.LEAVE;
                        break;

                    default:
                        return;
                }

                toolbar.showToolBar(new_state, false, false);
            }
        }
    }
}
