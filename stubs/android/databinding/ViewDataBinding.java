// Stand-in for the data binding 3.x runtime's ViewDataBinding (android.databinding:library 3.x), base of the generated bindings.
package android.databinding;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.databinding.library.R;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {
    private static final String BINDING_TAG_PREFIX = "binding_";

    private final View mRoot;
    private final WeakListener[] mLocalFieldObservers;
    private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private GenericLifecycleObserver mOnStartListener;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            if (!mRoot.isAttachedToWindow()) {
                // binds once the root is attached again
                mRoot.removeOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                mRoot.addOnAttachStateChangeListener(ROOT_REATTACHED_LISTENER);
                return;
            }
            executePendingBindings();
        }
    };

    private static final View.OnAttachStateChangeListener ROOT_REATTACHED_LISTENER = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            getBinding(v).mRebindRunnable.run();
            v.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };

    /**
     * The component argument is dropped and no thread check is made here, unlike the library,
     * which keeps the component and throws IllegalStateException when the calling thread has no
     * Looper.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mLocalFieldObservers = new WeakListener[localFieldCount];
        mRoot = root;
    }

    protected void setRootTag(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    private static ViewDataBinding getBinding(View v) {
        return v == null ? null : (ViewDataBinding) v.getTag(R.id.dataBinding);
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = new GenericLifecycleObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_START) {
                            executePendingBindings();
                        }
                    }
                };
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
    }

    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        // No OnRebindCallback is consulted or told here, unlike the library, where a callback may
        // cancel the rebind before executeBindings runs.
        mIsExecutingPendingBindings = true;
        executeBindings();
        mIsExecutingPendingBindings = false;
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return; // the ON_START observer binds later
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // Always posts to a main-thread Handler here, unlike the library, which on API 16 and
        // later schedules the rebind as a Choreographer frame callback instead.
        mUIThreadHandler.post(mRebindRunnable);
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    public void unbind() {
        for (WeakListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    protected boolean unregisterFrom(int localFieldId) {
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            mLocalFieldObservers[localFieldId] = null;
            return listener.unregister();
        }
        return false;
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        WeakListener listener = mLocalFieldObservers[localFieldId];
        if (listener != null) {
            if (listener.mTarget == observable) {
                return false;
            }
            unregisterFrom(localFieldId);
        }
        listener = new WeakListener(this, localFieldId, observable);
        mLocalFieldObservers[localFieldId] = listener;
        observable.addOnPropertyChangedCallback(listener);
        return true;
    }

    /**
     * Calls Context.getColor on every API level here, unlike the library, which falls back to
     * Resources.getColor below API 23.
     */
    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    /**
     * Context.getDrawable is likewise used on every level, where the library falls back to
     * Resources.getDrawable below API 21.
     */
    protected static android.graphics.drawable.Drawable getDrawableFromResource(View view, int resourceId) {
        return view.getContext().getDrawable(resourceId);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    /** Collects the views of a layout by their "layout/..._N" or "binding_N" tags, their ids and their included bindings. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        String tag = view.getTag() instanceof String ? (String) view.getTag() : null;
        int index = -1;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            if (underscore > 0 && tag.substring(underscore + 1).matches("\\d+")) {
                index = Integer.parseInt(tag.substring(underscore + 1));
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
        }
        if (index >= 0) {
            if (bindings[index] == null) {
                bindings[index] = view;
            }
        } else if (view.getId() > 0 && viewsWithIds != null) {
            int idIndex = viewsWithIds.get(view.getId(), -1);
            if (idIndex >= 0 && bindings[idIndex] == null) {
                bindings[idIndex] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int minInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int includeIndex = -1;
            if (index >= 0 && includes != null && includes.layouts[index] != null && child.getTag() instanceof String) {
                String childTag = (String) child.getTag();
                if (childTag.startsWith("layout") && childTag.endsWith("_0") && childTag.indexOf('/') > 0) {
                    String layoutName = childTag.substring(childTag.indexOf('/') + 1, childTag.length() - 2);
                    String[] layouts = includes.layouts[index];
                    for (int j = minInclude; j < layouts.length && includeIndex < 0; j++) {
                        if (layouts[j].equals(layoutName)) {
                            includeIndex = j;
                        }
                    }
                }
            }
            if (includeIndex >= 0) {
                minInclude = includeIndex + 1;
                // Binds only the include's first root here, unlike the library, which gathers an
                // include with several root views into an array and binds them together.
                bindings[includes.indexes[index][includeIndex]] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[index][includeIndex]);
            } else {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** Listens to one observed field of a binding without keeping the binding alive. */
    private static class WeakListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> mBinding;
        private final int mLocalFieldId;
        private final Observable mTarget;

        WeakListener(ViewDataBinding binding, int localFieldId, Observable target) {
            mBinding = new WeakReference<ViewDataBinding>(binding);
            mLocalFieldId = localFieldId;
            mTarget = target;
        }

        /**
         * Reports true on every call and keeps its target here, unlike the library, whose listener
         * forgets its target on unregister and reports false once already unregistered.
         */
        boolean unregister() {
            mTarget.removeOnPropertyChangedCallback(this);
            return true;
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = mBinding.get();
            if (binding == null) {
                unregister();
            } else if (sender == mTarget) {
                binding.handleFieldChange(mLocalFieldId, sender, propertyId);
            }
        }
    }

    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
