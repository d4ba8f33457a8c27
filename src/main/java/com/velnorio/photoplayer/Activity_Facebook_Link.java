package com.velnorio.photoplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import b.f.a.a.s;
import b.i.A;
import b.i.b_2;
import b.i.d.L;
import b.i.d.X;
import b.i.f.a.B;
import b.i.f.b.F;
import b.i.f.b.H;
import b.i.f.b.g_2;
import b.i.f.b.y;
import b.i.f.d_2;
import b.i.f.e_2;
import b.i.f.f_2;
import b.i.f.l;
import b.i.f.n;
import b.i.k_2;
import b.i.o;

import com.velnorio.photoplayer.databinding.ActivityLinkBinding;
import com.velnorio.photoplayer.extensions.My_AppCompatActivity;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.widget.ShareDialog;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.json.JSONException;

//
// Facebook photo posting.
//
// Posting either directly if using Facebook or if not then
// posting via API.
//
public class Activity_Facebook_Link extends My_AppCompatActivity {

    public k_2 callbackManager;
    public ShareDialog shareDialog;
    public o<b.i.f.o.a_2> shareCallback;

    public Photo_Set_Array photoSets;
    public boolean canUseFacebookApp;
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

        // A restored state takes priority over the launching intent, so a recreated activity keeps
        // the photo sets it was started with.
        if (savedInstanceState != null) {
            photoSets = savedInstanceState.getParcelable("pPhotoSets");
            contentType = savedInstanceState.getInt("pContent");
        }
        else {
            // Intent extras are keyed with the package name as prefix, while the saved state uses
            // the bare keys written in onSaveInstanceState.
            photoSets = getIntent().getParcelableExtra(getPackageName() + "pPhotoSets");
            contentType = getIntent().getIntExtra(getPackageName() + "pContent", 0);
        }

        // The log call is guarded against a missing extra, but postPhotosToFacebook still reads
        // list.sets without a null check.
        if (photoSets != null) {
            My_Utils.log(Activity_Facebook_Link.class, "onCreate() photos # %s", photoSets.size());
        }

        // One callback manager serves both the login and share callbacks, and onActivityResult
        // forwards every result to it.
        callbackManager = new CallbackManagerImpl();
        b.f.a.a.b_2 analytics = b.f.a.a.b_2.i();
        s viewEvent = new s();
        viewEvent.c.a("contentName", "Activity");
        viewEvent.c.a("contentId", "Activity_Facebook_Link");
        analytics.a(viewEvent);

