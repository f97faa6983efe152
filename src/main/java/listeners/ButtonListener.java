/*
 * Dismisses the dialog for any button; kind and which are not read, so every instance acts alike.
 */
package listeners;

import android.content.DialogInterface;

/** Kind 1 closes the dialog. */
public final class ButtonListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ButtonListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
