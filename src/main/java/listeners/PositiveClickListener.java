/*
 * Dismisses the dialog for any button without saving anything; kind and which are not read.
 */
package listeners;

import android.content.DialogInterface;

/** Kind 0 closes the download dialog without saving. */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public PositiveClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
