/*
 * Posts the photos from an incoming Photo_Set_Array to Facebook as one multi-photo post. onCreate
 * restores the photo sets and content type from saved state or the launching intent, and wires one
 * CallbackManager to both the login callbacks and the share dialog. onResume picks the route: if
 * ShareDialog can show photo content, postPhotosToFacebook opens the dialog; otherwise the
 * activity finishes without posting. Results from Facebook's screens come back through
 * onActivityResult into the callback manager, and the share callback finishes the activity on
 * success, cancel or error. A non-zero pendingAction marks a post that is waiting on a login for
 * publish permission.
 */
package com.velnorio.photoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.crashlytics.android.answers.ContentViewEvent;
import com.facebook.AccessToken;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import com.velnorio.photoplayer.databinding.ActivityLinkBinding;
import com.velnorio.photoplayer.extensions.My_AppCompatActivity;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Collections;

//
// Facebook photo posting.
//
// Posting either directly if using Facebook or if not then
// posting via API.
//
public class Activity_Facebook_Link extends My_AppCompatActivity {

    /**
     * A single manager routes results for both the login callbacks and the share dialog, so the
     * forwarding in onActivityResult is what makes either of them fire.
     */
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;
    /**
     * Used by both the dialog and ShareApi.share, so both posting routes end in the same success,
     * cancel and error handling, each of which finishes the activity.
     */
    public FacebookCallback<Sharer.Result> shareCallback;

    public Photo_Set_Array photoSets;
    /**
     * Recomputed on every onResume and read by postPhotosToFacebook to choose between dialog and
     * API posting.
     */
    public boolean canUseFacebookApp;
    /**
     * Defaults to 0 when the intent carries no "pContent" extra, and is written back to saved
     * state.
     */
    public int contentType;

    // For Facebook login / permissions
    @SuppressWarnings("FieldCanBeLocal")
    public int pendingAction = 0;
 
    //
    // Common
    //

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Saved state uses the plain keys "pPhotoSets" and "pContent", while the intent keys carry
        // the package name as a prefix; the two sets of keys must stay distinct in this way.
        if (savedInstanceState != null) {
            photoSets = savedInstanceState.getParcelable("pPhotoSets");
            contentType = savedInstanceState.getInt("pContent");
        }
        else {
            photoSets = getIntent().getParcelableExtra(getPackageName() + "pPhotoSets");
            contentType = getIntent().getIntExtra(getPackageName() + "pContent", 0);
        }

        // photoSets is null when neither source supplied it, and only this log is guarded against
        // that.
        if (photoSets != null) {
            My_Utils.log(Activity_Facebook_Link.class, "onCreate() photos # %s", photoSets.size());
        }

        callbackManager = new CallbackManagerImpl();
        com.crashlytics.android.answers.Answers analytics = com.crashlytics.android.answers.Answers.getInstance();
        ContentViewEvent viewEvent = new ContentViewEvent();
        viewEvent.putContentName("Activity");
        viewEvent.putContentId("Activity_Facebook_Link");
        analytics.logContentView(viewEvent);

        // Login callbacks
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            private void showAlert() {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                Dialog_Fragment
                    .newInstance(
                        getString(R.string.cancelled_),
                        "",
                        getString(R.string.permission_not_granted),
                        false,
                        0,
                        null,
                        -1)
                    .show(fragmentTransaction, "DIALOG_FACEBOOK");
            }

            @Override
            public void onCancel() {
                My_Utils.log(Activity_Facebook_Link.class, "... Login cancel");
                // The alert only appears when a post was waiting on this login, and clearing
                // pendingAction stops a later login result from posting again.
                if (pendingAction != 0) {
                    showAlert();
                    pendingAction = 0;
                }
            }

