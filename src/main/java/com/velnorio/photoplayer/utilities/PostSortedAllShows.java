/*
 * Holds an ArrayList of Integers named sortedShows, along with a mode and a show type. The list
 * reference is kept as passed, so later changes made by its owner show through getSortedShows.
 */
package com.velnorio.photoplayer.utilities;

import java.util.ArrayList;

public class PostSortedAllShows
{
    public ArrayList<Integer> sortedShows;
    public int mode, showType;

    public PostSortedAllShows(ArrayList<Integer> sortedShows, int mode, int showType)
    {
        this.sortedShows = sortedShows;
        this.mode = mode;
        this.showType = showType;
    }

    public int getMode()
    {
        return mode;
    }

    public int getShowType()
    {
        return showType;
    }

    public ArrayList<Integer> getSortedShows()
    {
        return sortedShows;
    }
}
