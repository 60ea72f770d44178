/*
 * Static one-line helpers that each wrap a single platform call: creating a keystore key-spec
 * builder, a web message with ports, or a tracing-config builder, or passing styled attribute data
 * to a ViewPager2; nothing is stored, so calls need no order.
 */
package androidx.tracing;

import android.content.Context;
import android.content.res.TypedArray;
import android.security.keystore.KeyGenParameterSpec;
import android.util.AttributeSet;
import android.webkit.TracingConfig;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import androidx.viewpager2.widget.ViewPager2;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    /**
     * The string is the key alias and the int is a bitmask of key purposes, both passed to the
     * builder unchanged.
     */
    public static KeyGenParameterSpec.Builder m(String str, int i) {
        return new KeyGenParameterSpec.Builder(str, i);
    }

    public static WebMessage m(String str, WebMessagePort[] webMessagePortArr) {
        return new WebMessage(str, webMessagePortArr);
    }

    public static TracingConfig.Builder m() {
        return new TracingConfig.Builder();
    }

    public static void m_3() {
    }

    /**
     * Passes all six values through in the same order to the view's own method.
     */
    public static void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }
}
