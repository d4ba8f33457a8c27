package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.R;

/**
 * Generic enumeration used to store/access static "storage source" + source type data.  Data accessed by
 * statically specifying references like: Add_Storage_Enum.MEMORY_CARD.getSourceType()
 */
public enum Add_Storage_Enum {

    /**
     * The sourceType numbers are matched elsewhere as raw ints (for example 3 and 4 in
     * CloudRailFetcher), so changing them breaks those checks.
     */
    MEMORY_CARD(2, R.string.external, R.string.external_short),

    GOOGLE_DRIVE(3, R.string.google_drive, R.string.google_drive_short),
    GOOGLE_PHOTOS(4, R.string.google_photos, R.string.google_photos_short),
    ONE_DRIVE(5, R.string.one_drive, R.string.one_drive_short),

    DROPBOX(6, R.string.dropbox, R.string.dropbox_short),
    BOX(7, R.string.box, R.string.box_short);


    public int sourceType;
    public int sourceNameId;
    public int sourceShortNameId;


    // Constructor.  Called just once for each static enumeration
    Add_Storage_Enum(int sourceType, int sourceNameId, int sourceShortNameId) {
        this.sourceType = sourceType;
        this.sourceNameId = sourceNameId;
        this.sourceShortNameId = sourceShortNameId;
    }

    public int getSourceNameId() {
        return sourceNameId;
    }

    public int getSourceShortNameId() {
        return sourceShortNameId;
    }

    public int getSourceType() {
        return sourceType;
    }
}
