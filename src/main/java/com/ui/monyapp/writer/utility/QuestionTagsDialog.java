/*
 * A full-width dialog lets the user pick tags by typing one or by toggling chips from a list of
 * popular tags. While text is typed, the search for matching tag names waits 500 ms after the last
 * keystroke and the results fill a suggestion list; tapping a suggestion copies it into the text
 * field. When the view is built, the popular tags are loaded in the background into a chip-style
 * RecyclerView. The add button is enabled only while there is text or at least one selected chip.
 * Pressing it hands the typed tag plus the selected chips to the registered listener and dismisses
 * the dialog.
 */
package com.ui.monyapp.writer.utility;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.writer.view.PopularTagItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.velmevex.library.entity.Token;
import me.velmevex.library.entity.request.type.RequestGetTags;
import me.velmevex.library.entity.sns.Tag;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.exception.error.ValidateTokenException;
import me.velmevex.library.network.manager.TagManager;
import me.velmevex.library.network.result.GetResult;
import me.velmevex.library.sns.list.entity.PopularTag;
import me.velmevex.library.sns.list.manager.ListManager;
import me.velmevex.library.sns.list.request.type.RequestQueryListable;
import me.velmevex.library.sns.list.type.IListable;
import me.velmevex.library.sns.list.type.ListType;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.utils.DLog;

public class QuestionTagsDialog extends DialogFragment {

    private static final String TAG = "QuestionTagsDialog";

    /**
     * Wait after the last text change before a suggestion search runs, so a quick run of
     * keystrokes leads to one request.
     */
    private static final long TAG_SEARCH_DELAY_MILLIS = 500;

    // UI
    private View addTagButton = null;
    /**
     * Wraps the popular-tag chips; it is shown only while the text field is empty.
     */
    private View popularTagLayout = null;
    private EditText tagEditText = null;
    private ProgressBar progressBar = null;

    /**
     * Holds the suggested tag names as plain strings; typed as Object, and the item click handler
     * only acts on String items.
     */
    private ArrayAdapter<Object> suggestTagAdapter = null;
    /**
     * Owns the popular tags and their selection flags, which both the add button check and the add
     * action read.
     */
    private PopularTagAdapter popularTagAdapter = null;

    // interface
    private EventListener eventListener = null;

    // handler
    private Handler tagSearchHandler = new Handler();

