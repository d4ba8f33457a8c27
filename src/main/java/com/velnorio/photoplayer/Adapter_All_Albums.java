/*
 * RecyclerView adapter whose rows are album position numbers; each bind reads the album through a
 * My_Show and queues a Job_Albums_Item for that row in the background. Three grid indices,
 * selected, target and slideshow, are found with indexOf and are -1 when the album is absent.
 * Setters post to the UI thread and redraw only the old and new rows. Row callbacks return through
 * onResponse as EventBus messages. Jobs tagged "albums_item" are cancelled on a full reload, and
 * each row's job, tagged with its album location, is cancelled on rebind and detach.
 */
package com.velnorio.photoplayer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.databinding.AdapterAllAlbumsItemBinding;
import com.velnorio.photoplayer.extensions.My_FrameLayout;
import com.velnorio.photoplayer.jobs.Job_Albums_Item;
import com.velnorio.photoplayer.utilities.PostAlbumAdapterUpdated;
import com.velnorio.photoplayer.utilities.PostEditAlbumNameFromGrid;
import com.velnorio.photoplayer.utilities.PostKeyUp;
import com.velnorio.photoplayer.utilities.PostKeyboardClickOnAlbum;
import com.velnorio.photoplayer.utilities.PostOpenPhotoViewerFromGrid;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class Adapter_All_Albums extends RecyclerView.Adapter<Adapter_All_Albums_Item_View_Model> implements Adapter_All_Albums_Item_View_Model.OnResponseListener
{
	/**
	 * Row i shows album albumPositions.get(i); the values also serve as stable item ids.
	 */
	public ArrayList<Integer> albumPositions = new ArrayList<>();
	public int albumHeight = 0;
	public int albumWidth = 0;
	/**
	 * Grid index, not album position; -1 means no row.
	 */
	public int selectedPosition = -1;
	public int targetPosition = -1;
	public int slideshowPosition = -1;
	public My_Constants.GRID_MODE gridMode;
	/**
	 * Applies to every row at once.
	 */
	public boolean highlighted = false;



	public Adapter_All_Albums()
	{
		// Stable ids come from getItemId, so each album position in the list must be unique.
		setHasStableIds(true);
	}


	public void setAlbums(final ArrayList<Integer> albums, final My_Constants.GRID_MODE mode, final int selectedAlbumPosition, final int targetAlbumPosition)
	{
		// Dimensions are read at call time, not inside the posted runnable.
		albumHeight = My_Device.albumHeaderPhotoSide;
		albumWidth = My_Device.albumHeadersItemWidth;
		My_Utils.log(Adapter_All_Albums.class, "addAll() grid mode %s album size %s was %s selected album position %s target album position %s album width %s", mode, albums.size(), albumPositions.size(), selectedAlbumPosition, targetAlbumPosition, albumWidth);
		gridMode = mode;
		// Make sure we don't have any album item thumbnail jobs running around unexpectedly
		My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, "albums_item");
		// The list changes only on the UI thread, together with notifyDataSetChanged, so the count
		// and the data change as one step.
		Threads.postOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				albumPositions.clear();
				albumPositions.addAll(albums);
				// indexOf boxes the int and compares by value; example: albums [4,7,9] with 7
				// selected gives 1, and 5 gives -1.
				selectedPosition = albumPositions.indexOf(selectedAlbumPosition);
				targetPosition = albumPositions.indexOf(targetAlbumPosition);
				setCurrentSlideshowPosition();
				notifyDataSetChanged();
				// Sticky event carrying the new album count.
				EventBus.getDefault().postSticky(new PostAlbumAdapterUpdated(true, null, albumPositions.size()));
			}
		});
	}


	@Override
	public void onResponse(Adapter_All_Albums_Item_View_Model.RESPONSE response, int position, int value)
	{
		switch (response)
		{
			case ZOOM_IN:
				// By updating the current show & sending the message, we're using the grid
				// as a launcher
				if (gridMode == My_Constants.GRID_MODE.ALBUM)
				{
					My_Show show = new My_Show(1);
					show.setCurrentShowTypeAndPosition(1, albumPositions.get(position), "");
					EventBus.getDefault().post(new PostOpenPhotoViewerFromGrid(null));
				}
				else
				{
					// Outside album mode, up to 9999 photo records of the album are collected and
					// handed to the viewer directly, instead of setting the current show.
					My_Show album = new My_Show(1);
					album.setUnderlyingPosition(albumPositions.get(position));
					Photo_Set_Array photoSetArray = My_Utils.getPhotoSets(album.getPhotoRecords(9999, false, false, false));
					EventBus.getDefault().post(new PostOpenPhotoViewerFromGrid(photoSetArray));
				}
				break;
			case KEYBOARD_CLICK:
				EventBus.getDefault().post(new PostKeyboardClickOnAlbum(albumPositions.get(position)));
				break;
			case DPAD_UP:
				EventBus.getDefault().post(new PostKeyUp(false, position, 300, value));
				break;
			case DPAD_DOWN:
				EventBus.getDefault().post(new PostKeyUp(false, position, 200, value));
				break;
			case EDIT_NAME:
				EventBus.getDefault().post(new PostEditAlbumNameFromGrid(albumPositions.get(position)));
				break;
		}
	}


	@Override
	public Adapter_All_Albums_Item_View_Model onCreateViewHolder(ViewGroup parent, int viewType)
	{
		AdapterAllAlbumsItemBinding binding = AdapterAllAlbumsItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
		return new Adapter_All_Albums_Item_View_Model(binding);
	}


	@Override
	public void onBindViewHolder(Adapter_All_Albums_Item_View_Model holder, int position)
	{
		if (position != RecyclerView.NO_POSITION)
		{
			holder.albumPositionField.set(albumWidth);
			My_Show show = new My_Show(1);
			int albumPosition = albumPositions.get(position);
			show.setUnderlyingPosition(albumPosition);
			holder.title.set(show.getName());
			// Compared by adapter position, since the three indices are grid indices.
			holder.itemView.setActivated(holder.getAdapterPosition() == selectedPosition);
			((My_FrameLayout) holder.itemView).setTarget(holder.getAdapterPosition() == targetPosition);
			holder.selected.set(highlighted);
			holder.albumLocationField.set(albumHeight);
			boolean showTransientView = holder.getAdapterPosition() == selectedPosition ||
										holder.getAdapterPosition() == targetPosition;
			holder.loading.set(showTransientView);
			boolean isSlideShow = holder.getAdapterPosition() == slideshowPosition;
			holder.expanded.set(isSlideShow);
			holder.subtitle.set(show.getSourceName());
			holder.setDetachedFromWindow(false);
			holder.setCounters(String.valueOf(show.getCursorCount()));
			holder.setClickInterface(this);
			// The location must be set before the next line so the cancel tag is this album's.
			holder.setAlbumPositionAndLocation(albumPosition, show.getAlbumLocation2());
			// Cancelling first stops a recycled holder from running two thumbnail jobs for one
			// location.
			My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, holder.getAlbumLocation());
			My_Application_Base.current.getJobManager().addJobInBackground(new Job_Albums_Item(holder));
		}
	}


	@Override
	public void onViewDetachedFromWindow(Adapter_All_Albums_Item_View_Model holder)
	{
		// Flags the holder and stops its job before unbinding; onViewAttachedToWindow binds it
		// again.
		holder.setDetachedFromWindow(true);
		My_Application_Base.current.getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, holder.getAlbumLocation());
		holder.unbind();
	}


	@Override
	public void onViewAttachedToWindow(Adapter_All_Albums_Item_View_Model holder)
	{
		holder.bind(holder);
	}



	/**
	 * Slideshow row is the current record's album, only when the current show has type 2 and a
	 * record exists; otherwise -1.
	 */
	private void setCurrentSlideshowPosition()
	{
		My_Show show = new My_Show(-1);
		show.setToCurrentShow();
		if (show.getShowType() == 2)
		{
			Photo_Record record = show.getCurrentPhotoRecord();
			if (record != null)
			{
				slideshowPosition = albumPositions.indexOf(record.getAlbumPosition());
				return;
			}
		}
		slideshowPosition = -1;
	}


	public void notifySlideshowChanged()
	{
		Threads.postOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				int oldSlideshowPosition = slideshowPosition;
				setCurrentSlideshowPosition();
				// Bounds checks guard against an index beyond the current item count.
				if (slideshowPosition != -1 && slideshowPosition < getItemCount())
				{
					notifyItemChanged(slideshowPosition);
				}
				// The old row is redrawn only when it differs from the new one.
				if (oldSlideshowPosition != -1 && oldSlideshowPosition != slideshowPosition && oldSlideshowPosition < getItemCount())
				{
					notifyItemChanged(oldSlideshowPosition);
				}
			}
		});
	}


	public void setSelectedAlbumPosition2(final int albumPosition)
	{
		Threads.postOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				int oldPosition = selectedPosition;
				selectedPosition = albumPositions.indexOf(albumPosition);
				// When the album was absent before and after, nothing is redrawn.
				if (selectedPosition != -1 || oldPosition != -1)
				{
					My_Utils.log(getClass().getEnclosingClass(), "setSelectedAlbumPosition() grid position %s was %s", selectedPosition, oldPosition);
					if (selectedPosition != -1 && selectedPosition < getItemCount())
					{
						notifyItemChanged(selectedPosition);
					}
					if (oldPosition != -1 && oldPosition != selectedPosition && oldPosition < getItemCount())
					{
						notifyItemChanged(oldPosition);
					}
				}
			}
		});
	}


	public void setHighlighted(boolean isHighlighted)
	{
		// Only a real change triggers the full redraw.
		if (isHighlighted != highlighted)
		{
			highlighted = isHighlighted;
			notifyDataSetChanged();
		}
	}


	public void setTargetAlbumPosition2(final int albumPosition)
	{
		Threads.postOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				int oldPosition = targetPosition;
				targetPosition = albumPositions.indexOf(albumPosition);
				if (targetPosition != -1 || oldPosition != -1)
				{
					My_Utils.log(getClass().getEnclosingClass(), "setTargetAlbumPosition() grid position %s was %s", targetPosition, oldPosition);
					if (targetPosition != -1 && targetPosition < getItemCount())
					{
						notifyItemChanged(targetPosition);
					}
					if (oldPosition != -1 && oldPosition != targetPosition && oldPosition < getItemCount())
					{
						notifyItemChanged(oldPosition);
					}
				}
			}
		});
	}


	@Override
	public int getItemCount()
	{
		return albumPositions != null ? albumPositions.size() : 0;
	}


	@Override
	public long getItemId(int position)
	{
		// The id equals the album position value at that row.
		return albumPositions != null ? albumPositions.get(position) : -1;
	}
}
