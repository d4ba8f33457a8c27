/*
 * Pager adapter with one page for each Add_Storage_Enum entry, each a data-bound view showing a
 * source logo and name. Without a memory card, the first enum entry is dropped: getCount shrinks
 * by one and getEnumPosition shifts each page up by one.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnorio.photoplayer.databinding.AdapterAddStorageItemBinding;
import com.velnorio.photoplayer.utilities.Add_Storage_Enum;
import com.velnorio.photoplayer.utilities.Get;

public class Adapter_Add_Storage_Item extends PagerAdapter
{
	public LayoutInflater inflater;
	/**
	 * Read once in the constructor, so the page count does not follow later card changes.
	 */
	public boolean hasMemoryCard;

	public Adapter_Add_Storage_Item(Context context)
	{
		this.inflater = LayoutInflater.from(context);
		this.hasMemoryCard = My_Utils.hasMemoryCard();
	}

	@Override
	public int getCount()
	{
		// With N enum values there are N pages with a card and N-1 without.
		return hasMemoryCard ? Add_Storage_Enum.values().length : Add_Storage_Enum.values().length - 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Each page's key object is its root view, as instantiateItem returns.
		return view == object;
	}

	@Override
	public View instantiateItem(ViewGroup container, int position)
	{
		AdapterAddStorageItemBinding binding = AdapterAddStorageItemBinding.inflate(inflater, container, false);
		Adapter_Add_Storage_Item_View_Model viewModel = new Adapter_Add_Storage_Item_View_Model();
		binding.setViewmodel(viewModel);
		binding.executePendingBindings();
		// Maps the pager position to the enum index before it is used.
		position = getEnumPosition(position);
		Add_Storage_Enum e = Add_Storage_Enum.values()[position];
		viewModel.logoId.set(My_Utils.getSourceLogoIdFromType(e.getSourceType()));
		viewModel.name.set(Get.GetString(e.getSourceNameId()));
		container.addView(binding.getRoot());
		return binding.getRoot();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		View viewToRemove = (View) object;
		container.removeView(viewToRemove);
	}

	private int getEnumPosition(int position)
	{
		// if we don't have a memory card the enum position is 1 higher
		return hasMemoryCard ? position : position + 1;
	}
}
