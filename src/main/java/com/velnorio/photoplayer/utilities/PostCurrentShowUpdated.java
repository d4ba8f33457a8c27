/*
 * Carries one resetAllShows flag, set at construction and returned unchanged by its getter.
 */
package com.velnorio.photoplayer.utilities;

public class PostCurrentShowUpdated
{
    public boolean resetAllShows;

    public PostCurrentShowUpdated(boolean resetAllShows)
    {
        this.resetAllShows = resetAllShows;
    }

    public boolean getResetAllShows()
    {
        return resetAllShows;
    }
}
