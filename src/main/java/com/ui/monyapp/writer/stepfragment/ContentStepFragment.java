/*
 * Implements a reusable writing step in which the user edits a feed's title and a mixed list of
 * content (text, photos, GIFs, YouTube videos, web links and a poll). An
 * ArticleReviewContentManager, built in onCreateView, owns the on-screen content, and nearly every
 * method reads from or writes to it. Media arrives asynchronously through listeners for the image
 * picker, the YouTube dialog, the web-link dialog and the poll dialog; each one appends items to
 * the manager and then persists the draft. Outside edit mode, the draft is stored in
 * QoopicPreferences under a title key and a JSON media-list key per feed type, and it can be
 * checked, restored or cleared. Subclasses supply the limits and hints through the abstract
 * getters, and isValid enforces those limits in a fixed order.
 */
package com.ui.monyapp.writer.stepfragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ui.monyapp.QoopicPreferences;
import com.ui.monyapp.R;
import com.ui.monyapp.sns.etc.ArticleData;
import com.ui.monyapp.sns.etc.ArticleGifData;
import com.ui.monyapp.sns.etc.ArticleImageData;
import com.ui.monyapp.sns.etc.ArticlePollData;
import com.ui.monyapp.sns.etc.ArticleVideoData;
import com.ui.monyapp.sns.etc.ArticleWebLinkData;
import com.ui.monyapp.utils.ResourceConvertHelper;
import com.ui.monyapp.utils.takeimage.ImageTaker;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;
import com.ui.monyapp.utils.weblink.WebLinkManager;
import com.ui.monyapp.writer.activity.WebLinkMetaDataDialog;
import com.ui.monyapp.writer.activity.WritePollModuleDialog;
import com.ui.monyapp.writer.activity.WriteYoutubeModuleDialog;
import com.ui.monyapp.writer.iface.IResourceWriteStep;
import com.ui.monyapp.writer.stepfragment.sub.QuestionTagMessageView;
import com.ui.monyapp.writer.utility.ArticleReviewContentManager;
import com.ui.monyapp.writer.view.WriterAddMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.velmevex.library.entity.article.Feed;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.entity.protocol.IHasResources;
import me.velmevex.library.entity.protocol.IHasTitle;
import me.velmevex.unpalibrary.implement.aws.ParseDef;
import me.velmevex.unpalibrary.utils.DLog;

import org.json.JSONArray;

/**
 * 피드 제목 / 내용 편집 Step
 *
 */
public abstract class ContentStepFragment<ARTICLE extends Feed> extends ArticleWriteStepFragment<ARTICLE> implements IResourceWriteStep {
    private static final String TAG = "ContentStepFragment";

    // 다이얼로그 태그
    private static final String DIALOG_POLL_MODULE  = "DIALOG_POLL_MODULE";
    /**
     * Fragment tags used when showing the web-link and YouTube dialogs in the child fragment
     * manager.
     */
    private static final String DIALOG_WEB_LINK     = "DIALOG_WEB_LINK";
    private static final String DIALOG_YOUTUBE_VIDEO_ID = "DIALOG_YOUTUBE_VIDEO_ID";

    // 이미지 선택 결과 처리용 UUID
    protected String tempUUID = null;

    // 이미지 처리 관련 모듈
    private ImageTaker imageTaker = new ImageTaker(this);

    // 글 통합 관리 모듈
    private ArticleReviewContentManager articleReviewContentManager = null;

    // 지연을 통한 정보 초기화값 저장용
    private ARTICLE delayedInitSourceArticle = null;

    /**
     * Looked up in onCreateView and exposed only through the protected getter, so it is null until
     * the view has been inflated.
     */
    private QuestionTagMessageView questionTagMessageView = null;

