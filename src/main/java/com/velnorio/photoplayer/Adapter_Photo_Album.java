/*
 * Feeds a RecyclerView grid of photos from a My_Show. It sizes each cell from a square side
 * length, the layout type and the photo's oriented dimensions, and fills a per-cell view model
 * with caption, highlight and drag state. Callers configure it through setGridParameters,
 * setShowReady and setCursorReady; item counts and records come from the show only while it has an
 * open cursor or is a slideshow. Changes affecting all cells go through resetAdapter, which
 * rebinds the whole grid, while a current-photo move refreshes only the old and new rows. Cell
 * input returns through onResponse and is forwarded as EventBus posts.
 */
package com.velnorio.photoplayer;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnorio.photoplayer.My_Constants.GRID_MODE;
import com.velnorio.photoplayer.databinding.AdapterPhotoAlbumItemBinding;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.PostAlbumAdapterUpdated;
import com.velnorio.photoplayer.utilities.PostKeyUp;
import com.velnorio.photoplayer.utilities.PostKeyboardClickOnPhoto;
import com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the response listener handed to each bound cell, so cell clicks and keys land in
 * onResponse below.
 */
public class Adapter_Photo_Album extends RecyclerView.Adapter<Adapter_Photo_Album_Item_View_Model>
        implements Adapter_Photo_Album_Item_View_Model.OnResponseListener {

    public My_Show                                                   show;
    public GRID_MODE                                                 gridMode;
    /**
     * Count reported by setShowReady; getItemCount uses it alone when the show has no open cursor,
     * and otherwise takes the larger of it and the cursor count.
     */
    public int                                                       showCount;
    /**
     * Returned as the view type for every row, so changing it keeps RecyclerView from reusing
     * holders of the old type; it also picks the cell shape in onBindViewHolder.
     */
    public int                                           layoutType;
    public float                                                     fontSize;
    public boolean                                                   textVisible;
    /**
     * Stays -1 until setCursorReady copies it from the show; getPhotoText maps the pairs 0-1, 2-3,
     * 4-5 and 6-7 to a caption and anything else, including -1, to an empty string.
     */
    public int                                                       sortOrder;
    public Photo_Set_Array                                           draggingPhotoSets;
    public boolean                                                   currentPhotoInsert;
    /**
     * Cell side in pixels, 2 dp until setGridParameters changes it; it also scales fontSize.
     */
    public int                                                       gridSide;
    public boolean                                                   dragging;
    /**
     * Adapter position of the current photo, -1 for none; together with currentPhotoInsert it
     * decides whether that row is activated or marked with isCurrent.
     */
    public int                                                       currentPhotoPosition;

    /**
     * Stores the argument as given, so true here makes getPhotoText return empty captions;
     * TEXT_HIDDEN responses call it with true. Slideshow grids, and a current show that is a
     * slideshow, ignore the call entirely.
     */
    public void setTextVisible(boolean hidden) {
        if (gridMode.equals(GRID_MODE.SLIDESHOW)) { // don't change for slideshow
            return;
        }
        if (gridMode.equals(GRID_MODE.CURRENT_SHOW) && show.getShowIsSlideshow()) { // don't change for slideshow
            return;
        }
        // Only a real change is written to preferences and triggers a full rebind, so repeated
        // taps on the text do not redraw the grid.
        if (hidden != textVisible) {
            My_Utils.log(Adapter_Photo_Album.class, "setTextVisible() hidden %s was %s", hidden, textVisible);
            My_Preferences.instance.setAlbumTextHidden(hidden);
            textVisible = hidden;
            resetAdapter();
        }
    }

    public Adapter_Photo_Album(My_Show show, GRID_MODE gridMode) {
        this.show                    = show;
        this.gridMode                = gridMode;
        this.textVisible             = true;
        this.sortOrder               = -1;
        this.draggingPhotoSets       = new Photo_Set_Array();
        this.currentPhotoInsert      = false;
        this.gridSide                = My_Utils.dpToPx(2);
        this.dragging                = false;
        this.currentPhotoPosition    = -1;
        this.showCount               = 0;
        this.fontSize                = 0;
        // Ids come from getItemId, which returns the position itself, so an id marks a slot rather
        // than a particular photo.
        setHasStableIds(true);
    }

    private String getPhotoText(Photo_Record record) {
        // While the flag is true every cell's caption is empty, whatever the sort order.
        if (textVisible) {
            return "";
        }
        switch (sortOrder) {
            case 0:
            case 1:
                return record.getDateText();
            case 2:
            case 3:
                return record.getPhotoName();
            case 4:
            case 5:
                // Size in whole kilobytes plus oriented width and height, e.g. 2,560,000 bytes for
                // a 4000x3000 photo gives "2500 Kb, {4000,3000}".
                return (record.getSize().longValue() / 1024) + " Kb, {" + record.getOrientedDimensions().x + "," + record.getOrientedDimensions().y + "}";
            case 6:
            case 7:
                return record.getLastModifiedDateAsString();
            default:
                return "";
        }
    }

    /**
     * Runs the reload and notifyDataSetChanged as one task posted through Threads; before
     * notifying, it reloads the flag from preferences under the same slideshow exclusions as
     * setTextVisible, so a value written elsewhere is also picked up.
     */
    private void resetAdapter() {
        Threads.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!gridMode.equals(GRID_MODE.SLIDESHOW)) { // don't change for slideshow
                    if (!gridMode.equals(GRID_MODE.CURRENT_SHOW) || !show.getShowIsSlideshow()) { // don't change for slideshow
                        textVisible = My_Preferences.instance.isAlbumTextHidden();
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns null when the show has no open cursor and is not a slideshow, or when the show has
     * no record at that position; callers must check for null.
     */
    public Photo_Record getItem(int position) {
        if (show.hasOpenCursorOrIsSlideshow()) { // there is an open cursor for this show
            Photo_Record photoRecord = show.getPhotoRecord(position, true);
            if (photoRecord != null) {
                return photoRecord;
            }
            int cursorPosition = show.getSubsetPosition(position);  // position in cursor array
            // A missing record is logged only when its cursor position lies within the item count,
            // so lookups past the end stay quiet.
            if (cursorPosition >= 0 && cursorPosition < getItemCount()) {
                My_Utils.logW(Adapter_Photo_Album.class, "getItem() record not found for show type %s position %s cursor position %s grid mode %s",
                        show.getShowType(), position, cursorPosition, gridMode);
            }
        }
        return null;
    }

    /**
     * Records the expected count and the starting current photo; with reset false the grid is not
     * notified, and the new count only shows at the next reset or rebind.
     */
    public void setShowReady(int showCount, int startPosition, boolean reset) {
        this.showCount = showCount;
        this.currentPhotoPosition = startPosition;
        My_Utils.log(Adapter_Photo_Album.class, "setShowReady() show count %s current photo position %s reset adapter %s", showCount, currentPhotoPosition, reset);
        if (reset) {
            resetAdapter();
        }
    }

    /**
     * Does nothing unless the side, layout type or grid mode changed; when one did, it recomputes
     * fontSize and, if asked, rebinds all cells.
     */
    public void setGridParameters(int layoutType, GRID_MODE gridMode, int gridSide, boolean refreshAdapter) {
        if (gridSide != this.gridSide || layoutType != this.layoutType || !gridMode.equals(this.gridMode)) {
            this.layoutType = layoutType;
            this.gridMode   = gridMode;
            this.gridSide   = gridSide;
            float standardSize = Get.GetDimension(R.dimen.text_size_very_small);
            // Text shrinks with the square root of the side and never grows past the standard
            // size: a 25 dp side gives sqrt(0.25) = 0.5 of it, while 400 dp gives sqrt(4) = 2,
            // capped to 1.
            float largestSize  = standardSize * Math.min(1, (float)Math.sqrt((double)gridSide / (double)My_Utils.dpToPx(100)));  // use smaller text for thumbnail sizes
            this.fontSize = largestSize;
            My_Utils.log(Adapter_Photo_Album.class, "setGridParameters() layout type %s grid mode %s side %s font size %s refresh adapter %s", this.layoutType, this.gridMode, this.gridSide, fontSize, refreshAdapter);
            if (refreshAdapter) {
                resetAdapter();
            }
        }
    }

    /**
     * Adopts the grid mode and the show's sort order, which getPhotoText needs to pick captions.
     */
    public void setCursorReady(GRID_MODE gridMode) {
        this.gridMode = gridMode;
        this.sortOrder = show.getSortOrder();
        My_Utils.log(Adapter_Photo_Album.class, "setCursorReady() sort order %s adapter size %s cursor count %s show count %s grid mode %s", sortOrder, getItemCount(), show.hasOpenCursorOrIsSlideshow() ? show.getCursorCount() : 0, showCount, this.gridMode);
        if (show.hasOpenCursorOrIsSlideshow()) {
            resetAdapter();
            // Posted sticky, so a subscriber that registers later still receives the latest grid
            // mode and item count.
            EventBus.getDefault().postSticky(new PostAlbumAdapterUpdated(false, this.gridMode, getItemCount()));
        }
    }

    /**
     * Replaces the sets only when matches reports a difference, then rebinds so each cell's
     * inPhotoSets state follows the dragged sets.
     */
    public void setDraggingPhotoSets(Photo_Set_Array photoSets) {
        if (!photoSets.matches(draggingPhotoSets)) {
            My_Utils.log(Adapter_Photo_Album.class, "setDraggingPhotoSets() size %s", photoSets.size());
            this.draggingPhotoSets = photoSets;
            resetAdapter(); // a photo is being dragged
        }
    }

    /**
     * Rebinds only on a change, since every cell carries the isDragging flag.
     */
    public void setDragging(boolean dragging) {
        if (dragging != this.dragging) {
            this.dragging = dragging;
            resetAdapter(); // a photo is being dragged
        }
    }

    /**
     * Moves the current-photo highlight in a posted task and notifies just the previous and new
     * rows instead of the whole grid.
     */
    public void updateCurrentPhoto(final boolean insert, final int position) {
        Threads.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so a new position always counts as a change, while a
                // change of insert state alone counts only in slideshow mode.
                if (position != currentPhotoPosition || currentPhotoInsert != insert && gridMode.equals(GRID_MODE.SLIDESHOW)) {
                    My_Utils.log(Adapter_Photo_Album.class, "updateCurrentPhoto() grid mode %s insert %s was %s position %s was %s item count %s", gridMode, insert, currentPhotoInsert, position, currentPhotoPosition, getItemCount());
                    int previousPosition = currentPhotoPosition;
                    currentPhotoPosition = position;
                    // Outside slideshow mode the insert state is forced to false, so there the
                    // current row is always drawn activated.
                    currentPhotoInsert   = gridMode.equals(GRID_MODE.SLIDESHOW) && insert; // insert only applies to slideshow
                    // Only rows that exist are notified; -1 and positions at or beyond the item
                    // count, such as after the show shrank, are skipped.
                    if (previousPosition != -1 && previousPosition < getItemCount()) {
                        notifyItemChanged(previousPosition);
                    }
                    if (currentPhotoPosition != -1 && currentPhotoPosition < getItemCount()) {
                        notifyItemChanged(currentPhotoPosition);
                    }
                }
            }
        });
    }

    public boolean getTextVisible() {
        return textVisible;
    }

    @Override
    public int getItemCount() {
        if (show.hasOpenCursorOrIsSlideshow()) { // there is an open cursor for this show
            // With a show count of 10 and a cursor count of 12 the grid has 12 rows; rows the show
            // cannot supply bind without a record.
            return Math.max(showCount, show.getCursorCount());  // in case of differences, use the larger size
        }
        return showCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return layoutType;
    }

    @Override
    public void onBindViewHolder(Adapter_Photo_Album_Item_View_Model itemModel, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        itemModel.width.set(gridSide);
        itemModel.height.set(gridSide);
        // Activation and isCurrent never both hold: activated marks the current photo when it is
        // not an insert point, and isCurrent marks it when it is.
        itemModel.itemView.setActivated(!currentPhotoInsert && itemModel.getAdapterPosition() == currentPhotoPosition);  // focus only if not insert photo
        int adapterPosition = itemModel.getAdapterPosition();
        if (adapterPosition != -1) {
            Photo_Record photoRecord = getItem(adapterPosition);
            if (photoRecord != null) {
                int inset = My_Utils.dpToPx(4);
                int itemWidth  = gridSide;
                int itemHeight = gridSide;
                Point photoSize = photoRecord.getOrientedDimensions();
                // layout 104 fits the width to the photo, 103 keeps a square cell, others fit the height to the photo
                if (this.layoutType == 104) {
                    // Width follows the photo's aspect at a fixed height, keeping the inset out of
                    // the ratio: with a 200 px side, an 8 px inset and a 4000x3000 photo, width is
                    // 192*4000/3000 + 8 = 264.
                    itemWidth = ((int) ((double) (itemHeight - inset) * photoSize.x / (double) photoSize.y)) + inset;
                } else if (this.layoutType != 103) {
                    // Height follows the aspect at a fixed width; the same 200 px side, 8 px inset
                    // and 4000x3000 photo give 192*3000/4000 + 8 = 152.
                    itemHeight = ((int) ((double) (itemWidth - inset) * photoSize.y / (double) photoSize.x)) + inset;
                }
                itemModel.width.set(itemWidth);
                itemModel.height.set(itemHeight);
                itemModel.fontSize.set(fontSize);
                itemModel.scaleType.set(this.layoutType == 103 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
                itemModel.textVisible.set(textVisible);
                itemModel.albumWithShow.set(gridMode.equals(GRID_MODE.ALBUM_WITH_SHOW));
                itemModel.inPhotoSets.set(draggingPhotoSets.indexOf(photoRecord.getPhotoSet()) != -1);
                itemModel.isCurrent.set(currentPhotoInsert && itemModel.getAdapterPosition() == currentPhotoPosition);
                // Position numbers are 1-based; they appear whenever captions do, and always in
                // slideshow mode.
                itemModel.positionText.set(textVisible && !gridMode.equals(GRID_MODE.SLIDESHOW) ? "" : "" + (itemModel.getAdapterPosition()+1));
                itemModel.photoText.set(getPhotoText(photoRecord));
                itemModel.isDragging.set(dragging);
                // A cell whose computed side is no larger than the inset, such as a very wide
                // photo in a height-from-photo layout, gets no record and no response listener.
                if (itemWidth > inset && itemHeight > inset) { // only show photo if it's large enough
                    itemModel.setPhotoRecord(photoRecord, this);
                }
            }
        }
    }

    @Override
    public Adapter_Photo_Album_Item_View_Model onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        AdapterPhotoAlbumItemBinding binding = AdapterPhotoAlbumItemBinding.inflate(inflater, parent, false);
        return new Adapter_Photo_Album_Item_View_Model(binding);
    }

    @Override
    public void onResponse(Adapter_Photo_Album_Item_View_Model.RESPONSE action, int position, int repeatCount) {
        switch (action) {
            case TEXT_HIDDEN:
                setTextVisible(true);  // hide text
                break;
            case KEYBOARD_CLICK:
                EventBus.getDefault().post(new PostKeyboardClickOnPhoto(position, gridMode));
                break;
            case DPAD_LEFT:
            case DPAD_RIGHT:
                EventBus.getDefault().post(new PostKeyUp(true, position, 100, repeatCount));
                break;
            case DPAD_UP:
                EventBus.getDefault().post(new PostKeyUp(true, position, 300, repeatCount));
                break;
            case DPAD_DOWN:
                EventBus.getDefault().post(new PostKeyUp(true, position, 200, repeatCount));
                break;
            case ZOOM_IN:
                // Zoom posts a new set array built from this record's photo set to open the
                // viewer; positions without a record are ignored.
                Photo_Record photoRecord = getItem(position);
                if (photoRecord != null) {
                    final Photo_Set_Array photoSets = new Photo_Set_Array(photoRecord.getPhotoSet());
                    EventBus.getDefault().post(new PostOpenPhotoViewerFromGrid(photoSets));
                }
                break;
        }
    }

    @Override
    public void onViewAttachedToWindow(Adapter_Photo_Album_Item_View_Model holder) {
        // Binding follows window attachment and is paired with unbind on detach.
        holder.bind(holder);
    }

    @Override
    public void onViewDetachedFromWindow(Adapter_Photo_Album_Item_View_Model holder) {
        holder.unbind();
    }

}