        // Login callbacks
        b.i.e.F.a().a(callbackManager, new o<b.i.e.H>() {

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
                // pendingAction is non-zero only while a post waits for a permission grant, so a
                // cancel with nothing pending shows no alert.
                if (pendingAction != 0) {
                    showAlert();
                    pendingAction = 0;
                }
            }

            @Override
            public void onError(FacebookException exception) {
                My_Utils.log(Activity_Facebook_Link.class, "... Login error");
                if (pendingAction != 0) {
                    // Only authorization failures alert the user; other errors are logged and
                    // leave pendingAction set.
                    if (exception instanceof FacebookAuthorizationException) {
                        showAlert();
                        pendingAction = 0;
                    }
                }
            }

            @Override
            public void onSuccess(b.i.e.H loginResult) {
                My_Utils.log(Activity_Facebook_Link.class, "... Login success");
                // A successful login resumes the post that was waiting for permission, then clears
                // the pending flag.
                if (pendingAction != 0) {
                    postPhotosToFacebook(photoSets);
                    pendingAction = 0;
                }
            }
        });

        // Share callbacks
        shareCallback = new o<b.i.f.o.a_2>() {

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
            public void onSuccess(b.i.f.o.a_2 result) {
                My_Utils.log(Activity_Facebook_Link.class, "Share success");
                // The success dialog is shown only when the result carries a post id; the activity
                // finishes in every case.
                if (result.a != null) {
                    showResult(getString(R.string.success), getString(R.string.successfully_posted_post, result.a));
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
                // The activity finishes right after showing the dialog, so the dialog may be
                // dismissed along with it.
                showResult(getString(R.string.error), error.getMessage());
                finish();
            }
        };

        shareDialog = new ShareDialog(this);
        shareDialog.a(callbackManager, shareCallback);

        ActivityLinkBinding binding = (ActivityLinkBinding) a.b.f_2.a(this, R.layout.activity_link);
        Toolbar_View_Model toolbarViewModel = new Toolbar_View_Model(binding);
        binding.toolbarBinding.setToolbar(toolbarViewModel);
        binding.executePendingBindings();

        // Toolbar
        setSupportActionBar(binding.toolbarBinding.toolbar);
        a.c.l.a.a_2 actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(ContextCompat.getDrawable(this, R.drawable.toolbar_background));
            actionBar.a("");
        }

        // Labels
        toolbarViewModel.title.a(getString(R.string.post_to_facebook));
    }

    @Override
    public void onResume() {

        super.onResume();
        My_Utils.log(Activity_Facebook_Link.class, "onResume()");

        // The dialog is usable if either of the two checks on photo content passes; otherwise the
        // activity closes without posting.
        canUseFacebookApp = ShareDialog.d(H.class) || ShareDialog.c(H.class);

        if (canUseFacebookApp) {
            // Posting starts on every resume, so coming back to this activity while it is still
            // open posts the photos again.
            postPhotosToFacebook(photoSets);
            pendingAction = 0;
        }
        else {
            // Since canUseFacebookApp is false on this path, the API posting branch inside
            // postPhotosToFacebook is never reached from here.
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
        ((CallbackManagerImpl)callbackManager).a(requestCode, resultCode, data);
    }

    @SuppressWarnings("RedundantSuppression")
    @Override
    public void onSaveInstanceState(Bundle state) {
        My_Utils.log(Activity_Facebook_Link.class, "onSaveInstanceState()");
        super.onSaveInstanceState(state);
        state.putInt("pContent", contentType);
        state.putParcelable("pPhotoSets", photoSets);
    }

    //
    // Photo posting
    //

    private boolean hasPublishPermission() {

        b_2 accessToken = b_2.a();
        // A token is present only after a login, and posting through the API requires the
        // "publish_actions" grant.
        return accessToken != null && accessToken.f.contains("publish_actions");
    }

    private void postPhotosToFacebook(Photo_Set_Array list) {

        My_Utils.log(Activity_Facebook_Link.class, "postPhotosToFacebook()");

        // Incoming images -> one H

        // Images to photo shares
        ArrayList<F> photos = new ArrayList<>();
        F.a_2 fb;
        for (Photo_Set photoSet : list.sets) {
            fb = new F.a_2();
            fb.c = Uri.parse("file:///" + photoSet.photo);
            photos.add(fb.a());
        }

        // The single post containing them
        H.a_2 contentBuilder = new H.a_2();
        // The builder's photo list is cleared before adding, so the post holds exactly the photos
        // from this call.
        contentBuilder.g.clear();
        contentBuilder.a(photos);
        H photoContent = new H(contentBuilder, null);

        // Post it
        if (!canUseFacebookApp) {
            if (!hasPublishPermission()) {
                // The value 4 marks a post that waits for permission; the login callbacks check
                // only whether it is non-zero.
                pendingAction = 4;      // Post once permission is granted
                b.i.e.F.a().a(this, Collections.singletonList("publish_actions"));
                return;
            }

            // Share via the API
            o<b.i.f.o.a_2> callback = shareCallback;
            n shareApi = new n(photoContent);
            b_2 accessToken;
            boolean canShare;
            // Sharing can go ahead with content and any access token. A missing publish grant only
            // logs a warning, because another installation may have granted it.
            if (shareApi.c != null && (accessToken = b_2.a()) != null) {
                Set<String> permissions = accessToken.f;
                if (permissions == null || !permissions.contains("publish_actions")) {
                    Log.w("ShareApi",
                            "The publish_actions permissions are missing, the share will fail unless this app was authorized to publish in another installation.");
                }
                canShare = true;
            }
            else {
                canShare = false;
            }

            // With no content or no token, the share callback's error path runs and posting stops.
            if (!canShare) {
                a.b.a.b_2.b("error", "Insufficient permissions for sharing content via Api.");
                if (callback != null) {
                    callback.onError(new FacebookException("Insufficient permissions for sharing content via Api."));
                }
                return;
            }

            g_2 content = shareApi.c;
            try {
                if (a.b.a.b_2.o == null) {
                    a.b.a.b_2.o = new b.i.f.a.n(null);
                }
                // Content is validated before any request is built; a validation failure goes to
                // the callback and nothing is sent.
                a.b.a.b_2.a(content, a.b.a.b_2.o);
            }
            catch (FacebookException ex) {
                a.b.a.b_2.a(callback, (Exception) ex);
                return;
            }

            if (content instanceof b.i.f.b.k_2) {
                b.i.f.b.k_2 linkContent = (b.i.f.b.k_2) content;
                b.i.f.g_2 linkCallback = new b.i.f.g_2(shareApi, callback);
                Bundle params = new Bundle();
                shareApi.a(params, linkContent);
                params.putString("message", shareApi.a_5);
                params.putString("link", X.b(((g_2) linkContent).a));
                params.putString("picture", X.b(linkContent.c));
                params.putString("name", linkContent.b);
                params.putString("description", linkContent.a);
                params.putString("ref", linkContent.e);
                new A(b_2.a(), shareApi.a("feed"), params, HttpMethod.POST, linkCallback).c();
            }
            else if (content instanceof H) {
                H sharePhotoContent = (H) content;
                // The request count starts at zero and is raised by the batch size before any
                // request runs, so the shared callback can tell when all of them have finished.
                L requestCount = new L<>(0);
                b_2 token = b_2.a();
                ArrayList requests = new ArrayList<>();
                ArrayList results = new ArrayList<>();
                ArrayList errors = new ArrayList<>();
                f_2 requestCallback = new f_2(shareApi, results, errors, requestCount, callback);
                try {
                    for (F photo : sharePhotoContent.a) {
                        Bundle params;
                        try {
                            params = shareApi.a(photo, sharePhotoContent);
                        }
                        catch (JSONException ex) {
                            // A photo whose parameters fail to build aborts the whole batch before
                            // any request is sent.
                            a.b.a.b_2.a(callback, ex);
                            return;
                        }
                        Bitmap bitmap = photo.a;
                        Uri imageUri = photo.b;
                        String caption = photo.d;
                        if (caption == null) {
                            // A photo without its own caption uses the share-level message.
                            caption = shareApi.a_5;
                        }
                        A request;
                        if (bitmap != null) {
                            request = A.a(token, shareApi.a("photos"), bitmap, caption, params, requestCallback);
                        }
                        else {
                            // A photo with neither a bitmap nor a URI is skipped and not counted.
                            if (imageUri == null) {
                                continue;
                            }
                            request = A.a(token, shareApi.a("photos"), imageUri, caption, params, requestCallback);
                        }
                        requests.add(request);
                    }
                    // This count must be set before the loop below starts, or the first response
                    // could look like the last.
                    requestCount.a = ((Integer) requestCount.a).intValue() + requests.size();
                    for (A request : (ArrayList<A>) requests) {
                        request.c();
                    }
                }
                catch (FileNotFoundException ex) {
                    a.b.a.b_2.a(callback, ex);
                }
            }
            else if (content instanceof b.i.f.b.L) {
                b.i.f.b.L videoContent = (b.i.f.b.L) content;
                try {
                    B.a(videoContent, shareApi.b_4, callback);
                }
                catch (FileNotFoundException ex) {
                    a.b.a.b_2.a(callback, ex);
                }
            }
            else if (content instanceof b.i.f.b.A) {
                b.i.f.b.A openGraphContent = (b.i.f.b.A) content;
                d_2 actionCallback = new d_2(shareApi, callback);
                y action = openGraphContent.a;
                // The action's parameters are cloned so that adding the message does not change
                // the content's own bundle.
                Bundle params = (Bundle) action.a.clone();
                shareApi.a(params, openGraphContent);
                if (!X.c(shareApi.a_5)) {
                    params.putString("message", shareApi.a_5);
                }
                e_2 stagingCallback = new e_2(shareApi, params, action, actionCallback, callback);
                shareApi.a(new l(shareApi, params), stagingCallback);
            }
        }
        else {
            // When the dialog can be used, it handles the post and reports through shareCallback
            // via the callback manager.
            shareDialog.a(photoContent);
        }
    }
}
