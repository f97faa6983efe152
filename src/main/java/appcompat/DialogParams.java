package appcompat;

import android.content.DialogInterface;

/** The message and buttons of a dialog being built. */
public final class DialogParams {
    public CharSequence message;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
