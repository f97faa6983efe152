package dispatch;

import app.media.base.BaseMediaFragment;

/** Kind 15 redraws the selected row once the list has scrolled to it. */
public final class DispatchRunnable implements Runnable {
    public final BaseMediaFragment fragment;
    public final int kind;

    public DispatchRunnable(BaseMediaFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.notifyItemChanged(BaseMediaFragment.selectedIndex);
        }
    }
}
