/*
 * Backs the floating panel's binding with a visibility flag and the photo sort order, starting
 * hidden and using the stored sort preference. The spinner listener it hands out saves a newly
 * chosen sort order and then notifies the listener passed to the constructor.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableBoolean;
import android.view.View;

import com.velnorio.photoplayer.databinding.ServiceFloaterBinding;

@SuppressWarnings( "WeakerAccess" )
public class Service_Floater_View_Model {
	public final ObservableBoolean visible = new ObservableBoolean();
	public OnItemSelectedListener listener;
	public int sortPosition;

	public interface OnItemSelectedListener {
		void onItemSelected();
	}

	public Service_Floater_View_Model( ServiceFloaterBinding binding, OnItemSelectedListener listener ) {
		this.listener = listener;
		// Reads My_Preferences.instance directly, so that singleton must already be initialised
		// when this is built.
		sortPosition = My_Preferences.instance.getPhotosSortOrder();
		visible.set( false );
	}

	public Adapter_Spinner.OnSelectedItemChangedListener getOnSelectedItemChangedSortListener() {
		return new Adapter_Spinner.OnSelectedItemChangedListener() {
			@Override
			public void onChange( View view, String selectedItem, int selectedItemPosition, int state, int color, int charColor ) {
				// Picking the order that is already stored does nothing, so the callback runs only
				// on a real change.
				if ( selectedItemPosition != My_Preferences.instance.getPhotosSortOrder() ) {
					My_Utils.log( getClass().getEnclosingClass(), "getOnSelectedItemChangedSortListener.onChange() selected item %s position %s", selectedItem, selectedItemPosition );
					sortPosition = selectedItemPosition;
					My_Preferences.instance.setPhotosSortOrder( sortPosition );
					listener.onItemSelected();
				}
			}
		};
	}
}
