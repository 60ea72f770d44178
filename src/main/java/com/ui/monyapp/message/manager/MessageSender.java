/*
 * Sends one chat message, optionally with an image, as an Android AsyncTask. Call setMessageData
 * and setEventListener before execute. onPreExecute builds a placeholder message with a random
 * local uuid and hands it to the listener. doInBackground uploads the image if needed and posts
 * the message through ChatManager. onPostExecute then reports success or failure together with
 * that same placeholder. Two failure flags are set on the background thread and read in
 * onPostExecute.
 */
package com.ui.monyapp.message.manager;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.utils.takeimage.ImageTaker;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.object.GifObject;
import me.velmevex.library.entity.object.ImageObject;
import me.velmevex.library.entity.object.ResourceObject;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.NotFoundException;
import me.velmevex.library.exception.UnauthorizedException;
import me.velmevex.library.exception.error.BothNotFollowed;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.FileManager;
import me.velmevex.library.sns.chat.entity.Message;
import me.velmevex.library.sns.chat.manager.ChatManager;
import me.velmevex.library.sns.chat.request.RequestPostMessage;
import me.velmevex.library.sns.plusevent.exception.PlusEventIsAreadyExecutedException;
import me.velmevex.library.sns.plusevent.exception.UserPointIsNotEnoughException;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class MessageSender extends AsyncTask<Void, Void, Message> {
    private static final String TAG = MessageSender.class.getSimpleName();

    /**
     * These are the inputs from setMessageData. imagePath may be a local file path, an already
     * uploaded resource uuid, empty, or null.
     */
    private String targetUserUuid = null;
    private String message = null;
    private String imagePath = null;

    public interface EventListener {
        void onPreMessageSend(Message preMessage);
        void onPostMessageSend(boolean isSuccess, boolean isBlockedAnyone, boolean isNotFollowEachOther, Message preMessage, Message postMessage);
    }
    /**
     * Held weakly, so every callback checks both the reference and its target. A collected
     * listener simply gets no callbacks.
     */
    private WeakReference<EventListener> eventListener = null;

    /**
     * The placeholder is built in onPreExecute and passed again unchanged in onPostExecute, so the
     * listener can pair the two callbacks.
     */
    private Message preMessage = null;
    /**
     * Set only when the post throws BadRequestException, which is reported to the listener as the
     * block flag.
     */
    private boolean isBlockedUser = false;
    /**
     * Set only when the post throws BothNotFollowed.
     */
    private boolean isNotFollowEachOther = false;

    /**
     * Must run before execute, because onPreExecute reads these fields on the UI thread.
     */
    public void setMessageData(String targetUserUuid, String message, String imagePath) {
        this.targetUserUuid = targetUserUuid;
        this.message = message;
        this.imagePath = imagePath;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = new WeakReference<EventListener>(eventListener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            preMessage = new Message();

            // temporary local uuid for the pending message
            preMessage.setUuid(String.valueOf(UUID.randomUUID()));

            preMessage.setMessage(this.message);
            // The placeholder has no server time yet, so messageAt is 0. The server's Message
            // carries its own time.
            preMessage.setMessageAt(0L);

            // The raw imagePath is stored as the placeholder's resource uuid, because no upload
            // has happened at this point.
            ImageObject resourceObject = new ImageObject();
            resourceObject.setImageResourceUuid(this.imagePath);

            preMessage.setResourceObject(resourceObject);
            preMessage.setUserUuid(this.targetUserUuid);

            if(eventListener != null && eventListener.get() != null) {
                eventListener.get().onPreMessageSend(preMessage);
            }
        }
        catch(Exception e) {
            // If this step throws, the listener may not get onPreMessageSend, but the send still
            // goes ahead.
            DLog.e(TAG, "on pre execute error", e);
        }
    }

    @Override
    protected Message doInBackground(Void... params) {
        ResourceObject resourceObject = null;
        try {
            // saveResourceObject returns null on upload failure and for an empty path. An upload
            // failure ends the send as failed; an empty path goes out with no resource.
            if(imagePath != null) {
                resourceObject = saveResourceObject(imagePath);
                if(resourceObject == null && !TextUtils.isEmpty(imagePath)) {
                    DLog.w(TAG, "create message resource is empty!!");
                    return null;
                }
            }

            Token token = BasicDataManager.getInstance().getToken();
            RequestPostMessage requestPostMessage = new RequestPostMessage();
            requestPostMessage.setMessage(message);
            requestPostMessage.setResourceObject(resourceObject);
            // A null resourceObject means a text-only message, which comes from a null or empty
            // imagePath.
            requestPostMessage.setToUserUuid(targetUserUuid);

            // This local variable hides the message field, whose text was already copied into the
            // request above.
            Message message = ChatManager.getInstance().createMessage(token, requestPostMessage);
            if(message == null) {
                DLog.d(TAG, "create message is empty!!");
            }
            else {
                return message;
            }
        } catch (NetworkErrorException e) {
            DLog.w(TAG, "create message NetworkErrorException error", e);
        } catch (ValidateTokenException e) {
            DLog.e(TAG, "create message ValidateTokenException error", e);
        } catch (UnauthorizedException e) {
            DLog.e(TAG, "create message UnauthorizedException error", e);
        } catch (BadRequestException e) {
            isBlockedUser = true;
            DLog.w(TAG, "create message BadRequestException error", e);
        } catch (UserPointIsNotEnoughException e) {
            DLog.w(TAG, "create message UserPointIsNotEnoughException error", e);
        } catch (PlusEventIsAreadyExecutedException e) {
            DLog.w(TAG, "create message PlusEventIsAreadyExecutedException error", e);
        }
        catch(NotFoundException e) {
            DLog.w(TAG, "create message NotFoundException error", e);
        }
        catch(BothNotFollowed e) {
            isNotFollowEachOther = true;
            DLog.w(TAG, "create message BothNotFollowed error", e);
        }
        catch(Exception e) {
            DLog.e(TAG, "create message error", e);
        }
        // Reached after any caught exception or after an empty server response.
        return null;
    }

    @Override
    protected void onPostExecute(Message result) {
        super.onPostExecute(result);
        try {
            // On success both flags are still false, because they are set only in catch blocks
            // that lead to a null result.
            if(result != null) {
                if(eventListener != null && eventListener.get() != null) eventListener.get().onPostMessageSend(true, isBlockedUser, isNotFollowEachOther, preMessage, result);
            }
            else {
                if(eventListener != null && eventListener.get() != null) eventListener.get().onPostMessageSend(false, isBlockedUser, isNotFollowEachOther, preMessage, null);
            }

            if(result != null) {
                // Logs the send to analytics, bucketed by the hour of the server's messageAt. For
                // example, a message at 14:05 gives "14". A null messageAt falls back to 0L.
                String createdAtHour = UtilityClass.getDateStringByCreatedAt(result.getMessageAt() != null ? result.getMessageAt() : 0L, "HH");
                UserLog.logEventIncreaseValueForGA("Message", "Write", createdAtHour, false);
            }
        }
        catch(Exception e) {
            DLog.e(TAG, "on post execute error", e);
        }
    }

    /**
     * Uploads a local image and wraps the returned uuid as a GifObject or an ImageObject, by mime
     * type. A path that parses as a uuid is wrapped as an ImageObject. Returns null for a null or
     * empty path, and on any failure.
     */
    private ResourceObject saveResourceObject(String imagePath) {
        UUID resourceUuid = null;
        try {
            // UUID.fromString throws for a string that isn't a uuid, such as a file path, which
            // leaves resourceUuid null.
            resourceUuid = !TextUtils.isEmpty(imagePath) ? UUID.fromString(imagePath) : null;
        }
        catch(Exception e) {
            // not a uuid, so treated as a local file path
        }

        if(resourceUuid != null) {
            // For this case nothing is uploaded and no file is deleted.
            return new ImageObject(imagePath);
        }

        try {
            // resourceUuid is always null at this point. An empty path skips the block and ends at
            // return null.
            if(resourceUuid == null && !TextUtils.isEmpty(imagePath)) {
                String resourceUuidString = FileManager.getInstance().uploadFile(imagePath);
                // uploadFile gives null when the upload fails, e.g. on a network error.
                if(TextUtils.isEmpty(resourceUuidString)) {
                    return null;
                }

                File imageFile = new File(imagePath);
                // The mime type is read before the file may be deleted below.
                String mimeType = ImageTaker.getMimeType(imageFile.toURI().toURL());

                // delete the uploaded file if it lives in the resource directory
                File cacheDir = ImageTaker.getResourceDir();
                // Only files under the resource directory are deleted, checked by an absolute-path
                // prefix. A failed delete is only logged, and the upload still counts.
                if(cacheDir != null && imageFile.getAbsolutePath().startsWith(cacheDir.getAbsolutePath())) {
                    boolean isDeleted = imageFile.delete();
                    if(isDeleted) {
                        DLog.d(TAG, "delete success : " + imagePath);
                    }
                    else {
                        DLog.d(TAG, "delete fail : " + imagePath);
                    }
                }

                // The match ignores case, so "image/gif" gives a GifObject. A null or any other
                // mime type gives an ImageObject.
                if(mimeType != null && mimeType.toLowerCase().contains("gif")) {
                    return new GifObject(resourceUuidString);
                }
                else {
                    return new ImageObject(resourceUuidString);
                }
            }
        }
        catch(Exception e) {
            // Any exception, such as a bad file URL, ends in a null result.
            DLog.e(TAG, "save resource object error", e);
        }
        return null;
    }
}
