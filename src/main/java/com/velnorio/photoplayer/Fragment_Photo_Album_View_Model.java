/*
 * Holds the observable state that the photo album layout binds to for its bottom filter and sort
 * spinners, plus their listeners. setBottomContainerButtons2 must run before the spinners respond,
 * since the constructor starts disabled and both spinner listeners return early while disabled.
 * The filter listener switches the current source and the sort listener persists the order; each
 * then posts an EventBus event carrying the stored gridMode so the grids refresh, and the sort
 * listener also calls the OnSortSelected callback.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableFloat;
import android.databinding.ObservableInt;
import android.view.View;

import com.velnorio.photoplayer.databinding.FragmentPhotoAlbumBinding;
import com.velnorio.photoplayer.extensions.My_View_Listeners;
import com.velnorio.photoplayer.utilities.Get;
import com.velnorio.photoplayer.utilities.PostAlbumSortOrderChanged;
import com.velnorio.photoplayer.utilities.PostClickedPhotoInGrid;
import com.velnorio.photoplayer.utilities.PostUpdateGridsFromSpinner;

import org.greenrobot.eventbus.EventBus;

public class Fragment_Photo_Album_View_Model {

    public final ObservableInt filterIndex = new ObservableInt();
    /**
     * Starts from the saved photo sort order, the same value the sort listener checks to ignore
     * reselecting the current order.
     */
    public final ObservableInt sortIndex = new ObservableInt();
    public final ObservableBoolean disabled = new ObservableBoolean();
    public final ObservableInt filterVisibility = new ObservableInt();
    public final ObservableFloat filterAlpha = new ObservableFloat();
    public final ObservableInt sortVisibility = new ObservableInt();
    public final ObservableInt containerWidth = new ObservableInt();
    public final ObservableInt offset = new ObservableInt();

    public final ObservableField<String> label = new ObservableField<>();
    public final ObservableField<String> refreshingText = new ObservableField<>();

    public final ObservableBoolean busy = new ObservableBoolean();
    public final ObservableInt animationDuration = new ObservableInt();


    public final ObservableBoolean ready = new ObservableBoolean();
    /**
     * NA until setBottomContainerButtons2 sets it; NA keeps the spinners disabled, and the posted
     * events carry this value.
     */
    public My_Constants.GRID_MODE gridMode;

    public interface OnSortSelected {
        void onSortSelected();
    }
    public OnSortSelected sortListener;

    public final ObservableBoolean loading = new ObservableBoolean();

    public final FragmentPhotoAlbumBinding binding;

    public Fragment_Photo_Album_View_Model(FragmentPhotoAlbumBinding binding, OnSortSelected sortListener) {
        this.binding = binding;
        filterIndex.set(0);
        sortIndex.set(My_Preferences.instance.getPhotosSortOrder());
        loading.set(false);
        gridMode = My_Constants.GRID_MODE.NA;
        disabled.set(true);
        busy.set(false);
        refreshingText.set(Get.GetString(R.string.photosarefreshing));
        this.sortListener = sortListener;
        animationDuration.set(0);
    }

    public void setBottomContainerButtons2(boolean cannotBeFiltered, boolean cannotBeSorted, boolean hideFilterButton, My_Constants.GRID_MODE gridMode, int width) {
        My_Utils.log(Fragment_Photo_Album_View_Model.class,"setBottomContainerButtons() cannot be filtered %s cannot be sorted %s hide filter button %s grid mode %s width %s"
                , cannotBeFiltered, cannotBeSorted, hideFilterButton, gridMode, width);

        this.gridMode = gridMode;
        animationDuration.set(Get.GetInteger(R.integer.animation_scale_duration));

        // && binds before ||, so the spinners are disabled when the grid mode is NA, or when the
        // filter is unusable or hidden and sorting is also unavailable; hideFilterButton true with
        // cannotBeSorted true disables them, while cannotBeSorted false keeps them enabled.
        disabled.set(gridMode.equals(My_Constants.GRID_MODE.NA) || (cannotBeFiltered || hideFilterButton) && cannotBeSorted);

        // GONE removes the filter from the layout, while a hidden filter stays INVISIBLE at alpha
        // 0.5 so it keeps its space.
        if (cannotBeFiltered) {
            filterVisibility.set(View.GONE);

        } else {
            if (hideFilterButton) {
                filterVisibility.set(View.INVISIBLE);
                filterAlpha.set(0.5f);

            } else {
                filterVisibility.set(View.VISIBLE);
                filterAlpha.set(0.8f);

            }
        }
        if (cannotBeSorted) {
            sortVisibility.set(View.INVISIBLE);

        } else {
            sortVisibility.set(View.VISIBLE);
        }
        // The width is the given width minus 250 dp per shown spinner, clamped at 0: if
        // dpToPx(250) is 750 px, a 1080 px width with two spinners gives 1080 - 1500, so 0, and
        // with one spinner 1080 - 750 = 330.
        if (!disabled.get()) {
            // one spinner when the filter cannot be used (GONE), otherwise two
            int spinner_count = cannotBeFiltered ? 1 : 2;
            // set the width of the spinner container
            containerWidth.set(Math.max(0, width - (My_Utils.dpToPx(250) * spinner_count)));
            // A -2 dp offset applies only when the app_code resource is 0 and the grid mode is
            // CURRENT_SHOW; otherwise the offset is 0.
            offset.set(My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 && gridMode == My_Constants.GRID_MODE.CURRENT_SHOW ? -My_Utils.dpToPx(2) : 0);
        } else {
            containerWidth.set(0);
            offset.set(0);
        }
    }

    public void setSortVisibility(int visibility) {
        if (visibility != sortVisibility.get()) {
            sortVisibility.set(visibility);
        }
    }

    /**
     * showLoading() turns on the loading flag
     */
    public void showLoading() {
        loading.set(true);
    }

    /**
     * Long press on the filter calls showHelp with 99, 0 and 2; the sort listener below passes 1
     * instead of 0, so only that argument tells the two help requests apart.
     */
    public My_View_Listeners.onLongPressListener getOnMyLongClickFilterListener() {
        return new My_View_Listeners.onLongPressListener() {
            @Override
            public void onMyLongPress(View v) {
                Context context = v.getContext();
                My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                My_Utils.showHelp(context, false, 99, 0, 2);
            }
        };
    }

    public My_View_Listeners.onLongPressListener getOnMyLongClickSortListener() {
        return new My_View_Listeners.onLongPressListener() {
            @Override
            public void onMyLongPress(View v) {
                Context context = v.getContext();
                My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                My_Application_Base.current.getResources().getInteger(R.integer.app_code);
                My_Utils.showHelp(context, false, 99, 1, 2);
            }
        };
    }

    public Adapter_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedFilterListener() {
        return new Adapter_Spinner.OnSelectedItemChangedListener() {
            @Override
            public void onChange(View view, String selected, int position, int position_all_photos, int position_slide_show, int sources_first_position) {
                // Ignores changes while disabled or when the index is unchanged. For any position
                // other than all photos, the source index is position minus
                // sources_first_position, clamped at -1: with the first source at 2, position 4
                // selects source 2 and position 1 gives -1. Choosing all photos leaves the current
                // source as it was.
                if (disabled.get()) return;
                if (position != filterIndex.get()) {
                    if (position !=filterIndex.get()) filterIndex.set(position);
                    if (position != position_all_photos)
                        My_Sources.getInstance().setCurrentSourceByIndex(Math.max(position - sources_first_position, -1));

                    My_Utils.log(Fragment_Photo_Album_View_Model.class, "getOnSelectedItemChangedFilterListener.onChange() selected item %s position %s all photos %s slideshow %s first source %s", selected, position, position_all_photos, position_slide_show, sources_first_position);
                    // The second argument tells the grids whether all photos was chosen.
                    EventBus.getDefault().post(new PostUpdateGridsFromSpinner(gridMode, position == position_all_photos));
                }
            }

        };
    }

    public Adapter_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedSortListener() {
        return new Adapter_Spinner.OnSelectedItemChangedListener() {
            @Override
            public void onChange(View view, String selected, int position, int position_all_photos, int position_slide_show, int sources_first_position) {
                // refresh listviews if changed
                if (disabled.get() || position == My_Preferences.instance.getPhotosSortOrder()) return;
                My_Utils.log(Fragment_Photo_Album_View_Model.class, "getOnSelectedItemChangedSortListener.onChange() selected item %s position %s was %s", selected, position, My_Preferences.instance.getPhotosSortOrder());
                if (position !=sortIndex.get()) sortIndex.set(position);
                // The early return compares against this stored preference, so picking the order
                // that is already saved does nothing.
                My_Preferences.instance.setPhotosSortOrder(position);
                // post update the album grid
                EventBus.getDefault().post(new PostAlbumSortOrderChanged(true, gridMode));

                // sortListener must be non-null here, since it is called without a check after the
                // event is posted.
                sortListener.onSortSelected();
            }
        };
    }

    public void onClickEmptyText(View v) {
        // Posts a grid click event with false and whether the empty text view held focus when
        // clicked.
        EventBus.getDefault().post(new PostClickedPhotoInGrid(false, v.hasFocus()));
    }
}
