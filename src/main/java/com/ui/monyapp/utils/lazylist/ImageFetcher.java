/*
 * Loads images into views through Glide and manages Glide's caches. ShowImage reads a PhotoToLoad
 * and builds a Glide request for its type: a local file, a server image id resolved through
 * UtilManager, a drawable resource or a plain web URL. Its listeners hide the progress bar when a
 * load ends, and a failed size-tagged server image is retried once without the tag. The other
 * methods work on raw downloads from FileManager: decoding a bitmap, reading only its size,
 * keeping a copy as a file in the ImageTaker resource directory, and cropping a bitmap into a
 * circle.
 */
package com.ui.monyapp.utils.lazylist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.takeimage.ImageTaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import me.velmevex.library.network.manager.FileManager;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.implement.aws.UtilManager;

public class ImageFetcher {

    private static final String TAG = ImageFetcher.class.getSimpleName();

    /**
     * Sentinel for progressResId meaning no placeholder image; it equals the -1 default that
     * PhotoToLoad gives that field.
     */
    public static final int NOT_IMAGE = -1;
    /**
     * Context passed to Glide.with for every load; while it is null, ShowImage shows only the
     * placeholder.
     */
    private Context mContext = null;

    public ImageFetcher(Context context) {
        try {
            this.mContext = context;
        } catch (Exception e) {
            UserLog.w(TAG, "ImageFetcher Constructor eroor", e);
        }
    }

