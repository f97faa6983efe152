/*
 * Stores three wallpaper paths with MainActivityTest.store, launches MainActivity, checks that the
 * grid binds all three, and checks that tapping the second cell starts CustomImageActivity with
 * adapter position 1 under the position key.
 */
package content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltetro.R;
import com.meltetro.modules.main.activity.MainActivity;
import com.meltetro.modules.main.activity.MainActivityTest;
import com.meltetro.modules.wallpapers.activity.CustomImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class ContentFragmentTest {

    @Test
    public void gridListsImagesAndTapOpensViewer() {
        MainActivityTest.store(RuntimeEnvironment.getApplication(),
                "wallpapers/forest.jpg", "wallpapers/ocean.jpg", "wallpapers/sunset.jpg");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling for zero time runs only tasks already due, which is enough here for the grid to
        // bind.
        Host.idle(0);
        RecyclerView grid = activity.findViewById(R.id.grid);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getChildCount());
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomImageActivity.class.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(1, intent.getIntExtra(activity.getString(R.string.position), -1));
    }
}
