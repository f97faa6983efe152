/*
 * Invalidates the visualizer view when run, so that it draws its next frame; run does the same
 * whatever kind holds.
 */
package support;

import com.meltetro.common.audiovisualize.CircleBarVisualizer;

/** Kind 7 draws the visualizer's next frame. */
public final class RedrawTask implements Runnable {
    public final CircleBarVisualizer view;
    public final int kind;

    public RedrawTask(CircleBarVisualizer view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
