/*
 * Loads font files from the app's assets on demand and caches each resulting Typeface in its own
 * static field, so repeated requests for one face reuse a single object for the life of the
 * process. A caller either calls a specific getter or passes a TypefaceType to getTypeFaceSetter,
 * which forwards to the matching getter. fromId turns a stored integer back into a TypefaceType.
 * Each getter creates its face only while its field is still null, and logs and returns null if
 * loading throws.
 */
package com.ui.monyapp.utils;

import android.content.Context;
import android.graphics.Typeface;

import me.velmevex.unpalibrary.utils.DLog;

public class TypefaceUtil {

    private static final String TAG = TypefaceUtil.class.getSimpleName();

    /**
     * Cache fields: null means the face has not been loaded yet or its last load failed, so a
     * failed load is tried again on the next call.
     */
    private static Typeface robotoBold = null;
    private static Typeface robotoBoldItalic = null;
    private static Typeface robotoLight = null;
    private static Typeface robotoLightItalic = null;
    private static Typeface robotoMedium = null;
    private static Typeface robotoRegular = null;
    private static Typeface robotoThin = null;

    private static Typeface notoSansMedium = null;
    private static Typeface notoSansRegular = null;
    private static Typeface notoSansBold = null;
    private static Typeface notoSansBlack = null;

    /**
     * Each constant carries a fixed int so a face choice can be kept as a number and restored with
     * fromId.
     */
    public enum TypefaceType {
        /**
         * Fallback for unknown ids; getTypeFaceSetter has no branch for it and returns null.
         */
        undefined(0),
        robotoBold(1),
        robotoBoldItalic(2),
        robotoLight(3),
        robotoLightItalic(4),
        robotoMedium(5),
        robotoRegular(6),
        robotoThin(7),
        notoSansMedium(8),
        notoSansRegular(9),
        notoSansBold(10),
        notoSansBlack(11);

        private int value;
        TypefaceType(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
        /**
         * Scans every constant in declaration order. For example, fromId(9) returns
         * notoSansRegular, while fromId(12) or fromId(-1) returns undefined, so the result is
         * never null.
         */
        public static TypefaceType fromId(int value) {
            for(TypefaceType enumValue : TypefaceType.values()) {
                if(enumValue.getValue() == value) {
                    return enumValue;
                }
            }
            return undefined;
        }
    }

    /**
     * Returns the cached or newly loaded face for typefaceType, or null for undefined. A null
     * typefaceType makes equals throw a NullPointerException, which the catch logs before null is
     * returned.
     */
    public static Typeface getTypeFaceSetter(Context context, TypefaceType typefaceType) {
        try {
            // Each constant matches exactly one branch, so the order of the checks does not change
            // the result.
            if(typefaceType.equals(TypefaceType.notoSansBold)) {
                return TypefaceUtil.getNotoSansBoldTypeface(context);
            } else if(typefaceType.equals(TypefaceType.notoSansBlack)) {
                return TypefaceUtil.getNotoSansBlackTypeface(context);
            } else if(typefaceType.equals(TypefaceType.notoSansMedium)) {
                return TypefaceUtil.getNotoSansMediumTypeface(context);
            } else if(typefaceType.equals(TypefaceType.notoSansRegular)) {
                return TypefaceUtil.getNotoSansRegularTypeface(context);
            } else if(typefaceType.equals(TypefaceType.robotoBold)) {
                return TypefaceUtil.getRobotoBoldTypeface(context);
            } else if(typefaceType.equals(TypefaceType.robotoBoldItalic)) {
                return TypefaceUtil.getRobotoBoldItalicTypeface(context);
            } else if(typefaceType.equals(TypefaceType.robotoLight)) {
                return TypefaceUtil.getRobotoLightTypeface(context);
            } else if(typefaceType.equals(TypefaceType.robotoLightItalic)) {
                return TypefaceUtil.getRobotoLightItalicTypeface(context);
            } else if(typefaceType.equals(TypefaceType.robotoMedium)) {
                return TypefaceUtil.getRobotoMediumTypeface(context);
            } else if(typefaceType.equals(TypefaceType.robotoRegular)) {
                return TypefaceUtil.getRobotoRegularTypeface(context);
            }else if(typefaceType.equals(TypefaceType.robotoThin)) {
                return TypefaceUtil.getRobotoThinTypeface(context);
            }
        } catch (Exception e) {
            DLog.e(TAG, "set type face setter error !!", e);
        }
        // Reached for undefined and after an exception.
        return null;
    }

