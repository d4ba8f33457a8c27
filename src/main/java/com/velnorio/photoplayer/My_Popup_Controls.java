/*
 * Manages one PopupWindow of playback controls, built from a data-bound layout and its
 * My_Popup_Controls_View_Model. initialize2, reached directly or through setPopupMode and
 * initializeWithMode, must run before the other methods, because they dereference viewModel
 * without a null check. It rebuilds the binding, view model and window only when one of its inputs
 * differs from the current state, and dismisses a popup that is showing first. showPopup4 fills
 * per-show flags and shows the window at the bottom center of the anchor. It may also schedule an
 * automatic dismiss and post a delayed focus request. Every dismiss path shares dismissRunnable,
 * posted on contentView, so scheduling a new dismissal cancels the pending one.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.crashlytics.android.Crashlytics;

import com.velnorio.photoplayer.databinding.PopupControlsBinding;
import com.velnorio.photoplayer.extensions.My_LinearLayout;

public class My_Popup_Controls
{

	public My_Popup_Controls_View_Model viewModel;
	public PopupWindow popupWindow;
	public LinearLayout contentView;
	public Runnable dismissRunnable;
	public View anchor;

	public int popupMode = 0;

	public boolean focusable = false;

	public boolean inhibited;
	public boolean dismissScheduled;
	public boolean isVerticalVisible = false;
	public boolean isHorizontalMovable = false;
	public boolean verticalVisibleByUser;
	public boolean horizontalMovableByUser;
	public boolean verticalVisibleDefault;
	public boolean horizontalMovableDefault;


	/**
	 * PopupWindow.update applies the new touch and focus flags to a window that is already
	 * showing. The side margin is 8dp when no drag bar is shown, which is the case in floater
	 * mode, for app code 1, or in mode 10 while not focusable. Otherwise it is 3dp.
	 */
	private void setFocusable(Context context, boolean focusable)
	{
		popupWindow.setOutsideTouchable(focusable);
		popupWindow.setFocusable(focusable);
		popupWindow.update();

		viewModel.isDragBarLocked.set(focusable);

		boolean noDragbar = My_Preferences.instance.getIsFloater();
		noDragbar |= context.getResources().getInteger(R.integer.app_code) == 1;
		noDragbar |= (popupMode == 10 && !focusable);

		final int margin = My_Utils.dpToPx(noDragbar ? 8 : 3);
		Rect bounds = new Rect(margin, 0, margin, 0);
		viewModel.boundsRect.set(bounds);
	}

	public void initialize2(int mode, boolean isViewModeActive, boolean supportVisibility, boolean supportDisabled)
	{
		// Rebuilding only on a changed mode, view-mode flag or either support flag keeps the
		// existing window and its state across repeated calls with the same arguments.
		if (viewModel == null || mode != this.popupMode || isViewModeActive != viewModel.isViewModeActive.get()
			|| supportVisibility != this.isVerticalVisible || supportDisabled != this.isHorizontalMovable)
		{
			My_Utils.log(My_Popup_Controls.class, "initialize() popup mode %s toggle to view mode %s vertical visible %s horizontal movable %s", mode, isViewModeActive, supportVisibility, supportDisabled);
			if (isShowing())
			{
				dismissPopup2();
			}
			this.popupMode = mode;

			this.isVerticalVisible = supportVisibility;
			this.isHorizontalMovable = supportDisabled;

			focusable = false;

			ContextWrapper context = My_Application_Base.current;


			// The inflated layout is not attached; the throwaway parent only supplies layout
			// params.
			PopupControlsBinding binding = PopupControlsBinding.inflate(LayoutInflater.from(context), new My_LinearLayout(context), false);

			viewModel = new My_Popup_Controls_View_Model(binding, popupMode, new OnCompleted()
				{
					@Override
					public void onCompleted(int delay)
						{
							dismissPopupDelayed(delay);
						}
				});


			binding.setViewmodel(viewModel);
			binding.executePendingBindings();


			contentView = binding.controlLayout;

			viewModel.isPaused.set(popupMode == 11);
			viewModel.isStopped.set(popupMode == 11);
			viewModel.isFullscreen.set(isVerticalVisible || isHorizontalMovable);
			viewModel.isMuted.set(!My_Preferences.instance.getIsFloater());
			viewModel.isShuffling.set(isHorizontalMovable);
			viewModel.isControlsVisible.set(isVerticalVisible);

			viewModel.isViewModeActive.set(isViewModeActive);

			// True when exactly one of the two flags is set, which gives the 8dp margin; both set
			// or both clear gives 3dp.
			boolean noDragbar = (isHorizontalMovable && !isVerticalVisible) || (isVerticalVisible && !isHorizontalMovable);
			final int margin = My_Utils.dpToPx(noDragbar ? 8 : 3);

			Rect bounds = new Rect(margin, 0, margin, 0);
			viewModel.cropRect.set(bounds);

			viewModel.isPlaying.set(!My_Preferences.instance.getIsFloater() && popupMode != 10 && context.getResources().getInteger(R.integer.app_code) != 1);
			viewModel.isLooping.set(popupMode != 10);

			// The window is created unfocusable; setFocusable below sets the flags that are
			// actually used.
			popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT
													 , WindowManager.LayoutParams.WRAP_CONTENT
													 , false);

			dismissRunnable = new Runnable()
			{
				@Override
				public void run()
					{
						if (popupWindow != null)
						{
							popupWindow.dismiss();
						}
					}
			};

			setFocusable(context, focusable);

			popupWindow.setBackgroundDrawable(null);

			inhibited = false;
			dismissScheduled = false;

			// A rebuild resets the user and default overrides to true and clears inhibit and
			// scheduled-dismiss state.
			verticalVisibleByUser = true;
			horizontalMovableByUser = true;

			verticalVisibleDefault = true;
			horizontalMovableDefault = true;
		}
	}

	public void showPopup4(View anchor
		, boolean focusable
		, boolean stopped
		, int mode
		, boolean hasCurrentPhoto
		, final Photo_Set selectedPhoto)
	{
		My_Utils.log(My_Popup_Controls.class, "showPopup() player stopped %s with focus %s is inhibited %s show type %s has current photo %s selected photo null %s", stopped, focusable, inhibited, mode, hasCurrentPhoto, selectedPhoto == null);
		this.anchor = anchor;
		this.focusable = focusable;
		this.dismissScheduled = false;

		// The view-model flags are refreshed on every call, even when the popup is inhibited or
		// already showing and nothing else happens.
		viewModel.isRemovable.set(mode == 2);
		viewModel.setPhotoSet(selectedPhoto);
		viewModel.isLocked.set(!hasCurrentPhoto);
		viewModel.isHelpShown.set(mode == -1);

		// An inhibited or already showing popup is not shown again or repositioned.
		if (!inhibited && !isShowing())
		{
			setFocusable(this.anchor.getContext(),focusable);

			popupWindow.setAnimationStyle(R.style.PopupAnimationFade);

			if (contentView != null)
			{
				if (dismissRunnable != null)
					contentView.removeCallbacks(dismissRunnable);

				try
				{
					int y;

					// In floater mode the popup is anchored to the player view instead of the view
					// passed in.
					if (My_Preferences.instance.getIsFloater() && My_Photo_Player.instance != null)
					{
						this.anchor = My_Photo_Player.instance.getPlayerView();
					}

					if (!isShowing() && this.anchor !=null)
					{
						// Non-floater, unfocusable popups outside mode 11 dismiss themselves after
						// delayFactor * 500 ms; if delayFactor were 6, that would be 3000 ms.
						if (this.popupMode != 11 && !My_Preferences.instance.getIsFloater() && !focusable)
						{
							 dismissPopupDelayed(viewModel.delayFactor * 500);
						}

						// Focus requests are posted 100 ms later so that they run after
						// showAtLocation below has attached the window. Mode 11 focuses one
						// control when stopped and another when playing.
						if (popupMode == 11)
						{
							if (stopped)
							{
								contentView.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										viewModel.binding.controlImage15.requestFocus();
									}
								}, 100);
							}
							else
							{
								contentView.postDelayed(new Runnable()
								{
									@Override
									public void run()
									{
										viewModel.binding.controlImage8.requestFocus();
									}
								}, 100);
							}
						}
						else if (focusable)
						{
							requestDefaultFocus();
						}
						else
						{
							contentView.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									viewModel.binding.controlImage18.requestFocus();
								}
							}, 100);
						}

						if (this.anchor != null && this.anchor.getWindowToken() != null)
						{
							// The bottom offset is 5dp, plus the system bar height outside floater
							// mode, capped at 15% of the anchor's measured height. With a 400px
							// anchor the cap is 60px.
							y = My_Utils.dpToPx(5) + (My_Preferences.instance.getIsFloater() ? 0 : My_Device.navigationOrSystemBarHeight);
							y = Math.min(y, (int) (0.15d * (double)this.anchor.getMeasuredHeight()));

							popupWindow.showAtLocation(this.anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, y);
						}
						else
						{
							My_Utils.logW(getClass(), "showPopup() window token null");
						}
					}
					else
					{
						My_Utils.logW(getClass(), "showPopup() popup window null %s anchor null %s", popupWindow == null, this.anchor == null);
					}
				}
				catch (Exception ex)
				{
					My_Utils.logW(My_Popup_Controls.class,"showPopup() exception %s", ex.toString());
					Crashlytics.logException(ex);
				}
			}
		}
	}


	public void dismissPopup2()
	{
		My_Utils.log(My_Popup_Controls.class, "dismissPopup()");
		if (contentView != null && dismissRunnable != null)
		{
			contentView.removeCallbacks(dismissRunnable);
		}
		if (popupWindow != null)
		{
			try
			{
				popupWindow.dismiss();
			}
			catch (Exception e)
			{
				Crashlytics.logException(e);
				My_Utils.logW(My_Popup_Controls.class,"dismissPopup() exception %s", e.toString());
			}
		}
		// Clearing the anchor ends this show; dismissScheduled stays set until the next
		// showPopup4.
		anchor = null;
	}

	public void dismissPopupDelayed(int delay)
	{
		// Marked as scheduled even when no window exists. A zero delay dismisses at once.
		// Otherwise any pending dismissal is cancelled and reposted, so only the latest delay
		// counts.
		dismissScheduled = true;
		if(popupWindow != null)
		{
			if(delay == 0)
			{
				dismissPopup2();
			}
			else if (contentView != null)
			{
				if (dismissRunnable != null)
				{
					contentView.removeCallbacks(dismissRunnable);
				}
				My_Utils.log(My_Popup_Controls.class, "dismissPopup() delay %s", delay);
				contentView.postDelayed(dismissRunnable, delay);
			}
		}
	}


	public void setPopupMode(int popupMode, boolean isViewModeActive)
	{
		initialize2(popupMode, isViewModeActive, false, false);

	}

	public void setHandleHidden(boolean isHandleHidden)
	{
		viewModel.isDirty.set(!isHandleHidden);
	}

	public void setVerticalVisible(boolean supportVisibility, boolean isByUser)
	{
		if (isByUser)
		{
			verticalVisibleByUser = supportVisibility;
		}
		else
		{
			verticalVisibleDefault = supportVisibility;

		}

		boolean isVisible;

		// With isHorizontalMovable set, the result is visible if either the user or the default
		// setting is true. Otherwise only the setting just passed decides. For example, with the
		// default true and isByUser true, passing false hides the controls in that case, yet they
		// stay visible in the combined case.
		if (isHorizontalMovable)
		{
			// visible if either the default or the user setting is on
			isVisible = verticalVisibleDefault || verticalVisibleByUser;
		}
		else
		{
			isVisible = isByUser ? verticalVisibleByUser : verticalVisibleDefault;
		}

		viewModel.isHidden.set(!isVisible);
	}

	public void initializeWithMode(int mode)
	{
		initialize2(mode, false, false, false);
	}

	public void setTopHidden(boolean isTopHidden)
	{
		viewModel.isTouchEnabled.set(!isTopHidden);
	}

	public void setHorizontalMovable(boolean supportDisabled, boolean isByUser)
	{

		if (isByUser)
		{
			horizontalMovableByUser = supportDisabled;
		}
		else
		{
			horizontalMovableDefault = supportDisabled;

		}
		boolean isDisabled;
		// Combines the flags the same way as setVerticalVisible, and writes the negated result to
		// isDisabled.
		if (isHorizontalMovable)
		{
			// on if either the default or the user setting is on
			isDisabled = horizontalMovableDefault || horizontalMovableByUser;
		}
		else
		{
			isDisabled = isByUser ? horizontalMovableByUser : horizontalMovableDefault;

		}
		viewModel.isDisabled.set(!isDisabled);
	}

	public boolean isFocusable()
	{


		return focusable;
	}


	public void setBottomHidden(boolean isBootomHidden)
	{
		viewModel.isZoomed.set(!isBootomHidden);
	}

	public boolean isDismissScheduled()
	{

		return dismissScheduled;
	}

	public void setRightHidden(boolean isRightHidden)
	{
		viewModel.isSelected.set(!isRightHidden);
	}

	public boolean isInhibited()
	{
		return inhibited;
	}

	public void setInhibited(boolean inhibited)
	{
		this.inhibited = inhibited;
		My_Utils.log(My_Popup_Controls.class, "inhibitPopup() inhibit %s", inhibited);
	}


	public boolean isShowing()
	{
		return (popupWindow != null && popupWindow.isShowing());
	}

	public void requestDefaultFocus()
	{
		// Does nothing unless the last show or rebuild left the popup focusable.
		if (focusable)
		{
			contentView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					viewModel.binding.controlImage1.requestFocus();
				}
			}, 100);

		}
	}


	public interface OnCompleted
	{
		void onCompleted(int delay);
	}

}
