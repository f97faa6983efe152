/*
 * Looks up view models by key and class in a ViewModelStore through the stored factory; each get
 * builds a new ViewModelProvider over the same store, so asking again with the same key and class
 * returns the model already kept there.
 */
package support;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import app.media.ContentHolder;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import model.ModelExtras;

/** Finds or creates view models in a store, by key. */
public final class ModelProvider {
    public final ViewModelStore store;
    public final ViewModelProvider.Factory factory;
    public final ModelExtras extras;

    public ModelProvider(ViewModelStore store, ViewModelProvider.Factory factory, ModelExtras extras) {
        this.store = store;
        this.factory = factory;
        this.extras = extras;
    }

    /** A provider over the activity's own store, creating models with their no-argument ctor. */
    public ModelProvider(Activity activity, ContentHolder holder) {
        // An activity that owns no store gets a new one, so the models it creates are kept only by
        // this provider.
        this(activity instanceof ViewModelStoreOwner ? ((ViewModelStoreOwner) activity).getViewModelStore()
                : new ViewModelStore(), new ViewModelProvider.NewInstanceFactory(), new ModelExtras());
    }

    public <T extends ViewModel> T get(KClass<T> modelClass, String key) {
        return new ViewModelProvider(store, factory).get(key, JvmClassMappingKt.getJavaClass(modelClass));
    }
}