    /**
     * Empties both Glide caches. The disk cache is cleared on a new background thread because
     * Glide requires disk clearing off the main thread, and the memory cache through runOnUiThread
     * because Glide requires that on the main thread. Disk clearing always starts, but memory
     * clearing is skipped when activity is null.
     */
    public void clear(final Activity activity) {
        try {
            new Thread() {
                @Override
                public void run() {
                    try {
                        UserLog.d(TAG, "clear disk cache!!");
                        Glide.get(MonyApplication.getThis()).clearDiskCache();
                    } catch (Exception e) {
                        UserLog.w(TAG, "disk clear error!!", e);
                    }
                }
            }.start();

            if (activity == null) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserLog.d(TAG, "clear memory cache!!");
                        Glide.get(MonyApplication.getThis()).clearMemory();
                    } catch (Exception e) {
                        UserLog.w(TAG, "memory clear error!!", e);
                    }
                }
            });

        } catch (Exception e) {
            UserLog.w(TAG, "clear()", e);
        }
    }

    /**
     * Clears only Glide's memory cache, posted to the activity's UI thread; with a null activity
     * nothing happens, since there is no way to reach the main thread here.
     */
    public void clearMemory(final Activity activity) {

        if (activity == null) {
            return;
        }

        try {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        UserLog.d(TAG, "clear memory cache!!");
                        Glide.get(MonyApplication.getThis()).clearMemory();
                    } catch (Exception e) {
                        UserLog.e(TAG, "cache clear error!!", e);
                    }
                }
            });

        } catch (Exception e) {
            UserLog.e(TAG, "clear()", e);
        }
    }


    /**
     * Starts an asynchronous Glide load for photo and returns at once; Glide updates the view and
     * progress bar later. Exceptions while building a request are logged, not thrown.
     */
    public void ShowImage(final PhotoToLoad photo) {
        PhotoToLoad.ImageType type = photo.type;
        try {
            // Without a type or a context no request can be built, so only the placeholder is set,
            // unless progressResId is NOT_IMAGE. Error is caught as well, so a failure such as
            // running out of memory while decoding the resource cannot escape.
            if (type == null || mContext == null) {
                try {
                    if (photo.progressResId != NOT_IMAGE) {
                        photo.imageView.get().setImageResource(photo.progressResId);
                    }
                } catch (Exception e) {
                    UserLog.e(TAG, "set image resource error!!", e);
                } catch (Error e) {
                    UserLog.e(TAG, "set image resource error!!", e);
                }

                return;
            }

            switch (type) {
                case FILE:
                    String resourceLocation = "file://" + photo.filePath;
                    Glide.with(this.mContext).load(resourceLocation)
                            .asBitmap()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(photo.progressResId)
                            .error(R.drawable.imgx)
                            .animate(R.anim.anim_fade_in)
                            .into(photo.imageView.get());
                    break;
                case URL:
                    // The server image id is turned into a full download URL by UtilManager.
                    String imageUrl = UtilManager.getImageUrl(photo.imageUuid);

                    // GIFs cache only the source data, load with IMMEDIATE priority and have no
                    // error image; the listener only hides the progress bar and logs failures.
                    if (photo.isGifFormat) {
                        Glide.with(this.mContext).load(imageUrl)
                                .asGif()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .placeholder(photo.progressResId)
                                .priority(Priority.IMMEDIATE)
                                .animate(R.anim.anim_fade_in)
                                .listener(new RequestListener<String, GifDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                                        if (photo.progressBar != null) {
                                            photo.progressBar.setVisibility(View.GONE);
                                        }
                                        UserLog.d(TAG, "load error : " + (e != null ? e.getMessage() : "") + ", model : " + model + ", isFirstResource : " + isFirstResource);

                                        // Returning false leaves Glide to apply its normal failure
                                        // handling to the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        if (photo.progressBar != null) {
                                            photo.progressBar.setVisibility(View.GONE);
                                        }
                                        return false;
                                    }
                                })
                                .into(photo.imageView.get());
                    } else {
                        // Without a size tag the base URL is loaded as is, with imgx as the error
                        // image, and the listener only hides the progress bar.
                        if (photo.tag == null) {
                            Glide.with(this.mContext).load(imageUrl)
                                    .asBitmap()
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(photo.progressResId)
                                    .error(R.drawable.imgx)
                                    .animate(R.anim.anim_fade_in)
                                    .listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            if (photo.progressBar != null) {
                                                photo.progressBar.setVisibility(View.GONE);
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            if (photo.progressBar != null) {
                                                photo.progressBar.setVisibility(View.GONE);
                                            }
                                            return false;
                                        }
                                    })
                                    .into(photo.imageView.get());
                        } else {
                            // The size tag is appended to the URL, e.g. base URL U with tag mid
                            // requests U-mid, which Glide also caches under its own key.
                            String imgUrl = imageUrl;
                            imgUrl += ("-" + photo.tag.toString());

                            // This request has no error image because a failure falls back to the
                            // untagged load in onException below.
                            Glide.with(this.mContext).load(imgUrl)
                                    .asBitmap()
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(photo.progressResId)
                                    .priority(Priority.IMMEDIATE)
                                    .animate(R.anim.anim_fade_in)
                                    .listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            if (photo.progressBar != null) {
                                                photo.progressBar.setVisibility(View.GONE);
                                            }
                                            UserLog.d(TAG, "load error : " + (e != null ? e.getMessage() : "") + ", model : " + model + ", isFirstResource : " + isFirstResource);
                                            // retry with the original image when the tagged size fails
                                            photo.tag = null;
                                            // With tag now null the second call takes the untagged
                                            // branch, which has an error image and no retry of its
                                            // own, so each failure causes one retry at most; the
                                            // cleared tag also stays on this PhotoToLoad for later
                                            // calls.
                                            ShowImage(photo);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            if (photo.progressBar != null) {
                                                photo.progressBar.setVisibility(View.GONE);
                                            }
                                            return false;
                                        }
                                    })
                                    .into(photo.imageView.get());
                        }

                    }

                    break;
                case RESOURCE:
                    // A drawable resource id is loaded as a bitmap without fitCenter or a
                    // listener, so a progress bar in photo is not hidden by this request.
                    Glide.with(this.mContext).load(photo.resourceId)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(photo.progressResId)
                            .into(photo.imageView.get());
                    break;
                case WEB_URL:
                    // For WEB_URL, imageUuid holds the complete web address set by PhotoToLoad, so
                    // it is loaded directly without UtilManager.
                    String imageUuidForUrl = photo.imageUuid;

                    Glide.with(this.mContext).load(imageUuidForUrl)
                            .asBitmap()
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(photo.progressResId)
                            .error(R.drawable.imgx)
                            .animate(R.anim.anim_fade_in)
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                    if (photo.progressBar != null) {
                                        photo.progressBar.setVisibility(View.GONE);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    if (photo.progressBar != null) {
                                        photo.progressBar.setVisibility(View.GONE);
                                    }
                                    return false;
                                }
                            })
                            .into(photo.imageView.get());
                    break;
                // UNKNWON is the type left by PhotoToLoad constructors given an empty id or URL;
                // only the placeholder resource is set.
                case UNKNWON:
                    photo.imageView.get().setImageResource(photo.progressResId);
                    break;
            }
        } catch (Exception e) {
            UserLog.e(TAG, "ShowImage error!!!", e);
        }
    }

    /**
     * Crops the bitmap to its centred square and draws that square as a circle on a new ARGB_8888
     * bitmap whose corners stay transparent. On success the input bitmap is recycled, either right
     * after cropping or, when cropping returned the same object, at the end, so callers must not
     * use it afterwards. Returns null for null input or on any exception.
     */
    public Bitmap getRoundedImage(Bitmap originImage) {
        if (originImage == null) {
            return null;
        }

        try {
            // Example: a 300x200 image gives targetWidth 200, x = (300-200)/2 = 50 and y = 0, so
            // the middle 200x200 square is kept.
            int targetWidth = Math.min(originImage.getWidth(), originImage.getHeight());

            int x = (originImage.getWidth() - targetWidth) / 2;
            int y = (originImage.getHeight() - targetWidth) / 2;

            Bitmap cutBitmap = Bitmap.createBitmap(originImage, x, y, targetWidth, targetWidth);

            // createBitmap can return the source itself when the square covers the whole image, as
            // for a square input; recycling it then would destroy the pixels the shader still
            // needs.
            if (cutBitmap != originImage) {
                originImage.recycle();
            }

            Bitmap roundedBitmap = Bitmap.createBitmap(targetWidth, targetWidth, Bitmap.Config.ARGB_8888);

            Canvas pen = new Canvas(roundedBitmap);

            Paint paint = new Paint();
            BitmapShader shader = new BitmapShader(cutBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            paint.setShader(shader);
            paint.setAntiAlias(true);

            // Centre and radius are half the side, e.g. 100 for a 200-pixel square, so the circle
            // touches all four edges.
            float r = targetWidth / 2f;

            pen.drawCircle(r, r, r, paint);

            cutBitmap.recycle();

            return roundedBitmap;

        } catch (Exception e) {
            UserLog.e(TAG, "rounded image bitmap create error !!", e);
            return null;
        }
    }

    /**
     * Downloads the image and decodes it fully in memory. Returns null when there is no stream,
     * when BitmapFactory cannot decode the data, or when decoding throws; Error is caught so an
     * OutOfMemoryError on a large image also yields null.
     */
    public Bitmap getBitmapFromImageUuid(String imageUuid) {
        InputStream ins = getImageInputStream(imageUuid);

        if (ins == null) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(ins);
            ins.close();

        } catch (Exception e) {
            UserLog.e(TAG, "bitmap decode file exception", e);
        } catch (Error e) {
            UserLog.e(TAG, "bitmap decode file error!", e);
        }

        return bitmap;
    }

    /**
     * Reads only the dimensions of a downloaded image. With inJustDecodeBounds set, BitmapFactory
     * allocates no pixels and fills outWidth and outHeight, which it sets to -1 when the data
     * cannot be decoded. Returns null when there is no stream or on an exception.
     */
    public SizeUtilClass.Size getImageSize(String imageUUID) {
        try {
            InputStream ins = getImageInputStream(imageUUID);

            if (ins == null) {
                return null;
            }

            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(ins, null, option);

            ins.close();

            return new SizeUtilClass.Size(option.outWidth, option.outHeight);
        } catch (Exception e) {
            UserLog.e(TAG, "get image size!!", e);
            return null;
        }
    }

    /**
     * Returns the local copy of an image, named by its id, in the ImageTaker resource directory,
     * downloading it first only when no such file exists; an existing file is returned without any
     * check of its content.
     */
    public File getFile(String imageUUID) {
        File imageFile = null;
        try {
            imageFile = new File(ImageTaker.getResourceDir().getAbsolutePath(), imageUUID);

            if (imageFile.exists()) {
                return imageFile;
            }

            InputStream ins = getImageInputStream(imageUUID);

            if (ins == null) {
                UserLog.e(TAG, "input stream is empty!! image uuid : " + imageUUID, new Exception("download image error!!"));
                return null;
            }

            OutputStream ots = new FileOutputStream(imageFile);

            byte[] data = new byte[1024];
            int size = 0;

            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 1024 bytes is written as it arrives.
            while (true) {

                size = ins.read(data);

                if (size <= 0) {
                    break;
                }

                ots.write(data, 0, size);
            }

            ots.flush();
            ots.close();

            ins.close();

            return imageFile;
        } catch (java.lang.Exception e) {
            UserLog.e(TAG, "get file error!!", e);
            // A partly written file is deleted so that a later call does not find it through the
            // exists check and return a truncated image.
            if (imageFile != null) {
                imageFile.delete();
            }
            return null;
        }
    }

    /**
     * Every download in this class goes through the FileManager singleton, and callers treat a
     * null result as a failed download.
     */
    public InputStream getImageInputStream(String imageUuid) {
        return FileManager.getInstance().downloadImage(imageUuid);
    }
}