    /**
     * Builds the view, wires the listeners and adapters, and starts the popular-tag request. Any
     * exception during setup is logged and null is returned, so the fragment then has no content
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = null;

        try {

            // Window features must be requested before content is set, which DialogFragment does
            // only after this method returns.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
            rootView = inflater.inflate(R.layout.question_tags_dialog_layout, container, false);

            setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);

            tagEditText = (EditText) rootView.findViewById(R.id.tag_edit_text);
            addTagButton = rootView.findViewById(R.id.add_tag_button);
            ListView suggestTagListView = (ListView) rootView.findViewById(R.id.suggest_tag_list_view);

            popularTagLayout = rootView.findViewById(R.id.popular_tag_list_layout);
            RecyclerView popularTagListView = (RecyclerView) rootView.findViewById(R.id.popular_tag_list);

            progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

            // Indeterminate tint mode exists only from Lollipop; older devices keep the default
            // spinner color.
            if (Build.VERSION.SDK_INT
                    >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
                progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.swipe_color2), PorterDuff.Mode.SRC_ATOP);
            }

            tagEditText.setTypeface(TypefaceUtil.getNotoSansRegularTypeface(getContext()));

            // INVISIBLE keeps the bar's space in the layout, so showing it during requests does
            // not shift the other views.
            progressBar.setVisibility(View.INVISIBLE);

            rootView.findViewById(R.id.cancel_button).setOnClickListener(buttonClickListener);
            addTagButton.setOnClickListener(buttonClickListener);

            tagEditText.addTextChangedListener(textChangedListener);

            // Starts empty; the search task clears it and fills it with the results of each
            // search.
            suggestTagAdapter = new ArrayAdapter<Object>(getContext(), R.layout.suggest_tag_text_view);
            suggestTagListView.setAdapter(suggestTagAdapter);
            suggestTagListView.setOnItemClickListener(itemClickListener);

            // The same 8 dp gap is used between chips horizontally and vertically.
            int spacing = SizeUtilClass.getInstance().getDp(8);
            popularTagListView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
            // Lays chips out in rows that wrap, filling each row's width, with every chip
            // vertically centered in its row.
            popularTagListView.setLayoutManager(ChipsLayoutManager.newBuilder(getContext())
                    .setChildGravity(Gravity.CENTER_VERTICAL)
                    .setScrollingEnabled(true)
                    .setGravityResolver(new IChildGravityResolver() {
                        @Override
                        public int getItemGravity(int position) {
                            return Gravity.CENTER_VERTICAL;
                        }
                    })
                    .setOrientation(ChipsLayoutManager.HORIZONTAL)
                    .setRowStrategy(ChipsLayoutManager.STRATEGY_FILL_VIEW)
                    .withLastRow(true).build());
            popularTagAdapter = new PopularTagAdapter();
            popularTagListView.setAdapter(popularTagAdapter);
            // The fetch runs in the background, so the view is returned at once and the chips
            // appear when the result arrives.
            requestPopularTags();

        } catch (Exception e) {
            DLog.e(TAG, "on createView inflate error !!", e);
            return null;
        }

        return rootView;
    }

    /**
     * Runs after super.onStart, which shows the dialog, so the window exists and the layout set
     * here applies: full screen width, height fitted to the content.
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            Dialog dialog = getDialog();
            if(dialog != null) {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setLayout(width, height);
            }
        } catch (Exception e) {
            DLog.e(TAG, "on start error", e);
        }
    }

    /**
     * Keeps the add button consistent with the state: enabled when the field has text, else
     * enabled only if at least one chip is selected. Called on every text change and on every chip
     * toggle.
     */
    private void checkAndEnableButton() {

        try {
            DLog.d(TAG, "[TAGS] check button enable");

            boolean tagEditTextExist = !TextUtils.isEmpty(tagEditText.getText().toString());

            // Text present and button already on: nothing to change.
            if(tagEditTextExist == true && addTagButton.isEnabled() == true) {

                DLog.d(TAG, "[TAGS] text exist, already enabled");

            } else if (tagEditTextExist == true) {

                addTagButton.setEnabled(true);
                DLog.d(TAG, "[TAGS] text exist, button enable");

            } else {

                // With no text, the selected chips decide; a null list (the adapter's error
                // result) counts as none selected, so the button is disabled.
                boolean popularTagExist = false;
                List<String> selectedPopularTagList = popularTagAdapter.getSelectedTagDataList();

                if(selectedPopularTagList != null && selectedPopularTagList.size() > 0) {
                    popularTagExist = true;
                }

                addTagButton.setEnabled(popularTagExist);
                DLog.d(TAG, "[TAGS] text not exist, " + (popularTagExist==true?"popular tag selected, enable":"popular tag not selected, disable"));
            }

        } catch (Exception e) {
            DLog.e(TAG, "check and enable button error", e);
        }
    }

    /**
     * Returns true only if every char is a Hangul syllable, an ASCII letter, an ASCII digit or a
     * space. For example "Tag 1" passes, while "tag#" fails at '#'. An empty string passes because
     * the loop never runs.
     */
    private boolean checkTagSearchable(String textString) {

        for(int index=0; index<textString.length(); index++) {

            char text = textString.charAt(index);

            // 한글, 대문자, 소문자, 숫자, 공백아니면 태그 어려움
            if((text >= 0xAC00 && text <= 0xD7AF) || (text >= 65 && text <= 90) || (text >=97 && text <= 122) || (text >= 48 && text <= 57) || (text == 32)) {
                continue;
            } else {
                // One character outside the allowed ranges is enough to skip the search for the
                // whole text.
                return false;
            }
        }

        DLog.d(TAG, textString + " is tag searchable!");

        return true;
    }

