/*
 * Pairs a source name with a cancelled flag, both set once by the constructor and exposed through
 * getters as well as through public fields.
 */
package com.velnorio.photoplayer.utilities;

public class PostCompletedCloudRailLogin
{
    public String sourceName;
    public boolean cancelled;

    public PostCompletedCloudRailLogin(String sourceName, boolean cancelled)
    {
        this.sourceName = sourceName;
        this.cancelled = cancelled;
    }

    public boolean getCancelled()
    {
        return cancelled;
    }

    public String getSourceName()
    {
        return sourceName;
    }
}
