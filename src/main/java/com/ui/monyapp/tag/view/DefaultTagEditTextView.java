/*
 * A multi-value auto-complete text field that turns its comma-separated input into tag chips.
 * After init wires a suggestion adapter and comma tokenizer, each change that inserts a comma runs
 * setInitText on the whole text. That call rebuilds the content either as the first plain piece or
 * as one chip span per piece. A chip is an inflated TextView drawn inside the text through
 * ViewReplacementSpan. The isEditable flag stops that rebuild from re-entering itself through its
 * own setText.
 */
package com.ui.monyapp.tag.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.ui.monyapp.MonyApplication;
import com.ui.monyapp.R;
import com.ui.monyapp.tag.utils.AbstractTagAutoCompleteItemFactory;
import com.ui.monyapp.tag.utils.HashTagAutoCompleteItemFactory;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.tag.utils.TagAutoCompleteAdapter;

import java.lang.ref.SoftReference;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class DefaultTagEditTextView extends AppCompatMultiAutoCompleteTextView implements TextWatcher {
    private static final String TAG = "DefaultTagEditTextView";
    private final int maxSize = 20;
    private TagAutoCompleteAdapter adapter = null;
    /**
     * Held softly and handed to the adapter in init; every constructor starts it with a
     * HashTagAutoCompleteItemFactory.
     */
    private SoftReference<AbstractTagAutoCompleteItemFactory> factory;
    private boolean isEditable = true;
    private boolean isReadOnly = false;
    /**
     * When false, setInitText keeps only the first plain-text piece instead of building chips.
     */
    private boolean isDrawable = true;

    public DefaultTagEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        factory = new SoftReference<AbstractTagAutoCompleteItemFactory>(new HashTagAutoCompleteItemFactory());
    }

    public DefaultTagEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        factory = new SoftReference<AbstractTagAutoCompleteItemFactory>(new HashTagAutoCompleteItemFactory());
    }

    public DefaultTagEditTextView(Context context) {
        super(context);
        factory = new SoftReference<AbstractTagAutoCompleteItemFactory>(new HashTagAutoCompleteItemFactory());
    }

    /**
     * Must run before use, since the adapter and tokenizer are only set here; read-only mode
     * disables the view and makes setInitText separate chips with spaces instead of ", ".
     */
    public void init(Context context, IUpdateCompleteFunction updateFunction, boolean isReadOnly) {
        adapter = new TagAutoCompleteAdapter(context, updateFunction, factory.get(), maxSize, null);
        setAdapter(adapter);
        // A threshold of 1 asks for suggestions after a single typed character.
        setThreshold(1);
        setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        setDropDownBackgroundResource(R.color.search_dropdown_transparent_color);

        this.isReadOnly = isReadOnly;
        if (isReadOnly) {
            setEnabled(false);
        } else {
            setEnabled(true);
        }
    }

    /**
     * Sets the chip mode before delegating, so the shared init always runs in editable mode.
     */
    public void init(Context context, boolean isDrawable, IUpdateCompleteFunction updateFunction) {
        this.isDrawable = isDrawable;
        init(context, updateFunction, false);
    }

    /**
     * Replaces the constructor's default factory before the adapter is built from it.
     */
    public void init(Context context, boolean isDrawable, IUpdateCompleteFunction updateFunction, AbstractTagAutoCompleteItemFactory factory) {
        this.isDrawable = isDrawable;
        this.factory = new SoftReference<AbstractTagAutoCompleteItemFactory>(factory);
        init(context, updateFunction, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the characters just inserted are checked, so typing or pasting a comma rebuilds the
        // text, while deleting one does not.
        if (isEditable && s.subSequence(start, start + count).toString().contains(",")) {
            setInitText(s.toString());
            // The rebuild replaces the whole text, so the cursor is moved to the end again.
            setSelection(getText().length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setInitText(String str) {
        try {
            // setText below fires onTextChanged again; clearing the flag keeps that nested call
            // from rebuilding once more.
            isEditable = false;
            if (!isDrawable) {
                // Without chips, "a, b" becomes just "a"; "," alone splits into an empty array, so
                // the text is left unchanged.
                String[] strings = str.split(",");
                if (strings.length > 0) {
                    setText(strings[0].trim());
                }
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String[] strings = str.split(",");
                // With chips, "a,b" becomes chip(a), ", ", chip(b), ", ", so the text always ends
                // with a separator.
                for (String string : strings) {
                    builder.append(getSpanned(string.trim()));
                    if (!isReadOnly) {
                        builder.append(", ");
                    } else {
                        builder.append(" ");
                    }
                }
                setText(builder);
            }
        } catch (Exception e) {
            UserLog.e(TAG, " setInitText()", e);
        } finally {
            // Restored in finally so a failed rebuild does not leave comma handling switched off.
            isEditable = true;
        }
    }

    /**
     * The returned text keeps the tag's characters so getText still yields them, while the span
     * covering all of them draws the inflated view in their place.
     */
    private Spanned getSpanned(String str) {
        TextView tv1 = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.autocomplete_text_view, null);
        int padding = (int) MonyApplication.getThis().getResources().getDimension(R.dimen.margin_object_small);
        tv1.setPadding(padding, 0, padding, 0);
        tv1.setText(str);

        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        builder.setSpan(new ViewReplacementSpan(tv1), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void setRecycledImageUtils(IRecycleUtils utils) {
        if (adapter != null) {
            adapter.setRecycledImageUtils(utils);
        }
    }

    /**
     * DynamicDrawableSpan sizes the span from the drawable's bounds, so the view's measured size
     * sets the width the chip takes on the line.
     */
    class ViewReplacementSpan extends DynamicDrawableSpan {
        private View view;
        private Drawable drawable;

        public ViewReplacementSpan(View view) {
            this.view = view;
            // Measuring with UNSPECIFIED lets the TextView take its natural size from the text and
            // padding; it is then laid out at the origin so it can be drawn by hand.
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            drawable = new SpanDrawable();
            drawable.setBounds(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }

        @Override
        public Drawable getDrawable() {
            return drawable;
        }

        class SpanDrawable extends Drawable {
            @Override
            public void draw(Canvas canvas) {
                // Clipping to the bounds keeps the view's drawing within the space the span
                // reserved.
                canvas.clipRect(getBounds());
                view.draw(canvas);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        }
    }
}