    /**
     * Fetches the popular tags in the background and loads them into the chip adapter on the main
     * thread, showing the progress bar while the request runs.
     */
    private void requestPopularTags() {

        new AsyncTask<Void, Void, List<String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                try {
                    if(progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    DLog.e(TAG, "on pre execute error", e);
                }
            }

            @Override
            protected List<String> doInBackground(Void... params) {

                try {
                    Token userToken = BasicDataManager.getInstance().getToken();
                    Map<RequestQueryListable, Object> RequestValues = new HashMap<>();
                    RequestValues.put(RequestQueryListable.exceptPredefine, true);
                    // Asks the list service for the popular-tag list with exceptPredefine set,
                    // using the stored user token.
                    List<IListable> popularTagResults = ListManager.getInstance().query(userToken, ListType.popular_tag, RequestValues);
                    List<String> tagList = new ArrayList<>();
                    if(popularTagResults != null && popularTagResults.size() > 0) {
                        for(IListable popularTagResult : popularTagResults) {
                            // Only PopularTag entries are kept, and the tag text is taken from
                            // getId().
                            if(popularTagResult instanceof PopularTag) {
                                tagList.add(popularTagResult.getId());
                            }
                        }
                    }
                    // An empty list comes back when the service returns nothing, and null comes
                    // back after any logged exception; both leave the chip list empty.
                    return tagList;

                } catch (NetworkErrorException e) {
                    DLog.e(TAG, "get popular tag NetworkErrorException error", e);
                } catch (ValidateTokenException e) {
                    DLog.e(TAG, "get popular tag ValidateTokenException error", e);
                } catch (BadRequestException e) {
                    DLog.e(TAG, "get popular tag BadRequestException error", e);
                } catch (Exception e) {
                    DLog.e(TAG, "get popular tag error", e);
                }

                return null;
            }

            @Override
            protected void onPostExecute(List<String> popularTags) {
                super.onPostExecute(popularTags);

                try {
                    if(progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                    // setTagDataList replaces every item, so a reload also clears all chip
                    // selections.
                    popularTagAdapter.setTagDataList(popularTags);
                    popularTagAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    DLog.e(TAG, "on post execute error", e);
                }
            }
        }.execute();
    }

    /**
     * The listener may stay null; the add action then only closes the dialog.
     */
    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Builds the result with the typed tag first, followed by the selected chips in list order.
     * Nothing is removed, so the same tag can appear twice if it was typed and also selected.
     */
    private void addTagButtonClick() {

        try {
            List<String> result = new ArrayList<>();
            String inputtedTag = tagEditText.getText().toString();

            if(TextUtils.isEmpty(inputtedTag) == false) {
                result.add(inputtedTag);
            }

            // A null return from the adapter means its collection failed, and only the typed tag
            // is sent.
            List<String> selectedPopularTags = popularTagAdapter.getSelectedTagDataList();
            if(selectedPopularTags != null) {
                result.addAll(selectedPopularTags);
            }

            if(eventListener != null) {
                eventListener.onTagSelected(result);
            }

            // Dismisses after the listener has run, including when no listener is set.
            closeDialog();
        } catch (Exception e) {
            DLog.e(TAG, "add tag button click error", e);
        }
    }

    private void closeDialog() {
        try {
            dismiss();
        } catch (Exception e) {
            DLog.e(TAG, "close dialog error", e);
        }
    }

