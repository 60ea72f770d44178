/*
 * Loads an image file as a Bitmap within a size limit, keeping its aspect ratio. The file's bounds
 * are read first, then a target size is chosen; long images, where one side is at least twice the
 * other, use a fixed short-side limit instead. The file is decoded with a power-of-two
 * inSampleSize and, when sampling alone does not hit the target, scaled to it. Any decode or scale
 * failure yields null.
 */
package com.ui.monyapp.utils.takeimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.File;

import me.velmevex.unpalibrary.implement.UserLog;

public class ImageResizer
{
    private static final String TAG = "ImageResizer";

    /**
     * Default longest-side limit for normal images; long images ignore it and any caller limit,
     * using MAX_LONG_IMAGE_SIZE for their shorter side.
     */
    public static final int MAX_IMAGE_SIZE          = 1440;
    private static final int MAX_LONG_IMAGE_SIZE    = 810;

    public static Bitmap scaleImage(String sourceFilePath)
    {
        return scaleImageInternal(sourceFilePath, MAX_IMAGE_SIZE);
    }

    public static Bitmap scaleImage(String sourceFilePath, int targetMaxSize)
    {
        return scaleImageInternal(sourceFilePath, targetMaxSize);
    }

    private static Bitmap scaleImageInternal(String sourceFilePath, int targetMaxSize)
    {
        if(null == sourceFilePath) return null;
        if(targetMaxSize <=0) return null;

        Bitmap resultBitmap = null;
        File file = new File(sourceFilePath);

        Rect srcRect = getSourceRect(file);
        // A missing or unreadable file ends here, because getSourceRect keeps the 0x0 rect when
        // decoding throws, and a failed bounds decode reports -1 sizes.
        if(srcRect.width() <= 0 || srcRect.height() <= 0) return null;

        Rect destRect;
        int sw = srcRect.width();
        int sh = srcRect.height();

        // Long-image test: 1000x2500 takes the long path because 1000<<1 = 2000 <= 2500, while
        // 1000x1900 does not.
        if( (sh >= sw<<1) || (sw >= sh<<1) )
        {
            destRect = getLongImageTargetSize(srcRect, MAX_LONG_IMAGE_SIZE);
        }
        else
        {
            destRect = getTargetSize(srcRect, targetMaxSize);
        }
        // A target side that truncates to zero is rejected here, since createScaledBitmap does not
        // accept a zero width or height.
        if(0 == destRect.width() || 0 == destRect.height()) return null;

        // 큰 이미지는 inSampleSize 로 먼저 줄여서 디코딩
        int i=1, inSampleSize = 1;
        // Finds the largest power of two whose multiple of the target width still fits the source
        // width. For 4000 into 1440: 2880 <= 4000 gives 2, then 5760 > 4000 stops, so inSampleSize
        // is 2 and the decode is about 2000 wide before the final scale.
        while(srcRect.width() >= (destRect.width()<<i))
        {
            i++;
            inSampleSize *= 2;
        }

        // An exact power-of-two multiple, or a source already within the limit where inSampleSize
        // stays 1, needs no second pass; for example 2880 into 1440 decodes straight at
        // inSampleSize 2.
        if(srcRect.width() == (destRect.width()<<(i-1)))
        {
            resultBitmap = resizeBitmap(file, inSampleSize);
        }
        else
        {
            // 리사이즈용
            resultBitmap = resizeBitmap(file, inSampleSize, destRect);
        }

        UserLog.d(TAG, "src : " + srcRect.width() + "x" + srcRect.height() + " dest : " + destRect.width() + "x" + destRect.height());

        return resultBitmap;
    }
    /**
     * Catching Error as well turns an OutOfMemoryError from a large decode into a null result.
     */
    private static Bitmap resizeBitmap(File file, int inSampleSize)
    {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inSampleSize = inSampleSize;

        try
        {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), op);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "bitmap decode file exception", e);
            return null;
        }
        catch (Error err)
        {
            UserLog.e(TAG, "bitmap decode file error!", err);
            return null;
        }
    }

    /**
     * createScaledBitmap can hand back the source bitmap itself when the size already matches. So
     * the decoded bitmap is recycled only when the widths differ, which keeps the returned bitmap
     * usable.
     */
    private static Bitmap resizeBitmap(File file, int inSampleSize, Rect destRect)
    {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inSampleSize = inSampleSize;

        Bitmap cacheBitmap = null;
        try
        {
            cacheBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), op);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "bitmap decode file exception", e);
        }
        catch (Error err)
        {
            UserLog.e(TAG, "bitmap decode file error!", err);
        }
        if(null == cacheBitmap) return null;

        Bitmap scaledBitmap = null;
        try
        {
            scaledBitmap = Bitmap.createScaledBitmap(cacheBitmap, destRect.width(), destRect.height(), true);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "bitmap create scaled exception", e);
        }
        catch (Error err)
        {
            UserLog.e(TAG, "bitmap decode file error!", err);
        }

        if(null == scaledBitmap) return null;

        if(cacheBitmap.getWidth() != scaledBitmap.getWidth())
        {
            cacheBitmap.recycle();
        }

        return scaledBitmap;
    }

    /**
     * Scales the longer side to maxImageSize: 4000x3000 with 1440 gives ratio 0.36 and 1440x1080.
     * A source that already fits is returned unchanged.
     */
    private static Rect getTargetSize(Rect srcRect, int maxImageSize)
    {
        int sw = srcRect.width();
        int sh = srcRect.height();

        if(sw <= maxImageSize && sh <=maxImageSize) return srcRect;

        double ratio =((sw >= sh) ? maxImageSize/(double)sw : maxImageSize/(double)sh);
        int tw = (int)(sw * ratio);
        int th = (int)(sh * ratio);

        return new Rect(0,0, tw, th);
    }

    /**
     * Scales the shorter side to maxImageSize and lets the long side stay large: 1000x3000 with
     * 810 gives ratio 0.81 and 810x2430. If either side already fits, the source size is kept, so
     * 800x5000 is decoded at full size.
     */
    private static Rect getLongImageTargetSize(Rect srcRect, int maxImageSize)
    {
        int sw = srcRect.width();
        int sh = srcRect.height();

        if(sw <= maxImageSize || sh <=maxImageSize) return srcRect;

        double ratio = (sw <= sh) ? maxImageSize/(double)sw : maxImageSize/(double)sh;
        int tw = (int)(sw * ratio);
        int th = (int)(sh * ratio);

        return new Rect(0,0, tw, th);
    }

    private static Rect getSourceRect(File file)
    {
        Rect rect = new Rect(0,0,0,0);
        BitmapFactory.Options op = null;

        try
        {
            op = new BitmapFactory.Options();
            op.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(file.getAbsolutePath(), op);

            rect.set(0, 0, op.outWidth, op.outHeight);
        }
        catch (Exception e)
        {
            UserLog.e(TAG, "bitmap decode file exception!", e);
        }
        catch (Error err)
        {
            UserLog.e(TAG, "bitmap decode file error!", err);
        }

        return rect;
    }
}
