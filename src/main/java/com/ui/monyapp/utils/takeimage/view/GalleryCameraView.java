/*
 * Builds the camera cell in code: an opaque dark background with the platform camera icon centred
 * at its own size, and a height forced equal to the width.
 */
package com.ui.monyapp.utils.takeimage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The camera cell at the head of the gallery grid: a square with a camera icon. The grid's item
 * click on it opens the camera.
 */
public class GalleryCameraView extends FrameLayout
{
	public GalleryCameraView(Context context)
	{
		// Delegates so code and XML construction share one setup path.
		this(context, null);
	}

	public GalleryCameraView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(0xFF424242);
		ImageView icon = new ImageView(context);
		icon.setImageResource(android.R.drawable.ic_menu_camera);
		icon.setContentDescription("camera");
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	/**
	 * Passing the width spec as the height spec makes the cell as tall as it is wide, e.g. 240 px
	 * by 240 px in a 240 px column.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Square like the gallery's image cells.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
