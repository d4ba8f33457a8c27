/*
 * Starts a cursor load of photo records and passes each finished cursor to a callback, together
 * with the photo set it was made for. The constructor chooses a loader for a single photo set when
 * that set has a non-empty photo; otherwise it uses a loader over all records. It then registers
 * itself and starts the load. Each completed load closes the previous cursor, keeps the new one
 * and sets the URI that change notifications should come from before calling the callback.
 * closeCursorListener releases the cursor and stops and detaches the loader.
 */
package com.velnorio.photoplayer.utilities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.velnorio.photoplayer.My_Application_Base;
import com.velnorio.photoplayer.My_Photo_Records;
import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Photo_Set;

import java.io.Serializable;

public class Photo_Records_Listener implements Serializable, Loader.OnLoadCompleteListener<Cursor>
{
    public Photo_Set photoSet;
    public CursorLoader cursorLoader;
    public Cursor cursor;
    public OnLoadCompleteListener listener;

    public interface OnLoadCompleteListener {
        void onLoadComplete(Loader<Cursor> loader, Cursor data, Photo_Set photoSet);
    }

    public Photo_Records_Listener(Context context, OnLoadCompleteListener listener, Photo_Set pr)
    {
        this.listener = listener;
        photoSet = pr;
        // A null context falls back to the application-wide My_Application_Base.current.
        if (context == null) context = My_Application_Base.current;

        int loaderId;
        // photoSet.photo must be non-null here, since equals is called on it directly.
        if ((photoSet != null) && (!photoSet.photo.equals("")))
        {
            cursorLoader = My_Photo_Records.getInstance().getPhotoCursorLoader(context, photoSet);
            // The loader id is the hash of photo and source id joined, so a photo "a.jpg" from
            // source "s1" hashes the string "a.jpgs1"; every other case uses the fixed id 14.
            loaderId = (photoSet.photo + photoSet.sourceId).hashCode();
        }
        else
        {
            cursorLoader = My_Photo_Records.getInstance().getAllCursorLoader(context, 8, -1);
            loaderId = 14;
        }

        // Without a loader nothing is registered or started, so onLoadComplete never fires for
        // this instance.
        if (cursorLoader != null)
        {
            cursorLoader.registerListener(loaderId, this);
            cursorLoader.startLoading();
        }
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor data)
    {
        // Closing the earlier cursor before the swap keeps only the latest load's cursor open.
        if (cursor != null) cursor.close();
        cursor = data;
        Uri observeChangesUri = My_PhotoRecordsContentProvider.contentUri;
        if ((photoSet != null) && (!photoSet.photo.equals("")))
        {
            // Observe only the record of this photo set
            if ((cursor != null) && (cursor.getCount() > 0))
            {
                cursor.moveToFirst();
                Photo_Record pr = My_Photo_Records.getInstance().getRecord(cursor);
                if (pr != null)
                {
                    // Narrows change notifications to this record's URI, e.g. contentUri + "/42"
                    // for database id 42; with an empty result no notification URI is set.
                    observeChangesUri = Uri.parse(observeChangesUri + "/" + pr.getDatabaseId());
                    cursor.setNotificationUri(My_Application_Base.current.getContentResolver(), observeChangesUri);
                }
            }
        }
        else cursor.setNotificationUri(My_Application_Base.current.getContentResolver(), observeChangesUri);

        // The callback runs only after the notification URI has been set, and it receives the same
        // cursor that this object now owns and will close.
        if (listener != null) listener.onLoadComplete(loader, data, photoSet);
    }

    public void closeCursorListener()
    {
        // Unregistering comes before cancel and stop, and the loader is set to null so a repeated
        // call skips this block; the cursor field is closed but keeps its reference.
        if (cursor != null) cursor.close();
        if (cursorLoader != null)
        {
            cursorLoader.unregisterListener(this);
            cursorLoader.cancelLoad();
            cursorLoader.stopLoading();
            cursorLoader = null;
        }
    }

    public Photo_Set getPhotoSet()
    {
        return photoSet;
    }
}
