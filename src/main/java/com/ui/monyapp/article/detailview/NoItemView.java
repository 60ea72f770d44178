/*
 * Empty-state placeholder with a message and an icon. The message can come from a string resource
 * id or from a plain string passed to updateData, and the icon comes from a drawable id.
 */
package com.ui.monyapp.article.detailview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ui.monyapp.R;

import me.velmevex.unpalibrary.base.iface.IItemView;

public class NoItemView extends FrameLayout implements IItemView<Object> {

  private TextView no_comment_text = null;
  private ImageView comment_zero_icon_id = null;

  public NoItemView(Context context) {
    super(context);
    init();
  }

  public NoItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public NoItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Takes a string resource id, not a literal string.
   */
  public void setTextChange(int redId) {
    no_comment_text.setText(redId);
  }

  public void setImageChange(int redId) {
    comment_zero_icon_id.setImageResource(redId);
  }

  /**
   * Every constructor runs this, so both child views are found before any setter can be called.
   */
  protected void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.no_comment_view_layout, this);

    no_comment_text = (TextView) findViewById(R.id.no_comment_text);
    comment_zero_icon_id = (ImageView) findViewById(R.id.comment_zero_icon_id);
  }

  @Override
  public void updateData(Object rootData) {
    // Only String data replaces the message. Null or any other type keeps the current text,
    // including text set through setTextChange.
    if (rootData != null && rootData instanceof String && no_comment_text != null) {
      no_comment_text.setText((String) rootData);
    }
  }

}
