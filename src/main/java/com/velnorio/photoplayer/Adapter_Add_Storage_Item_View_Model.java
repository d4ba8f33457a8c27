/*
 * Holds the observable name text and logo resource id that each add-storage page binds to.
 */
package com.velnorio.photoplayer;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;

public class Adapter_Add_Storage_Item_View_Model
{
	public final ObservableField<String> name = new ObservableField<>();
	public final ObservableInt logoId = new ObservableInt();
}
