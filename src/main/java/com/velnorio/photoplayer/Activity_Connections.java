/*
 * Runs the connect-to-storage screen: an optional confirmation dialog, then the storage permission
 * and an overlay permission step, then a login to each chosen cloud source, one at a time. After
 * the last login it queues album jobs and finishes. Progress is kept in the connect-to-storage
 * preference, where 5002 marks a login in flight. The fields are saved as JSON so that a recreated
 * activity resumes the queue instead of starting over. Each login runs as a background job, and
 * its PostCompletedCloudRailLogin event pops the next name from cloudSourceNames until the list is
 * empty and refreshSources ends the activity. Delayed runnables cancel a login that is still
 * showing after a timeout.
 */
package com.velnorio.photoplayer;

import android.databinding.DataBindingUtil;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.birbit.android.jobqueue.TagConstraint;
import com.velnorio.photoplayer.databinding.ActivityConnectionsBinding;
import com.velnorio.photoplayer.extensions.My_AppCompatActivity;
import com.velnorio.photoplayer.jobs.Job_BuildAlbumsForLoggedInSources;
import com.velnorio.photoplayer.jobs.Job_LoadCloudRailData;
import com.velnorio.photoplayer.jobs.Job_LoginToCloudRail;
import com.velnorio.photoplayer.jobs.Job_RefreshLocalAlbums;
import com.velnorio.photoplayer.jobs.Job_RemoveAlbums;
import com.velnorio.photoplayer.utilities.BundleTypeAdapterFactory;
import com.velnorio.photoplayer.utilities.PostAlbumsDataUpdated;
import com.velnorio.photoplayer.utilities.PostCompletedCloudRailLogin;
import com.velnorio.photoplayer.utilities.PostRefreshingDataToToolBar;
import com.velnorio.photoplayer.utilities.Threads;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class Activity_Connections extends My_AppCompatActivity implements PermissionCallbacks {

  public Activity_Connections_View_Model viewModel;
  public My_Sources sources;
  public My_Preferences preferences;
  /**
   * Names of locked cloud sources whose data Job_LoadCloudRailData reloads when refreshSources
   * runs; filled from login completion events.
   */
  public ArrayList<String> sourceNamesToRefresh;
  /**
   * Queue of cloud source names still to log into; loginToNextCloudRail removes the head on each
   * call, so the walk ends once it is empty.
   */
  public ArrayList<String> cloudSourceNames;
  /**
   * Connect-to-storage preference value read in onCreate; 5000 widens which sources are logged
   * into and lets a cancelled dialog continue, 5001 forces the dialog, and 5002 restores saved
   * state.
   */
  public int requestCode;
  /**
   * Result sent back on finish: RESULT_OK once sources start initialising, RESULT_CANCELED on
   * cancel, and 50 when the storage permission is refused.
   */
  public int result;
  /**
   * Set when the dialog reports its dismissal and saved with the state, so a recreated activity
   * does not show the dialog again.
   */
  public boolean acceptedDialog;
  /**
   * Guards initialiseSources so the permission and local refresh steps run once; after that, calls
   * only continue the login queue.
   */
  public boolean initialisedSources;
  /**
   * The single pending timeout task; each place that schedules one removes the old one before
   * replacing it.
   */
  public Runnable refreshRunnable;
  public Handler handler;

  /**
   * Abandons the whole flow: it dismisses the dialog if it is still attached, cancels jobs tagged
   * response, and resets the stored request to 1000 so the next launch starts fresh. It then
   * finishes with RESULT_CANCELED.
   */
  private void cancelLogin() {
    viewModel.details.set(getString(R.string.cancelling));
    Dialog_Connect_To_Storage dialog = (Dialog_Connect_To_Storage) getSupportFragmentManager()
        .findFragmentByTag("dialog_cloud");
    if (dialog != null && dialog.getContext() != null) dialog.dismiss();
    My_Utils.log(Activity_Connections.class, "cancelLogin() cloudrail initialised %s",
        initialisedSources);
    My_Application_Base.current.getJobManager()
        .cancelJobsInBackground(null, TagConstraint.ANY, "response");
    preferences.setConnectToStorage(1000);
    result = Activity.RESULT_CANCELED;
    setResult(result);
    finish();
  }

  // Restores the activity state saved as JSON in the preferences
  private void getBundleFromPreferences() {
    // Any failure, such as no saved state, is only logged and leaves the fields holding whatever
    // values they had before.
    try {
      GsonBuilder builder = new GsonBuilder();
      builder.registerTypeAdapterFactory(new BundleTypeAdapterFactory());
      Gson gson = builder.create();
      String json = preferences.getActivityConnectionsState();
      Bundle bundle = gson.fromJson(json, Bundle.class);
      result = bundle.getInt("pResult");
      acceptedDialog = bundle.getInt("pAcceptedDialog") == 1;
      initialisedSources = bundle.getInt("pInitialisedSources") == 1;
      // Each list was stored as its own JSON string inside the bundle, so it is decoded a second
      // time.
      String jsonSourceIds = bundle.getString("pSourceNamesToRefresh");
      sourceNamesToRefresh = gson.fromJson(jsonSourceIds, ArrayList.class);
      String jsonSourceNamess = bundle.getString("pCloudSourceNames");
      cloudSourceNames = gson.fromJson(jsonSourceNamess, ArrayList.class);
    } catch (Exception e) {
      My_Utils.logW(Activity_Connections.class, "setBundleToPreferences() exception %s",
          e.toString());
    }
  }

  private void initialiseSources() {
    if (!initialisedSources) {
      // Request code 14 sends the answer to onRequestPermissionsResult, which calls back here once
      // the permission is granted.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat
            .requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                14);
      } else if (!checkOverlayPermission()) {
        result = Activity.RESULT_OK;
        My_Application_Base.current.getJobManager().addJobInBackground(new Job_RefreshLocalAlbums());
        // Takes a fresh list of cloud source names and starts the queue with firstRail true.
        cloudSourceNames = My_Sources.getInstance().getCloudSourceNames();
        loginToNextCloudRail(true);
      }
    } else {
      loginToNextCloudRail(false);
    }
  }

  /**
   * Handles one queue entry per call and recurses past skipped entries, so each call consumes
   * exactly one name; an empty queue ends the flow in refreshSources.
   */
  private void loginToNextCloudRail(boolean firstRail) {
    My_Utils.log(Activity_Connections.class,
        "loginToNextCloudRail() already initialised %s, first %s, cloud sources %s",
        initialisedSources, firstRail, cloudSourceNames.size());
    // Keeps a first-time start from restarting a queue that is already in progress.
    if (initialisedSources && firstRail) return;
    initialisedSources = true;
    My_Albums.getInstance().setInitialisedSources();
    if (cloudSourceNames.isEmpty()) {
      refreshSources();
    } else {
      String name = cloudSourceNames.get(0);
      Source_Record sourceRecord = sources.getSourceRecord(name);
      cloudSourceNames.remove(0);
      if (sourceRecord != null) {
        // Example: a hidden, unlocked source is logged into only when requestCode is 5000, while a
        // visible or locked source is logged into under any code; in every case it must also be
        // selected.
        boolean logInto =
            requestCode == 5000 || !sourceRecord.hidden
                || sourceRecord.locked;
        logInto = logInto && sourceRecord.selected;
        // A Google Photos record with a nonzero offset points at a grouped record; if that record
        // exists and is selected, the login is skipped. For example, offset 7 with record 7
        // selected gives logInto false.
        if (sourceRecord.isTypeGooglePhotos()) {
          int groupedId = sourceRecord.offset;
          if (groupedId != 0) {
            Source_Record groupedSourceRecord = sources.getSourceRecord(groupedId);
            if (logInto && (groupedSourceRecord == null || !groupedSourceRecord.selected)) {
              logInto = true;
            } else {
              logInto = false;
            }
          }
        }
        My_Utils.log(Activity_Connections.class,
            "loginToNextCloudRail() log in %s name %s, logged in %s included %s refresh %s",
            logInto, sourceRecord.name, sourceRecord.hidden, sourceRecord.selected,
            sourceRecord.locked);
        if (logInto) {
          if (sources.isAnotherCloudAccountIncludedForThisSource(sourceRecord)) {
            My_Application_Base.current.getResources().getInteger(R.integer.app_code);
            My_Application_Base.current.getResources().getInteger(R.integer.app_code);

            // When showHelp reports that it showed help, the walk stops here, with this source
            // already removed from the queue.
            if (My_Utils.showHelp(this, false, 99, 14, 1)) return;
          }
          // Hands off to a login job; the walk resumes when that job's PostCompletedCloudRailLogin
          // event arrives.
          loginToSource(sourceRecord);
        } else {
          loginToNextCloudRail(false);
        }
      } else {
        loginToNextCloudRail(false);
      }
    }
  }

  /**
   * Shows the source in the view model, then marks 5002 and saves state before queueing the job,
   * so a recreation during the login restores the queue rather than resetting it. Jobs tagged with
   * the source name are cancelled first, which leaves one login per source.
   */
  private void loginToSource(Source_Record sourceRecord) {
    if (sourceRecord != null) {
      viewModel.setAccountDetails(sourceRecord);
      preferences.setConnectToStorage(5002);
      setBundleToPreferences();
      My_Application_Base.current.getJobManager()
          .cancelJobsInBackground(null, TagConstraint.ANY, sourceRecord.name);
      My_Application_Base.current.getJobManager()
          .addJobInBackground(new Job_LoginToCloudRail(sourceRecord.name));
    }
  }

  /**
   * Final step of a successful run. It queues the album build, removal of albums for excluded
   * sources and, if any locked sources were collected, a data reload for them. It then resets the
   * request to 1000 and finishes with RESULT_OK.
   */
  private void refreshSources() {
    My_Application_Base.current.getJobManager().addJobInBackground(new Job_BuildAlbumsForLoggedInSources(null));
    ArrayList<Integer> sourceToRemove = My_Sources.getInstance().getAllExcludedSourceRowids();
    My_Application_Base.current.getJobManager()
        .addJobInBackground(new Job_RemoveAlbums(sourceToRemove, null, true));
    if (sourceNamesToRefresh != null && !sourceNamesToRefresh.isEmpty()) {
      My_Application_Base.current.getJobManager()
          .addJobInBackground(new Job_LoadCloudRailData(sourceNamesToRefresh));
    }
    preferences.setConnectToStorage(1000);
    result = Activity.RESULT_OK;
    setResult(result);
    finish();
  }

  // Saves the activity state as JSON in the preferences
  private void setBundleToPreferences() {
    // Booleans are stored as 1 or 0 and each list as a nested JSON string, matching what
    // getBundleFromPreferences reads back.
    try {
      GsonBuilder builder = new GsonBuilder();
      builder.registerTypeAdapterFactory(new BundleTypeAdapterFactory());
      Gson gson = builder.create();
      Bundle bundle = new Bundle();
      bundle.putInt("pResult", result);
      bundle.putInt("pAcceptedDialog", acceptedDialog ? 1 : 0);
      bundle.putInt("pInitialisedSources", initialisedSources ? 1 : 0);
      bundle.putString("pSourceNamesToRefresh", gson.toJson(sourceNamesToRefresh, ArrayList.class));
      bundle.putString("pCloudSourceNames", gson.toJson(cloudSourceNames));
      String json = gson.toJson(bundle, Bundle.class);
      preferences.setActivityConnectionsState(json);
    } catch (Exception e) {
      My_Utils.logW(Activity_Connections.class, "setBundleToPreferences() exception %s",
          e.toString());
    }
  }

  @Override public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferences = My_Preferences.instance;
    sources = My_Sources.getInstance();
    requestCode = preferences.getConnectToStorage();
    EventBus.getDefault().register(this);
    My_Utils.log(Activity_Connections.class, "onCreate() request %s", requestCode);
    // 5002 means a login job was in progress when the activity went away, so the saved queue is
    // reloaded even without a saved instance state.
    if (savedInstanceState != null || requestCode == 5002) {
      getBundleFromPreferences();
    } else {
      result = Activity.RESULT_CANCELED;
      acceptedDialog = false;
      initialisedSources = false;
      sourceNamesToRefresh = new ArrayList<>();
      cloudSourceNames = new ArrayList<>();
      // A fresh start cancels response and cloud_sources jobs left over from an earlier run.
      My_Application_Base.current.getJobManager()
          .cancelJobsInBackground(null, TagConstraint.ANY, "response", "cloud_sources");
    }

    ActivityConnectionsBinding binding =
        DataBindingUtil.setContentView(this, R.layout.activity_connections);
    viewModel = new Activity_Connections_View_Model(binding,
        new Activity_Connections_View_Model.OnCancelListener() {
      @Override public void onCancel(final Source_Record record) {
        // A null record means nothing is logging in, so the flow ends at once. Otherwise the
        // source's jobs are cancelled, and if the view model still shows that same source after 10
        // seconds, the whole flow is abandoned.
        if (record != null) {
          My_Utils.log(Activity_Connections.class, "onCancel() source %s", record.name);
          My_Application_Base.current.getJobManager()
              .cancelJobsInBackground(null, TagConstraint.ANY, record.name);
          if (handler == null) handler = new Handler();
          handler.removeCallbacks(refreshRunnable);
          refreshRunnable = new Runnable() {
            @Override public void run() {
              String name = "";
              if (viewModel.getSource_record() != null) {
                name = viewModel.getSource_record().name;
              }
              if (record.name.equals(name)) {
                My_Utils.logW(Activity_Connections.class, "onCancel source %s current %s",
                    record.name, name);
                cancelLogin();
              }
            }
          };
          handler.postDelayed(refreshRunnable, 10000L);
        } else {
          cancelLogin();
        }
      }
    });
    binding.setViewmodel(viewModel);
    binding.executePendingBindings();

    My_ToolBar toolBar = binding.toolbar.myToolBar;
    setSupportActionBar(toolBar);
    toolBar.initializeToolBar(this, null, null, binding.toolbar);
    toolBar.setToolBar(5, true, -1);
    // The dialog appears for request 5001, or when cloud sources exist and the user has not chosen
    // to always connect, and never once acceptedDialog is set. Posting to the container waits for
    // layout, and the tag lookup avoids showing a second copy after recreation.
    if (!isFinishing() && !acceptedDialog && (requestCode == 5001
        || !preferences.isConnectToCloudAlways() && !sources.getCloudSourceNames().isEmpty())) {

      binding.container.post(new Runnable() {
        @Override public void run() {
          FragmentManager fragmentManager = getSupportFragmentManager();
          Dialog_Connect_To_Storage dialog = (Dialog_Connect_To_Storage) fragmentManager
              .findFragmentByTag("dialog_cloud");
          if (dialog == null) {
            dialog = Dialog_Connect_To_Storage.newInstance();
            dialog.show(fragmentManager, "dialog_cloud");
          }
        }
      });
    } else if (requestCode != 5002) {
      sources.setAllCloudSourcesRefresh(preferences.getConnectToSourcesAlwaysRefresh());
      initialiseSources();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // Splits the answer into granted and denied lists. Only when nothing was denied does it invoke
    // each no-argument method of this class annotated AfterPermissionGranted with the matching
    // code; a matching method that takes parameters throws RuntimeException, and invocation errors
    // are logged while the scan goes on.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    Object object = this;
    boolean isPermissionForFragment = object instanceof Fragment;
    ArrayList<String> granted = new ArrayList<>();
    ArrayList<String> denied = new ArrayList<>();
    int index = 0;

    while (index < permissions.length) {
      String perm;
      perm = permissions[index];

      if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
        granted.add(perm);
      } else {
        denied.add(perm);
      }

      index = index + 1;
    }

    if (!granted.isEmpty()) {
      onPermissionsGranted(requestCode, granted);
    }

    if (!denied.isEmpty()) {
      onPermissionsDenied(requestCode, denied);
    }

    // Once every permission is granted, run the methods annotated for this request code
    if (!granted.isEmpty() && denied.isEmpty()) {
      Method[] methods = Activity_Connections.class.getDeclaredMethods();

      int len = methods.length;
      int index1 = 0;

      while (index1 < len) {
        Method aMethod;
        aMethod = methods[index1];

        if (aMethod.isAnnotationPresent(AfterPermissionGranted.class)) {
          int val = aMethod.getAnnotation(AfterPermissionGranted.class).value();

          if (val == requestCode) {

            if (aMethod.getParameterTypes().length > 0) {
              String aMethodName = aMethod.getName();
              String aMethodNameO = "Cannot execute non-void method ";

              if (aMethodName.length() != 0) {
                aMethodNameO = aMethodNameO.concat(aMethodName);
              } else {
                aMethodNameO = new String(aMethodNameO);
              }

              throw new RuntimeException(aMethodNameO);
            }

            String message = "runDefaultMethod:InvocationTargetException";
            ReflectiveOperationException exception;

            try {
              if (!aMethod.isAccessible()) {
                aMethod.setAccessible(true);
              }

              // After a successful call the index is advanced here, because continue skips the
              // increment at the bottom of the loop.
              aMethod.invoke(object);
              index1 = index1 + 1;
              continue;
            } catch (IllegalAccessException ex) {
              exception = ex;
              message = "runDefaultMethod:IllegalAccessException";
            } catch (InvocationTargetException ex) {
              exception = ex;
            }

            Log.e("EasyPermissions", message, exception);
          }
        }

        index1 = index1 + 1;
      }
    }

    // Request 14 is the storage permission asked for in initialiseSources; if it is refused, the
    // activity finishes with result 50.
    if (requestCode == 14) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        initialiseSources();
      } else {
        preferences.setConnectToStorage(1000);
        result = 50;
        setResult(result);
        finish();
      }
    }
  }

  @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
  }

  @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
  }

  /**
   * Returns true only when the app_code resource is 0, the floating player is enabled, the API
   * level is 23 or higher and overlays are not allowed. In that case it opens the overlay settings
   * for this package with request 15. If that launch throws, the floating player is turned off,
   * but true is still returned.
   */
  @TargetApi(23) private boolean checkOverlayPermission() {
    if (getResources().getInteger(R.integer.app_code) == 0) {
      if (preferences.isEnableFloatingPlayer()) {
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this)) {
          try {
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + getPackageName())), 15);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            My_Utils.setToast(3, true,
                getString(R.string.permission_required_for_floater));
          } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
            preferences.disableFloatingPlayer();
            preferences.setIsFloater(false);
          }
          return true;
        }
      }
    }
    return false;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    My_Utils.log(Activity_Connections.class, "onActivityResult(Request code %s result code %s",
        requestCode, resultCode);
    switch (requestCode) {
      // 7000 retries the login of the source currently shown, posted to the UI thread.
      case 7000:
        if (viewModel.getSource_record() == null) break;
        Threads.postOnUiThread(new Runnable() {
          @Override public void run() {
            loginToSource(viewModel.getSource_record());
          }
        });
        break;
      // If the permission is still missing after the overlay settings screen, the floating player
      // is turned off; the flow continues either way.
      case 15:
        if (Build.VERSION.SDK_INT >= 23) {
          if (!Settings.canDrawOverlays(this)) {
            preferences.disableFloatingPlayer();
            preferences.setIsFloater(false);
          }
          initialiseSources();
        }
        break;
      default:
        break;
    }
  }

  @Override public void onBackPressed() {
    // Back acts as a cancel of the whole flow.
    cancelLogin();
  }

  @Override public void onDestroy() {
    My_Utils.log(Activity_Connections.class, "onDestroy() request code %s", requestCode);
    // The subscriber may already have been unregistered in onPause, hence the check.
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessage(
      Dialog_Connect_To_Storage.PostDialogDismissed message) {
    // LOGIN starts the login queue and SAVE skips the logins and finishes with the album jobs.
    // CANCEL, or any other value, still continues for request 5000 but abandons the flow
    // otherwise.
    Dialog_Connect_To_Storage_View_Model.RESPONSE response = message.getResponse();
    My_Utils.log(Activity_Connections.class, "Dialog_Connect_To_Storage.PostDialogDismissed "
        + "response %s", response);
    acceptedDialog = true;
    switch (response) {
      case LOGIN:
        initialiseSources();
        break;
      case SAVE:
        refreshSources();
        break;
      case CANCEL:
        if (requestCode == 5000) {
          initialiseSources();
        } else {
          cancelLogin();
        }
        break;
      default:
        My_Utils.logW(Activity_Connections.class,
            "Dialog_Connect_To_Storage.PostDialogDismissed invalid response %s", response);
        if (requestCode == 5000) {
          initialiseSources();
        } else {
          cancelLogin();
        }
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(PostAlbumsDataUpdated message) {}

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessage(PostCompletedCloudRailLogin message) {
    Source_Record sourceRecord = My_Sources.getInstance().getSourceRecord(message.getSourceName());
    boolean cancelled = message.getCancelled();
    // Clearing the view model means no source is shown as logging in, which makes any pending
    // timeout task do nothing.
    viewModel.setAccountDetails(null);
    if (sourceRecord == null) {
      loginToNextCloudRail(false);
      return;
    }
    // Only a locked source changes the list: it is added when hidden and removed otherwise. A null
    // sourceRecord just moves on to the next login.
    if (sourceNamesToRefresh != null && result == Activity.RESULT_OK) {
      if (sourceRecord.locked) {
        if (sourceRecord.hidden) {
          if (!sourceNamesToRefresh.contains(sourceRecord.name)) {
            sourceNamesToRefresh.add(sourceRecord.name);
          }
        } else {
          sourceNamesToRefresh.remove(sourceRecord.name);
        }
      }
      // A finished Google login drops the pending timeout task.
      if (sourceRecord.isTypeGoogle() && handler != null) {
        handler.removeCallbacks(refreshRunnable);
      }
    }
    My_Utils.log(Activity_Connections.class,
        "onMessage(PostCompletedCloudRailLogin() request %s source %s cancelled %s logged in %s "
            + "refresh sources %s", requestCode, sourceRecord.name, cancelled, sourceRecord.hidden,
        sourceNamesToRefresh != null ? sourceNamesToRefresh.toString() : null);
    // Every completion, cancelled or not, moves on to the next queued source.
    loginToNextCloudRail(false);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onMessage(
      PostRefreshingDataToToolBar message) {
    String message2 = message.getRefreshText();
    boolean loading = message.getLoading();
    boolean cloud = message.getShowCloud();
    String counter = message.getCounter();

    if (viewModel != null) {
      viewModel.binding.toolbar.myToolBar.setRefreshingCloud(message2, loading, cloud, counter);
    }
    // The event is sticky, so removing it once applied keeps it from being delivered again on the
    // next registration.
    EventBus.getDefault().removeStickyEvent(message);
  }

  @Override public void onPause() {
    My_Utils.log(Activity_Connections.class, "onPause() request code %s result %s", requestCode,
        result);
    // Events are not received while paused; sticky toolbar events posted in the meantime arrive
    // when onResume registers again.
    EventBus.getDefault().unregister(this);
    super.onPause();
  }

  @Override public void onResume() {
    super.onResume();
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    String name = "";
    if (viewModel.getSource_record() != null) {
      name = viewModel.getSource_record().name;
    }
    My_Utils.log(Activity_Connections.class, "onResume() log in name %s", name);
    // Schedules a 20-second check: if the same source is still logging in, its jobs are cancelled.
    // An empty name never matches, so nothing is cancelled when no login was shown.
    if (handler == null) handler = new Handler();
    handler.removeCallbacks(refreshRunnable);
    final String sourceName = name;
    refreshRunnable = new Runnable() {
      @Override public void run() {
        String name = "";
        if (viewModel.getSource_record() != null) {
          name = viewModel.getSource_record().name;
        }
        if (!name.equals("") && name.equals(sourceName)) {
          My_Utils.log(Activity_Connections.class,
              "onResume() delayed run log in name %s current %s", name, sourceName);
          My_Application_Base.current.getJobManager()
              .cancelJobsInBackground(null, TagConstraint.ANY, name);
        }
      }
    };
    handler.postDelayed(refreshRunnable, 20000L);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    My_Utils.log(Activity_Connections.class, "onSaveInstanceState()");
    // State goes to the preferences rather than to outState; onCreate reads it back when
    // savedInstanceState is non-null.
    setBundleToPreferences();
  }

  @Override public void onStop() {
    My_Utils.log(Activity_Connections.class, "onStop() request code %s", requestCode);
    // Dropping the handler and its task means no timeout fires while the activity is stopped;
    // onResume creates a new handler.
    if (handler != null) {
      handler.removeCallbacks(refreshRunnable);
      refreshRunnable = null;
      handler = null;
    }
    super.onStop();
  }
}
