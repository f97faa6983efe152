/*
 * Recreates one of two parcelable result types from a parcel, chosen by kind: 14 builds an
 * ActivityResult, any other kind builds an IntentSenderRequest, and newArray sizes an array of the
 * matching type.
 */
package parcel;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

import activityresult.ActivityResult;
import activityresult.IntentSenderRequest;

/**
 * The CREATOR of ActivityResult (kind 14) and IntentSenderRequest (kind 15); each reads the
 * fields in the order its writeToParcel wrote them.
 */
public final class SwitchingCreator implements Parcelable.Creator {
    public final int kind;

    public SwitchingCreator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Object createFromParcel(Parcel source) {
        if (kind == 14) {
            int resultCode = source.readInt();
            // The int before the Intent is a presence flag: zero means no Intent was written and
            // data stays null.
            Intent data = source.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(source);
            return new ActivityResult(resultCode, data);
        }
        // Both parcelables are read with their own class loader, then the two flag ints in the
        // order they were written.
        IntentSender intentSender = source.readParcelable(IntentSender.class.getClassLoader());
        Intent fillInIntent = source.readParcelable(Intent.class.getClassLoader());
        int flagsMask = source.readInt();
        int flagsValues = source.readInt();
        return new IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 14) {
            return new ActivityResult[size];
        }
        return new IntentSenderRequest[size];
    }
}
