/*
 * Holds a refresh text, a loading flag, a showCloud flag and a counter text for the toolbar. On
 * construction it also writes each of these values into the shared My_Preferences instance.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.My_Preferences;

public class PostRefreshingDataToToolBar
{
    public String refreshText;
    public boolean loading;
    public boolean showCloud;
    public String counter;

    public PostRefreshingDataToToolBar(String refreshText, boolean loading, boolean showCloud, String counter)
    {
        this.refreshText = refreshText;
        this.loading = loading;
        this.showCloud = showCloud;
        this.counter = counter;

        // Building the object has a side effect: the preferences are updated at once.
        // My_Preferences.instance must therefore already exist, and the stored values always match
        // the most recently built object.
        My_Preferences.instance.setRefreshingText(refreshText);
        My_Preferences.instance.setRefreshing(loading);
        My_Preferences.instance.setCloudShownRefreshing(showCloud);
        My_Preferences.instance.setRefreshingCounterText(counter);
    }

    public String getCounter()
    {
        return counter;
    }

    public boolean getLoading()
    {
        return loading;
    }

    public String getRefreshText()
    {
        return refreshText;
    }

    public boolean getShowCloud()
    {
        return showCloud;
    }
}
