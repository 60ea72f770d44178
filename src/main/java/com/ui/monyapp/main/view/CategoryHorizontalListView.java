/*
 * Shows a two-row, horizontally scrolling category picker built from a list of ProductCategory.
 * The first row has an "all" button followed by one button per top-level category. The second row
 * appears only once a specific first-row category is chosen, and lists that category's getNext()
 * children after its own "all" button. initCategoryData builds the rows and restores a given
 * selection with the check listeners detached, so no change is reported for it; user taps go
 * through the check listeners, which update firstCategory and secondCategory and pass both to the
 * registered CategoryChangeListener. Layout-change listeners then scroll each row toward its
 * selected button using the stored button count and selected index.
 */
package com.ui.monyapp.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ui.monyapp.R;

import java.util.List;

import me.velmevex.library.entity.product.ProductCategory;
import me.velmevex.unpalibrary.utils.DLog;

public class CategoryHorizontalListView extends RelativeLayout {
    private static final String TAG = CategoryHorizontalListView.class.getSimpleName();

    public CategoryHorizontalListView(Context context) {
        super(context);

        init(context);
    }

    public CategoryHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CategoryHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Receives the current first and second category names; either one is null when its row is on
     * the "all" button, and second is also null while the second row is hidden.
     */
    public interface CategoryChangeListener {
        void onChange(String first, String second);
    }

    private RadioGroup firstCategoryButtonList = null;
    private RadioGroup secondCategoryButtonList = null;
    private View firstLayout = null;
    private HorizontalScrollView firstCategoryLayout = null;
    private View secondLayout = null;
    private HorizontalScrollView secondCategoryLayout = null;
    private List<ProductCategory> productCategoryList = null;
    /**
     * The counts include the leading "all" button, and the selected indices are child positions in
     * the RadioGroups. A count of zero means the row has not been built yet, and the layout
     * listeners skip scrolling in that case.
     */
    private int firstCategoryTotalViewCount = 0;
    private int firstCategorySelectedViewIndex = 0;
    private int secondCategoryTotalViewCount = 0;
    private int secondCategorySelectedViewIndex = 0;

    /**
     * Names of the current selection, kept between callbacks so each row's listener can report
     * both values; null stands for "all".
     */
    private String firstCategory = null;
    private String secondCategory = null;

    private CategoryChangeListener listener = null;

    public void setListener(CategoryChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout with this view as its root, so the rows become children of this
     * RelativeLayout. Any failure is only logged, which leaves the view fields null.
     */
    private void init(final Context context) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.category_horizontal_list_view_layout, this);
            firstCategoryButtonList = (RadioGroup) rootView.findViewById(R.id.first_category_button_list);
            secondCategoryButtonList = (RadioGroup) rootView.findViewById(R.id.second_category_button_list);
            firstLayout = rootView.findViewById(R.id.first_layout);
            firstCategoryLayout = (HorizontalScrollView) rootView.findViewById(R.id.first_category_layout);
            secondLayout = rootView.findViewById(R.id.second_layout);
            secondCategoryLayout = (HorizontalScrollView) rootView.findViewById(R.id.second_category_layout);

            firstCategoryButtonList.setOnCheckedChangeListener(firstCategoryChangeListener);
            firstCategoryButtonList.addOnLayoutChangeListener(firstCategoryLayoutChangeListener);

