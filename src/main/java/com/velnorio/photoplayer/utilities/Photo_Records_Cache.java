/*
 * Keeps an in-memory lookup of photo records in three parallel lists, so that a record, its source
 * id and its database id share one index. setPhotoRecord creates the lists on first use. It then
 * either replaces the record whose source id is already present or appends all three values.
 * Removal drops the same index from every list. Lookups by database id or by source id return null
 * while the lists do not exist or when nothing matches.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set;

import java.util.ArrayList;

public class Photo_Records_Cache
{
    /**
     * Entry i of records, sourceIds and databaseIds describes the same photo, so every add or
     * remove has to touch all three lists in the same order.
     */
    public static ArrayList<Photo_Record> records;
    public static ArrayList<String> sourceIds;
    public static ArrayList<Integer> databaseIds;


    public static Photo_Record getPhotoRecord(int dbId)
    {
        Photo_Record res = null;
        if (databaseIds != null)
        {
            // indexOf takes an Object, so dbId is boxed to an Integer and matched with equals,
            // which compares the value.
            int index = databaseIds.indexOf(dbId);
            if (index != -1) res = records.get(index);
        }
        return res;
    }

    public static Photo_Record getPhotoRecord(String sourceId)
    {
        Photo_Record res = null;
        if (sourceIds != null)
        {
            int index = sourceIds.indexOf(sourceId);
            if (index != -1) res = records.get(index);
        }
        return res;
    }

    public static void initialise()
    {
        records = new ArrayList<Photo_Record>();
        sourceIds = new ArrayList<String>();
        databaseIds = new ArrayList<Integer>();
    }

    public synchronized static void removePhotoRecord(Photo_Set photoSet)
    {
        if ((sourceIds != null) && (photoSet != null))
        {
            int index = sourceIds.indexOf(photoSet.sourceId);
            if (index != -1)
            {
                records.remove(index);
                sourceIds.remove(index);
                databaseIds.remove(index);
            }
        }
    }

    public synchronized static void setPhotoRecord(Photo_Record pr)
    {
        if (sourceIds == null) initialise();
        if (pr != null)
        {
            // A matching source id only replaces the record at that index; the database id already
            // stored there is left unchanged.
            int index = sourceIds.indexOf(pr.getPhotoSourceId());
            if (index != -1) records.set(index, pr);
            else
            {
                sourceIds.add(pr.getPhotoSourceId());
                records.add(pr);
                databaseIds.add(pr.getDatabaseId());
            }
        }
    }
}
