/*
 * Turns an inflated layout root into its binding object and translates between layout tags, layout
 * resource ids and bindable property names. getDataBinder looks the layout resource id up in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a small index from 1 to 27. It then checks that the root view's
 * tag is the exact string expected for that layout and constructs the matching BindingImpl class.
 * getLayoutId runs the other way, from tag string to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString maps the ids in BR back to names through InnerBrLookup. The tables and the
 * switch must list the same layouts with the same strings, or lookups for a layout return null or
 * 0, or throw.
 */
package com.velnorio.photoplayer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.velnorio.photoplayer.databinding.ActivityBaseBindingImpl;
import com.velnorio.photoplayer.databinding.ActivityConnectionsBindingImpl;
import com.velnorio.photoplayer.databinding.ActivityLinkBindingImpl;
import com.velnorio.photoplayer.databinding.ActivityMainBindingImpl;
import com.velnorio.photoplayer.databinding.ActivityPhotoGridsBindingImpl;
import com.velnorio.photoplayer.databinding.ActivityPhotoViewerBindingImpl;
import com.velnorio.photoplayer.databinding.AdapterAddStorageItemBindingImpl;
import com.velnorio.photoplayer.databinding.AdapterAllAlbumsItemBindingImpl;
import com.velnorio.photoplayer.databinding.AdapterConnectToStorageItemBindingImpl;
import com.velnorio.photoplayer.databinding.AdapterDrawerItemBindingImpl;
import com.velnorio.photoplayer.databinding.AdapterPhotoAlbumItemBindingImpl;
import com.velnorio.photoplayer.databinding.DialogAddStorageItemBindingImpl;
import com.velnorio.photoplayer.databinding.DialogConnectToStorageBindingImpl;
import com.velnorio.photoplayer.databinding.DialogContinueWithoutSavingBindingImpl;
import com.velnorio.photoplayer.databinding.DialogFragmentBindingImpl;
import com.velnorio.photoplayer.databinding.DialogManagePhotosBindingImpl;
import com.velnorio.photoplayer.databinding.DialogRemoveSourceBindingImpl;
import com.velnorio.photoplayer.databinding.DialogSlideshowNameBindingImpl;
import com.velnorio.photoplayer.databinding.FragmentAllAlbumsBindingImpl;
import com.velnorio.photoplayer.databinding.FragmentDraggingAlbumBindingImpl;
import com.velnorio.photoplayer.databinding.FragmentDraggingPhotoBindingImpl;
import com.velnorio.photoplayer.databinding.FragmentPhotoAlbumBindingImpl;
import com.velnorio.photoplayer.databinding.PopupControlsBindingImpl;
import com.velnorio.photoplayer.databinding.ServiceFloaterBindingImpl;
import com.velnorio.photoplayer.databinding.SpinnerItemBindingImpl;
import com.velnorio.photoplayer.databinding.ToolbarBindingImpl;
import com.velnorio.photoplayer.databinding.ToolbarMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper, the data binding library's hook for turning views into bindings; every
 * table here is static and shared by all instances.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps an R.layout id to a dense index 1..27 used by the switch in getDataBinder;
   * SparseIntArray.get returns 0 for a missing key, which is why no layout is given index 0.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_connections, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_link, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_grids, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_viewer, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_add_storage_item, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_all_albums_item, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_connect_to_storage_item, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_drawer_item, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_photo_album_item, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_storage_item, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_connect_to_storage, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_continue_without_saving, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_manage_photos, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remove_source, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_slideshow_name, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_albums, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dragging_album, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dragging_photo, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_album, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_controls, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.service_floater, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_item, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar, 26);
    // toolbar_main takes 27, the highest index; a new layout needs the next index here, a matching
    // case in the single-view getDataBinder switch, and an entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_main, 27);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids give 0 and skip straight to the null return, so a layout absent from the
    // table yields no binding rather than an error.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts; a known layout whose root carries no tag fails
      // with a RuntimeException before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by equals against one fixed string and throws
      // IllegalArgumentException, naming the layout and the tag received, on any mismatch, so a
      // binding is never built for a view whose tag belongs to another layout. For example,
      // R.layout.spinner_item looks up 25, and only a root tagged layout/spinner_item_0 produces a
      // SpinnerItemBindingImpl.
      switch(localizedLayoutId) {
        case  1:
          if ("layout/activity_base_0".equals(tag)) {
            // The component argument is passed unchanged into the binding constructor, as it is in
            // every case.
            return new ActivityBaseBindingImpl(component, view);
          }
          // A root tagged layout/toolbar_0 that is passed in with R.layout.activity_base ends
          // here.
          throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
        case  2:
          if ("layout/activity_connections_0".equals(tag)) {
            return new ActivityConnectionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_connections is invalid. Received: " + tag);
        case  3:
          if ("layout/activity_link_0".equals(tag)) {
            return new ActivityLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_link is invalid. Received: " + tag);
        case  4:
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        case  5:
          if ("layout/activity_photo_grids_0".equals(tag)) {
            return new ActivityPhotoGridsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_grids is invalid. Received: " + tag);
        case  6:
          if ("layout/activity_photo_viewer_0".equals(tag)) {
            return new ActivityPhotoViewerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_viewer is invalid. Received: " + tag);
        case  7:
          if ("layout/adapter_add_storage_item_0".equals(tag)) {
            return new AdapterAddStorageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_add_storage_item is invalid. Received: " + tag);
        case  8:
          if ("layout/adapter_all_albums_item_0".equals(tag)) {
            return new AdapterAllAlbumsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_all_albums_item is invalid. Received: " + tag);
        case  9:
          if ("layout/adapter_connect_to_storage_item_0".equals(tag)) {
            return new AdapterConnectToStorageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_connect_to_storage_item is invalid. Received: " + tag);
        case  10:
          if ("layout/adapter_drawer_item_0".equals(tag)) {
            return new AdapterDrawerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_drawer_item is invalid. Received: " + tag);
        case  11:
          if ("layout/adapter_photo_album_item_0".equals(tag)) {
            return new AdapterPhotoAlbumItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_photo_album_item is invalid. Received: " + tag);
        case  12:
          if ("layout/dialog_add_storage_item_0".equals(tag)) {
            return new DialogAddStorageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_storage_item is invalid. Received: " + tag);
        case  13:
          if ("layout/dialog_connect_to_storage_0".equals(tag)) {
            return new DialogConnectToStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_connect_to_storage is invalid. Received: " + tag);
        case  14:
          if ("layout/dialog_continue_without_saving_0".equals(tag)) {
            return new DialogContinueWithoutSavingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_continue_without_saving is invalid. Received: " + tag);
        // dialog_fragment follows the same pattern: index 15 and tag layout/dialog_fragment_0,
        // which is also the key InnerLayoutIdLookup maps back to R.layout.dialog_fragment.
        case  15:
          if ("layout/dialog_fragment_0".equals(tag)) {
            return new DialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment is invalid. Received: " + tag);
        case  16:
          if ("layout/dialog_manage_photos_0".equals(tag)) {
            return new DialogManagePhotosBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_manage_photos is invalid. Received: " + tag);
        case  17:
          if ("layout/dialog_remove_source_0".equals(tag)) {
            return new DialogRemoveSourceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remove_source is invalid. Received: " + tag);
        case  18:
          if ("layout/dialog_slideshow_name_0".equals(tag)) {
            return new DialogSlideshowNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_slideshow_name is invalid. Received: " + tag);
        case  19:
          if ("layout/fragment_all_albums_0".equals(tag)) {
            return new FragmentAllAlbumsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_albums is invalid. Received: " + tag);
        case  20:
          if ("layout/fragment_dragging_album_0".equals(tag)) {
            return new FragmentDraggingAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dragging_album is invalid. Received: " + tag);
        case  21:
          if ("layout/fragment_dragging_photo_0".equals(tag)) {
            return new FragmentDraggingPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dragging_photo is invalid. Received: " + tag);
        case  22:
          if ("layout/fragment_photo_album_0".equals(tag)) {
            return new FragmentPhotoAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_album is invalid. Received: " + tag);
        case  23:
          if ("layout/popup_controls_0".equals(tag)) {
            return new PopupControlsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_controls is invalid. Received: " + tag);
        case  24:
          if ("layout/service_floater_0".equals(tag)) {
            return new ServiceFloaterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for service_floater is invalid. Received: " + tag);
        // Index 25 is spinner_item, the layout Adapter_Spinner passes to its ArrayAdapter
        // constructor and inflates through SpinnerItemBinding.
        case  25:
          if ("layout/spinner_item_0".equals(tag)) {
            return new SpinnerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for spinner_item is invalid. Received: " + tag);
        case  26:
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        // Index 27 is the last case; only values from INTERNAL_LAYOUT_ID_LOOKUP reach this switch,
        // so no value outside 1..27 can arrive and the null below is reached only for unknown
        // layouts.
        case  27:
          if ("layout/toolbar_main_0".equals(tag)) {
            return new ToolbarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_main is invalid. Received: " + tag);
      }
    }
    // Null signals an unknown layout id; each known one either returns a binding or throws above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws even though no case
      // follows.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case here, so every known layout with a tagged first view falls through to
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag that is not in the table.
    if (tag == null) {
      return 0;
    }
    // For example, layout/toolbar_0 gives R.layout.toolbar, while layout/toolbar finds nothing in
    // the map and so gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids never put, so only 0 through 9 give names; for example,
    // 9 gives fontSizePx, matching BR.fontSizePx, and 10 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a new one-element list on each call, holding a fresh instance of the data binding
    // library's base-adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table that mirrors BR; each id there must appear here with the same name. The
   * capacity of 11 is only an initial size, and 10 ids are put. As a nested class, it is filled on
   * first use, so the table is built on the first convertBrIdToString call.
   */
  private static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbar");
      sKeys.put(2, "spinneradapter");
      sKeys.put(3, "sortspinneradapter");
      sKeys.put(4, "filterspinneradapter");
      sKeys.put(5, "viewmodel");
      sKeys.put(6, "floater");
      sKeys.put(7, "drawer");
      sKeys.put(8, "sortshowspinneradapter");
      // fontSizePx, id 9, is the property Adapter_Spinner_View_Model reports through
      // notifyPropertyChanged.
      sKeys.put(9, "fontSizePx");
    }
  }

  /**
   * Tag-to-resource table read by getLayoutId; each key is the same string the matching case in
   * getDataBinder tests, and each value is a key of INTERNAL_LAYOUT_ID_LOOKUP. It is filled on
   * first access to sKeys.
   */
  private static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      sKeys.put("layout/activity_base_0", R.layout.activity_base);
      sKeys.put("layout/activity_connections_0", R.layout.activity_connections);
      sKeys.put("layout/activity_link_0", R.layout.activity_link);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_photo_grids_0", R.layout.activity_photo_grids);
      sKeys.put("layout/activity_photo_viewer_0", R.layout.activity_photo_viewer);
      sKeys.put("layout/adapter_add_storage_item_0", R.layout.adapter_add_storage_item);
      sKeys.put("layout/adapter_all_albums_item_0", R.layout.adapter_all_albums_item);
      sKeys.put("layout/adapter_connect_to_storage_item_0", R.layout.adapter_connect_to_storage_item);
      sKeys.put("layout/adapter_drawer_item_0", R.layout.adapter_drawer_item);
      sKeys.put("layout/adapter_photo_album_item_0", R.layout.adapter_photo_album_item);
      sKeys.put("layout/dialog_add_storage_item_0", R.layout.dialog_add_storage_item);
      sKeys.put("layout/dialog_connect_to_storage_0", R.layout.dialog_connect_to_storage);
      sKeys.put("layout/dialog_continue_without_saving_0", R.layout.dialog_continue_without_saving);
      sKeys.put("layout/dialog_fragment_0", R.layout.dialog_fragment);
      sKeys.put("layout/dialog_manage_photos_0", R.layout.dialog_manage_photos);
      sKeys.put("layout/dialog_remove_source_0", R.layout.dialog_remove_source);
      sKeys.put("layout/dialog_slideshow_name_0", R.layout.dialog_slideshow_name);
      sKeys.put("layout/fragment_all_albums_0", R.layout.fragment_all_albums);
      sKeys.put("layout/fragment_dragging_album_0", R.layout.fragment_dragging_album);
      sKeys.put("layout/fragment_dragging_photo_0", R.layout.fragment_dragging_photo);
      sKeys.put("layout/fragment_photo_album_0", R.layout.fragment_photo_album);
      sKeys.put("layout/popup_controls_0", R.layout.popup_controls);
      sKeys.put("layout/service_floater_0", R.layout.service_floater);
      sKeys.put("layout/spinner_item_0", R.layout.spinner_item);
      sKeys.put("layout/toolbar_0", R.layout.toolbar);
      // toolbar_main is the 27th key, matching index 27 in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/toolbar_main_0", R.layout.toolbar_main);
    }
  }
}
