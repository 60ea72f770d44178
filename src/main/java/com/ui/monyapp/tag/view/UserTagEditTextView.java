/*
 * An '@'-triggered multi-token autocomplete field for tagging users, which also reads the tagged
 * names back out of its text. init must run before suggestions work, because it builds the
 * TagAutoCompleteAdapter, installs it with the '@' tokenizer and sets the dropdown behaviour.
 * setRecycledImageUtils has no effect before init. getUserTags scans the current text with
 * TagMatcher and returns each match without its first character. replaceText rewrites a chosen
 * suggestion so that it contains no spaces.
 */
package com.ui.monyapp.tag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.ui.monyapp.R;
import com.ui.monyapp.tag.utils.IUpdateCompleteFunction;
import com.ui.monyapp.tag.utils.TagAutoCompleteAdapter;
import com.ui.monyapp.tag.utils.TagTokenizer;
import com.ui.monyapp.tag.utils.UserTagAutoCompleteItemFactory;
import com.ui.monyapp.utils.TagMatcher;

import java.util.ArrayList;
import java.util.regex.Matcher;

import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;

public class UserTagEditTextView extends AppCompatMultiAutoCompleteTextView
{
    private static final String TAG = "UserTagEditTextView";
    private final int maxSize = 20; // 最大搜索數
    private TagAutoCompleteAdapter adapter = null;
    /**
     * Built once per view with '@' as its trigger character and installed on the field by init.
     */
    private MultiAutoCompleteTextView.Tokenizer tokenizer = new TagTokenizer('@');

    public UserTagEditTextView(Context context) {
        super(context);
    }

    public UserTagEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTagEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(Context context, IUpdateCompleteFunction updateFunction,boolean isReadOnly) {

        adapter = new TagAutoCompleteAdapter(context,
                                            updateFunction,
                                            new UserTagAutoCompleteItemFactory(),
                                            maxSize,
                                            "@");
        this.setAdapter(adapter);
        // Standard AutoCompleteTextView threshold: suggestions appear only once at least two
        // characters have been typed in the current token.
        this.setThreshold(2);
        this.setTokenizer(tokenizer);
        this.setDropDownBackgroundResource(R.color.search_dropdown_transparent_color);
    }

    public ArrayList<String> getUserTags()
    {
        ArrayList<String> userTags = new ArrayList<>();
        try
        {
            Matcher matcher = TagMatcher.getUserTagMatcher(getText().toString());
            while (matcher.find()) {
                // Drops the first character of each match, so a match such as "@amy" is stored as
                // "amy".
                String group = matcher.group().substring(1);
                userTags.add(group);
            }
        }
        catch (Exception e)
        {
            // Any failure is only logged, and the names collected so far are still returned, so
            // the result may be partial or empty.
            UserLog.e(TAG, " getHashTags" , e);
        }

        return userTags;
    }

    @Override
    protected void replaceText(CharSequence text)
    {
        //空格替換成底線
        String value = text.toString().replace(" ","_");
        super.replaceText(value);
    }

    /**
     * 設定圖片回收工具
     * @param iRecycleUtils {@link IRecycleUtils}
     */
    public void setRecycledImageUtils(IRecycleUtils iRecycleUtils)
    {
        // The adapter exists only after init; before that the call is silently ignored.
        if(adapter == null)
            return;

        adapter.setRecycledImageUtils(iRecycleUtils);
    }

}
