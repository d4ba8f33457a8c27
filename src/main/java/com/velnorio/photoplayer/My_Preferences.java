/*
 * Wraps the app's default SharedPreferences in a process-wide singleton of typed getters and
 * setters, each bound to one fixed key and a default used when the key is absent. initInstance
 * must run with a Context before getInstance returns anything but null. Many playback getters
 * choose between a floating and a normal key by the isfloater flag. Several integer settings are
 * stored as strings, and on ClassCastException those getters read the int, rewrite it as a string
 * and return it. Writes use apply(), so later reads see a value at once while the disk write
 * happens afterwards.
 */
package com.velnorio.photoplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.preference.PreferenceManager;

public class My_Preferences
{
/**
 * Set only by initInstance; until then it stays null, which is what getInstance returns.
 */
public static My_Preferences	instance;
public SharedPreferences		preferences;

public My_Preferences(Context context)
	{
	super();
	preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

/**
 * Only the first Context is used. Later calls return the existing instance and ignore their
 * argument.
 */
public static My_Preferences initInstance(Context context)
	{
	if(instance == null) instance = new My_Preferences(context);
	return instance;
	}

public static My_Preferences getInstance()
	{
	return instance;
	}

/**
 * Runs for side effects only, because each getter below converts an int-stored value to a string
 * when needed. Flipping isfloater and then restoring it makes getDisplayStyle, getAnimation and
 * getDuration run against both the floating and the normal keys. Since apply() updates the
 * in-memory map at once, each getter sees the flag just set. All return values are discarded.
 */
public void refreshDisplaySettings()
	{
	boolean isFloater = getIsFloater();
	setIsFloater(!isFloater);
	getDisplayStyle();
	getAnimation();
	getDuration();
	setIsFloater(isFloater);
	getDisplayStyle();
	getAnimation();
	getDuration();
	getWidgetDisplayStyle();
	getWidgetDuration();
	getWidgetUseCurrentShow();
	getGridLayout();
	}

public int getCurrentKeyActivityCode()
	{
	// The default depends on the app_code resource: 10 when it is 0, otherwise 12.
	return preferences.getInt("currentkeyactivitycode", My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 10 : 12);
	}

public String getAppVersionNo()
	{
	return preferences.getString("app_version_no", "0");
	}

public void resetActivityModeIfNeeded()
	{
	int defaultCode = My_Application_Base.current.getResources().getInteger(R.integer.app_code) == 0 ? 10 : 12;
	int currentActivityMode = getCurrentKeyActivityCode();
	// Only 10, 11 and 12 are kept. Any other stored code is logged and replaced by the default;
	// for example, 7 with app_code 1 becomes 12.
	if(currentActivityMode != 11 && currentActivityMode != 10 && currentActivityMode != 12)
		{
		My_Utils.log(My_Preferences.class, "resetCurrentActivityModeIfNeeded() initial activity reset from %s to %s", currentActivityMode, defaultCode);
		setCurrentKeyActivityCode(defaultCode);
		}
	}

public String getAppFullVersion()
	{
	return preferences.getString("app_full_version", "");
	}

public void setResizeableWindowHeight(int value)
	{
	preferences.edit().putInt("resizeable_window_height", value).apply();
	}

/**
 * Writes false to the key that isEnableFloatingPlayer reads; that getter defaults to true.
 */
public void disableFloatingPlayer()
	{
	preferences.edit().putBoolean("enable_floating_player", false).apply();
	}

/**
 * The resizeable window size and location getters all default to 0 when never set.
 */
public int getResizeableWindowHeight()
	{
	return preferences.getInt("resizeable_window_height", 0);
	}

public void setResizeableWindowWidth(int value)
	{
	preferences.edit().putInt("resizeable_window_width", value).apply();
	}

public int getResizeableWindowWidth()
	{
	return preferences.getInt("resizeable_window_width", 0);
	}

/**
 * The default is a square centred in My_Device.windowSize. Its side is the larger of 0.75 times
 * the shorter window side and dpToPx(200).
 */
public Rect getWindowRect()
	{
	double maxWidth = Math.max(Math.min(My_Device.windowSize.x, My_Device.windowSize.y) * 0.75, My_Utils.dpToPx(200));
	Rect rect = new Rect();
	// For a 1080 x 1920 window where 810 exceeds dpToPx(200): left is (1080 - 810) / 2 = 135, top
	// is (1920 - 810) / 2 = 555, right is 945 and bottom is 1365. Each edge falls back to its
	// default on its own.
	rect.left = preferences.getInt("windowX0", (My_Device.windowSize.x - (int) maxWidth) / 2);
	rect.top = preferences.getInt("windowY0", (My_Device.windowSize.y - (int) maxWidth) / 2);
	rect.right = preferences.getInt("windowX1", (My_Device.windowSize.x + (int) maxWidth) / 2);
	rect.bottom = preferences.getInt("windowY1", (My_Device.windowSize.y + (int) maxWidth) / 2);
	return rect;
	}

/**
 * Returns the width and height of getWindowRect, which is the default square's side when nothing
 * is stored.
 */
public Point getWindowSize()
	{
	Rect rect = getWindowRect();
	return new Point(rect.width(), rect.height());
	}

/**
 * Reads the rectangle twice and returns the length of its diagonal; an 810 x 810 square gives
 * about 1145.5.
 */
public double getWindowDiagonal()
	{
	return Math.hypot(getWindowRect().width(), getWindowRect().height());
	}

public void setWindowRect(Rect rect)
	{
	// All four edges go into one edit, under the keys that getWindowRect reads.
	preferences.edit().putInt("windowX0", rect.left).putInt("windowY0", rect.top).putInt("windowX1", rect.right).putInt("windowY1", rect.bottom).apply();
	}

public void setResizeableWindowLocationY(int value)
	{
	preferences.edit().putInt("resizeable_window_location_y", value).apply();
	}

public int getResizeableWindowLocationY()
	{
	return preferences.getInt("resizeable_window_location_y", 0);
	}

public void setResizeableWindowLocationX(int value)
	{
	preferences.edit().putInt("resizeable_window_location_x", value).apply();
	}

public int getResizeableWindowLocationX()
	{
	return preferences.getInt("resizeable_window_location_x", 0);
	}

public void setWindowWidth(int value)
	{
	preferences.edit().putInt("window_width", value).apply();
	}

public void setWindowHeight(int value)
	{
	preferences.edit().putInt("window_height", value).apply();
	}

/**
 * Reads the key written by setWindowHeight, and getWindowWidthForGrid reads the one written by
 * setWindowWidth. Both default to 0.
 */
public int getWindowHeightForGrid()
	{
	return preferences.getInt("window_height", 0);
	}

public int getWindowWidthForGrid()
	{
	return preferences.getInt("window_width", 0);
	}

public void setIsResizeableWindow(boolean value)
	{
	preferences.edit().putBoolean("is_resizeable_window", value).apply();
	}

/**
 * Defaults to true when never set.
 */
public boolean isResizeableWindow()
	{
	return preferences.getBoolean("is_resizeable_window", true);
	}

public String getRefreshingText()
	{
	return preferences.getString("refreshing_text", "");
	}

public void setRefreshingText(String value)
	{
	preferences.edit().putString("refreshing_text", value).apply();
	}

/**
 * Uses the key refreshingtext, which is separate from refreshing_text, the key that holds the text
 * itself.
 */
public void setRefreshing(boolean value)
	{
	preferences.edit().putBoolean("refreshingtext", value).apply();
	}

public boolean isRefreshing()
	{
	// Defaults to false.
	return preferences.getBoolean("refreshingtext", false);
	}

public String getRefreshingCounterText()
	{
	return preferences.getString("refreshing_counter_text", "");
	}

public void setRefreshingCounterText(String value)
	{
	preferences.edit().putString("refreshing_counter_text", value).apply();
	}

public void setAppFullVersion(String value)
	{
	preferences.edit().putString("app_full_version", value).apply();
	}

public void setResetPopupHelp(boolean value)
	{
	preferences.edit().putBoolean("reset_popup_help", value).apply();
	}

public void setAppVersionNo(String value)
	{
	preferences.edit().putString("app_version_no", value).apply();
	}

public void setLastPressTime(long value)
	{
	preferences.edit().putLong("last_press_time", value).apply();
	}

public long getLastPressTime()
	{
	return preferences.getLong("last_press_time", 0L);
	}

/**
 * Both credential values are kept as preference strings; an empty string means nothing is stored.
 */
public void setCloudrailFacebookCredentials(String value)
	{
	preferences.edit().putString("cloudrail_facebook_credentials", value).apply();
	}

public String getCloudrailFacebookCredentials()
	{
	return preferences.getString("cloudrail_facebook_credentials", "");
	}

public void setCloudrailTwitterCredentials(String value)
	{
	preferences.edit().putString("cloudrail_twitter_credentials", value).apply();
	}

public String getCloudrailTwitterCredentials()
	{
	return preferences.getString("cloudrail_twitter_credentials", "");
	}

public void setCloudShownRefreshing(boolean value)
	{
	preferences.edit().putBoolean("cloud_shown_refreshing", value).apply();
	}

public boolean isCloudShownRefreshing()
	{
	// Defaults to true.
	return preferences.getBoolean("cloud_shown_refreshing", true);
	}

public void setAlbumsColumns(int value)
	{
	preferences.edit().putInt("albumscolumns", value).apply();
	}

public int getAlbumsColumns()
	{
	// Defaults to 2 columns.
	return preferences.getInt("albumscolumns", 2);
	}

public void setAlbumsSortOrder(int value)
	{
	preferences.edit().putInt("albumssortorder", value).apply();
	}

public int getAlbumsSortOrder()
	{
	return preferences.getInt("albumssortorder", 0);
	}

public void setDrawerSortOrder(int value)
	{
	preferences.edit().putInt("drawersortorder", value).apply();
	}

public int getDrawerSortOrder()
	{
	return preferences.getInt("drawersortorder", 0);
	}

public String getAllAlbumsCurrentPhoto()
	{
	return preferences.getString("allalbumscurrentphoto", "");
	}

public void setAllAlbumsCurrentPhoto(String value)
	{
	preferences.edit().putString("allalbumscurrentphoto", value).apply();
	}

public void setAllAlbumsSourceName(String value)
	{
	preferences.edit().putString("allalbumssourcename", value).apply();
	}

public String getAllAlbumsSourceName()
	{
	return preferences.getString("allalbumssourcename", "");
	}

public void setAllAlbumsCurrentSourceId(String value)
	{
	preferences.edit().putString("allalbumscurrentsourceid", value).apply();
	}

public String getAllAlbumsCurrentSourceId()
	{
	return preferences.getString("allalbumscurrentsourceid", "");
	}

public void setPreferredSourceName(String value)
	{
	preferences.edit().putString("preferred_sdcard_location", value).apply();
	}

public String getPreferredSourceName()
	{
	return preferences.getString("preferred_sdcard_location", "");
	}

public void setConnectToCloudAlways(boolean value)
	{
	preferences.edit().putBoolean("connect_to_cloud_always", value).apply();
	}

public boolean isConnectToCloudAlways()
	{
	return preferences.getBoolean("connect_to_cloud_always", true);
	}

public void setConnectToCloudAlwaysRefresh(boolean value)
	{
	preferences.edit().putBoolean("connect_to_cloud_always_refresh", value).apply();
	}

/**
 * Reads the key written by setConnectToCloudAlwaysRefresh and defaults to false.
 */
public boolean getConnectToSourcesAlwaysRefresh()
	{
	return preferences.getBoolean("connect_to_cloud_always_refresh", false);
	}

public void setConnectToStorage(int duration)
	{
	preferences.edit().putInt("connect_to_storage", duration).apply();
	}

/**
 * Defaults to 5000 when setConnectToStorage has never run.
 */
public int getConnectToStorage()
	{
	return preferences.getInt("connect_to_storage", 5000);
	}

public void setPhotosSortOrder(int value)
	{
	// Stored as a string so that the string read in getPhotosSortOrder succeeds.
	preferences.edit().putString("photossortorder", String.valueOf(value)).apply();
	}

public int getPhotosSortOrder()
	{
	try
		{
		// An int-stored value makes getString throw ClassCastException. The catch then reads it as
		// an int, rewrites it as a string and returns it, so later calls take this path. A
		// non-numeric string is not caught and throws NumberFormatException.
		return Integer.valueOf(preferences.getString("photossortorder", "1"));
		}
	catch(ClassCastException ex)
		{
		int value = preferences.getInt("photossortorder", 1);
		preferences.edit().putString("photossortorder", String.valueOf(value)).apply();
		My_Utils.logW(My_Preferences.class, "Preference converted to string - photossortorder");
		return value;
		}
	}

public String getActivityConnectionsState()
	{
	return preferences.getString("activity_connections_state", "");
	}

public void setActivityConnectionsState(String value)
	{
	preferences.edit().putString("activity_connections_state", value).apply();
	}

public void setCurrentShowType(int value)
	{
	preferences.edit().putInt("currentshowtype", value).apply();
	}

public int getCurrentShowType()
	{
	return preferences.getInt("currentshowtype", 0);
	}

public void setCurrentKeyActivityCode(int activityCode)
	{
	preferences.edit().putInt("currentkeyactivitycode", activityCode).apply();
	}

public boolean isEnableSortPhotos()
	{
	return preferences.getBoolean("enable_sort_photos", true);
	}

/**
 * Uses the same int-to-string handling as getPhotosSortOrder, with default 1.
 */
public int getWidgetDisplayStyle()
	{
	try
		{
		return Integer.valueOf(preferences.getString("widgetdisplaystyle", "1"));
		}
	catch(ClassCastException ex)
		{
		int value = preferences.getInt("widgetdisplaystyle", 1);
		preferences.edit().putString("widgetdisplaystyle", String.valueOf(value)).apply();
		My_Utils.logW(My_Preferences.class, "Preference converted to string - widgetdisplaystyle");
		return value;
		}
	}

/**
 * Uses the same handling, with default 4.
 */
public int getWidgetDuration()
	{
	try
		{
		return Integer.valueOf(preferences.getString("widgetduration", "4"));
		}
	catch(ClassCastException ex)
		{
		int value = preferences.getInt("widgetduration", 4);
		preferences.edit().putString("widgetduration", String.valueOf(value)).apply();
		My_Utils.logW(My_Preferences.class, "Preference converted to string - widgetduration");
		return value;
		}
	}

/**
 * Returns true when the stored value is "0", which is also the default, so "1" gives false. An
 * int-stored value is converted and compared the same way.
 */
public boolean getWidgetUseCurrentShow()
	{
	try
		{
		return preferences.getString("widgetusecurrentshow", "0").equals("0");
		}
	catch(ClassCastException ex)
		{
		int value = preferences.getInt("widgetusecurrentshow", 0);
		preferences.edit().putString("widgetusecurrentshow", String.valueOf(value)).apply();
		My_Utils.logW(My_Preferences.class, "Preference converted to string - widgetusecurrentshow");
		return value == 0;
		}
	}

public boolean isWidgetShowPhotoInfo()
	{
	return preferences.getBoolean("widgetshowphotoinfo", true);
	}

public void setWidgetDataUpdated(boolean value)
	{
	preferences.edit().putBoolean("widget_data_updated", value).apply();
	}

public boolean isWidgetDataUpdated()
	{
	return preferences.getBoolean("widget_data_updated", false);
	}

public void setWidgetDataReset(boolean value)
	{
	preferences.edit().putBoolean("widget_data_reset", value).apply();
	}

public boolean isWidgetDataReset()
	{
	return preferences.getBoolean("widget_data_reset", false);
	}

public boolean isViewerInfoMargin()
	{
	return preferences.getBoolean("viewer_info_margin", false);
	}

public void setViewerInfoMargin(boolean value)
	{
	preferences.edit().putBoolean("viewer_info_margin", value).apply();
	}

public boolean isAlbumTextHidden()
	{
	return preferences.getBoolean("album_text_hidden", true);
	}

public void setAlbumTextHidden(boolean value)
	{
	preferences.edit().putBoolean("album_text_hidden", value).apply();
	}

public boolean isPhotoInformationShown()
	{
	return preferences.getBoolean("photoinformation", true);
	}

public boolean isResolutionShown()
	{
	return preferences.getBoolean("resolution", false);
	}

public boolean isFloatingResolution()
	{
	return preferences.getBoolean("floating_resolution", false);
	}

public boolean isPhotoDateShown()
	{
	// The floating and player modes use separate keys, chosen by isfloater; both default to true.
	return getIsFloater() ? preferences.getBoolean("floater_photodate", true) : preferences.getBoolean("player_photodate", true);
	}

public boolean isPhotoDescriptionShown()
	{
	return getIsFloater() ? preferences.getBoolean("floater_photodescription", true) : preferences.getBoolean("player_photodescription", true);
	}

public boolean getFilterMemoryCardPhotos()
	{
	return preferences.getBoolean("filter_memory_card_photos", false);
	}

/**
 * This writes "filter_memory_card_photos", the key read by getFilterMemoryCardPhotos.
 */
public void setFilterMemoryCardPhotos(int value)
	{
	preferences.edit().putInt("filter_memory_card_photos", value).apply();
	}

/**
 * The matching setter stores an int under this key, while it is read as a boolean, so reading
 * after a set throws ClassCastException, which My_Sources takes as its one-time move being done.
 */
public Boolean getFilterInternalPhotos()
	{
	return preferences.getBoolean("filter_internal_photos", false);
	}

public void setFilterInternalPhotos(int value)
	{
	preferences.edit().putInt("filter_internal_photos", value).apply();
	}

/**
 * Chooses the key set that isPhotoDateShown, isPhotoDescriptionShown, getDisplayStyle,
 * getDuration, getAnimation, isRandomPlay and isRepeatEnabled read.
 */
public boolean getIsFloater()
	{
	return preferences.getBoolean("isfloater", false);
	}

public void setIsFloater(boolean value)
	{
	preferences.edit().putBoolean("isfloater", value).apply();
	}

public float getFullFontSize()
	{
	return preferences.getFloat("fullfontsize", 18);
	}

public void setFullFontSize(float fontSize)
	{
	preferences.edit().putFloat("fullfontsize", fontSize).apply();
	}

/**
 * Reads floating_display_style or display_style, both defaulting to "1", and converts an
 * int-stored value as the other string-backed getters do.
 */
public int getDisplayStyle()
	{
	if(getIsFloater())
		try
			{
			return Integer.valueOf(preferences.getString("floating_display_style", "1"));
			}
		catch(ClassCastException ex)
			{
			int value = preferences.getInt("floating_display_style", 1);
			preferences.edit().putString("floating_display_style", String.valueOf(value)).apply();
			My_Utils.logW(My_Preferences.class, "Preference converted to string - floating_display_style");
			return value;
			}
	else
		try
			{
			return Integer.valueOf(preferences.getString("display_style", "1"));
			}
		catch(ClassCastException ex)
			{
			int value = preferences.getInt("display_style", 1);
			preferences.edit().putString("display_style", String.valueOf(value)).apply();
			My_Utils.logW(My_Preferences.class, "Preference converted to string - display_style");
			return value;
			}
	}

/**
 * Both keys default to 5000.
 */
public int getDuration()
	{
	if(getIsFloater())
		try
			{
			return Integer.valueOf(preferences.getString("floating_duration", "5000"));
			}
		catch(ClassCastException ex)
			{
			int value = preferences.getInt("floating_duration", 5000);
			preferences.edit().putString("floating_duration", String.valueOf(value)).apply();
			My_Utils.logW(My_Preferences.class, "Preference converted to string - floating_duration");
			return value;
			}
	else
		try
			{
			return Integer.valueOf(preferences.getString("duration", "5000"));
			}
		catch(ClassCastException ex)
			{
			int value = preferences.getInt("duration", 5000);
			preferences.edit().putString("duration", String.valueOf(value)).apply();
			My_Utils.logW(My_Preferences.class, "Preference converted to string - duration");
			return value;
			}
	}

/**
 * Both keys default to 0.
 */
public int getAnimation()
	{
	if(getIsFloater())
		try
			{
			return Integer.valueOf(preferences.getString("floating_animation", "0"));
			}
		catch(ClassCastException ex)
			{
			int value = preferences.getInt("floating_animation", 0);
			preferences.edit().putString("floating_animation", String.valueOf(value)).apply();
			My_Utils.logW(My_Preferences.class, "Preference converted to string - floating_animation");
			return value;
			}
	else
		try
			{
			return Integer.valueOf(preferences.getString("animation", "0"));
			}
		catch(ClassCastException ex)
			{
			int value = preferences.getInt("animation", 0);
			preferences.edit().putString("animation", String.valueOf(value)).apply();
			My_Utils.logW(My_Preferences.class, "Preference converted to string - animation");
			return value;
			}
	}

public boolean isRandomPlay()
	{
	// Separate floating and normal keys, both defaulting to true; isRepeatEnabled below follows
	// the same rule.
	return getIsFloater() ? preferences.getBoolean("floating_randomplay", true) : preferences.getBoolean("randomplay", true);
	}

/**
 * Not split by isfloater; defaults to 0.
 */
public int getGridLayout()
	{
	try
		{
		return Integer.valueOf(preferences.getString("grid_layout", "0"));
		}
	catch(ClassCastException ex)
		{
		int value = preferences.getInt("grid_layout", 0);
		preferences.edit().putString("grid_layout", String.valueOf(value)).apply();
		My_Utils.logW(My_Preferences.class, "Preference converted to string - grid_layout");
		return value;
		}
	}

public boolean isRepeatEnabled()
	{
	return getIsFloater() ? preferences.getBoolean("floating_repeat", true) : preferences.getBoolean("repeat", true);
	}

/**
 * Portrait and landscape sizes are stored separately, chosen by My_Utils.isPortraitLayout at the
 * time of the call. The getters default to My_Device.minPhotoGridSide.
 */
public void setPhotoAlbumSide(Context context, int side)
	{
	if(My_Utils.isPortraitLayout(context))
		setPhotoAlbumSideVertical(side);
	else
		setPhotoAlbumSideHorizontal(side);
	}

public int getPhotoAlbumSide(Context context)
	{
	if(My_Utils.isPortraitLayout(context))
		return getPhotoAlbumSideVertical();
	else
		return getPhotoAlbumSideHorizontal();
	}

private int getPhotoAlbumSideHorizontal()
	{
	return preferences.getInt("photoalbumsidehorizontal", My_Device.minPhotoGridSide);
	}

private void setPhotoAlbumSideHorizontal(int side)
	{
	preferences.edit().putInt("photoalbumsidehorizontal", side).apply();
	}

private int getPhotoAlbumSideVertical()
	{
	return preferences.getInt("photoalbumsidevertical", My_Device.minPhotoGridSide);
	}

private void setPhotoAlbumSideVertical(int side)
	{
	preferences.edit().putInt("photoalbumsidevertical", side).apply();
	}

/**
 * Uses the same portrait and landscape split; the getters default to twice
 * My_Utils.getSlideshowViewMinHeight().
 */
public void setSlideshowViewBaseHeight(Context context, int height)
	{
	if(My_Utils.isPortraitLayout(context))
		setSlideshowViewBaseHeightPortrait(height);
	else
		setSlideshowViewBaseHeightLandscape(height);
	}

public int getSlideshowViewBaseHeight(Context context)
	{
	if(My_Utils.isPortraitLayout(context))
		return getSlideshowViewBaseHeightPortrait();
	else
		return getSlideshowViewBaseHeightLandscape();
	}

private void setSlideshowViewBaseHeightLandscape(int height)
	{
	preferences.edit().putInt("slideshowsheightlandscape", height).apply();
	}

private int getSlideshowViewBaseHeightLandscape()
	{
	return preferences.getInt("slideshowsheightlandscape", 2 * My_Utils.getSlideshowViewMinHeight());
	}

private void setSlideshowViewBaseHeightPortrait(int height)
	{
	preferences.edit().putInt("slideshowsheightportrait", height).apply();
	}

private int getSlideshowViewBaseHeightPortrait()
	{
	return preferences.getInt("slideshowsheightportrait", 2 * My_Utils.getSlideshowViewMinHeight());
	}

public boolean isEnableFloatingPlayer()
	{
	return preferences.getBoolean("enable_floating_player", true);
	}

/**
 * Both reporting flags default to true when never set.
 */
public boolean getEnableOccasionalReports()
	{
	return preferences.getBoolean("occasional_reports", true);
	}

public boolean getEnableCrashReporting()
	{
	return preferences.getBoolean("crash_reporting", true);
	}
}
