/*
 * Runs the launch screen: it lays out the page edge to edge, pads the top bar container through an
 * insets listener, creates a loading dialog helper, keeps the asset manager, and starts
 * SplashNavigator.navigate in a coroutine. That coroutine runs in scope, which pairs the main
 * dispatcher with lifecycleJob, so navigation runs on the UI thread and is cancelled when
 * onDestroy cancels the job. formatSize is a standalone static helper that turns a byte count into
 * readable text.
 */
package com.meltetro.modules.splashscreen;

import activity.EdgeToEdgeHelper;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import com.meltetro.R;

import androidx.appcompat.app.AppCompatActivity;

import insets.InsetsListener;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import loading.DialogHelper;

import splash.SplashNavigator;

import androidx.core.view.ViewCompat;

@SuppressLint("CustomSplashScreen")
public final class SplashScreen extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    /**
     * Parent job of every coroutine launched in scope; cancelling it cancels the navigation
     * coroutine as well.
     */
    public final CompletableJob lifecycleJob = JobKt.Job(null);
    public final CoroutineScope scope;
    public DialogHelper loadingHelper;
    public AssetManager assetManager;

    public SplashScreen() {
        super();
        // Because lifecycleJob is part of the context, every coroutine launched here becomes its
        // child and runs on the main thread.
        scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(lifecycleJob));
    }

    /**
     * Uses binary units with 1024 as the step: 1023 gives "1023 Bytes", 1536 gives "1.50 KB" and
     * 2097152 gives "2.00 MB". Negative counts fall into the bytes branch, and String.format
     * follows the default locale for the decimal separator.
     */
    public static String formatSize(long bytes) {
        double kb = 1024;
        double mb = kb * kb;

        double value = (double) bytes;

        if (value < kb) {
            return bytes + " Bytes";
        } else if (value < mb) {
            return String.format("%.2f KB", value / kb);
        } else {
            return String.format("%.2f MB", value / mb);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdgeHelper.enable(this);
        setContentView(R.layout.activity_page);
        View topNavigationBarContainer = findViewById(R.id.top_navigation_bar_container_cl);
        ViewCompat.setOnApplyWindowInsetsListener(topNavigationBarContainer, new InsetsListener(24));

        loadingHelper = new DialogHelper(SplashScreen.this, 1);
        assetManager = SplashScreen.this.getAssets();

        SplashNavigator navigator = new SplashNavigator(SplashScreen.this);

        // The navigator runs as the body of a coroutine launched in the activity's scope.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> navigator.navigate(continuation));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so any navigation still pending stops once the activity is
        // gone.
        lifecycleJob.cancel(null);
    }
}