    /**
     * Tapping a suggestion puts its text in the field, which fires the text watcher again and so
     * schedules a new search for that text.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {
                Object itemObject = parent.getItemAtPosition(position);

                if (itemObject instanceof String) {

                    String clickedItem = (String) itemObject;
                    DLog.d(TAG, "selected : " + clickedItem);

                    if (tagEditText != null) {
                        tagEditText.setText(clickedItem);
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "on item click error", e);
            }
        }
    };

    private TextWatcher textChangedListener = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // On every change the button state is refreshed first. Then an empty field clears the
        // suggestions and shows the chips, while any text hides the chips and restarts the search
        // delay.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                checkAndEnableButton();

                // Clearing the field drops the suggestions but leaves any pending search posted;
                // that search returns early because the field is empty.
                if (TextUtils.isEmpty(charSequence)) {

                    if (suggestTagAdapter != null) {
                        suggestTagAdapter.clear();
                    }

                    if(popularTagLayout != null) {
                        popularTagLayout.setVisibility(View.VISIBLE);
                    }

                } else {

                    // The chips are hidden as soon as there is text, whether or not a search will
                    // run.
                    if(popularTagLayout != null) {
                        popularTagLayout.setVisibility(View.INVISIBLE);
                    }

                    // The Handler is bound to the looper of the thread that created the fragment.
                    // Removing the pending search first means typing "a", "b", "c" within 500 ms
                    // each runs one search, for "abc".
                    tagSearchHandler.removeCallbacks(tagSearchTask);
                    // When the text has a character outside the allowed set, the search that was
                    // pending stays cancelled and no new one is posted.
                    if (checkTagSearchable(charSequence.toString()) == true) {
                        tagSearchHandler.postDelayed(tagSearchTask, TAG_SEARCH_DELAY_MILLIS);
                    }
                }

            } catch (Exception e) {
                DLog.e(TAG, "on text changed error", e);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Runs on the handler thread once the delay is over, reads the field's current text, and
     * starts a background tag lookup for it.
     */
    private Runnable tagSearchTask = new Runnable() {

        @Override
        public void run() {

            try {
                // The field may have been cleared after the task was posted; in that case no
                // request is made.
                if (tagEditText == null || TextUtils.isEmpty(tagEditText.getText())) {
                    return;
                }

                // Captured on the main thread and passed to execute, so the background work never
                // reads the view.
                final String searchText = tagEditText.getText().toString();

                new AsyncTask<String, Void, List<String>>() {

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        try {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            // Old suggestions are cleared before the request starts, so a search
                            // with no matches leaves the list empty.
                            if (suggestTagAdapter != null) {
                                suggestTagAdapter.clear();
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "on pre execute error", e);
                        }
                    }

                    @Override
                    protected List<String> doInBackground(String... strings) {

                        if (strings != null && strings.length >= 1) {

                            try {
                                // 태그를 받아와서 보여준다.
                                Map<RequestGetTags, Object> resultTags = new HashMap<>();
                                // Asks the tag service for up to 10 tags matching the text.
                                resultTags.put(RequestGetTags.limit, 10);
                                resultTags.put(RequestGetTags.tag, strings[0]);

                                Token userToken = BasicDataManager.getInstance().getToken();
                                GetResult<Tag> getTagResult = TagManager.getInstance().getTags(userToken, resultTags);

                                // Returns null when the result is missing or has no entities, the
                                // same as after a logged exception.
                                if (getTagResult != null && getTagResult.getEntities() != null && getTagResult.getEntities().size() > 0) {
                                    ArrayList<String> tags = new ArrayList<>();
                                    for (Tag tag : getTagResult.getEntities()) {
                                        tags.add(tag.getTagName());
                                    }
                                    return tags;
                                }
                            } catch (NetworkErrorException e) {
                                DLog.e(TAG, "get tags NetworkErrorException error", e);
                            } catch (ValidateTokenException e) {
                                DLog.e(TAG, "get tags ValidateTokenException error", e);
                            } catch (BadRequestException e) {
                                DLog.e(TAG, "get tags BadRequestException error", e);
                            } catch (Exception e) {
                                DLog.e(TAG, "get tags error", e);
                            }
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(List<String> result) {
                        super.onPostExecute(result);

                        try {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                            // Appends to the list that onPreExecute cleared; a null result adds
                            // nothing.
                            if (result != null && suggestTagAdapter != null) {
                                suggestTagAdapter.addAll(result);
                            }
                        } catch (Exception e) {
                            DLog.e(TAG, "on post execute error", e);
                        }
                    }
                }.execute(searchText);

            } catch (Exception e) {
                DLog.e(TAG, "tag search task error", e);
            }
        }
    };

    /**
     * One click listener serves both buttons, told apart by view id.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            switch(view.getId()) {
                case R.id.cancel_button:
                    closeDialog();
                    break;

                case R.id.add_tag_button:
                    addTagButtonClick();
                    break;
            }
        }
    };

    /**
     * Keeps each popular tag with its own selection flag. A tap on a chip flips that flag and
     * redraws the list, and the selected tags are read back when the button state is checked and
     * when tags are added.
     */
    private class PopularTagAdapter extends RecyclerView.Adapter<PopularTagAdapter.ViewHolder> {

        /**
         * One item per tag string, in service order; duplicate strings become separate,
         * independently selectable items.
         */
        private List<PopularTagItem> popularTagItemList = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            PopularTagItemView popularTagItemView = new PopularTagItemView(getContext());
            return new ViewHolder(popularTagItemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            try {
                // Each bind sets both the tag text and the selected state, so recycled views never
                // keep another item's selection.
                viewHolder.itemView.setPopularTag(popularTagItemList.get(i).tag);
                viewHolder.itemView.setSelected(popularTagItemList.get(i).isSelected);
            } catch (Exception e) {
                DLog.e(TAG, "on bind view holder error", e);
            }
        }

        /**
         * Not notified here; the caller calls notifyDataSetChanged after the list is replaced.
         */
        public void setTagDataList(List<String> popularTagList) {
            try {
                popularTagItemList.clear();
                if(popularTagList != null) {
                    for(String popularTag : popularTagList) {
                        popularTagItemList.add(new PopularTagItem(popularTag));
                    }
                }
            } catch (Exception e) {
                DLog.e(TAG, "set data error", e);
            }
        }

        /**
         * Collects the tags of the selected items in list order and skips null items.
         */
        public List<String> getSelectedTagDataList() {
            try {
                ArrayList<String> selectedTagList = new ArrayList<>();

                for (PopularTagItem item : popularTagItemList) {
                    if (item != null && item.isSelected) {
                        selectedTagList.add(item.tag);
                    }
                }

                return selectedTagList;
            } catch (Exception e) {
                DLog.e(TAG, "get selected tag data error", e);
            }

            // Null is returned only after a logged exception; callers treat it as no selection.
            return null;
        }

        @Override
        public int getItemCount() {
            // The list field is set when the adapter is created, so in practice this is its size.
            return popularTagItemList != null ? popularTagItemList.size() : 0;
        }

        /**
         * Every item starts unselected; isSelected is changed only by the chip click handler.
         */
        class PopularTagItem {
            boolean isSelected = false;
            String tag = null;

            PopularTagItem(String tag) {
                this.tag = tag;
                this.isSelected = false;
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private PopularTagItemView itemView;

            /**
             * The click listener is set once per holder and finds its item by adapter position, so
             * it follows rebinding to other positions.
             */
            ViewHolder(PopularTagItemView itemView) {
                super(itemView);
                this.itemView = itemView;
                this.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                            int position = getAdapterPosition();
                            // Flips the item's flag in the backing list, which is the value the
                            // bind step and getSelectedTagDataList read.
                            popularTagItemList.get(position).isSelected = !popularTagItemList.get(position).isSelected;
                            // The whole list is redrawn, so the tapped chip shows its new selected
                            // state.
                            notifyDataSetChanged();
                            // A chip toggle can be the only input, so the add button is re-checked
                            // here as well as on text changes.
                            checkAndEnableButton();
                        } catch (Exception e) {
                            DLog.e(TAG, "on click error", e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Gets the tags chosen when the add button is pressed. The list can be empty only if the
     * button was enabled while nothing was selected or typed.
     */
    public interface EventListener {
        public void onTagSelected(List<String> tagList);
    }
}
