/*
 * Pages a photo viewer with a FragmentStatePagerAdapter, taking photos from photoSets when that is
 * set, or else from the My_Show cursor. getSize picks the source, getCount turns its size into a
 * page count, and getItem maps each pager index back to a record modulo that size. Each fragment
 * it builds is kept in activeFragments under its pager index until destroyItem removes it.
 * setPhotoSets2 registers a load listener per photo set; a finished load either drops a set with
 * no record or refreshes the data, then calls notifyDataSetChanged, and getItemPosition's
 * POSITION_NONE makes the pager rebuild its pages. saveState trims the saved fragment states
 * before returning them.
 */
package com.velnorio.photoplayer;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.Loader;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.crashlytics.android.Crashlytics;

import com.velnorio.photoplayer.utilities.My_VisibilityManager;


public class Adapter_Fragment_Photo_Player extends FragmentStatePagerAdapter {
    /**
     * Keys are pager indices, which in view mode 2 can exceed the data size; getItem fills it and
     * destroyItem clears it.
     */
    public SparseArray<Fragment_Photo_ViewPager> activeFragments;
    public boolean infoMarginsEnabled;
    public int viewMode = 0;
    /**
     * Null until setPhotoSets2, and set to null again by releaseListeners or when
     * removePhotoListener reports true.
     */
    public Photo_Listeners loadListeners;
    public Photo_Set_Array photoSets;
    public My_Show show = new My_Show(-1);
    /**
     * photoSets wins when set; otherwise it is the show's cursor count when a cursor is open or
     * the show is a slideshow, 1 while loading so a refreshing page can show, and 0 otherwise.
     */
    private int getSize(){
        if (photoSets != null){
            return photoSets.size();
        }
        if (show == null){
            return 0;
        }
        if (show.hasOpenCursorOrIsSlideshow()){
            return show.getCursorCount();
        }else if (show.isLoading()){
            return 1;
        }
        return 0;
    }
    public Fragment_Photo_ViewPager getActiveFragment(int position){
        return activeFragments.get(position);
    }
    /**
     * Dereferences photoSets and loadListeners, so both must be set, as they are after
     * setPhotoSets2.
     */
    public void releaseListeners(){
        for (Photo_Set ps : photoSets.sets){
            loadListeners.removePhotoListener(ps);
        }
        loadListeners = null;
    }
    public void setShow(My_Show show){
        this.show = show;
    }
    /**
     * Reuses an existing listener holder, adds one listener per set, and notifies once at the end.
     */
    public void setPhotoSets2(Photo_Set_Array photoSets){
        this.photoSets = photoSets;
        if (loadListeners == null) {
            loadListeners = new Photo_Listeners();
        }
        for (Photo_Set ps : this.photoSets.sets){
            loadListeners.addPhotoListener2(new Photo_Listeners.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(Loader<Cursor> loader, Cursor cursor, Photo_Set photo) {
                    // Load results are ignored entirely while My_VisibilityManager.visible is
                    // false.
                    if (My_VisibilityManager.visible) {
                        Photo_Record photoRecord = null;
                        // A non-empty cursor gives the record from its first row; otherwise the
                        // record is looked up from the set with false.
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            photoRecord = My_Photo_Records.getInstance().getRecord(cursor);
                        }else{
                            photoRecord = My_Photo_Records.getInstance().getRecord(photo, false);
                        }
                        My_Utils.log(Adapter_Fragment_Photo_Player.class, "setPhotoSets().onLoadComplete() photo %s photo record null %s",
                                photo, photoRecord == null);
                        // With no record, the set leaves the array and its listener is removed;
                        // when removePhotoListener returns true, the adapter drops its listener
                        // holder.
                        if (photoRecord == null) {
                            getPhotoSets(Adapter_Fragment_Photo_Player.this).remove(photo);
                            if (getLoadListeners(Adapter_Fragment_Photo_Player.this).removePhotoListener(photo)) {
                                setLoadListeners(Adapter_Fragment_Photo_Player.this, null);
                            }
                        }else {
                            int position = getPhotoSets(Adapter_Fragment_Photo_Player.this).indexOf(photo);
                            if (position != -1) {
                                // The fragment currently shown in activeFragments under this
                                // position, if any.
                                Fragment_Photo_ViewPager fpv = getActiveFragment(position);
                                if (fpv != null) {
                                    // An active fragment already holding a record with the same
                                    // last-modified time means nothing changed, so it returns
                                    // without notifying.
                                    if (fpv.getPhotoRecord() != null
                                            && fpv.getPhotoRecord().getLastModifiedTime().equals(photoRecord.getLastModifiedTime())){
                                        return;
                                    }
                                }
                                getPhotoSets(Adapter_Fragment_Photo_Player.this).set(position, photo);
                            }
                        }
                        // Reached for a removed set and for a changed record alike, so the pager
                        // rebuilds every page.
                        notifyDataSetChanged();
                    }

                }
            }, ps, null);

        }
        My_Utils.log(Adapter_Fragment_Photo_Player.class, "setPhotoSets() size %s", photoSets.size());
        notifyDataSetChanged();
    }
    /**
     * Acts only on a real change and pushes the new value to every active fragment.
     */
    public void setInfoMargins2(boolean enable){
        My_Utils.log(Adapter_Fragment_Photo_Player.class, "setInfoMargins() set %s was %s active fragments %s", enable, infoMarginsEnabled, activeFragments.size());
        if (infoMarginsEnabled != enable){
            infoMarginsEnabled = enable;
            int key = -1;
            for (int i = 0, nsize = activeFragments.size(); i < nsize; i++){
                key = activeFragments.keyAt(i);
                activeFragments.get(key).setInfoMargins(infoMarginsEnabled);
            }
        }
    }
    /**
     * An index inside photoSets returns that set; any other non-negative index falls back to its
     * active fragment's record's set. Otherwise it returns a new empty Photo_Set.
     */
    public Photo_Set getPhotoSet3(int position){
        if (position >=0 && photoSets != null && position < photoSets.size()){
            return photoSets.get(position);
        }else if (position >= 0) {
            Fragment_Photo_ViewPager fpv = getActiveFragment(position);
            if (fpv != null) {
                if (fpv.getPhotoRecord() != null) {
                    return fpv.getPhotoRecord().getPhotoSet();
                }
            }
        }
        return new Photo_Set();
    }
    public Adapter_Fragment_Photo_Player(FragmentManager fm, int viewMode) {
        super(fm);
        this.viewMode = viewMode;
        activeFragments = new SparseArray<>();
        // Starts from the viewer info-margin preference.
        infoMarginsEnabled = My_Preferences.instance.isViewerInfoMargin();
    }
    public static Photo_Listeners setLoadListeners(Adapter_Fragment_Photo_Player adapter, Photo_Listeners listener){
        adapter.loadListeners = listener;
        return listener;
    }
    public static Photo_Listeners getLoadListeners(Adapter_Fragment_Photo_Player adapter){
        return adapter.loadListeners;
    }
    public static Photo_Set_Array getPhotoSets(Adapter_Fragment_Photo_Player adapter){
        return adapter.photoSets;
    }
    @Override
    public int getCount() {
        int s = getSize();
        // Example: size 5 gives 50 pages in view mode 2 and 5 in other modes; size 1 or 0 gives 1,
        // so a "no photos" page can still show.
        return s > 1 ? s * (viewMode == 2 ? 10 : 1) : Math.max(1, s);
    }

    @Override
    public Fragment getItem(int index) {
        Fragment_Photo_ViewPager fragment = null;
        int realIndex = -1;
        int size = getSize();
        if (size > 0) {
            // Wraps repeated pages onto the data: index 23 with size 5 uses record 3.
            realIndex = index % size;

            Photo_Record pr = null;
            if (photoSets == null) {
                if (show != null) {
                    if (show.hasOpenCursorOrIsSlideshow()) {
                        pr = show.getPhotoRecord(realIndex, true);
                    } else if (show.isLoading()) {
                        // While loading, a placeholder page with a null record and the refreshing
                        // message is shown.
                        fragment = Fragment_Photo_ViewPager.newInstance(null, R.string.photosarefreshing, realIndex, viewMode);
                    }
                }
            }else{
                pr = My_Photo_Records.getInstance().getRecord(photoSets.get(realIndex), true);
            }
            if (pr != null) {
                fragment = Fragment_Photo_ViewPager.newInstance(pr, R.string.photosarefreshing, realIndex, viewMode);
            }
        }
        // Used when the size is 0 or no record or loading page was produced; its index is -1.
        if (fragment == null){
            fragment = Fragment_Photo_ViewPager.newInstance(null, R.string.nophotosfound, -1, viewMode);
        }
        // Stored under the pager index, replacing any earlier fragment there.
        activeFragments.put(index, fragment);
        return fragment;
    }
    @Override
    public int getItemPosition(Object object) {
        // refresh all fragments when data set changed
        return POSITION_NONE;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Errors while clearing are logged and passed to Crashlytics.logException. super.destroyItem still runs
            // afterwards.
            activeFragments.remove(position);
            ((Fragment_Photo_ViewPager)object).clearObjects();
        }catch (Exception e){
            My_Utils.logW(Adapter_Fragment_Photo_Player.class, "destroyItem() position %s exception %s", position,
                    e.fillInStackTrace());
            Crashlytics.logException(e);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        // Keeps at most the last three saved states at their original indices; the others are
        // null. For example, 10 states keep indices 7, 8 and 9. When "states" is missing, an
        // empty bundle is returned instead.
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            Parcelable[] states = bundle.getParcelableArray("states");
            if (states != null) {
                // Keep only a slice from the end of the saved states
                Parcelable[] kept = new Parcelable[states.length];
                // Example: 2 states give from 0, so both are kept.
                int from = states.length > 3 ? states.length - 3 : 0;
                System.arraycopy(states, from, kept, from, states.length - from);
                bundle.putParcelableArray("states", kept);
            }else{
                bundle = new Bundle();
            }
        }
        return bundle;
    }
}
