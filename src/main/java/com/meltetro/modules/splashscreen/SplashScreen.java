package com.meltetro.modules.splashscreen;

import activity.EdgeToEdgeHelper;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.C0_2;

import com.meltetro.R;

import compat.CompatActivity;

import coroutinecontext.EmptyContext;
import coroutinecontext.ExecutionContext;
import coroutinecontext.Interceptor;

import coroutines.BasicJob;
import coroutines.CoroutineBase;
import coroutines.CoroutineScopes;
import coroutines.JobCancelledException;
import coroutines.LaunchedCoroutine;
import coroutines.ProgressUpdater;

import insets.InsetsListener;

import loading.DialogHelper;

import scopes.MainDispatcherHolder;
import scopes.ScopeImpl;

import splash.SplashNavigator;

import viewcompat.ViewInsets;

/**
 * The activity owns lifecycleJob and builds its scope from the main dispatcher and that job, so
 * cancelling the job in onDestroy ends the scope.
 */
@SuppressLint("CustomSplashScreen")
public final class SplashScreen extends CompatActivity {
    public static final int DEFAULT_STATE = 0;

    public final BasicJob lifecycleJob = new BasicJob(null);
    public final ScopeImpl scope;
    public DialogHelper loadingHelper;
    public AssetManager assets;

    public SplashScreen() {
        super();
        scope = CoroutineScopes.createScope(C0_2.O(MainDispatcherHolder.dispatcher, lifecycleJob));
    }

    /**
     * Sizes under 1024 print as the raw byte count. Larger sizes get two decimals, formatted in
     * the default locale. Examples: 512 gives "512 Bytes", 1536 gives "1.50 KB", 3145728 gives
     * "3.00 MB".
     */
    public static String formatSize(long v) {
        double kb = 1024;
        double mb = kb * kb;

        double value = (double) v;

        if (value < kb) {
            return v + " Bytes";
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
        ViewInsets.setInsetsListener(topNavigationBarContainer, new InsetsListener(24));

        loadingHelper = new DialogHelper(SplashScreen.this, 1);
        assets = SplashScreen.this.getAssets();

        SplashNavigator navigator = new SplashNavigator(SplashScreen.this, null);

        EmptyContext mode = EmptyContext.instance;
        ExecutionContext combined = CoroutineScopes.combineContexts(scope.coroutineContext, mode, true);
        // Fall back to the default dispatcher when the context has no interceptor
        ExecutionContext launchContext = combined != ProgressUpdater.defaultDispatcher && combined.get(Interceptor.key) == null
                ? combined.plus(ProgressUpdater.defaultDispatcher) : combined;
        // The navigator runs as the body of this coroutine, inside launchContext.
        CoroutineBase specialContext = new LaunchedCoroutine(launchContext, true);
        specialContext.start(1, specialContext, navigator);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so no work started through the scope outlives the activity.
        lifecycleJob.cancelWith(new JobCancelledException(lifecycleJob.cancellationMessage(), null, lifecycleJob));
    }
}
