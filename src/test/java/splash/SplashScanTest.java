/*
 * Tests the asset scan that SplashScreen runs before it opens MainActivity. Every audio decodes to
 * 65 seconds, so stored durations read 01:05. start builds the splash and waits through
 * Host.nextStartedActivity until MainActivity is launched. The tests check the stored ringtone and
 * image rows and their order, that stale rows go, that repeated starts add nothing, and the size
 * and duration formats.
 */
package splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.meltetro.modules.main.activity.MainActivity;
import com.meltetro.modules.splashscreen.SplashScreen;

import data.MediaRepository;
import loading.DialogHelper;
import model.ImageItem;
import model.RingtoneItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashScanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void decodeAudio() {
        // 65,000 ms is 1 minute 5 seconds, shown as "01:05".
        Host.audioLength(65_000);
    }

    private SplashScreen start() throws InterruptedException {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        Intent next = Host.nextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return splash.get();
    }

    @Test
    public void scanStoresApprovedAssetsThenOpensMain() throws Exception {
        SplashScreen screen = start();
        assertTrue(screen.isFinishing());
        List<String> paths = new ArrayList<>();
        for (RingtoneItem item : new MediaRepository(app, 0).getRingtones()) {
            paths.add(item.uri);
            assertEquals("01:05", item.durationText);
            // The expected size comes from the asset's own length through formatSize, so no byte
            // count is hard-coded.
            long length = app.getAssets().openFd(item.uri).getLength();
            assertEquals(SplashScreen.formatSize(length), item.size);
        }
        assertEquals(List.of("ringtones/beep.mp3", "ringtones/bell.mp3", "ringtones/chime.mp3"), paths);
        assertEquals("bell", new MediaRepository(app, 0).getRingtones().get(1).title);
        List<String> images = new ArrayList<>();
        for (ImageItem item : new MediaRepository(app, 1).getImages()) {
            images.add(item.path);
        }
        assertEquals(List.of("wallpapers/forest.jpg", "wallpapers/ocean.jpg", "wallpapers/sunset.jpg"), images);
    }

    @Test
    public void staleRowsGoAndRepeatedStartsAddNothing() throws Exception {
        RingtoneItem old = new RingtoneItem();
        old.uri = "ringtones/removed.mp3";
        // Rows whose paths have no asset are seeded before the scan; afterwards only the three
        // real assets of each kind remain.
        new MediaRepository(app, 0).addRingtone(old);
        ImageItem oldImage = new ImageItem();
        oldImage.path = "wallpapers/draft.jpg";
        new MediaRepository(app, 1).addImage(oldImage);
        start();
        // A second scan must not duplicate rows, so each count stays 3.
        start();
        assertEquals(3, new MediaRepository(app, 0).getRingtones().size());
        assertEquals(3, new MediaRepository(app, 1).getImages().size());
    }

    @Test
    public void sizeAndDurationFormats() {
        // The US locale fixes the decimal point, so the result is "1.50" and not "1,50".
        Locale.setDefault(Locale.US);
        assertEquals("512 Bytes", SplashScreen.formatSize(512));
        // 1536 / 1024 = 1.5 gives "1.50 KB", 3145728 = 3 × 1024² gives "3.00 MB", and 512 is below
        // 1024, so it stays in Bytes.
        assertEquals("1.50 KB", SplashScreen.formatSize(1536));
        assertEquals("3.00 MB", SplashScreen.formatSize(3145728));
        // 125,000 ms is 2 minutes 5 seconds, and 999 ms is under a second, so it shows 00:00.
        assertEquals("02:05", DialogHelper.formatDuration(125_000));
        assertEquals("00:00", DialogHelper.formatDuration(999));
    }
}
