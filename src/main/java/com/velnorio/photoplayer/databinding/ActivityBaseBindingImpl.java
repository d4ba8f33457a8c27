/*
 * Concrete binding for activity_base that keeps the drawer panel, the spinners and the buttons in
 * step with a drawer model and two spinner adapters. Setters and observable callbacks only set
 * bits in mDirtyFlags under a lock and then request a rebind. executeBindings takes a snapshot of
 * those bits, reads only the values whose bits are set, re-registers listeners on the drawer's
 * observables and pushes the results into the views through My_Binding_Adapters. Registration
 * slots 1 to 9 each map one observable to one bit, and slot 0 is the included toolbar. The toolbar
 * binding is invalidated, given the lifecycle owner and executed together with this one.
 */
package com.velnorio.photoplayer.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.velnorio.photoplayer.R;

public class ActivityBaseBindingImpl extends ActivityBaseBinding  {

  /**
   * Eleven binding slots. Slot 1, the content frame, includes toolbar_main, and that toolbar's
   * binding is stored in slot 9.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(11);
    sIncludes.setIncludes(1, 
        new String[] {"toolbar_main"},
        new int[] {9},
        new int[] {R.layout.toolbar_main});
    // Lets mapBindings find the view with id drawer_heading and store it in slot 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.drawer_heading, 10);
  }
  // drawer width last passed to setLayoutWidth
  public int cachedLayoutWidth;
  /**
   * Bitmask of pending work, one bit per source as listed in the mapping at the end of the class.
   * It starts with every bit set, and the constructor's invalidateAll replaces that with 0x2000.
   */
  public long mDirtyFlags = -1L;