            @Override
            public void onError(FacebookException exception) {
                My_Utils.log(Activity_Facebook_Link.class, "... Login error");
                if (pendingAction != 0) {
                    // Errors other than an authorization failure are only logged and leave
                    // pendingAction set.
                    if (exception instanceof FacebookAuthorizationException) {
                        showAlert();
                        pendingAction = 0;
                    }
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                My_Utils.log(Activity_Facebook_Link.class, "... Login success");
                if (pendingAction != 0) {
                    // Permission has been granted, so the same photo sets are posted again, this
                    // time past the permission check.
                    postPhotosToFacebook(photoSets);
                    pendingAction = 0;
                }
            }
        });

        // Share callbacks
        shareCallback = new FacebookCallback<Sharer.Result>() {

            private void showResult(String title, String alertMessage) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                //noinspection Recycle
                Dialog_Fragment
                    .newInstance(
                        title,
                        "",
                        alertMessage,
                        false,
                        0,
                        null,
                        -1)
                    .show(fragmentTransaction, "DIALOG_FACEBOOK");
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                My_Utils.log(Activity_Facebook_Link.class, "Share success");
                // A success without a post id shows no dialog and just finishes.
                if (result.getPostId() != null) {
                    showResult(getString(R.string.success), getString(R.string.successfully_posted_post, result.getPostId()));
                }
                finish();
            }

            @Override
            public void onCancel() {
                My_Utils.log(Activity_Facebook_Link.class, "Share cancel");
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                My_Utils.log(Activity_Facebook_Link.class, "Share error: %s", error.toString());
                showResult(getString(R.string.error), error.getMessage());
                finish();
            }
        };

        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        ActivityLinkBinding binding = (ActivityLinkBinding) android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_link);
        Toolbar_View_Model toolbarViewModel = new Toolbar_View_Model(binding);
        binding.toolbarBinding.setToolbar(toolbarViewModel);
        binding.executePendingBindings();

        // Toolbar
        setSupportActionBar(binding.toolbarBinding.toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.toolbar_background));
            actionBar.setTitle("");
        }

        // Labels
        toolbarViewModel.title.set(getString(R.string.post_to_facebook));
    }

    @Override
    public void onResume() {

        super.onResume();
        My_Utils.log(Activity_Facebook_Link.class, "onResume()");

        // Checked on each resume, so the route can change between resumes.
        canUseFacebookApp = ShareDialog.canShow(SharePhotoContent.class);

        if (canUseFacebookApp) {
            postPhotosToFacebook(photoSets);
            // A direct dialog post makes any login-pending post obsolete.
            pendingAction = 0;
        }
        else {
            // When the dialog cannot show photo content, nothing is posted and the activity
            // closes.
            My_Utils.logW(Activity_Facebook_Link.class, "onResume() Facebook app installed but can't be used");
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        My_Utils.log(
            Activity_Facebook_Link.class,
            "onActivityResult() Request code %s result code %s",
            requestCode,
            resultCode);

        // Pass results on to the Facebook callbacks
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressWarnings("RedundantSuppression")
    @Override
    public void onSaveInstanceState(Bundle state) {
        My_Utils.log(Activity_Facebook_Link.class, "onSaveInstanceState()");
        super.onSaveInstanceState(state);
        // These keys must match the ones read in onCreate for restoration to work.
        state.putInt("pContent", contentType);
        state.putParcelable("pPhotoSets", photoSets);
    }

    //
    // Photo posting
    //

    private boolean hasPublishPermission() {

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Without a current token, meaning no logged-in user, the result is false and a login is
        // started.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    private void postPhotosToFacebook(Photo_Set_Array list) {

        My_Utils.log(Activity_Facebook_Link.class, "postPhotosToFacebook()");

        // Incoming images -> one SharePhotoContent

        // Images to photo shares
        ArrayList<SharePhoto> photos = new ArrayList<>();
        SharePhoto.Builder fb;
        for (Photo_Set photoSet : list.sets) {
            fb = new SharePhoto.Builder();
            fb.setImageUrl(Uri.parse("file:///" + photoSet.photo));
            photos.add(fb.build());
        }

        // The single post containing them
        SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
        // setPhotos replaces the builder's photo list, so the post holds exactly the photos from
        // this call.
        contentBuilder.setPhotos(photos);
        // All photos go into one content object, so they appear as a single post rather than one
        // post per photo.
        SharePhotoContent photoContent = contentBuilder.build();

        // Post it
        if (!canUseFacebookApp) {
            // Without publish permission, posting is deferred: the login result returns through
            // onActivityResult to the login callback, whose onSuccess calls this method again.
            if (!hasPublishPermission()) {
                pendingAction = 4;      // Post once permission is granted
                LoginManager.getInstance().logInWithPublishPermissions(this, Collections.singletonList("publish_actions"));
                return;
            }

            // Share via the API; with no content or no token the share callback's error path
            // runs and posting stops.
            ShareApi.share(photoContent, shareCallback);
        }
        else {
            // Dialog results reach shareCallback because it was registered with the dialog in
            // onCreate.
            shareDialog.show(photoContent);
        }
    }
}
