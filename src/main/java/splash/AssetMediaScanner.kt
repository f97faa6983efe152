/*
 * Scans the bundled assets for approved ringtone and image files and writes an entry for each into
 * a MediaRepository. It then deletes repository rows whose stored path no longer matches an
 * approved, listed asset. Names are checked against the approved resource arrays through
 * screen.loadingHelper, so without a helper nothing is added. The purge runs after the adds, and
 * rows added in this pass use the same folder/name form the purge checks, so they survive it.
 */
package splash

import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import com.meltetro.R
import com.meltetro.modules.splashscreen.SplashScreen
import data.MediaRepository
import model.RingtoneItem
import model.ImageItem
import loading.DialogHelper
import java.io.IOException

internal class AssetMediaScanner(private val screen: SplashScreen) {

    /**
     * This method does blocking asset, MediaPlayer and database work, so it belongs off the main
     * thread; SplashNavigator runs it on Dispatchers.IO.
     */
    suspend fun scan() {
        // Load ringtones from assets
        val musicRepo = MediaRepository(screen, 0)
        try {
            val assetPath = screen.resources.getString(R.string.correct_folder)
            // A null listing is treated as an empty folder. An IOException from listing escapes to
            // the outer catch and aborts the whole scan as a RuntimeException.
            val files = screen.assetManager.list(assetPath) ?: emptyArray()
            for (file in files) {
                val correctFiles = screen.loadingHelper
                if (correctFiles == null || !correctFiles.hasItem(R.array.correct_mp3_names, file)) continue
                val mp3Path = "$assetPath/$file"
                var assetFd: AssetFileDescriptor? = null
                var mediaPlayer: MediaPlayer? = null
                // An IOException from openFd, setDataSource or prepare is only printed, and that
                // file is skipped. Other exceptions are not caught here.
                try {
                    val fd = screen.assetManager.openFd(mp3Path)
                    assetFd = fd
                    // The player is kept for release before its source is set, so a failing
                    // setDataSource or prepare still frees it
                    val preparedPlayer = MediaPlayer().also { mediaPlayer = it }.apply {
                        // openFd returns a slice of the packed APK, so the offset and length
                        // restrict reading to this one asset.
                        setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
                        prepare()
                    }
                    val normalizedSize = SplashScreen.formatSize(fd.length)
                    val ringtoneItem = RingtoneItem()
                    ringtoneItem.isChecked = false
                    // Falls back to the raw file name when no display name is found.
                    ringtoneItem.title = screen.loadingHelper?.findName(R.array.correct_mp3_names, file) ?: file
                    ringtoneItem.uri = mp3Path
                    // MediaPlayer.duration is in milliseconds and is valid only after prepare(),
                    // so it is read from the prepared player.
                    ringtoneItem.durationText = if (screen.loadingHelper != null) DialogHelper.formatDuration(preparedPlayer.duration.toLong()) else ""
                    ringtoneItem.size = normalizedSize
                    musicRepo.addRingtone(ringtoneItem)
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    mediaPlayer?.release()
                    assetFd?.close()
                }
            }
        } catch (assetLoadException: IOException) {
            throw RuntimeException(assetLoadException)
        }
        // Load images from assets
        val scannedImageRepo = MediaRepository(screen, 1)
        try {
            val assetPath = screen.resources.getString(R.string.correct_images_folder)
            val files = screen.assetManager.list(assetPath) ?: emptyArray()
            for (file in files) {
                val correctFiles = screen.loadingHelper
                if (correctFiles != null && correctFiles.hasItem(R.array.correct_jpg_names, file)) {
                    val jpgPath = "$assetPath/$file"
                    val imageItem = ImageItem()
                    imageItem.isChecked = false
                    imageItem.name = screen.loadingHelper?.findName(R.array.correct_jpg_names, file) ?: file
                    imageItem.path = jpgPath
                    scannedImageRepo.addImage(imageItem)
                }
            }
        } catch (assetLoadException: IOException) {
            throw RuntimeException(assetLoadException)
        }
        // Remove invalid music from the database
        val ringtoneRepo = MediaRepository(screen, 0)
        // A row is kept only if its path is exactly folder/name for an approved asset now listed.
        // Without a loading helper nothing is approved or checked, so every row is kept.
        for (item in ringtoneRepo.ringtones) {
            // The helper is read again for each row, and the folder is relisted for each row.
            val helper = screen.loadingHelper
            val isInAssets = helper?.let {
                val path = item.uri
                val context = it.activity
                try {
                    val correctFolder = context.resources.getString(R.string.correct_folder)
                    val names = context.assets.list(correctFolder)
                    // For example, with folder x, a row whose uri is x/a.mp3 is kept when a.mp3 is
                    // listed and approved. A uri of just a.mp3 matches nothing, so that row is
                    // deleted.
                    names?.any { name ->
                        it.hasItem(R.array.correct_mp3_names, name) && path == "$correctFolder/$name"
                    } ?: false
                } catch (e: IOException) { false }
            }
            if (isInAssets == false) {
                val args = arrayOf(item.id.toString())
                val db = ringtoneRepo.writableDatabase
                db.delete("music", "ID=?", args)
                // The database handle is closed after each single delete and fetched again for the
                // next one.
                db.close()
            }
        }
        // Remove invalid images from the database
        val imageRepo = MediaRepository(screen, 1)
        for (item in imageRepo.images) {
            val helper = screen.loadingHelper
            val isInAssets = helper?.let {
                val path = item.path
                val context = it.activity
                try {
                    val correctFolder = context.resources.getString(R.string.correct_images_folder)
                    val names = context.assets.list(correctFolder)
                    names?.any { name ->
                        it.hasItem(R.array.correct_jpg_names, name) && path == "$correctFolder/$name"
                    } ?: false
                } catch (e: IOException) { false }
            }
            if (isInAssets == false) {
                val args = arrayOf(item.id.toString())
                val db = imageRepo.writableDatabase
                // Image rows are removed by ID from the images table, using the same match rule as
                // the ringtone purge.
                db.delete("images", "ID=?", args)
                db.close()
            }
        }
    }
}
