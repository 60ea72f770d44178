/*
 * Describes one image load for ImageFetcher.ShowImage: where the image comes from, the view it
 * goes into, the placeholder and an optional progress bar. Each constructor sets the type for one
 * kind of source and leaves it UNKNWON when the given id or URL is empty, which makes ShowImage
 * show just the placeholder. The target view is held weakly, and equals compares only that view.
 */
package com.ui.monyapp.utils.lazylist;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ui.monyapp.utils.size.SizeUtilClass;

import java.io.File;
import java.lang.ref.WeakReference;

import me.velmevex.library.utils.TextUtils;

/**
 * 이미지 로드를 위한 Entity Class
 */

public class PhotoToLoad {

    /**
     * Source kinds that ImageFetcher.ShowImage switches on; UNKNWON is the default.
     */
    public enum ImageType {
        URL,
        FILE,
        RESOURCE,
        WEB_URL,
        UNKNWON,
    }

    public ImageType type = ImageType.UNKNWON;
    public boolean isGifFormat = false;
    public String imageUuid = null;
    public String filePath = null;
    public int resourceId = -1;
    /**
     * Weak reference, so a pending load does not keep the view alive; get() returns null once the
     * view has been collected.
     */
    public WeakReference<ImageView> imageView = null;
    public SizeUtilClass.Criteria criteria = null;
    /**
     * Placeholder drawable id; -1 matches ImageFetcher.NOT_IMAGE, meaning none.
     */
    public int progressResId = -1;
    /**
     * Size suffix appended to the server URL; ImageFetcher sets it to null after a failed tagged
     * load.
     */
    public ImageCacheTag tag;
    public ProgressBar progressBar;

    /**
     * Resource loads always get type RESOURCE, since no emptiness check applies to an int id.
     */
    public PhotoToLoad(ImageCacheTag tag, int resourceId, ImageView iv, SizeUtilClass.Criteria criteria, int progressResId) {
        type = ImageType.RESOURCE;
        this.tag = tag;
        this.resourceId = resourceId;
        this.imageView = new WeakReference<>(iv);
        this.criteria = criteria;
        this.progressResId = progressResId;
    }

    /**
     * The type becomes FILE only when the file's absolute path is non-empty as judged by
     * TextUtils.isEmpty.
     */
    public PhotoToLoad(ImageCacheTag tag, File filePath, ImageView iv, SizeUtilClass.Criteria criteria, int progressResId) {
        if (!TextUtils.isEmpty(filePath.getAbsolutePath())) {
            type = ImageType.FILE;
            this.filePath = filePath.getAbsolutePath();
        }

        this.tag = tag;
        this.imageView = new WeakReference<>(iv);
        this.criteria = criteria;
        this.progressResId = progressResId;
    }

    /**
     * Server image by id, shown as a still bitmap; the type becomes URL only for a non-empty id.
     */
    public PhotoToLoad(ImageCacheTag tag, String imageUuid, ImageView iv, SizeUtilClass.Criteria criteria, int progressResId) {
        if (!TextUtils.isEmpty(imageUuid)) {
            type = ImageType.URL;
            this.imageUuid = imageUuid;
        }

        this.tag = tag;
        this.imageView = new WeakReference<>(iv);
        this.criteria = criteria;
        this.progressResId = progressResId;
    }

    public PhotoToLoad(ImageCacheTag tag, String imageUuid, ImageView iv, SizeUtilClass.Criteria criteria, int progressResId, ProgressBar progressBar) {
        if (!TextUtils.isEmpty(imageUuid)) {
            type = ImageType.URL;
            this.imageUuid = imageUuid;
        }

        this.tag = tag;
        this.imageView = new WeakReference<>(iv);
        this.criteria = criteria;
        this.progressResId = progressResId;
        this.progressBar = progressBar;
    }

    /**
     * Same as the id-based constructors, but with isGifFormat true ShowImage requests an animated
     * GIF and does not use the tag.
     */
    public PhotoToLoad(ImageCacheTag tag, boolean isGifFormat, String imageUuid, ImageView iv, SizeUtilClass.Criteria criteria, int progressResId) {
        if (!TextUtils.isEmpty(imageUuid)) {
            type = ImageType.URL;
            this.imageUuid = imageUuid;
        }

        this.tag = tag;
        this.isGifFormat = isGifFormat;
        this.imageView = new WeakReference<>(iv);
        this.criteria = criteria;
        this.progressResId = progressResId;
    }

    public PhotoToLoad(ImageCacheTag tag, boolean isGifFormat, String imageUuid, ImageView iv, SizeUtilClass.Criteria criteria, int progressResId, ProgressBar progressBar) {
        if (!TextUtils.isEmpty(imageUuid)) {
            type = ImageType.URL;
            this.imageUuid = imageUuid;
        }

        this.tag = tag;
        this.isGifFormat = isGifFormat;
        this.imageView = new WeakReference<>(iv);
        this.criteria = criteria;
        this.progressResId = progressResId;
        this.progressBar = progressBar;
    }

    /**
     * A full web URL is stored in imageUuid with type WEB_URL; no tag is set, so it stays null.
     */
    public PhotoToLoad(String webUrl, ImageView iv, SizeUtilClass.Criteria criteria, int progressResId) {
        if (!TextUtils.isEmpty(webUrl)) {
            type = ImageType.WEB_URL;
            imageUuid = webUrl;
        }

        this.imageView = new WeakReference<>(iv);
        this.criteria = criteria;
        this.progressResId = progressResId;
    }

    /**
     * Copies every field from p except progressBar, which keeps its current value; the view
     * reference object itself is shared.
     */
    public void set(PhotoToLoad p) {
        type = p.type;
        tag = p.tag;
        isGifFormat = p.isGifFormat;
        imageUuid = p.imageUuid;
        filePath = p.filePath;
        resourceId = p.resourceId;
        imageView = p.imageView;
        criteria = p.criteria;
        progressResId = p.progressResId;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (this.imageView == null) {
            return false;
        }

        PhotoToLoad to = (PhotoToLoad) object;

        if (to.imageView == null) {
            return false;
        }

        ImageView nowImage = this.imageView.get();
        ImageView oldImage = to.imageView.get();

        if (nowImage == null) {
            return false;
        }

        if (oldImage == null) {
            return false;
        }

        return nowImage.equals(oldImage);
    }
}
