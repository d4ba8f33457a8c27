package com.velnorio.photoplayer.utilities;

/**
 * Event posted for a d-pad key on a photo (isOnPhoto) or an album in the grids; nudge 100 is
 * left/right, 200 down and 300 up, action is the key event action.
 */
public class PostKeyUp
{
    public boolean isOnPhoto;
    /**
     * nudge is 100 for left/right, 200 for down and 300 for up; position indexes a photo or an
     * album, depending on isOnPhoto.
     */
    public int position, nudge, action;

    public PostKeyUp(boolean isOnPhoto, int position, int nudge, int action)
    {
        this.isOnPhoto = isOnPhoto;
        this.position = position;
        this.nudge = nudge;
        this.action = action;
    }

    public boolean getIsOnPhoto()
    {
        return isOnPhoto;
    }

    public int getPosition()
    {
        return position;
    }

    public int getNudge()
    {
        return nudge;
    }

    public int getAction()
    {
        return action;
    }
}
