/*
 * Abstract base for list screens that play media items. Subclasses supply the items, the layout
 * and the view wiring. This class builds the adapter, plays items through a shared
 * PlaybackController, shows an interstitial ad every few playbacks, and scrolls back to the
 * playing row around the ringtone settings screen. In onCreate it registers itself with the
 * default EventBus by scanning its class hierarchy for @Subscribe methods, using a shared
 * per-class cache. In onDestroy it removes those subscriptions. The ad counter and the selected
 * index are static, so every instance shares them.
 */
package app.media.base;

import compat.PlatformCompat;

import dispatch.DispatchRunnable;

import kotlin.jvm.internal.Intrinsics;

import eventbus.EventBus;
import eventbus.FindState;
import eventbus.SubscriberMethod;
import eventbus.SubscriberMethodFinder;
import eventbus.Subscription;

import playback.PlaybackController;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.list.RingtoneAdapter;

import com.meltetro.R;

import events.RingtoneSettingsBackEvent;
import events.RingtoneSettingsClickedEvent;

import ads.AdManager;

import playback.AudioPlayer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;
import org.greenrobot.eventbus.android.AndroidDependenciesDetector;

import loading.DialogHelper;

public abstract class BaseMediaFragment extends Fragment {

    /**
     * Because the counter starts at 10, the first playback that is not skipped already reaches the
     * threshold (11 ≥ 5) and shows an ad. After that it resets to 0, so an ad follows every fifth
     * playback.
     */
    public static int adCounter = 10;
    /**
     * Stays -1 until the first playback. scrollToSelected uses it as the adapter position.
     */
    public static int selectedIndex = -1;
    public View preferences;
    public PlaybackController playbackController;
    public DialogHelper loader;
    public RecyclerView recyclerView;
    public RingtoneAdapter adapter;
    public ArrayList items;
    public ArrayList icons;
    public RelativeLayout emptyView;
    /**
     * One-shot flag that suppresses the ad check for the next startPlayback call. That call clears
     * it, and a skipped call does not advance adCounter.
     */
    public boolean skipAd = false;
    /**
     * Set when the settings screen opens: true only if playback was running then. Returning from
     * settings scrolls back only in that case.
     */
    public boolean ringtoneChanged =  false;
    /**
     * Whether the controller reported playing right after the new item started, captured just
     * before an ad is shown.
     */
    public boolean ringtoneSet = false;

    public abstract void loadItems();
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    public abstract void setupViews(View root);

