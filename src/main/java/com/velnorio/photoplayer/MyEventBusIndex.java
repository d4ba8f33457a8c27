/*
 * Supplies EventBus with a prebuilt table of which classes receive which event types, so
 * registration can look handlers up instead of scanning methods by reflection. A static
 * initializer fills a shared map, keyed by subscriber class, with one SimpleSubscriberInfo per
 * class. Each entry lists overloaded onMessage handlers by event type, delivery thread, priority
 * and stickiness. When EventBus registers an object, it calls getSubscriberInfo with that object's
 * class and reads the handler list from the returned entry.
 */
package com.velnorio.photoplayer;

import com.velnorio.photoplayer.jobs.Job_LoadSlideshows;
import com.velnorio.photoplayer.utilities.PostAlbumAdapterUpdated;
import com.velnorio.photoplayer.utilities.PostAlbumSelected;
import com.velnorio.photoplayer.utilities.PostAlbumSortOrderChanged;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;
import com.velnorio.photoplayer.utilities.PostClickOnViewPager;
import com.velnorio.photoplayer.utilities.PostClickedPhotoInGrid;
import com.velnorio.photoplayer.utilities.PostCompletedCloudRailLogin;
import com.velnorio.photoplayer.utilities.PostCurrentShowUpdated;
import com.velnorio.photoplayer.utilities.PostDraggingAlbumShown;
import com.velnorio.photoplayer.utilities.PostDraggingPhotoSet;
import com.velnorio.photoplayer.utilities.PostDraggingPhotoShown;
import com.velnorio.photoplayer.utilities.PostDrawerAdapterUpdated;
import com.velnorio.photoplayer.utilities.PostEditAlbumNameFromGrid;
import com.velnorio.photoplayer.utilities.PostFadeDraggingItems;
import com.velnorio.photoplayer.utilities.PostKeyUp;
import com.velnorio.photoplayer.utilities.PostKeyboardClickOnAlbum;
import com.velnorio.photoplayer.utilities.PostKeyboardClickOnPhoto;
import com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid;
import com.velnorio.photoplayer.utilities.PostPhotoReady;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.PostRemovePhotoSetFromCurrentSlideshow;
import com.velnorio.photoplayer.utilities.PostSendPostToSocialMedia;
import com.velnorio.photoplayer.utilities.PostSetFloaterVisibility;
import com.velnorio.photoplayer.utilities.PostSortedAllShows;
import com.velnorio.photoplayer.utilities.PostUpdateGridsFromSpinner;
import com.velnorio.photoplayer.utilities.PostUpdatedPhotoSet;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled only by the static block below, so every entry exists before any instance can answer
     * a lookup. Keys are subscriber classes; a second put for the same class replaces the first
     * entry.
     */
    public static final Map<Class<?>, SubscriberInfo> subscriberInfoMap;

    static {
        // The map must be assigned to the field before the first putIndex call, because putIndex
        // writes through the field and would throw NullPointerException on a null map.
        HashMap hashMap = new HashMap();
        subscriberInfoMap = hashMap;
        // Each handler is named "onMessage", so the event parameter type is what tells the
        // overloads apart. EventBus resolves each entry by that name and parameter type when the
        // subscriber registers, so every listed pair must match a real method in the class.
        putIndex(new SimpleSubscriberInfo(Activity_Main_Base.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", Dialog_Accept_Licence.PostButtonPressed.class, ThreadMode.MAIN)}));
        // Entries built with the five-argument constructor pass priority 0 and sticky true: for
        // PostCurrentShowUpdated, registering delivers the last event of that type sent with
        // postSticky at once. PostClickInDrawer uses BACKGROUND, so a post from the main thread
        // runs this handler off the UI thread. PostSortedAllShows uses the two-argument
        // constructor, which defaults to POSTING, so it runs on whatever thread posted it.
        putIndex(new SimpleSubscriberInfo(Service_Floater.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", My_Popup_Crop_Controls.PostUpdateCropFromControls.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostRemovePhotoSetFromCurrentSlideshow.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostClickOnViewPager.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostDrawerAdapterUpdated.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Adapter_Photo_Player.PostFloaterLongClick.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostAlbumsDataUpdated.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_Photo_Player.PostUpdateFloaterShowSortFromPlayer.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_Popup_Controls_View_Model.PostUpdateFromPopupControls.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Adapter_Drawer.PostClickInDrawer.class, ThreadMode.BACKGROUND), new SubscriberMethodInfo("onMessage", PostSortedAllShows.class), new SubscriberMethodInfo("onMessage", PostCurrentShowUpdated.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", PostSetFloaterVisibility.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_Popup_Controls_View_Model.PostModifyGridFromPopup.class, ThreadMode.MAIN)}));
        // PostRefreshingDataToToolBar is sticky, so the toolbar data most recently posted sticky
        // reaches this activity as soon as it registers. The other entries only see events posted
        // after registration.
        putIndex(new SimpleSubscriberInfo(Activity_Connections.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", PostCompletedCloudRailLogin.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Connect_To_Storage.PostDialogDismissed.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostRefreshingDataToToolBar.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", PostAlbumsDataUpdated.class, ThreadMode.MAIN)}));
        // Both handlers run on the main thread. Only the toolbar refresh event is replayed on
        // registration.
        putIndex(new SimpleSubscriberInfo(Activity_Help.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", Dialog_Popup_Help.PostButtonPressed.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostRefreshingDataToToolBar.class, ThreadMode.MAIN, 0, true)}));
        // A single main-thread handler, for PostPhotoReady.
        putIndex(new SimpleSubscriberInfo(My_Photo_Player.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", PostPhotoReady.class, ThreadMode.MAIN)}));
        // This class shares several event types with Service_Floater, such as PostClickInDrawer,
        // PostCurrentShowUpdated and PostSortedAllShows, with the same thread modes. A single post
        // of one of these types reaches every registered instance of both classes. Here too,
        // PostClickInDrawer runs in the background and PostSortedAllShows on the posting thread.
        putIndex(new SimpleSubscriberInfo(Activity_Base.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", Dialog_More_Options.PostButtonPressed.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Continue_Without_Saving.PostContinueWithoutSavingButtonPressed.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostSendPostToSocialMedia.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_Drawer.PostAction.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostCurrentShowUpdated.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", My_Popup_Controls_View_Model.PostModifyGridFromPopup.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_ToolBar.PostToolBarClick.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Adapter_Drawer.PostClickInDrawer.class, ThreadMode.BACKGROUND), new SubscriberMethodInfo("onMessage", PostRefreshingDataToToolBar.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", PostDrawerAdapterUpdated.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostSortedAllShows.class)}));
        // This is the largest handler set, and all of its entries run on the main thread. Four
        // entries are sticky: albums data, album adapter, dragging album shown and dragging photo
        // shown. Each of these replays its latest sticky post when the activity registers, so
        // state posted while it was not registered still reaches it.
        putIndex(new SimpleSubscriberInfo(Activity_Photo_Grids.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", PostAlbumSelected.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostUpdateGridsFromSpinner.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostAlbumsDataUpdated.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", PostAlbumSortOrderChanged.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostRemovePhotoSetFromCurrentSlideshow.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostAlbumAdapterUpdated.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", Dialog_Slideshow_Name.PostEditSlideshowName.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_Popup_Controls_View_Model.PostMoveDragBar.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostFadeDraggingItems.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Fragment.PostButtonPressed.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostDraggingAlbumShown.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", PostDraggingPhotoShown.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", PostEditAlbumNameFromGrid.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostOpenPhotoViewerFromGrid.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostClickedPhotoInGrid.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostKeyUp.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostKeyboardClickOnAlbum.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostKeyboardClickOnPhoto.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Job_LoadSlideshows.PostSlideshowRetrieved.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostUpdatedPhotoSet.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Manage_Photos.PostManagePhotos.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostDraggingPhotoSet.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Fragment_All_Albums.PostDraggingAlbum.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_ToolBar.PostToolBarKeyUpDown.class, ThreadMode.MAIN)}));
        // Only PostAlbumsDataUpdated is sticky here, while other activities in this index register
        // that same event type as non-sticky.
        putIndex(new SimpleSubscriberInfo(Activity_Photo_Viewer.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", PostRemovePhotoSetFromCurrentSlideshow.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Slideshow_Name.PostEditSlideshowName.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Fragment.PostButtonPressed.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostUpdatedPhotoSet.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Manage_Photos.PostManagePhotos.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_Popup_Controls_View_Model.PostUpdateFromPopupControls.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", PostAlbumsDataUpdated.class, ThreadMode.MAIN, 0, true), new SubscriberMethodInfo("onMessage", PostClickOnViewPager.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", My_ToolBar.PostShowNavigationBar.class, ThreadMode.MAIN)}));
        // Shares PostUpdateCropFromControls with Service_Floater, so both receive each post of
        // that event while registered.
        putIndex(new SimpleSubscriberInfo(Dialog_Image_Cropper.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", My_Popup_Crop_Controls.PostUpdateCropFromControls.class, ThreadMode.MAIN)}));
        // Subscribes to PostCropResult, an event type nested in Dialog_Image_Cropper, and to
        // PostDateTimeSet, nested in Dialog_Date_Picker.
        putIndex(new SimpleSubscriberInfo(Dialog_Edit_Photo.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", Dialog_Date_Picker.PostDateTimeSet.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Image_Cropper.PostCropResult.class, ThreadMode.MAIN)}));
        // Both handlers run on the main thread, and neither is sticky.
        putIndex(new SimpleSubscriberInfo(Dialog_Connect_To_Storage.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onMessage", Dialog_Add_Storage_Item.PostAddStorageItemButtonPressed.class, ThreadMode.MAIN), new SubscriberMethodInfo("onMessage", Dialog_Remove_Source.PostButtonPressed.class, ThreadMode.MAIN)}));
    }

    /**
     * The argument is cast to SimpleSubscriberInfo, so any other SubscriberInfo implementation
     * throws ClassCastException here. The key is the class the info reports as its subscriber, so
     * callers cannot register it under a different class.
     */
    public static void putIndex(SubscriberInfo subscriberInfo) {
        SimpleSubscriberInfo info = (SimpleSubscriberInfo) subscriberInfo;
        subscriberInfoMap.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for a class being registered, and in turn for its superclasses, using
     * the returned handler list in place of reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class missing from the map gives null, which makes EventBus fall back to finding that
        // class's handlers by reflection. Both branches below return exactly what the map lookup
        // produced.
        SubscriberInfo subscriberInfo = subscriberInfoMap.get(subscriberClass);
        if (subscriberInfo != null) {
            return subscriberInfo;
        }
        return null;
    }
}