  public ActivityBaseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root and fills an 11-entry array using the include and id tables
    // above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  public ActivityBaseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 10 is the number of observable slots that onFieldChange handles (0 to 9). Each cast index
    // must match the slot layout above: for example, index 9 is the toolbar binding and index 10
    // is the drawer heading.
    super(bindingComponent, root, 10
        , (android.widget.FrameLayout) bindings[1]
        , (com.velnorio.photoplayer.extensions.My_TextView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (com.velnorio.photoplayer.extensions.My_DrawerLayout) bindings[0]
        , (android.support.v7.widget.RecyclerView) bindings[7]
        , (com.velnorio.photoplayer.extensions.My_TextView) bindings[3]
        , (com.velnorio.photoplayer.extensions.My_Callback_Spinner) bindings[4]
        , (com.velnorio.photoplayer.extensions.My_Callback_Spinner) bindings[5]
        , (com.velnorio.photoplayer.databinding.ToolbarMainBinding) bindings[9]
        );
    // Clears the tags that mapBindings used to find each view, now that the views are held in
    // fields.
    this.contentFrame.setTag(null);
    this.addSlideshowButton.setTag(null);
    this.emptyText.setTag(null);
    this.drawerPanel.setTag(null);
    this.drawerLayout.setTag(null);
    this.drawerList.setTag(null);
    this.manageButton.setTag(null);
    this.filterSpinner.setTag(null);
    this.sortSpinner.setTag(null);
    // Associates this binding with the root view so that a later bind on that root can locate it.
    setRootTag(root);
    // Ensures the first executeBindings pass applies every value, including adapters and
    // listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2000 is part of every mask tested in executeBindings, so this bit alone makes every
        // read and apply block run. It overwrites the field instead of ORing into it, because any
        // finer bits would add nothing.
        mDirtyFlags = 8192L;
    }
    // The toolbar keeps its dirty bits in its own binding, so it has to be invalidated separately.
    toolbarLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true while any bit of this binding is still set, even bit 0x1, which no apply
        // step uses.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included toolbar also counts, because executeBindings runs it too.
    if (toolbarLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Each id matches the one its setter passes to notifyPropertyChanged: 7 for the drawer, 4 for
    // the filter adapter and 3 for the sort adapter. Any other id leaves all state unchanged and
    // returns false.
    if (7 == variableId) {
        setDrawer((com.velnorio.photoplayer.My_Drawer_View_Model) variable);
    }
    else if (4 == variableId) {
        setFilterspinneradapter((com.velnorio.photoplayer.Adapter_Spinner) variable);
    }
    else if (3 == variableId) {
        setSortspinneradapter((com.velnorio.photoplayer.Adapter_Spinner) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDrawer(com.velnorio.photoplayer.My_Drawer_View_Model Drawer) {
    this.drawer = Drawer;
    synchronized(this) {
        // 0x400 is part of every drawer-derived mask, so a new model causes all of its observables
        // and listeners to be read again. The adapter masks 0x2800 and 0x3000 do not contain it,
        // so setAdapter is skipped.
        mDirtyFlags |= 1024L;
    }
    notifyPropertyChanged(7);
    // Schedules a pass instead of running one now, so setting all three variables in a row leads
    // to a single executeBindings.
    super.requestRebind();
  }
  @Override
  public void setFilterspinneradapter(com.velnorio.photoplayer.Adapter_Spinner Filterspinneradapter) {
    this.filterSpinnerAdapter = Filterspinneradapter;
    synchronized(this) {
        // Only the 0x2800 test reads this bit, so only filterSpinner.setAdapter runs again.
        mDirtyFlags |= 2048L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so that the included toolbar follows the same lifecycle owner as this binding.
    toolbarLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setSortspinneradapter(com.velnorio.photoplayer.Adapter_Spinner Sortspinneradapter) {
    this.sortSpinnerAdapter = Sortspinneradapter;
    synchronized(this) {
        // Only the 0x3000 test reads this bit, so only sortSpinner.setAdapter runs again.
        mDirtyFlags |= 4096L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings (1 to 9), or 0 for
    // the contained toolbar. Returning true lets ViewDataBinding request a rebind, and any unknown
    // slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarLayout((com.velnorio.photoplayer.databinding.ToolbarMainBinding) object, fieldId);
      case 1 :
        return onChangeDrawerDrawertopmargin((ObservableInt) object, fieldId);
      case 2 :
        return onChangeDrawerDrawerwidth((ObservableInt) object, fieldId);
      case 3 :
        return onChangeDrawerDrawerbottommargin((ObservableInt) object, fieldId);
      case 4 :
        return onChangeDrawerEmptytext((ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return onChangeDrawerSelectedsortposition((ObservableInt) object, fieldId);
      case 6 :
        return onChangeDrawerDrawerlistvisible((ObservableBoolean) object, fieldId);
      case 7 :
        return onChangeDrawerAddslideshowvisibilitystate((ObservableInt) object, fieldId);
      case 8 :
        return onChangeDrawerSelectedfilterposition((ObservableInt) object, fieldId);
      case 9 :
        return onChangeDrawerSortbuttonvisibilitystate((ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarLayout(com.velnorio.photoplayer.databinding.ToolbarMainBinding ToolbarLayout, int fieldId) {
    // Only field 0 sets bit 0x1. No mask in executeBindings tests that bit, so the toolbar's own
    // pass runs through executeBindingsOn.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }
  private boolean onChangeDrawerDrawertopmargin(ObservableInt DrawerDrawertopmargin, int fieldId) {
    // For each observable only fieldId 0 counts, and any other id returns false without touching
    // mDirtyFlags. Slot n sets bit 1 << n: here slot 1 sets 0x2, and slot 5 sets 0x20.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDrawerDrawerwidth(ObservableInt DrawerDrawerwidth, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDrawerDrawerbottommargin(ObservableInt DrawerDrawerbottommargin, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDrawerEmptytext(ObservableField<java.lang.String> DrawerEmptytext, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDrawerSelectedsortposition(ObservableInt DrawerSelectedsortposition, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule for the ObservableBoolean in slot 6, which sets bit 0x40.
   */
  private boolean onChangeDrawerDrawerlistvisible(ObservableBoolean DrawerDrawerlistvisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDrawerAddslideshowvisibilitystate(ObservableInt DrawerAddslideshowvisibilitystate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDrawerSelectedfilterposition(ObservableInt DrawerSelectedfilterposition, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDrawerSortbuttonvisibilitystate(ObservableInt DrawerSortbuttonvisibilitystate, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and the clear happen under the same lock the setters use. A change that
      // arrives during this pass sets a fresh bit and gets its own rebind instead of being wiped
      // out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableInt drawerDrawertopmargin = null;
    ObservableInt drawerDrawerwidth = null;
    // The fields are copied once so the whole pass works with one model and one pair of adapters,
    // even if a setter runs meanwhile.
    com.velnorio.photoplayer.My_Drawer_View_Model drawer = this.drawer;
    com.velnorio.photoplayer.Adapter_Spinner filterSpinnerAdapter = this.filterSpinnerAdapter;
    com.velnorio.photoplayer.Adapter_Spinner sortSpinnerAdapter = this.sortSpinnerAdapter;
    ObservableInt drawerDrawerbottommargin = null;
    com.velnorio.photoplayer.extensions.My_View_Listeners.onClickListener drawerOnMyShortClickManageListener = null;
    com.velnorio.photoplayer.extensions.My_View_Listeners.onClickListener drawerOnMyShortClickAddSlideshowListener = null;
    java.lang.String drawerEmptytextGet = null;
    com.velnorio.photoplayer.extensions.My_View_Listeners.onLongPressListener drawerOnMyLongClickManageListener = null;
    ObservableField<java.lang.String> drawerEmptytext = null;
    int drawerAddslideshowvisibilitystateGet = 0;
    boolean drawerDrawerlistvisibleGet = false;
    int drawerSelectedfilterpositionGet = 0;
    int drawerSortbuttonvisibilitystateGet = 0;
    com.velnorio.photoplayer.Adapter_Spinner.OnSelectedItemChangedListener drawerOnSelectedItemChangedFilterListener = null;
    com.velnorio.photoplayer.extensions.My_View_Listeners.onLongPressListener drawerOnMyLongClickFilterListener = null;
    int drawerDrawerbottommarginGet = 0;
    int drawerDrawerwidthGet = 0;
    int drawerDrawertopmarginGet = 0;
    ObservableInt addslideshowvisibilitystate = null;
    ObservableBoolean drawerDrawerlistvisible = null;
    ObservableInt selectedsortposition = null;
    com.velnorio.photoplayer.extensions.My_View_Listeners.onLongPressListener drawerOnMyLongClickAddSlideshowListener = null;
    ObservableInt sortbuttonvisibilitystate = null;
    ObservableInt selectedfilterposition = null;
    com.velnorio.photoplayer.extensions.My_View_Listeners.onLongPressListener drawerOnMyLongClickSortListener = null;
    int drawerSelectedsortpositionGet = 0;
    com.velnorio.photoplayer.Adapter_Spinner.OnSelectedItemChangedListener drawerOnSelectedItemChangedSortListener = null;

    // 0x27fe covers bits 1 to 10 plus 0x2000, so any change tied to the drawer enters here. A
    // change to an adapter alone (0x800 or 0x1000) skips every read.
    if ((dirtyFlags & 0x27feL) != 0) {
        // Each block follows the same steps: take the observable from the model, re-register slot
        // 1 on it, then read its value. With a null drawer the observable stays null,
        // updateRegistration drops the old listener, and the value stays 0.
        if ((dirtyFlags & 0x2402L) != 0) {
                if (drawer != null) {
                    // read drawer.headerHeight
                    drawerDrawertopmargin = drawer.headerHeight;
                }
                // Registration comes before get, so later changes on the current observable reach
                // onFieldChange slot 1 and an observable that was replaced stops triggering
                // rebinds.
                updateRegistration(1, drawerDrawertopmargin);

                if (drawerDrawertopmargin != null) {
                    // read drawer.headerHeight.get()
                    drawerDrawertopmarginGet = drawerDrawertopmargin.get();
                }
        }
        if ((dirtyFlags & 0x2404L) != 0) {
                if (drawer != null) {
                    // read drawer.drawerWidth
                    drawerDrawerwidth = drawer.drawerWidth;
                }
                updateRegistration(2, drawerDrawerwidth);

                if (drawerDrawerwidth != null) {
                    // read drawer.drawerWidth.get()
                    drawerDrawerwidthGet = drawerDrawerwidth.get();
                }
        }
        if ((dirtyFlags & 0x2408L) != 0) {
                if (drawer != null) {
                    // read drawer.contentTopMargin
                    drawerDrawerbottommargin = drawer.contentTopMargin;
                }
                updateRegistration(3, drawerDrawerbottommargin);

                if (drawerDrawerbottommargin != null) {
                    // read drawer.contentTopMargin.get()
                    drawerDrawerbottommarginGet = drawerDrawerbottommargin.get();
                }
        }
        // These listeners are plain getters with no registration. They are read again only when
        // the model is replaced or everything is invalidated (0x400 or 0x2000), never when an
        // observable changes.
        if ((dirtyFlags & 0x2400L) != 0) {
                if (drawer != null) {
                    // read drawer.onMyShortClickManageListener
                    drawerOnMyShortClickManageListener = drawer.getOnMyShortClickManageListener();
                    // read drawer.onMyShortClickAddSlideshowListener
                    drawerOnMyShortClickAddSlideshowListener = drawer.getOnMyShortClickAddSlideshowListener();
                    // read drawer.onMyLongClickManageListener
                    drawerOnMyLongClickManageListener = drawer.getOnMyLongClickManageListener();
                    // read drawer.onMyLongClickAddSlideshowListener
                    drawerOnMyLongClickAddSlideshowListener = drawer.getOnMyLongClickAddSlideshowListener();
                    // read drawer.onMyLongClickFilterListener
                    drawerOnMyLongClickFilterListener = drawer.getOnMyLongClickFilterListener();
                    // read drawer.onMyLongClickSortListener
                    drawerOnMyLongClickSortListener = drawer.getOnMyLongClickSortListener();
                }
        }
        if ((dirtyFlags & 0x2410L) != 0) {
                if (drawer != null) {
                    // read drawer.title
                    drawerEmptytext = drawer.title;
                }
                updateRegistration(4, drawerEmptytext);

                if (drawerEmptytext != null) {
                    // read drawer.title.get()
                    drawerEmptytextGet = drawerEmptytext.get();
                }
        }
        // The sort listener is read in the same block as sortPosition, so the apply step under
        // 0x2420 receives both together.
        if ((dirtyFlags & 0x2420L) != 0) {
                if (drawer != null) {
                    // read drawer.onSelectedItemChangedSortListener
                    drawerOnSelectedItemChangedSortListener = drawer.getOnSelectedItemChangedSortListener();
                    // read drawer.sortPosition
                    selectedsortposition = drawer.sortPosition;
                }
                updateRegistration(5, selectedsortposition);

                if (selectedsortposition != null) {
                    // read drawer.sortPosition.get()
                    drawerSelectedsortpositionGet = selectedsortposition.get();
                }
        }
        // A null drawer or null observable leaves this false, and the apply step under the same
        // mask then passes false to setVisibility.
        if ((dirtyFlags & 0x2440L) != 0) {
                if (drawer != null) {
                    // read drawer.visible
                    drawerDrawerlistvisible = drawer.visible;
                }
                updateRegistration(6, drawerDrawerlistvisible);

                if (drawerDrawerlistvisible != null) {
                    // read drawer.visible.get()
                    drawerDrawerlistvisibleGet = drawerDrawerlistvisible.get();
                }
        }
        if ((dirtyFlags & 0x2480L) != 0) {
                if (drawer != null) {
                    // read drawer.photoViewerVisibility
                    addslideshowvisibilitystate = drawer.photoViewerVisibility;
                }
                updateRegistration(7, addslideshowvisibilitystate);

                if (addslideshowvisibilitystate != null) {
                    // read drawer.photoViewerVisibility.get()
                    drawerAddslideshowvisibilitystateGet = addslideshowvisibilitystate.get();
                }
        }
        // The filter listener and filterPosition share the 0x2500 block, which mirrors the sort
        // block with slot 8.
        if ((dirtyFlags & 0x2500L) != 0) {
                if (drawer != null) {
                    // read drawer.onSelectedItemChangedFilterListener
                    drawerOnSelectedItemChangedFilterListener = drawer.getOnSelectedItemChangedFilterListener();
                    // read drawer.filterPosition
                    selectedfilterposition = drawer.filterPosition;
                }
                updateRegistration(8, selectedfilterposition);

                if (selectedfilterposition != null) {
                    // read drawer.filterPosition.get()
                    drawerSelectedfilterpositionGet = selectedfilterposition.get();
                }
        }
        if ((dirtyFlags & 0x2600L) != 0) {
                if (drawer != null) {
                    // read drawer.manageVisibility
                    sortbuttonvisibilitystate = drawer.manageVisibility;
                }
                updateRegistration(9, sortbuttonvisibilitystate);

                if (sortbuttonvisibilitystate != null) {
                    // read drawer.manageVisibility.get()
                    drawerSortbuttonvisibilitystateGet = sortbuttonvisibilitystate.get();
                }
        }
    }
    // Each apply step is gated by the same mask as its read step, so a local still holding its
    // default 0, false or null is never written unless its block ran. Example: headerHeight
    // changes, so onFieldChange sets 0x2 and only the 0x2402 read and setTopMargin run.
    if ((dirtyFlags & 0x2480L) != 0) {

        this.addSlideshowButton.setVisibility(drawerAddslideshowvisibilitystateGet);
    }
    if ((dirtyFlags & 0x2400L) != 0) {

        com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyLongClick(this.addSlideshowButton, drawerOnMyLongClickAddSlideshowListener);
        com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyShortClick(this.addSlideshowButton, drawerOnMyShortClickAddSlideshowListener);
        com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyLongClick(this.manageButton, drawerOnMyLongClickManageListener);
        com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyShortClick(this.manageButton, drawerOnMyShortClickManageListener);
        com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyLongClick(this.filterSpinner, drawerOnMyLongClickFilterListener);
        com.velnorio.photoplayer.utilities.My_Binding_Adapters.onMyLongClick(this.sortSpinner, drawerOnMyLongClickSortListener);
    }
    if ((dirtyFlags & 0x2410L) != 0) {

        com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTextWithVisibility(this.emptyText, drawerEmptytextGet);
    }
    if ((dirtyFlags & 0x2404L) != 0) {

        // setLayoutWidth receives both the previous and the new width. On the first pass the
        // previous width is 0: the calls go (0, 300), then (300, 320) after a change to 320.
        com.velnorio.photoplayer.utilities.My_Binding_Adapters.setLayoutWidth(this.drawerPanel, cachedLayoutWidth, drawerDrawerwidthGet);
    }
    if ((dirtyFlags & 0x2408L) != 0) {

        com.velnorio.photoplayer.utilities.My_Binding_Adapters.setBottomMargin(this.drawerPanel, drawerDrawerbottommarginGet);
    }
    if ((dirtyFlags & 0x2402L) != 0) {

        com.velnorio.photoplayer.utilities.My_Binding_Adapters.setTopMargin(this.drawerPanel, drawerDrawertopmarginGet);
    }
    if ((dirtyFlags & 0x2440L) != 0) {

        com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibility(this.drawerList, drawerDrawerlistvisibleGet);
    }
    if ((dirtyFlags & 0x2800L) != 0) {

        // In the code's order the filter adapter is set before the filter selection, so when both
        // are dirty in one pass the selection is applied after the new adapter is in place.
        this.filterSpinner.setAdapter(filterSpinnerAdapter);
    }
    if ((dirtyFlags & 0x2500L) != 0) {

        com.velnorio.photoplayer.utilities.My_Binding_Adapters.onSelectedItem(this.filterSpinner, drawerSelectedfilterpositionGet, drawerOnSelectedItemChangedFilterListener);
    }
    // Same order for the sort spinner: setAdapter, then visibility, then selection.
    if ((dirtyFlags & 0x3000L) != 0) {

        this.sortSpinner.setAdapter(sortSpinnerAdapter);
    }
    if ((dirtyFlags & 0x2600L) != 0) {

        com.velnorio.photoplayer.utilities.My_Binding_Adapters.setVisibilityFlag(this.sortSpinner, drawerSortbuttonvisibilitystateGet);
    }
    if ((dirtyFlags & 0x2420L) != 0) {

        com.velnorio.photoplayer.utilities.My_Binding_Adapters.onSelectedItem(this.sortSpinner, drawerSelectedsortpositionGet, drawerOnSelectedItemChangedSortListener);
    }
    if ((dirtyFlags & 0x2404L) != 0) {

        // Updated only after setLayoutWidth, so that call still receives the earlier width as its
        // previous value.
        cachedLayoutWidth = drawerDrawerwidthGet;
    }
    // Runs the toolbar's pending bindings last in this pass, after all of this layout's views are
    // updated.
    executeBindingsOn(this.toolbarLayout);
  }
  /* flag mapping
      flag 0 (0x1L): toolbarLayout.layout
      flag 1 (0x2L): drawer.headerHeight
      flag 2 (0x4L): drawer.drawerWidth
      flag 3 (0x8L): drawer.contentTopMargin
      flag 4 (0x10L): drawer.title
      flag 5 (0x20L): drawer.sortPosition
      flag 6 (0x40L): drawer.visible
      flag 7 (0x80L): drawer.photoViewerVisibility
      flag 8 (0x100L): drawer.filterPosition
      flag 9 (0x200L): drawer.manageVisibility
      flag 10 (0x400L): drawer
      flag 11 (0x800L): filterspinneradapter
      flag 12 (0x1000L): sortspinneradapter
      flag 13 (0x2000L): null
    flag mapping end*/
}
