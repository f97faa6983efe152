/*
 * Wraps an AlertDialog.Builder: callers set the title with withTitle, fill the public params
 * fields, then call create, which copies the message and both buttons onto the builder and builds
 * the dialog. The first button becomes the negative one and the second the positive one.
 */
package dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/** An alert dialog whose message and two buttons (first negative, second positive) go in params. */
public final class AlertBuilder {
    public final AlertDialog.Builder builder;
    public final Params params = new Params();

    public AlertBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
    }

    public AlertBuilder withTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialog create() {
        // Params are read only here, so reassigning a params field after create does not change
        // the dialog already built. A second call builds another dialog from the current values.
        return builder.setMessage(params.message)
                .setNegativeButton(params.firstButtonText, params.firstButtonListener)
                .setPositiveButton(params.secondButtonText, params.secondButtonListener)
                .create();
    }

    public static final class Params {
        public CharSequence message;
        public CharSequence firstButtonText;
        public DialogInterface.OnClickListener firstButtonListener;
        public CharSequence secondButtonText;
        public DialogInterface.OnClickListener secondButtonListener;
    }
}