    protected QuestionTagMessageView getQuestionTagMessageView() {
        return questionTagMessageView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defaults to the container so that, if inflation or setup throws, the method still
        // returns a non-null view, namely the container itself.
        ViewGroup rootView = container;

        try {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_step_common_layout, container, false);

            LinearLayout mainContentLayout = (LinearLayout) rootView.findViewById(R.id.main_content_layout);
            WriterAddMedia writeAddMedia = (WriterAddMedia) rootView.findViewById(R.id.writer_bottom_view);
            questionTagMessageView = (QuestionTagMessageView) rootView.findViewById(R.id.question_tag_message_view);

            // The bottom media bar is configured for the subclass's feed type before listeners are
            // attached, presumably so it shows the media buttons that type allows.
            writeAddMedia.initFeedType(getFeedType());

            // The manager must exist before refreshView runs, because refreshView applies any
            // article that was queued while the view was missing.
            articleReviewContentManager = new ArticleReviewContentManager(getContext(), mainContentLayout, this);
            articleReviewContentManager.initBaseView(getFeedType(), getTitleHintMessage(), getHintMessage(), getCustomHeaderView());
            articleReviewContentManager.setContentEventListener(contentEventListener);

            writeAddMedia.setMediaClickListener(mediaClickListener);

            // Routes picker results from imageTaker to imageTakerOnMediaTakenListener, which adds
            // the chosen images or GIFs to the manager.
            imageTaker.setOnMediaTakenListener(imageTakerOnMediaTakenListener);

            setHasOptionsMenu(true);   // 우측 상단 메뉴 표시
            // Applies any article queued earlier by setArticleData and redraws the content list.
            refreshView();
        } catch(Exception e) {
            DLog.e(TAG, "onCreateView error !!", e);
        }