            secondCategoryButtonList.setOnCheckedChangeListener(secondCategoryChangeListener);
            secondCategoryButtonList.addOnLayoutChangeListener(secondCategoryLayoutChangeListener);

        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    private RadioGroup.OnCheckedChangeListener firstCategoryChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            try {
                RadioButton selectedButton = (RadioButton) radioGroup.findViewById(checkedId);
                firstCategory = selectedButton.getText().toString();
                firstCategorySelectedViewIndex = radioGroup.indexOfChild(selectedButton);
                // The second row is rebuilt below for the new parent, so any earlier second
                // selection no longer applies.
                secondCategory = null;

                // The text of the localized "all" button is mapped to null, which is what the
                // listener and firstCategorySelected treat as "no category".
                if (CategoryHorizontalListView.this.getResources().getString(R.string.all_category).equals(firstCategory)) {
                    firstCategory = null;
                }

                // The second row is rebuilt or hidden before the listener is told, so the listener
                // always sees secondCategory as null after a first-row change.
                firstCategorySelected(firstCategory);
                if (listener != null) {
                    listener.onChange(firstCategory, secondCategory);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on checked change error", e);
            }
        }
    };

    /**
     * Only the second value changes here; firstCategory keeps whatever the first row last set.
     */
    private RadioGroup.OnCheckedChangeListener secondCategoryChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            try {
                RadioButton selectedButton = (RadioButton) radioGroup.findViewById(checkedId);
                secondCategory = selectedButton.getText().toString();
                secondCategorySelectedViewIndex = radioGroup.indexOfChild(selectedButton);

                if (CategoryHorizontalListView.this.getResources().getString(R.string.all_category).equals(secondCategory)) {
                    secondCategory = null;
                }

                if (listener != null) {
                    listener.onChange(firstCategory, secondCategory);
                }
            } catch (Exception e) {
                DLog.e(TAG, "on checked changed error", e);
            }
        }
    };

    /**
     * Runs whenever the first RadioGroup is laid out again, for example after initCategoryData
     * adds buttons. It scrolls the enclosing HorizontalScrollView toward the selected button.
     */
    private View.OnLayoutChangeListener firstCategoryLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                if (firstCategoryTotalViewCount <= 0) {
                    DLog.d(TAG, "first category total index was not set.");
                    return;
                }

                int width = right - left;
                DLog.d(TAG, "first category layout width : " + width);

                // Treats every button as width / count pixels wide, using integer division. For
                // example, a width of 1000 with 5 buttons and index 2 gives 200 * 2 = 400. With 3
                // buttons, each counts as 333 pixels.
                final int position = (width / firstCategoryTotalViewCount) * firstCategorySelectedViewIndex;
                if (position >= 0) {
                    // The scroll is posted instead of being done at once, so it runs after the
                    // current layout pass has finished.
                    firstCategoryLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                firstCategoryLayout.scrollTo(position, 0);
                            } catch (Exception e) {
                                // do nothing
                            }
                        }
                    });
                }
            } catch (Exception e) {
                DLog.e(TAG, "on layout change error", e);
            }
        }
    };

    /**
     * Mirrors the first-row listener, using the second row's count and selected index.
     */
    private View.OnLayoutChangeListener secondCategoryLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            try {
                if (secondCategoryTotalViewCount <= 0) {
                    DLog.d(TAG, "second category total index was not set.");
                    return;
                }

                int width = right - left;
                DLog.d(TAG, "second category layout width : " + width);

                // For example, a width of 600 with 4 buttons and index 3 gives 150 * 3 = 450.
                final int position = (width / secondCategoryTotalViewCount) * secondCategorySelectedViewIndex;
                if (position >= 0) {
                    secondCategoryLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                secondCategoryLayout.scrollTo(position, 0);
                            } catch (Exception e) {
                                // do nothing
                            }
                        }
                    });
                }
            } catch (Exception e) {
                DLog.e(TAG, "on layout change error", e);
            }
        }
    };

    /**
     * Must be called before the rows hold any buttons. The list must be non-null: a null list
     * makes the row builders throw, and each builder logs the error inside its own try block. An
     * empty selectedFirst leaves the second row hidden. A selectedSecond is applied only when
     * selectedFirst is given. Because listeners are detached while buttons are checked, this
     * method never calls onChange.
     */
    public void initCategoryData(List<ProductCategory> list, String selectedFirst, String selectedSecond) {
        try {
            productCategoryList = list;
            firstLayout.setVisibility(View.VISIBLE);
            initFirstCategory();

            if (!TextUtils.isEmpty(selectedFirst)) {
                secondLayout.setVisibility(View.VISIBLE);
                initFirstCategorySelected(selectedFirst);
                // The second row is rebuilt for selectedFirst before its selection is restored,
                // because initSecondCategorySelected picks a button by its child index.
                initSecondCategory(selectedFirst);
                if (!TextUtils.isEmpty(selectedSecond)) {
                    initSecondCategorySelected(selectedFirst, selectedSecond);
                }
            } else {
                secondLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "init category data error", e);
        }
    }

    /**
     * Clears and refills the first row. The "all" button is child 0, so the category at list index
     * i becomes child i + 1, and the row ends with "all" checked.
     */
    private void initFirstCategory() {
        try {
            firstCategoryButtonList.removeAllViews();
            ProductCategoryRadioButton button = new ProductCategoryRadioButton(getContext());
            button.setText(R.string.all_category);
            firstCategoryButtonList.addView(button);

            for (int i = 0; i < productCategoryList.size(); i++) {
                ProductCategory category = productCategoryList.get(i);
                ProductCategoryRadioButton categoryButton = new ProductCategoryRadioButton(getContext());
                categoryButton.setText(category.getName());
                firstCategoryButtonList.addView(categoryButton);
            }

            // Detaching the check listener keeps this programmatic check from resetting the second
            // row or calling onChange.
            firstCategoryButtonList.setOnCheckedChangeListener(null);
            ((ProductCategoryRadioButton) firstCategoryButtonList.getChildAt(0)).setChecked(true);
            firstCategoryButtonList.setOnCheckedChangeListener(firstCategoryChangeListener);

            firstCategoryTotalViewCount = productCategoryList.size() + 1;
            firstCategorySelectedViewIndex = 0;
        } catch (Exception e) {
            DLog.e(TAG, "init first category error", e);
        }
    }

    /**
     * Checks the first-row button whose text matches itemName. For example, with list [A, B, C]
     * and "B", the loop finds i = 1 and checks child 2. A name that is not found checks the "all"
     * button at index 0 and leaves firstCategory as it was. Entries that are null are skipped.
     */
    private void initFirstCategorySelected(String itemName) {
        try {
            int index = -1;

            for (int i = 0; i < productCategoryList.size(); i++) {
                ProductCategory item = productCategoryList.get(i);
                if (item != null && item.getName().equals(itemName)) {
                    index = i;
                    break;
                }
            }

            if (index > -1) {
                index += 1;
                firstCategory = itemName;
            } else {
                index = 0;
            }

            ProductCategoryRadioButton selectedButton = (ProductCategoryRadioButton) firstCategoryButtonList.getChildAt(index);
            firstCategoryButtonList.setOnCheckedChangeListener(null);
            selectedButton.setChecked(true);
            firstCategoryButtonList.setOnCheckedChangeListener(firstCategoryChangeListener);

            firstCategoryTotalViewCount = productCategoryList.size() + 1;
            firstCategorySelectedViewIndex = index;

        } catch (Exception e) {
            DLog.e(TAG, "select first category error", e);
        }
    }

    /**
     * Rebuilds the second row from the children of the first top-level category named fName. An
     * unknown name leaves only the "all" button. In every case the row ends with child 0 checked
     * and its index reset to 0.
     */
    private void initSecondCategory(String fName) {
        try {
            secondCategoryButtonList.removeAllViews();
            ProductCategoryRadioButton button = new ProductCategoryRadioButton(getContext(), true);
            button.setText(R.string.all_category);
            secondCategoryButtonList.addView(button);

            ProductCategory parent = null;
            for (ProductCategory item : productCategoryList) {
                if (item != null && item.getName().equals(fName)) {
                    parent = item;
                    break;
                }
            }

            if (parent != null) {
                for (int i = 0; i < parent.getNext().size(); i++) {
                    ProductCategory sub = parent.getNext().get(i);
                    ProductCategoryRadioButton categoryButton = new ProductCategoryRadioButton(getContext(), true);
                    categoryButton.setText(sub.getName());
                    secondCategoryButtonList.addView(categoryButton);
                }
            }

            secondCategoryButtonList.setOnCheckedChangeListener(null);
            ((ProductCategoryRadioButton) secondCategoryButtonList.getChildAt(0)).setChecked(true);
            secondCategoryButtonList.setOnCheckedChangeListener(secondCategoryChangeListener);

            // The count is 1 for the "all" button plus the number of children. For example, a
            // parent with 4 children gives 5.
            secondCategoryTotalViewCount = 1;
            if (parent != null) {
                secondCategoryTotalViewCount += parent.getNext().size();
            }
            secondCategorySelectedViewIndex = 0;

        } catch (Exception e) {
            DLog.e(TAG, "init second category error", e);
        }
    }

    /**
     * Uses the same index mapping as initFirstCategorySelected, applied to the children of the
     * parent named pName. If no parent has that name, the row, secondCategory and the scroll state
     * all stay as they were.
     */
    private void initSecondCategorySelected(String pName, String itemName) {
        try {
            ProductCategory parent = null;
            for (ProductCategory item : productCategoryList) {
                if (item != null && item.getName().equals(pName)) {
                    parent = item;
                    break;
                }
            }

            if (parent != null) {
                int index = -1;

                for (int i = 0; i < parent.getNext().size(); i++) {
                    ProductCategory item = parent.getNext().get(i);
                    if (item != null && item.getName().equals(itemName)) {
                        index = i;
                        break;
                    }
                }

                if (index > -1) {
                    index += 1;
                    secondCategory = itemName;
                } else {
                    index = 0;
                }

                ProductCategoryRadioButton selectedButton = (ProductCategoryRadioButton) secondCategoryButtonList.getChildAt(index);
                secondCategoryButtonList.setOnCheckedChangeListener(null);
                selectedButton.setChecked(true);
                secondCategoryButtonList.setOnCheckedChangeListener(secondCategoryChangeListener);

                secondCategoryTotalViewCount = parent.getNext().size() + 1;
                secondCategorySelectedViewIndex = index;
            }
        } catch (Exception e) {
            DLog.e(TAG, "select second category error", e);
        }
    }

    /**
     * A null item means "all" was chosen in the first row, so there is nothing to show in the
     * second row.
     */
    private void firstCategorySelected(String item) {
        try {
            if (item != null) {
                secondLayout.setVisibility(View.VISIBLE);
                initSecondCategory(item);
            } else {
                secondLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "first category selected error", e);
        }
    }
}