    /**
     * First stores the position as the selected index. It then stops the current item and abandons
     * audio focus, clears the controller's handler and plays path. Finally it runs the ad check.
     */
    public final void startPlayback(int position, String path) {
        selectedIndex = position;
        PlaybackController controller = this.playbackController;
        // Stops the current playback and gives up audio focus
        AudioPlayer player = controller.player;
        player.verifyApplicationThread();
        player.audioFocusManager.updateAudioFocus(AudioPlayer.STATE_IDLE, player.getPlayWhenReady());
        player.stopInternal(null);
        long positionUs = player.playbackInfo.positionUs;
        Boolean notPlaying = Boolean.FALSE;
        controller.playing.setValue(notPlaying);
        int sdkInt = Build.VERSION.SDK_INT;
        AudioManager audioManager = controller.audioManager;
        // On API 26 and later, focus is abandoned with the stored AudioFocusRequest, and only if
        // one exists. Older releases use the listener form with a null listener.
        if (sdkInt >= 26) {
            AudioFocusRequest focusRequest = controller.focusRequest;
            if (focusRequest != null) {
                PlatformCompat.abandonAudioFocusRequest(audioManager, focusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(null);
        }
        // A null token removes every pending callback and message on the controller's handler, so
        // nothing queued for the previous item runs after the switch.
        controller.handler.removeCallbacksAndMessages(null);
        this.playbackController.play(path);

        // skipAd short-circuits, so the increment is skipped along with the ad. Otherwise an ad
        // shows when the counter reaches 5; for example, 4 becomes 5, the ad shows and the counter
        // resets to 0.
        if (!skipAd&& ++adCounter >= 5) {
            ringtoneSet = Boolean.TRUE.equals(this.playbackController.playing.getValue());
            // NullValueProvider is the function handed to the ad manager; it returns null.
            AdManager.showAd(requireActivity(), new NullValueProvider());
            adCounter = 0;
        }
        // Cleared on every call, whether or not an ad was shown.
        skipAd =  false;
    }

    /**
     * Delivered on the main thread. Scrolls back only if playback was running when settings were
     * opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackFromSettingRingtonesEvent(RingtoneSettingsBackEvent event) {
        if (ringtoneChanged) {
            scrollToSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingRingtonesClickedEvent(RingtoneSettingsClickedEvent event) {
        // The assignment inside the condition records whether playback is running and scrolls when
        // it is. Boolean.TRUE.equals treats a null value as false.
        if (ringtoneChanged = Boolean.TRUE.equals(playbackController.playing.getValue())) {
            scrollToSelected();
        }
    }

    /**
     * Does nothing until a layout manager is attached. After requesting the scroll, it posts
     * DispatchRunnable 15 to run on the list 250 ms later.
     */
    public final void scrollToSelected() {
        if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().scrollToPosition(selectedIndex);
            recyclerView.postDelayed(new DispatchRunnable(this, 15), 250L);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the controller for the whole application, passing this fragment.
        playbackController = PlaybackController.getInstance(requireActivity().getApplication(), this);
        // Checking isRegistered first means this instance is never subscribed twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus eventBus = EventBus.getDefault();
            // When Android SDK classes are present, the EventBus Android support class must also
            // load. If it does not, this fails at once with a RuntimeException.
            if (AndroidDependenciesDetector.isAndroidSDKAvailable()) {
                try {
                    Class.forName("org.greenrobot.eventbus.android.AndroidComponentsImpl");
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.");
                }
            }
            Class subscriberClass = getClass();
            eventBus.subscriberMethodFinder.getClass();
            // The cache is keyed by concrete subscriber class, so the reflective scan runs once
            // per class. Later instances reuse the stored list.
            ConcurrentHashMap cache = SubscriberMethodFinder.METHOD_CACHE;
            List subscriberMethods = (List) cache.get(subscriberClass);
            if (subscriberMethods == null) {
                FindState findState = SubscriberMethodFinder.prepareFindState();
                findState.clazz = subscriberClass;
                // The scan starts at the concrete class and moves toward its parents;
                // skipSuperClasses starts false so that parents are visited.
                findState.skipSuperClasses = false;
                while (true) {
                    Class clazz = findState.clazz;
                    if (clazz == null) {
                        break;
                    }
                    Method[] declaredMethods;
                    try {
                        // getDeclaredMethods can throw, for example when a method signature names
                        // a class that cannot be loaded. The fallback getMethods already returns
                        // inherited public methods, so the parent walk is turned off to avoid
                        // scanning them twice. A LinkageError from the fallback becomes an
                        // EventBusException.
                        declaredMethods = clazz.getDeclaredMethods();
                    } catch (Throwable th) {
                        try {
                            declaredMethods = findState.clazz.getMethods();
                        } catch (LinkageError error) {
                            String message = "Could not inspect methods of ".concat(findState.clazz.getName())
                                    .concat(". Please make this class visible to EventBus annotation processor to avoid reflection.");
                            throw new EventBusException(message, error);
                        }
                        findState.skipSuperClasses = true;
                    }
                    int length = declaredMethods.length;
                    for (int index = 0; index < length; index++) {
                        Method method = declaredMethods[index];
                        int modifiers = method.getModifiers();
                        // public, and neither abstract, static, bridge nor synthetic
                        if ((modifiers & Modifier.PUBLIC) != 0 && (modifiers & 0x1448) == 0) {
                            Class[] parameterTypes = method.getParameterTypes();
                            // Only methods with exactly one parameter qualify, and that
                            // parameter's type is the event type.
                            if (parameterTypes.length == 1) {
                                Subscribe annotation = method.getAnnotation(Subscribe.class);
                                if (annotation != null) {
                                    Class eventType = parameterTypes[0];
                                    // The map holds the first method seen for each event type. On
                                    // a second method for the same type, the first is re-checked
                                    // by full signature, and the entry is replaced with findState
                                    // as a marker. Later methods for that type then go straight to
                                    // checkAddWithMethodSignature, which decides whether they are
                                    // added. If the first method fails its re-check, an
                                    // IllegalStateException is thrown.
                                    HashMap anyMethodByEventType = findState.anyMethodByEventType;
                                    Object existing = anyMethodByEventType.put(eventType, method);
                                    boolean add;
                                    if (existing == null) {
                                        add = true;
                                    } else {
                                        if (existing instanceof Method) {
                                            if (!findState.checkAddWithMethodSignature((Method) existing, eventType)) {
                                                throw new IllegalStateException();
                                            }
                                            anyMethodByEventType.put(eventType, findState);
                                        }
                                        add = findState.checkAddWithMethodSignature(method, eventType);
                                    }
                                    if (add) {
                                        ThreadMode mode = annotation.threadMode();
                                        // Each accepted method becomes a SubscriberMethod that
                                        // carries the annotation's thread mode, priority and
                                        // sticky flag.
                                        findState.subscriberMethods.add(new SubscriberMethod(method, eventType, mode,
                                                annotation.priority(), annotation.sticky()));
                                    }
                                }
                            }
                        }
                    }
                    // Moves up to the superclass and stops at the first one in java., javax.,
                    // android. or androidx. For example, a subclass leads to BaseMediaFragment,
                    // then to androidx.fragment.app.Fragment, where the walk ends. It also ends as
                    // soon as skipSuperClasses was set.
                    if (!findState.skipSuperClasses) {
                        String name = (findState.clazz = findState.clazz.getSuperclass()).getName();
                        if (!name.startsWith("java.") && !name.startsWith("javax.") && !name.startsWith("android.")
                                && !name.startsWith("androidx.")) {
                            continue;
                        }
                    }
                    findState.clazz = null;
                }
                ArrayList foundMethods = SubscriberMethodFinder.getMethodsAndRelease(findState);
                subscriberMethods = foundMethods;
                // Finding no @Subscribe methods is an error. This class declares two public ones,
                // and the scan reaches them from its subclasses. Only a non-empty result is
                // cached.
                if (foundMethods.isEmpty()) {
                    throw new EventBusException("Subscriber " + subscriberClass
                            + " and its super classes have no public methods with the @Subscribe annotation");
                }
                cache.put(subscriberClass, subscriberMethods);
            }
            // Subscribing holds the bus lock, the same lock onDestroy takes when it removes
            // subscriptions.
            synchronized (eventBus) {
                for (SubscriberMethod subscriberMethod : (List<SubscriberMethod>) subscriberMethods) {
                    eventBus.subscribe(this, subscriberMethod);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container);
        Context context = requireContext();
        String adUnitId = getString(R.string.interstitial_ad_unit_id);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        // The ad manager keeps the context, unit id and listener in static fields, so the most
        // recently created view overwrites them. requestMode is set before loadAd runs.
        AdManager.context = context;
        AdManager.adUnitId = adUnitId;
        AdManager.listener = this;
        AdManager.requestMode = 1;
        AdManager.loadAd();
        // Creates the dialog helper for this activity, with the constant 1 passed as its second
        // argument.
        loader = new DialogHelper(requireActivity(), 1);
        // loadItems must fill items and icons before the adapter is built from them.
        // setupViews runs last so it can use that adapter.
        loadItems();
        adapter = new RingtoneAdapter(requireContext(), icons, items, this);
        setupViews(view);
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // For each event type recorded for this subscriber, removes its subscriptions, marks each
        // one inactive, and then drops its typesBySubscriber entry.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus eventBus = EventBus.getDefault();
            synchronized (eventBus) {
                List eventTypes = eventBus.typesBySubscriber.get(this);
                if (eventTypes != null) {
                    for (Class eventType : (List<Class>) eventTypes) {
                        List subscriptions = eventBus.subscriptionsByEventType.get(eventType);
                        if (subscriptions != null) {
                            int size = subscriptions.size();
                            for (int index = 0; index < size; index++) {
                                Subscription subscription = (Subscription) subscriptions.get(index);
                                if (subscription.subscriber == this) {
                                    subscription.active = false;
                                    subscriptions.remove(index);
                                    // Removing an element shifts the rest down. Stepping index and
                                    // size back re-checks the same slot; for example, removing
                                    // index 2 of 5 makes the next check index 2 again, with size
                                    // 4.
                                    index--;
                                    size--;
                                }
                            }
                        }
                    }
                    eventBus.typesBySubscriber.remove(this);
                } else {
                    // Reached when the bus has no event types recorded for this instance; it logs
                    // a warning instead of throwing.
                    eventBus.logger.log(Level.WARNING,
                            "Subscriber to unregister was not registered before: " + String.valueOf(getClass()));
                }
            }
        }
    }
}
