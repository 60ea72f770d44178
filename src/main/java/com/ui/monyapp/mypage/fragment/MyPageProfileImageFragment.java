/*
 * Shows the current user's profile and background images, lets the user edit either one, and saves
 * the edit to the server. Both editable image views share one listener, so an edit to either calls
 * checkAndUpdateUserProfile, which compares each view's image path with the stored user's value to
 * choose, per image, a local path to upload, an empty string or null. An AsyncTask uploads any
 * local files, sends the user update with the session token, stores the returned User in
 * BasicDataManager, and then redraws both images from that stored user.
 */
package com.ui.monyapp.mypage.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.ui.monyapp.R;
import com.ui.monyapp.commerce.iface.IProgressHandler;
import com.ui.monyapp.mypage.iface.IMyInfoRefreshHandler;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.view.InsertRoundedImageView;

import me.velmevex.library.entity.User;
import me.velmevex.library.entity.request.RequestPutUser;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.AccountManager;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.fragment.RecycledImageFragment;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * 마이페이지 메인화면 프로필 이미지 / 배경 이미지 화면
 */
public class MyPageProfileImageFragment extends RecycledImageFragment implements IMyInfoRefreshHandler {

    private static final String TAG = "MyPageProfileImageFragment";

    /**
     * 프로파일 이미지
     */
    private InsertRoundedImageView profileInsertImageView = null;

    /**
     * 배경 이미지
     */
    private InsertRoundedImageView backgroundInsertImageView = null;

    /**
     * 배경 이미지
     */
    private ImageView backgroundImageView = null;

    /**
     * 프로그래스바 핸들러
     */
    private IProgressHandler progressHandler = null;

    /**
     * 프로파일 이미지가 변경 되었는지 여부
     */
    private boolean profileImageChanged = false;

