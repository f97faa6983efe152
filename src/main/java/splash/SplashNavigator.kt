/*
 * Runs the asset media scan off the main thread, waits a configured delay, then opens MainActivity
 * and finishes the splash screen.
 */
package splash

import android.content.Intent
import com.meltetro.R
import com.meltetro.modules.main.activity.MainActivity
import com.meltetro.modules.splashscreen.SplashScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class SplashNavigator(private val screen: SplashScreen) {

    suspend fun navigate() {
        withContext(Dispatchers.IO) {
            AssetMediaScanner(screen).scan()
        }
        val splashDelay = screen.resources.getInteger(R.integer.splash_delay).toLong()
        // A delay of zero or less skips waiting. If the scan throws, navigation is never reached.
        if (splashDelay > 0) delay(splashDelay)
        screen.startActivity(Intent(screen, MainActivity::class.java))
        screen.finish()
    }
}
