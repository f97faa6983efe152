/*
 * Carries one ringtone's shown data across an Intent as a Parcelable: writeToParcel writes six
 * fields and CREATOR reads them back in the same order, which is id, title, uri, durationText,
 * favourite flag, icon.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

/** What the ringtone screen shows of one listed ringtone; passed as an Intent extra. */
public final class RingtoneInfo implements Parcelable {
    public static final Creator<RingtoneInfo> CREATOR = new Creator<RingtoneInfo>() {
        @Override
        public RingtoneInfo createFromParcel(Parcel in) {
            RingtoneInfo info = new RingtoneInfo();
            info.id = in.readInt();
            info.title = in.readString();
            info.uri = in.readString();
            info.durationText = in.readString();
            // The boolean travels as an int, 1 for true and 0 for false; any nonzero int reads
            // back as true.
            info.isFavorite = in.readInt() != 0;
            info.icon = in.readInt();
            return info;
        }

        @Override
        public RingtoneInfo[] newArray(int size) {
            return new RingtoneInfo[size];
        }
    };

    public int id;
    public String title;
    /** The asset path. */
    public String uri;
    public String durationText;
    /** The stored favourite flag. */
    public boolean isFavorite;
    public int icon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel exactly; reordering or adding a field on one
        // side only shifts every later read.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(uri);
        dest.writeString(durationText);
        dest.writeInt(isFavorite ? 1 : 0);
        dest.writeInt(icon);
    }
}
