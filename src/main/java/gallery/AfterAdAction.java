package gallery;

import com.meltetro.modules.wallpapers.activity.CustomImageActivity;

import kotlin.jvm.functions.Function0;

/**
 * What the wallpaper viewer does once the ad flow is over: kind 0 closes it; kind 2 (the
 * favourite tap that showed the ad instead of toggling) does nothing more.
 */
public final class AfterAdAction implements Function0 {
    public final CustomImageActivity activity;
    public final int kind;

    public AfterAdAction(CustomImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            activity.finish();
        }
        return null;
    }
}
