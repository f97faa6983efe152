/*
 * Wraps a Material alert dialog builder: the title goes straight to the builder, while the message
 * and both buttons are read from params only when create runs, so params must be filled before
 * create.
 */
package material;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import appcompat.DialogParams;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/** A Material alert dialog whose texts and buttons are set through params before create. */
public final class DialogBuilder {
    public final MaterialAlertDialogBuilder builder;
    public final DialogParams params = new DialogParams();

    public DialogBuilder(Context context) {
        this.builder = new MaterialAlertDialogBuilder(context);
    }

    public DialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog create() {
        // Calling create again rereads params, so later changes to params show in a second dialog.
        return builder.setMessage(params.message)
                .setPositiveButton(params.positiveText, params.positiveListener)
                .setNegativeButton(params.negativeText, params.negativeListener)
                .create();
    }
}
