/*
 * Describes one photo load request: a photo record, whether its thumbnail or full image is wanted,
 * and an optional suffix, with getters reading through to the record.
 */
package com.velnorio.photoplayer.utilities;

import com.velnorio.photoplayer.Photo_Record;
import com.velnorio.photoplayer.Source_Record;

public class Photo_Loader_Model {

    public Photo_Record photoRecord;
    public boolean thumbnail;
    public String suffix;

    public Photo_Loader_Model(Photo_Record photoRecord, boolean thumbnail)
    {
        this.photoRecord = photoRecord;
        this.thumbnail = thumbnail;
        this.suffix = "";
    }

    public Photo_Loader_Model(Photo_Record photoRecord, boolean thumbnail, String suffix)
    {
        this.photoRecord = photoRecord;
        this.thumbnail = thumbnail;
        this.suffix = suffix;
    }

    public String getPhoto(){ return photoRecord.getPhoto();}
    public boolean getIsThumbnail(){ return thumbnail;}
    public String getSourceId(){ return photoRecord.getPhotoSourceId();}
    public Source_Record getSourceRecord() {return photoRecord.getSourceRecord();}
    public Photo_Record getPhotoRecord(){return photoRecord;}
    /**
     * Thumbnail and full image of one photo get distinct keys; photo set S, thumbnail, empty
     * suffix gives "S@thumb".
     */
    public String getUniqueId(){ return photoRecord.getPhotoSet().toString() + (thumbnail ? "@thumb":"@image") + suffix;}
}