        return rootView;
    }

    @Override
    public int getStepTitleResource() {
        return R.string.fragment_write_review_step_title;
    }


    // =========================================================================================== //
    // Implements method for resource (image, video, gif)
    // =========================================================================================== //

    @Override
    public void resetResourceList(List<ResourceObject> resourceList) {
        try {
            // Replaces the whole resource list, redraws it and then persists it, so the stored
            // draft matches what is shown.
            articleReviewContentManager.setResourceList(resourceList);
            articleReviewContentManager.refreshView();

            saveMediaData();
        } catch(Exception e) {
            DLog.e(TAG, "reset resource list error", e);
        }
    }


    /**
     * 실제 작성한 아이템 개수를 반환
     * @return image count
     */
    private int getRealImageItemCount() {
        // Counts only the image items the manager reports, and returns 0 when the view has not
        // been created yet or the call throws.
        try {
            if(articleReviewContentManager == null)
                return 0;

            return articleReviewContentManager.getImageItemCount();
        } catch(Exception e) {
            DLog.e(TAG, "get real image item count error", e);
        }
        return 0;
    }

    /**
     * 이미지, 비디오, 외부 링크, 투표 등 텍스트가 아닌 컨텐츠의 수 반환
     * @return result
     */
    private int getNonTextResourceItemCount() {
        // Counts images, videos, links and polls. isValid uses it to decide whether the flexible
        // text-length rule applies.
        try {
            if(articleReviewContentManager == null)
                return 0;

            return articleReviewContentManager.getNonTextResourceItemCount();
        } catch(Exception e) {
            DLog.e(TAG, "get non text resource item count error", e);
        }
        return 0;
    }


    /**
     * 투표 컨텐츠의 존재 여부 반환
     * @return exist flag
     */
    private boolean hasPollItem() {
        // Unlike the other counters, this has no null guard; if the manager is missing, the
        // resulting exception is caught and the method returns false.
        try {
            boolean hasPoll = false;
            if(articleReviewContentManager.getPollItemCount() > 0)
                hasPoll = true;

            return hasPoll;
        } catch(Exception e) {
            DLog.e(TAG, "has poll item error", e);
        }
        return false;
    }

    /**
     * 제목 텍스트의 길이 반환
     * @return length
     */
    private int getTitleTextLength() {
        // The title is trimmed before it is measured, so "  ab " counts as 2 and a title of only
        // spaces counts as 0.
        try {
            if(articleReviewContentManager == null)
                return 0;

            String title = articleReviewContentManager.getTitleText();

            return ((title != null ? title.trim().length() : 0));
        } catch(Exception e) {
            DLog.e(TAG, "get title text length error", e);
        }

        return 0;
    }

    /**
     * 전체 텍스트 컨텐츠의 길이 반환
     * @return length
     */
    private int getResourceTotalTextLength() {
        try {
            if(articleReviewContentManager == null)
                return 0;

            // Combined length of all text content as the manager counts it. It is compared against
            // both the minimum and the flexible minimum in isValid.
            return articleReviewContentManager.getResourceTotalTextLength();
        } catch(Exception e) {
            DLog.e(TAG, "get resource total text length error", e);
        }
        return 0;
    }

    // =========================================================================================== //
    // Trigger and interactive with sub action
    // =========================================================================================== //

    /**
     * Fragment에서 받은 onActivityResult 처리
     * @param requestCode option
     * @param resultCode option
     * @param data option
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 이미지 처리
        try {
            // The picker result is forwarded together with tempUUID. That field is never assigned
            // in this class, so it stays null unless a subclass sets it.
            imageTaker.onActivityResult(requestCode, resultCode, data, tempUUID);
        } catch(Exception e) {
            DLog.e(TAG, "on activity result error", e);
        }

        // super is always called, even when the image handling fails, so the base class still sees
        // the result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 미디어 선택 클릭 리스너
     */
    private WriterAddMedia.MediaClickListener mediaClickListener = new WriterAddMedia.MediaClickListener() {

        /**
         * 제목, 컨텐츠 미디어 타입 클릭 핸들러
         * @param mediaType mediaType
         */
        @Override
        public void onClickMediaType(WriterAddMedia.MediaType mediaType) {
            // The image limit is checked before the switch, so reaching the maximum blocks every
            // media type, including YouTube, web link and poll.
            try {
                // 허용된 최대 개수보다 많거나 같으면 이미지 다시 선택 불가
                if(getRealImageItemCount() >= getMaxSelectImage()) {
                    // The toast reports the maximum allowed count. For example, with a maximum of
                    // 10 and 10 images it shows the limit 10 and opens nothing.
                    String str = getString(R.string.limit_image_count_message_format, getMaxSelectImage());
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                    return;
                }

                switch(mediaType) {
                    // 글 미디어 선택
                    case PHOTO:
                        if(imageTaker != null) {
                            DLog.d(TAG, "click photo upload");
                            // Requests only the remaining capacity. With a maximum of 10 and 7
                            // images already added, the album picker is asked for 3 images.
                            imageTaker.takeMultipleImageFromAlbum(getMaxSelectImage() - getRealImageItemCount(), UUID.randomUUID().toString());
                        }
                        break;

                    // 글 GIF 선택
                    case GIF:
                        if(imageTaker != null) {
                            DLog.d(TAG, "click gif upload");
                            // GIFs share the same remaining capacity as photos and are taken from
                            // the same max-minus-current count.
                            imageTaker.takeMultipleGifFromAlbum(getMaxSelectImage() - getRealImageItemCount(), UUID.randomUUID().toString());
                        }
                        break;

                    // The dialog reports its result through youtubeModuleEventListener. Showing it
                    // in the child fragment manager ties it to this fragment.
                    case YOUTUBE:
                        WriteYoutubeModuleDialog videoIdDialog = new WriteYoutubeModuleDialog();
                        videoIdDialog.setEventListener(youtubeModuleEventListener);
                        videoIdDialog.show(getChildFragmentManager(), DIALOG_YOUTUBE_VIDEO_ID);
                        break;

                    case WEB:
                        WebLinkMetaDataDialog webLinkMetaDataDialog = new WebLinkMetaDataDialog();
                        webLinkMetaDataDialog.setEventListener(webLinkEventListener);
                        webLinkMetaDataDialog.show(getChildFragmentManager(), DIALOG_WEB_LINK);
                        break;

                    // 투표 모듈 표시
                    case POLL:
                        // Only one poll is allowed per article. If one already exists, a toast is
                        // shown and the poll dialog is not opened.
                        if(hasPollItem()) {
                            Toast.makeText(getContext(), R.string.limit_poll_count_message, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        WritePollModuleDialog writePollModuleDialog = new WritePollModuleDialog();
                        writePollModuleDialog.setEventListener(writePollModuleEventListener);
                        writePollModuleDialog.show(getChildFragmentManager(), DIALOG_POLL_MODULE);
                        break;
                    default:
                        break;
                }
            } catch(Exception e) {
                DLog.e(TAG, "on click media type error", e);
            }
        }
    };


    /**
     * 영상 URL 생성 다이얼로그 처리 인터페이스
     */
    private WriteYoutubeModuleDialog.EventListener youtubeModuleEventListener = new WriteYoutubeModuleDialog.EventListener() {
        @Override
        public void onVideoIdReceived(String videoId) {
            try {
                // An empty or null video id is ignored and nothing is saved.
                if(TextUtils.isEmpty(videoId) == true)
                    return;

                if(articleReviewContentManager != null) {
                    // The video becomes the representative item only when no representative exists
                    // yet.
                    boolean isRepresentative = !articleReviewContentManager.hasRepresentative();
                    ArticleVideoData articleVideoData = new ArticleVideoData(videoId, null, null, isRepresentative, false, 0, 0);

                    ArrayList<ArticleData> resourceList = new ArrayList<>();
                    resourceList.add(articleVideoData);
                    articleReviewContentManager.addResourceList(resourceList);
                }

                // The draft is saved even if the manager is missing, in which case only the
                // current list is written.
                saveMediaData();
            } catch(Exception e) {
                DLog.e(TAG, "on video id received error", e);
            }
        }
    };

    private WebLinkMetaDataDialog.EventListener webLinkEventListener = new WebLinkMetaDataDialog.EventListener() {
        @Override
        public void onMetadataReceived(WebLinkManager.Metadata metadata) {
            // Null metadata is ignored before any work starts. The web-link item below is built
            // from the URL, title, description and image URL only.
            if(metadata == null)
                return;

            try {
                if(articleReviewContentManager != null) {
                    ArrayList<ArticleData> resourceList = new ArrayList<>();
                    resourceList.add(new ArticleWebLinkData(metadata.getUrl(), metadata.getTitle(), metadata.getDescription(), metadata.getImageUrl()));
                    articleReviewContentManager.addResourceList(resourceList);
                }

                saveMediaData();
            } catch(Exception e) {
                DLog.e(TAG, "on metadata received error", e);
            }
        }
    };


    /**
     * 투표 모듈 생성 인터페이스
     */
    private WritePollModuleDialog.EventListener writePollModuleEventListener = new WritePollModuleDialog.EventListener() {
        @Override
        public void onPollCreated(ArticlePollData data) {
            try {
                ArrayList<ArticleData> resourceList = new ArrayList<>();
                resourceList.add(data);
                // The poll item is appended as a one-element list. The single-poll rule is
                // enforced earlier, when the dialog is opened.
                articleReviewContentManager.addResourceList(resourceList);

                saveMediaData();
            } catch(Exception e) {
                DLog.e(TAG, "on poll created error", e);
            }
        }
    };


    /**
     * 리소스 처리
     */
    private ArticleReviewContentManager.ContentEventListener contentEventListener = new ArticleReviewContentManager.ContentEventListener() {
        @Override
        public void onTextChanged() {
            try {
                DLog.d(TAG, "[WRITE] on text changed");
                // Every text edit rewrites the stored media list, so the draft stays current while
                // the user types.
                saveMediaData();
            } catch(Exception e) {
                DLog.e(TAG, "on text changed error", e);
            }
        }
    };


    /**
     * 이미지, 리소스 가져오기 콜백 인터페이스
     */
    private ImageTaker.OnMediaTakenListener imageTakerOnMediaTakenListener = new ImageTaker.OnMediaTakenListener() {
        @Override
        public void onMediaTaken(ArrayList<MediaImageData> itemList) {
            try {
                // The flag holds whether a representative already exists. The first added item is
                // marked representative only if none exists, and every later item is not.
                boolean isRepresentative = articleReviewContentManager.hasRepresentative();
                ArrayList<ArticleData> resourceList = new ArrayList<>();

                for(MediaImageData dateItem : itemList) {
                    // Null entries from the picker are skipped and do not consume the
                    // representative slot.
                    if(dateItem == null)
                        continue;

                    ArticleData article = null;

                    // GIFs and still images become different data types but carry the same path,
                    // size and representative flag.
                    if(dateItem.isGif())
                        article = new ArticleGifData(dateItem.getPath(), null, !isRepresentative, false, dateItem.getWidth(), dateItem.getHeight());
                    else
                        article = new ArticleImageData(dateItem.getPath(), null, !isRepresentative, false, dateItem.getWidth(), dateItem.getHeight());
                    resourceList.add(article);

                    // After the first item, the flag is forced on, so, for example, three new
                    // images with no existing representative give true, false and false.
                    isRepresentative = true;
                }

                // Items are added in one batch and then the draft is saved once.
                articleReviewContentManager.addResourceList(resourceList);
                saveMediaData();
            } catch(Exception e) {
                DLog.e(TAG, "on media taken error", e);
            }
        }
    };


    /**
     * 화면을 다시 그려주기 위한 호출 함수
     */
    @Override
    public void refreshView() {
        try {
            // An article passed to setArticleData before the view existed is applied here exactly
            // once and then cleared, so later refreshes do not overwrite the user's edits.
            if(delayedInitSourceArticle != null) {
                setArticleDataInternal(delayedInitSourceArticle);
                delayedInitSourceArticle = null;
            }

            articleReviewContentManager.refreshView();
        } catch(Exception e) {
            DLog.e(TAG, "refresh view error", e);
        }
    }


    /**
     * 저장된 데이터 존재 여부 반환
     * @return result
     */
    @Override
    public boolean isExistSavedData() {
        try {
            // A draft is considered present when either the stored title or the stored media JSON
            // is non-empty.
            String title = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_TITLE);
            String mediaListString = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_MEDIA_LIST);

            // Both values must be empty (null or "") for there to be no draft. removeSavedData
            // writes "" to both keys to reach this state.
            if(TextUtils.isEmpty(title) == true && TextUtils.isEmpty(mediaListString) == true)
                return false;

            return true;
        } catch(Exception e) {
            DLog.e(TAG, "is exist saved data error", e);
        }
        return false;
    }


    /**
     * 저장된 데이터 복원
     */
    @Override
    public void restoreReviewData() {
        try {
            DLog.d(TAG, "restore review data");

            // Nothing can be restored before onCreateView has built the manager.
            if(articleReviewContentManager == null)
                return;

            String title = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_TITLE);
            String mediaListString = QoopicPreferences.getWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_MEDIA_LIST);

            // The media list is stored as the JSON string written by saveMediaData and is
            // converted back into ArticleData items here.
            List<ArticleData> articleDataList = ResourceConvertHelper.getArticleDataListFromJSONString(mediaListString);

            articleReviewContentManager.setTitleText(title);
            articleReviewContentManager.setArticleDataList(articleDataList);
        } catch(Exception e) {
            DLog.e(TAG, "restore review data error", e);
        }
    }


    /**
     * 글 데이터 설정 (화면 생성 전이면 지연 처리)
     * @param sourceArticle sourceArticle
     */
    @Override
    public void setArticleData(ARTICLE sourceArticle) {
        try {
            // Before the view exists, the article is queued and applied by refreshView, which
            // onCreateView calls. Only the most recent article is kept.
            if(articleReviewContentManager == null) {
                delayedInitSourceArticle = sourceArticle;
                return;
            }

            setArticleDataInternal(sourceArticle);
        } catch(Exception e) {
            DLog.e(TAG, "set article data error", e);
        }
    }


    /**
     * set article data internal
     * @param sourceArticle sourceArticle
     */
    private void setArticleDataInternal(ARTICLE sourceArticle) {
        try {
            // Title and resources are copied independently, so an article type that implements
            // only one of the two interfaces fills only that part.
            if(sourceArticle instanceof IHasTitle) {
                articleReviewContentManager.setTitleText(((IHasTitle)sourceArticle).getTitle());
            }

            if(sourceArticle instanceof IHasResources) {
                // Sets the resources without a redraw. The redraw comes from refreshView, which
                // calls this method before redrawing.
                articleReviewContentManager.setResourceList(((IHasResources)sourceArticle).getResources());
            }
        } catch(Exception e) {
            DLog.e(TAG, "set article data internal error", e);
        }
    }

    /**
     * 작성된 데이터를 대상 글에 설정
     * @param destinationArticle destinationArticle
     */
    @Override
    public void getArticleData(ARTICLE destinationArticle) {
        try {
            // Mirrors setArticleDataInternal. The destination receives only the parts whose
            // interfaces it implements.
            if(destinationArticle instanceof IHasTitle) {
                ((IHasTitle)destinationArticle).setTitle(articleReviewContentManager.getTitleText());
            }

            // The resource list returned by the manager is written into the destination article.
            if(destinationArticle instanceof IHasResources) {
                ((IHasResources)destinationArticle).setResources(articleReviewContentManager.getResourceList());
            }
        } catch(Exception e) {
            DLog.e(TAG, "get article data error", e);
        }
    }


    /**
     * 사진, 동영상, GIF 중에서 카운팅되는 최소 개수 구하기
     * @return min select image count
     */
    protected abstract int getMinSelectImage();

    /**
     * 사진, 동영상, GIF 중에서 카운팅되는 최대 개수 구하기
     * @return max select image count
     */
    protected abstract int getMaxSelectImage();


    /**
     * 헤더 영역에 넣을 커스텀 레이아웃 반환
     * @return view
     */
    protected abstract View getCustomHeaderView();

    /**
     * 제목 기본 힌트 메시지 반환
     * @return resource id
     */
    protected abstract int getTitleHintMessage();

    /**
     * 컨텐츠 기본 힌트 메시지 반환
     * @return resource id
     */
    protected abstract int getHintMessage();

    /**
     * 최소 제목 글자수 반환값
     * @return length
     */
    protected abstract int getMinTitleLength();

    /**
     * 최소 텍스트 타입 글자수 (텍스트인 경우에는 여기서 비교)
     * @return min length
     */
    protected abstract int getMinTotalTextLength();

    /**
     * 텍스트가 아닌 컨텐츠가 없는 경우에만 체크되는 최소 텍스트 글자수
     * @return min length
     */
    protected abstract int getFlexibleMinTotalTextLength();

    /**
     * 최대 텍스트 글자수
     * @return length
     */
    @Deprecated
    protected abstract int getMaxContentLength();

    /**
     * 최소 텍스트 글자수
     * @return length
     */
    @Deprecated
    protected abstract int getMinContentLength();


    /**
     * For check step is valid logic
     * Override this if step has another valid check
     * (Override this method need super call)
     * @return result
     */
    @Override
    public boolean isValid() {
        try {
            // Checks run in a fixed order and stop at the first failure, so the user sees one
            // toast for the earliest problem.
            if(articleReviewContentManager == null) {
                DLog.d(TAG, "[WRITE] article media list is null");
                return false;
            }

            // 제목 필수 체크
            if(articleReviewContentManager.isValidTitle() == false) {
                // Whether a title is required or valid is decided by the manager's isValidTitle.
                DLog.d(TAG, "[WRITE] need title text, but not exist!");
                Toast.makeText(getContext(), R.string.empty_title_error_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            // Title edit text length check
            int minTextLength = getMinTitleLength();
            // A minimum of 0 or less turns the title-length check off. Otherwise the trimmed title
            // must be at least this long.
            if(minTextLength > 0) {
                DLog.d(TAG, "[WRITE] title length check");
                if(getTitleTextLength() < minTextLength) {
                    DLog.d(TAG, "[WRITE] not enough title text length!");
                    String str = getString(R.string.not_enough_title_text_length_message_format, minTextLength);
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // 컨텐츠 관련 체크
            if(articleReviewContentManager.isValidResource() == false) {
                // The manager decides whether the content list is acceptable. A failure shows a
                // generic empty-content message.
                DLog.d(TAG, "[WRITE] need resource, but not exist!");
                Toast.makeText(getContext(), R.string.empty_resource_error_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            // 대표 컨텐츠 선택 체크
            if(articleReviewContentManager.isRepresentativeSelected() == false) {
                // A representative item must be chosen before the article-level checks that
                // follow.
                DLog.d(TAG, "[WRITE] need to select representative resource!");
                Toast.makeText(getContext(), R.string.empty_representative_resource_message, Toast.LENGTH_SHORT).show();
                return false;
            }

            // 이미지 개수 체크
            DLog.d(TAG, "[WRITE] real item count : " + getRealImageItemCount() + ", min : " + getMinSelectImage());
            // Fails when there are fewer images than the subclass minimum. For example, a minimum
            // of 2 with 1 image shows a message naming 2.
            if(getMinSelectImage() > getRealImageItemCount()) {
                DLog.d(TAG, "[WRITE] not enough image count!");
                String str = getString(R.string.not_enough_image_count_message_format, getMinSelectImage());
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                return false;
            }

            // 텍스트 글자수 체크 (에디트)
            int minTotalLength = getMinTotalTextLength();
            // A positive minimum total text length applies regardless of what media is present.
            if(minTotalLength > 0) {
                DLog.d(TAG, "[WRITE] check total text length, min total length : " + minTotalLength);
                int resourceTotalLength = getResourceTotalTextLength();

                if(resourceTotalLength < minTotalLength) {
                    DLog.d(TAG, "[WRITE] not enough total text length!");

                    // The format receives the minimum, the current length and the minimum again.
                    // For example, a minimum of 50 with 30 typed characters passes 50, 30 and 50.
                    String str = getString(R.string.not_enough_total_text_length_message_format, minTotalLength, resourceTotalLength, minTotalLength);
                    Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            // 유연한 텍스트 글자수 체크
            int flexibleMinLength = getFlexibleMinTotalTextLength();
            // The flexible minimum applies only to text-only articles. Any image, video, link or
            // poll skips it entirely.
            if(flexibleMinLength > 0) {
                DLog.d(TAG, "[WRITE] check flexible total text length, min total length : " + flexibleMinLength);


                // 텍스트가 아닌 타입이 존재하는 경우
                if(getNonTextResourceItemCount() > 0) {
                    // 유연한 로직에 해당하지 않음
                } else {
                    // For example, with a flexible minimum of 20, a text-only article of 15
                    // characters fails, while the same text with one image passes this check.
                    int resourceTotalLength = getResourceTotalTextLength();

                    if(resourceTotalLength < flexibleMinLength) {
                        DLog.d(TAG, "[WRITE] not enough total text length!");

                        String str = getString(R.string.not_enough_total_text_length_message_format, flexibleMinLength, resourceTotalLength, flexibleMinLength);
                        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }

            DLog.d(TAG, "[WRITE] title and resource is valid!");
            return true;
        } catch(Exception e) {
            DLog.e(TAG, "is valid error !!", e);
        }
        return false;
    }


    /**
     * 입력 혹은 사용된 값이 있는지 여부 반환
     * @return result
     */
    @Override
    public boolean hasAnyData() {
        try {
            // Delegates to the manager. A missing manager throws, which is caught, and the method
            // returns false.
            return articleReviewContentManager.hasAnyData();
        } catch(Exception e) {
            DLog.e(TAG, "has any data error", e);
        }
        return false;
    }

    /**
     * 데이터 저장
     */
    @Override
    public void saveExistData() {
        try {
            // In edit mode, drafts are never written, read back or cleared by the save and remove
            // methods, so editing an existing article leaves the stored draft untouched.
            if(isEditMode() == true)
                return;

            // The title is saved here only. saveMediaData, which runs on every content change,
            // saves just the media list.
            QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_TITLE, articleReviewContentManager.getTitleText());
            saveMediaData();
        } catch(Exception e) {
            DLog.e(TAG, "store data error !!", e);
        }
    }

    /**
     * 미디어 아이템 저장
     */
    private void saveMediaData() {
        try {
            // Skipped in edit mode, so the many listeners that call this method never touch
            // preferences while editing.
            if(isEditMode() == true)
                return;

            // Serializes each non-null item to JSON in display order. restoreReviewData converts
            // this array back into items.
            JSONArray mediaDataList = new JSONArray();
            List<ArticleData> dataList = articleReviewContentManager.getArticleDataList();

            for(int i=0; i<dataList.size(); i++) {
                ArticleData data = dataList.get(i);
                // Null items are skipped, so the stored list can be shorter than the on-screen
                // list.
                if(data == null)
                    continue;

                mediaDataList.put(data.asJsonObject());
            }

            // An empty list is stored as "" rather than "[]", so isExistSavedData treats it as
            // having no media.
            QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_MEDIA_LIST, (mediaDataList.length() > 0 ? mediaDataList.toString() : ""));
            DLog.d(TAG, "[WRITE] save media data!");
        } catch(Exception e) {
            DLog.e(TAG, "save media data error !!", e);
        }
    }

    /**
     * 데이터 삭제
     */
    @Override
    public void removeSavedData() {
        try {
            // Clearing is also skipped in edit mode, matching saveExistData.
            if(isEditMode() == true)
                return;

            // Both keys are set to "", which makes isExistSavedData return false afterwards.
            QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_TITLE, "");
            QoopicPreferences.setWriteInfo(getContext(), getFeedType(), ParseDef.FEED_CONTENT_MEDIA_LIST, "");
        } catch(Exception e) {
            DLog.e(TAG, "remove saved data error", e);
        }
    }

    /**
     * On save instance state (inactive mode)
     * @param outState outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Called after super so that the current title and media list are also written to
        // preferences when the fragment saves its state.
        saveExistData();
    }
}