    /**
     * Shared by both editable views, so every edit re-checks and sends both images together rather
     * than only the one that changed.
     */
    private InsertRoundedImageView.OnImageEditedListener imageEditedListener = new InsertRoundedImageView.OnImageEditedListener() {
        @Override
        public void onImagedEdited() {
            checkAndUpdateUserProfile();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.my_page_profile_image_fragment_layout, container, false);
            if (viewGroup == null) {
                return null;
            }
            profileInsertImageView = (InsertRoundedImageView) viewGroup.findViewById(R.id.my_page_profile_image);
            backgroundInsertImageView = (InsertRoundedImageView) viewGroup.findViewById(R.id.my_page_background_image);
            backgroundImageView = (ImageView) viewGroup.findViewById(R.id.background_image);

            if (profileInsertImageView != null) {
                profileInsertImageView.setDefaultImageResource(R.drawable.img_profile_s_default);
                profileInsertImageView.setFragment(this);
                profileInsertImageView.setOnImageEditedListener(imageEditedListener);
            }

            if (backgroundInsertImageView != null) {
                backgroundInsertImageView.setDefaultImageResource(R.drawable.img_profile_s_default);
                backgroundInsertImageView.setFragment(this);
                backgroundInsertImageView.setOnImageEditedListener(imageEditedListener);
            }

            // Fills both views from the stored current user before the view is returned.
            refreshView();

            return viewGroup;
        } catch (Exception e) {
            DLog.e(TAG, "on create view error", e);
        }
        return null;
    }

    /**
     * 프로그래스바 핸들러를 등록한다.
     *
     * @param progressHandler 프로그래스바 요청 핸들러
     */
    public void setProgressHandler(IProgressHandler progressHandler) {
        this.progressHandler = progressHandler;
    }

    /**
     * 화면 정보를 갱신한다.
     */
    private void refreshView() {
        try {
            // Reads from BasicDataManager, which the upload task updates, so calling this after a
            // successful upload shows the new images and after a failure shows the earlier ones
            // again.
            User user = BasicDataManager.getInstance().getCurrentUser();
            String profileUuid = null;
            String backgroundUuid = null;
            if (user != null) {
                profileUuid = user.getImage();
                backgroundUuid = user.getBackgroundImage();
            }

            // clear runs before any UUID is set, so a view whose user has no image is left cleared
            // rather than keeping the image it showed before.
            profileInsertImageView.clear();
            if (!TextUtils.isEmpty(profileUuid)) {
                profileInsertImageView.setServerImageUuid(profileUuid);
            }

            backgroundInsertImageView.clear();
            if (!TextUtils.isEmpty(backgroundUuid)) {
                backgroundInsertImageView.setServerImageUuid(backgroundUuid);
            }

            // 배경 이미지가 없으면 기본 배경 이미지를 사용한다.
            if (TextUtils.isEmpty(backgroundUuid)) {
                // From here backgroundUuid only feeds the plain ImageView; the editable background
                // view above was already left cleared.
                backgroundUuid = "18b5d79a-b2bf-46a3-a7d4-8c20ecf2144f";
            }

            // Loads the background into the plain ImageView through the inherited showImage, with
            // the mid cache tag, VIEW_RECT sizing and R.color.background_color as the last
            // argument.
            showImage(new PhotoToLoad(ImageCacheTag.mid,
                    backgroundUuid,
                    backgroundImageView,
                    SizeUtilClass.Criteria.VIEW_RECT,
                    R.color.background_color));
        } catch (Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Every result is passed to both views, unfiltered by request code.
            if (profileInsertImageView != null) {
                profileInsertImageView.onActivityResult(requestCode, resultCode, data);
            }

            if (backgroundInsertImageView != null) {
                backgroundInsertImageView.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }
        // super runs after forwarding and also when forwarding threw, because the catch above does
        // not return.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 유저의 프로파일 이미지를 로컬에서 수정했는지 확인해서 이미지를 업로드하고 유저 정보를 갱신한다.
     */
    private void checkAndUpdateUserProfile() {
        // Each image is decided separately by the same rule, comparing the stored server value
        // with the view's current path; the outcome is a path to upload, an empty string, or null.
        User currentUser = BasicDataManager.getInstance().getCurrentUser();
        String profileUuid = null;
        String changedProfileUuid = null;
        String backgroundUuid = null;
        String changedBackgroundUuid = null;
        if (currentUser != null) {
            profileUuid = currentUser.getImage();
        }

        changedProfileUuid = profileInsertImageView.getImagePath();

        // This check is false only when the user had no stored image, the view holds a non-empty
        // path and it is not a server image; the path is then kept as is. Example: stored null,
        // local path "/x/a.jpg" gives "/x/a.jpg", which is uploaded.
        if (profileUuid != null || TextUtils.isEmpty(changedProfileUuid) || profileInsertImageView.isServerImage()) {
            // Stored image present but the view has no path: an empty string is sent and nothing
            // is uploaded for it.
            if (!TextUtils.isEmpty(profileUuid) && changedProfileUuid == null) {
                changedProfileUuid = "";
            } else if (profileUuid != null && changedProfileUuid != null && !profileUuid.equals(changedProfileUuid)
                    && !profileInsertImageView.isServerImage()) {
            } else {
                // Reached when neither case above applies, e.g. stored "abc" and path "abc" from a
                // server image, so null is sent and no upload happens. The empty middle branch
                // keeps a differing local path, e.g. stored "abc" and local "/x/b.jpg", for
                // upload.
                changedProfileUuid = null;
            }
        }

        if (currentUser != null) {
            backgroundUuid = currentUser.getBackgroundImage();
        }

        changedBackgroundUuid = backgroundInsertImageView.getImagePath();

        // Same three-way rule as for the profile image, applied to the background's stored value
        // and view path.
        if (backgroundUuid != null || TextUtils.isEmpty(changedBackgroundUuid) || backgroundInsertImageView.isServerImage()) {
            if (!TextUtils.isEmpty(backgroundUuid) && changedBackgroundUuid == null) {
                changedBackgroundUuid = "";
            } else if (backgroundUuid != null && changedBackgroundUuid != null && !backgroundUuid.equals(changedBackgroundUuid)
                    && !backgroundInsertImageView.isServerImage()) {
            } else {
                changedBackgroundUuid = null;
            }
        }

        // Called on every edit even when both values came out null; the task still sends an update
        // request in that case.
        requestUploadImageAndUpdateUserInfo(changedProfileUuid, changedBackgroundUuid);
    }

    /**
     * 로컬에 존재하는 프로파일 이미지가 있다면 저장서버로 업로드 하고, 프로파일 이미지 정보를 갱신한다.
     *
     * @param profileImageFileUri   프로파일 이미지의 업로드 URI
     * @param backgroundImageFileUri 배경 이미지의 업로드 URI
     */
    private void requestUploadImageAndUpdateUserInfo(final String profileImageFileUri, final String backgroundImageFileUri) {
        try {
            AsyncTask<String, Void, User> task = new AsyncTask<String, Void, User>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        if (progressHandler != null) {
                            // Progress starts on the UI thread before the background work and is
                            // stopped in onPostExecute on both success and failure.
                            progressHandler.startProgress();
                        }
                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected User doInBackground(String... params) {
                    // The execute call below always passes two values, so this check holds for
                    // tasks started by this method.
                    if (params != null && params.length >= 2) {
                        try {
                            RequestPutUser requestPutUser = new RequestPutUser();
                            requestPutUser.setImage(params[0]);
                            requestPutUser.setBackgroundImage(params[1]);

                            // 이미지 업로드
                            if (!TextUtils.isEmpty(requestPutUser.getImage())) {
                                String newProfileImageName = FileManager.getInstance().uploadFile(requestPutUser.getImage());
                                requestPutUser.setImage(newProfileImageName);
                            }
                            if (!TextUtils.isEmpty(requestPutUser.getBackgroundImage())) {
                                String newBackgroundImageName = FileManager.getInstance().uploadFile(requestPutUser.getBackgroundImage());
                                requestPutUser.setBackgroundImage(newBackgroundImageName);
                            }

                            UserLog.printRequestPutUserInfo(requestPutUser);

                            // Sends the request with the stored token; a non-null User is saved as
                            // the current user so refreshView and other readers see the new
                            // images.
                            User newUserInfo = AccountManager.getInstance().modifyUserAccountInfo(BasicDataManager.getInstance().getToken(), requestPutUser);

                            if (newUserInfo != null) {
                                BasicDataManager.getInstance().setCurrentUser(newUserInfo);
                            }

                            return newUserInfo;
                        } catch (NetworkErrorException e) {
                            DLog.e(TAG, "modify user account NetworkErrorException error", e);
                        } catch (ValidateTokenException e) {
                            DLog.e(TAG, "modify user account ValidateTokenException error", e);
                        } catch (UnauthorizedException e) {
                            DLog.e(TAG, "modify user account UnauthorizedException error", e);
                        } catch (BadRequestException e) {
                            DLog.e(TAG, "modify user account BadRequestException error", e);
                        } catch (Exception e) {
                            DLog.e(TAG, "modify user account error", e);
                        }
                    }
                    // Reached after any caught exception, which is only logged; onPostExecute
                    // treats the null as a failure.
                    return null;
                }

                @Override
                protected void onPostExecute(User user) {
                    super.onPostExecute(user);
                    try {
                        if (progressHandler != null) {
                            progressHandler.stopProgress();
                        }

                        // Marked as changed only when the server returned a user. Otherwise the
                        // saved images are shown again, with the error.
                        if (user != null) {
                            profileImageChanged = true;
                        } else {
                            Toast.makeText(getContext(), R.string.error_and_retry_text, Toast.LENGTH_SHORT).show();
                        }
                        // Runs in both cases so the views match BasicDataManager's current user.
                        refreshView();
                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }
            };
            // params[0] is the profile value and params[1] the background value, matching setImage
            // and setBackgroundImage in doInBackground.
            task.execute(profileImageFileUri, backgroundImageFileUri);
        } catch (Exception e) {
            DLog.e(TAG, "request upload image error", e);
        }
    }

    @Override
    public boolean isMyInfoChanged() {
        // True after any successful save during this fragment's lifetime; nothing sets it back to
        // false.
        return profileImageChanged;
    }

    @Override
    public Intent getResultIntentData() {
        // No result Intent is supplied and refresh does nothing, so changes are reported through
        // isMyInfoChanged only.
        return null;
    }

    @Override
    public void refresh(Intent data) {
    }
}