    public static Typeface getRobotoBoldTypeface(Context context) {
        try {
            // Only the first successful call reads the asset through the context's AssetManager.
            // Later calls return the cached instance and never touch context.
            if(robotoBold == null) {
                robotoBold = Typeface.createFromAsset(context.getAssets(), "Roboto-Bold.ttf");
            }

            return robotoBold;
        } catch (Exception e) {
            // If createFromAsset throws, for example because the asset is absent, the field stays
            // null and the caller gets null, so callers must handle a null face.
            DLog.w(TAG, "roboto bold set error", e);
        }
        return null;
    }

    /**
     * Same lazy load-and-cache pattern as the bold getter, one static field per font file.
     */
    public static Typeface getRobotoBoldItalicTypeface(Context context) {
        try {
            if(robotoBoldItalic == null) {
                robotoBoldItalic = Typeface.createFromAsset(context.getAssets(), "Roboto-BoldItalic.ttf");
            }
            return robotoBoldItalic;
        } catch (Exception e) {
            DLog.w(TAG, "roboto bold italic set error", e);
        }
        return null;
    }

    public static Typeface getRobotoLightTypeface(Context context) {
        try {
            if(robotoLight == null) {
                robotoLight = Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
            }
            return robotoLight;
        } catch (Exception e) {
            DLog.w(TAG, "roboto light set error", e);
        }
        return null;
    }

    public static Typeface getRobotoLightItalicTypeface(Context context) {
        try {
            if(robotoLightItalic == null) {
                robotoLightItalic = Typeface.createFromAsset(context.getAssets(), "Roboto-LightItalic.ttf");
            }
            return robotoLightItalic;
        } catch (Exception e) {
            DLog.w(TAG, "roboto light italic set error", e);
        }
        return null;
    }

    public static Typeface getRobotoMediumTypeface(Context context) {
        try {
            if(robotoMedium == null) {
                robotoMedium = Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf");
            }
            return robotoMedium;
        } catch (Exception e) {
            DLog.w(TAG, "roboto medium set error", e);
        }
        return null;
    }

    /**
     * Regular is the face most likely to be requested; like the others it is loaded once and then
     * shared.
     */
    public static Typeface getRobotoRegularTypeface(Context context) {
        try {
            if(robotoRegular == null) {
                robotoRegular = Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
            }
            return robotoRegular;
        } catch (Exception e) {
            DLog.w(TAG, "roboto thin italic set error", e);
        }
        return null;
    }

    public static Typeface getRobotoThinTypeface(Context context) {
        try {
            if(robotoThin == null) {
                robotoThin = Typeface.createFromAsset(context.getAssets(), "Roboto-Thin.ttf");
            }
            return robotoThin;
        } catch (Exception e) {
            DLog.w(TAG, "roboto thin italic set error", e);
        }
        return null;
    }

    /**
     * The NotoSans getters load .otf files but follow the same cache, fallback and null-on-failure
     * rules as the Roboto ones.
     */
    public static Typeface getNotoSansMediumTypeface(Context context) {
        try {
            if(notoSansMedium == null) {
                notoSansMedium = Typeface.createFromAsset(context.getAssets(), "NotoSansKR-Medium-Hestia.otf");
            }
            return notoSansMedium;
        } catch (Exception e) {
            DLog.w(TAG, "roboto bold set error", e);
        }
        return null;
    }

    public static Typeface getNotoSansRegularTypeface(Context context) {
        try {
            if(notoSansRegular == null) {
                notoSansRegular = Typeface.createFromAsset(context.getAssets(), "NotoSansKR-Regular-Hestia.otf");
            }
            return notoSansRegular;
        } catch (Exception e) {
            DLog.w(TAG, "roboto bold set error", e);
        }
        return null;
    }

    /**
     * getTypeFaceSetter checks notoSansBold first, but that order has no effect because the four
     * NotoSans fields are independent.
     */
    public static Typeface getNotoSansBoldTypeface(Context context) {
        try {
            if(notoSansBold == null) {
                notoSansBold = Typeface.createFromAsset(context.getAssets(), "NotoSansKR-Bold-Hestia.otf");
            }
            return notoSansBold;
        } catch (Exception e) {
            DLog.w(TAG, "roboto bold set error", e);
        }
        return null;
    }

    public static Typeface getNotoSansBlackTypeface(Context context) {
        try {
            if(notoSansBlack == null) {
                notoSansBlack = Typeface.createFromAsset(context.getAssets(), "NotoSansKR-Black-Hestia.otf");
            }
            return notoSansBlack;
        } catch (Exception e) {
            DLog.w(TAG, "roboto bold set error", e);
        }
        return null;
    }

}
