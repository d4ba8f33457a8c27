/*
 * Wraps a list of strings in an ArrayAdapter that renders each entry with the simple spinner item
 * layout.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class Adapter_Simple_Spinner extends ArrayAdapter<String>
{
	public Adapter_Simple_Spinner( Context context, ArrayList<String> items )
	{
		super( context, R.layout.adapter_simple_spinner_item, items );
	}



	public interface OnSelectedItemChangedListener
	{
		/**
		 * Receives the spinner view, the newly selected string and its index in the list.
		 */
		void onChange( View spinner, String item, int position );
	}
}
