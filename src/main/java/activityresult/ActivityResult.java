/*
 * Immutable Parcelable holding an activity result code and an optional Intent. It is written to a
 * Parcel as the code, then a presence flag, then the intent only when present. Reading goes
 * through the shared SwitchingCreator, selected by the constant 14. toString prints the two
 * standard codes by name.
 */
package activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.SwitchingCreator;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResult implements Parcelable {

    public static final Parcelable.Creator<ActivityResult> CREATOR = new SwitchingCreator(14);

    public final int resultCode;

    public final Intent data;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        String str;
        // -1 and 0 are the platform's RESULT_OK and RESULT_CANCELED; any other code is printed as
        // a number, so resultCode 5 gives "ActivityResult{resultCode=5, data=null}".
        switch (resultCode) {
            case -1:
                str = "RESULT_OK";
                break;
            case 0:
                str = "RESULT_CANCELED";
                break;
            default:
                str = String.valueOf(resultCode);
                break;
        }
        sb.append(str);
        sb.append(", data=");
        sb.append(data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeInt(resultCode);
        Intent intent = data;
        // A null intent is written as the flag 0 and nothing else, so the reading side must check
        // the flag before it reads an Intent.
        dest.writeInt(intent != null ? 1 : 0);
        if (intent != null) {
            intent.writeToParcel(dest, flags);
        }
    }
}
