/*
 * Describes one photo source as a flat record: an integer type code, name and location strings,
 * account fields, four state flags, filter and query strings, and counters. The record can be
 * moved between components by Java serialization or by an Android Parcel. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. The platform rebuilds instances
 * through the CREATOR field. The category and type helpers answer from the type code alone.
 */
package com.velnorio.photoplayer;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class Source_Record implements Serializable, Parcelable {

    public int sourceId;
    /**
     * Final, so the type is fixed at construction; every predicate below reads it, so a record
     * never changes category or type after it is created.
     */
    public final int type;
    public String name;
    public String location;
    public String folder;
    public String account;
    public String accountId;
    public boolean enabled;
    public boolean selected;
    public boolean hidden;
    public boolean locked;
    public String filter;
    public String query;
    public int offset;
    public long lastModified;
    public int count;
    public int interval;

    public Source_Record(int sourceId, int type, String name, String location, String folder, String account,
                         String accountId, boolean enabled, boolean selected, boolean hidden, boolean locked,
                         String filter, String query, int offset, long lastModified, int count, int interval) {
        this.sourceId = sourceId;
        this.type = type;
        this.name = name;
        this.location = location;
        this.folder = folder;
        this.account = account;
        this.accountId = accountId;
        this.enabled = enabled;
        this.selected = selected;
        this.hidden = hidden;
        this.locked = locked;
        this.filter = filter;
        this.query = query;
        this.offset = offset;
        this.lastModified = lastModified;
        this.count = count;
        this.interval = interval;
    }

    /**
     * Convenience constructor for a new source: sourceId 0, enabled, empty strings rather than
     * null for the optional text fields, zero counters and an interval of 10.
     */
    public Source_Record(int type, String name, String location) {
        this.sourceId = 0;
        this.type = type;
        this.name = name;
        this.location = location;
        this.folder = "";
        this.account = "";
        this.accountId = "";
        this.enabled = true;
        this.selected = false;
        this.hidden = false;
        this.locked = false;
        this.filter = "";
        this.query = "";
        this.offset = 0;
        this.lastModified = 0;
        this.count = 0;
        this.interval = 10;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; adding, removing or reordering
     * a field in one place but not the other misaligns every later read. Each flag comes back from
     * one byte, where nonzero means true.
     */
    public Source_Record(Parcel in) {
        sourceId = in.readInt();
        type = in.readInt();
        name = in.readString();
        location = in.readString();
        folder = in.readString();
        account = in.readString();
        accountId = in.readString();
        enabled = in.readByte() != 0;
        selected = in.readByte() != 0;
        hidden = in.readByte() != 0;
        locked = in.readByte() != 0;
        filter = in.readString();
        query = in.readString();
        offset = in.readInt();
        lastModified = in.readLong();
        count = in.readInt();
        interval = in.readInt();
    }

    /**
     * Field-by-field copy; the strings are shared references, which is harmless because Java
     * strings are immutable, so the copy can be edited without touching the source record.
     */
    public Source_Record(Source_Record clone) {
        this.sourceId = clone.sourceId;
        this.type = clone.type;
        this.name = clone.name;
        this.location = clone.location;
        this.folder = clone.folder;
        this.account = clone.account;
        this.accountId = clone.accountId;
        this.enabled = clone.enabled;
        this.selected = clone.selected;
        this.hidden = clone.hidden;
        this.locked = clone.locked;
        this.filter = clone.filter;
        this.query = clone.query;
        this.offset = clone.offset;
        this.lastModified = clone.lastModified;
        this.count = clone.count;
        this.interval = clone.interval;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sourceId);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(folder);
        dest.writeString(account);
        dest.writeString(accountId);
        // One byte per flag, matching the four readByte calls in the Parcel constructor.
        dest.writeByte((byte) (enabled ? 1 : 0));     //if enabled == true, byte value = 1
        dest.writeByte((byte) (selected ? 1 : 0));     //if selected == true, byte value = 1
        dest.writeByte((byte) (hidden ? 1 : 0));     //if hidden == true, byte value = 1
        dest.writeByte((byte) (locked ? 1 : 0));     //if locked == true, byte value = 1
        dest.writeString(filter);
        dest.writeString(query);
        dest.writeInt(offset);
        dest.writeLong(lastModified);
        dest.writeInt(count);
        dest.writeInt(interval);
    }

    /**
     * Required by the Parcelable contract: the platform finds this static field by name,
     * createFromParcel delegates to the Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<Source_Record> CREATOR = new Creator<Source_Record>() {
        @Override
        public Source_Record createFromParcel(Parcel in) {
            return new Source_Record(in);
        }

        @Override
        public Source_Record[] newArray(int size) {
            return new Source_Record[size];
        }
    };

    /**
     * The category is derived outside this class from the type code by My_Utils.getSourceCategory;
     * the two checks below compare its result with fixed codes.
     */
    public int getSourceCategory() {
        return My_Utils.getSourceCategory(type);
    }

    public boolean isCategoryCloudStorage() {
        return getSourceCategory() == 2002;
    }


    public boolean isCategoryLocal() {
        return getSourceCategory() == 2001;
    }

    /**
     * True for either of the two type codes that isTypeGoogleDrive and isTypeGooglePhotos test
     * separately.
     */
    public boolean isTypeGoogle() {
        return type == 4 || type == 3;
    }

    public boolean isTypeGoogleDrive() {
        return type == 3;
    }

    public boolean isTypeGooglePhotos() {
        return type == 4;
    }

    /**
     * Each of the single-code checks matches one distinct type code, so at most one of them is
     * true for a record.
     */
    public boolean isTypeInternal() {
        return type == 1;
    }

    public boolean isTypeMemoryCard() {
        return type == 2;
    }

    public boolean isTypeUsb() {
        return type == 8;
    }

}
