/*
 * Base for data-binding screens with an injected view model. initContentView runs four steps in
 * order: it injects dependencies, sets the subclass's layout, creates the view model of the class
 * given as the second type argument, and mirrors the view model's loading state into the progress
 * dialog. Injection uses a component factory cached in a static map under a per-activity id. The
 * id is saved in the instance state, so a recreated activity finds the same factory again.
 * onDestroy drops the map entry only when the activity is not being recreated for a configuration
 * change.
 */
package com.mingle.twine.base.views;

import android.os.Bundle;

import androidx.collection.LongSparseArray;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.BaseTwineActivity;

import injection.ActivityInjector;
import injection.ComponentFactory;
import injection.FeatureComponentFactory;

import javax.inject.Inject;

import modules.ActivityModule;

import app.base.BaseViewModel;

import java.lang.reflect.ParameterizedType;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseActivity<V extends ViewDataBinding, M extends BaseViewModel> extends BaseTwineActivity {
    /**
     * Hands out ids 0, 1, 2 and so on to new activities. The counter is atomic, so increments from
     * different callers stay unique.
     */
    private static final AtomicLong activityIdCounter = new AtomicLong(0);
    /**
     * Static, so entries outlive the activity instances that created them; they are keyed by
     * activityId.
     */
    private static final LongSparseArray<ComponentFactory> activityCache = new LongSparseArray<>();

    private long activityId;
    protected V binding;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    protected M viewModel;

    /**
     * For example, the first activity gets id 0 and a new factory at key 0. After a rotation, the
     * saved id 0 is read back and the cached factory is reused.
     */
    private void initComponent(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            activityId = savedInstanceState.getLong("KEY_ACTIVITY_ID");
        } else {
            activityId = activityIdCounter.getAndIncrement();
        }

        // Components are cached per activity id so they survive configuration changes
        ComponentFactory componentFactory;
        if (activityCache.get(activityId) == null) {
            componentFactory = FeatureComponentFactory.builder()
                    .appComponent(TwineApplication.getInstance().getAppComponent())
                    .build();
            activityCache.put(activityId, componentFactory);
        } else {
            componentFactory = activityCache.get(activityId);
        }

        // Must run before the ViewModelProvider step in initContentView, because injection fills
        // in viewModelFactory.
        injectComponent(componentFactory.plus(new ActivityModule(this)));
    }

    private void handleLoading(Boolean visible) {
        // Only true shows the progress dialog; null or false hides it.
        if (visible != null && visible) {
            showProgressDialog(false);
        } else {
            hideProgress();
        }
    }

    protected abstract void injectComponent(ActivityInjector component);

    protected abstract int getLayoutResId();

    /**
     * Reads the second type argument of the direct superclass, so a subclass must extend
     * BaseActivity directly with concrete arguments. For example, X extends BaseActivity<XBinding,
     * XViewModel> yields XViewModel.class.
     */
    private Class<M> getViewModelClass() {
        Class<M> viewModelClass = null;
        if (getClass().getGenericSuperclass() != null) {
            ParameterizedType pt = (ParameterizedType) getClass().getGenericSuperclass();
            viewModelClass = (Class<M>) pt.getActualTypeArguments()[1];
        }
        return viewModelClass;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        initComponent(savedInstanceState);
        binding = bindContentView(getLayoutResId());
        viewModel = new ViewModelProvider(this, viewModelFactory).get(getViewModelClass());
        viewModel.getLoadingState().observe(this, this::handleLoading);
    }

    @Override
    protected void onDestroy() {
        // During a configuration change the entry is kept, so the recreated instance can look it
        // up by its saved id.
        if (!isChangingConfigurations()) {
            activityCache.remove(activityId);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("KEY_ACTIVITY_ID", activityId);
    }

    /**
     * Protected so subclasses can bind the layout some other way.
     */
    protected V bindContentView(int layout) {
        return DataBindingUtil.setContentView(this, layout);
    }
}
