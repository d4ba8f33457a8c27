/*
 * Carries a resetCurrentShow flag and an activity mode, both fixed by whichever constructor is
 * used.
 */
package com.velnorio.photoplayer.utilities;

public class PostAlbumsDataUpdated
{
    public int activityMode;
    public boolean resetCurrentShow;

    /**
     * With no mode given, activityMode is set to -1.
     */
    public PostAlbumsDataUpdated(boolean resetCurrentShow)
    {
        this.resetCurrentShow = resetCurrentShow;
        activityMode = -1;
    }

    public PostAlbumsDataUpdated(boolean resetCurrentShow, int activityMode)
    {
        this.resetCurrentShow = resetCurrentShow;
        this.activityMode = activityMode;
    }

    public int getActivityMode()
    {
        return activityMode;
    }

    public boolean getResetCurrentShow()
    {
        return resetCurrentShow;
    }
}
