/*
 * Lets the user pick images from the device media store and hands the picks on. In one mode it
 * shows only GIFs; otherwise it shows every image except GIFs, and the list can be narrowed to one
 * folder (bucket). onCreate reads the launch parameters and builds the toolbar and grid. It then
 * loads the image list, going through PermissionCheckActivity first when storage access is
 * missing. Each load queries MediaStore in an AsyncTask and refills the adapter on the main
 * thread. Outside GIF mode the adapter's first item is null and acts as a camera tile. Confirmed
 * picks become MediaImageData and are either returned at once (GIF mode) or sent to the media
 * editor, whose OK result is passed back to the caller.
 */
package com.ui.monyapp.utils.takeimage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.ui.monyapp.R;
import com.ui.monyapp.UtilityClass;
import com.ui.monyapp.command.openactivity.CommandOpenEditMediaActivity;
import com.ui.monyapp.command.openactivity.CommandOpenGalleryActivity;
import com.ui.monyapp.marshmallow.permission.PermissionCheckActivity;
import com.ui.monyapp.utils.size.SizeUtilClass;
import com.ui.monyapp.utils.takeimage.data.MediaImageData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.velmevex.unpalibrary.base.activity.RecycledImageActivity;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

public class GalleryActivity extends RecycledImageActivity implements GalleryAdapter.OnSelectedImageListener {

	private final static String TAG = GalleryActivity.class.getSimpleName();

	public static final String GIF_MIME_TYPE = "image/gif";
	/**
	 * 1024 * 1024 * 2 = 2,097,152 bytes. It is checked against the file length on disk, and only
	 * in GIF-only mode.
	 */
	private static final long MAX_GIF_FILE_SIZE = 1024 * 1024 * 2; // 2MB

	/**
	 * True makes both queries match only GIF rows; false makes them exclude GIF rows and adds the
	 * null camera slot at the head of the grid.
	 */
	private boolean onlyGifImages = false;

	/**
	 * Compared case-insensitively with ACTION_PICK in the item click listener to choose between a
	 * single selection and a multi-selection toggle.
	 */
	private String action;

	private UtilityClass utilityClass = new UtilityClass();

	private GalleryAdapter adapter;

	/**
	 * Upper bound for the multi-selection toggle, also shown in the toolbar as "selected of max".
	 */
	private int maxCountToPick;
	/**
	 * Name handed to ImageTaker both to build the camera intent and to find the captured temp file
	 * afterwards.
	 */
	private String fileName;

	private View noImageTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery_activity_layout);

		try {

			action = getIntent().getAction();

			if (action == null) {
				finish();
			}

			progressBarLayout = findViewById(R.id.progress_bar_layout);
			ProgressBar progressBar = findViewById(R.id.progressbar);

			// The tint-mode call exists only from Lollipop, so older devices keep the default
			// spinner colour.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
				progressBar.getIndeterminateDrawable().setColorFilter(
						getResources().getColor(R.color.swipe_color2),
						android.graphics.PorterDuff.Mode.SRC_ATOP);
			}

			// Parameters arrive parcelled under the command class's simple name. They must be read
			// before initActionBar and init, which use maxCountToPick and onlyGifImages.
			CommandOpenGalleryActivity initParams = getIntent()
					.getParcelableExtra(
							CommandOpenGalleryActivity.class.getSimpleName());

			maxCountToPick = initParams.getMaxCountToPick();
			fileName = initParams.getFileName();

			this.onlyGifImages = initParams.isOnlyGifImages();

			initActionBar();
			init();

			// Both read and write storage must be granted. Otherwise the permission screen runs,
			// and onActivityResult loads the images only if it returns RESULT_OK.
			if (ActivityCompat.checkSelfPermission(GalleryActivity.this,
					android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.checkSelfPermission(GalleryActivity.this,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

				requestShowImage();

			} else {

				Intent intent = new Intent(this, PermissionCheckActivity.class);
				intent.putExtra("permission_type",
						PermissionCheckActivity.PermissionType.gallery.name());
				startActivityForResult(intent,
						REQUEST_PERMISSION_GALLERY);

			}

		} catch (Exception e) {
			DLog.e(TAG, "on create error !!", e);
		}

	}

	private GalleryToolbar galleryToolbar = null;

	private void initActionBar() {

		try {

			galleryToolbar = findViewById(R.id.toolbar);

			setSupportActionBar(galleryToolbar);

			galleryToolbar.setDirectoryName(R.string.all_images_text);
			// Starts at zero selected because no image has been picked yet.
			galleryToolbar.setImageCount(0, maxCountToPick);

			galleryToolbar
					.setEventListener(new GalleryToolbar.EventListener() {
						@Override
						public void onTitleSelected() {

							try {
								// The folder popup opens only with both storage permissions, so
								// without them a title tap does nothing.
								if (ActivityCompat
										.checkSelfPermission(
												GalleryActivity.this,
												android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
										&& ActivityCompat
												.checkSelfPermission(
														GalleryActivity.this,
														android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

									showFolderList();

								}
							} catch (Exception e) {
								DLog.e(TAG, "on title selected error", e);
							}

						}

						@Override
						public void onComplete() {
							// The complete button starts the conversion and hand-off of the
							// current selection.
							galleryItemSelected();
						}

						@Override
						public void onClose() {
							finish();
						}
					});

		} catch (Exception e) {
			DLog.e(TAG, "init action bar error", e);
		}

	}

	private View progressBarLayout = null;

	/**
	 * Schedules the progress layout to appear after DELAY_PROGRESS_MILLI rather than at once, so
	 * fast queries never flash it. Removing the pending task first restarts the delay instead of
	 * queuing a second show.
	 */
	private void startProgress() {

		try {

			synchronized (GalleryActivity.this) {
				progressBarHandler.removeCallbacks(taskStartProgress);
				progressBarHandler.postDelayed(taskStartProgress,
						DELAY_PROGRESS_MILLI);
			}

		} catch (Exception e) {
			DLog.e(TAG, "start progress error", e);
		}

	}

	/**
	 * Cancels any pending show before hiding, so a query that ends within the delay never shows
	 * the layout. INVISIBLE keeps its space in the layout.
	 */
	private void stopProgress() {

		try {

			synchronized (GalleryActivity.this) {
				progressBarHandler.removeCallbacks(taskStartProgress);
			}

			if (progressBarLayout != null) {
				progressBarLayout.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			DLog.e(TAG, "stop progress error", e);
		}

	}

	private static final long DELAY_PROGRESS_MILLI = 1000;

	/**
	 * Created during activity construction on the main thread, so posted tasks run there and can
	 * touch views.
	 */
	private Handler progressBarHandler = new Handler();

	/**
	 * One shared instance lets removeCallbacks cancel exactly the task that was posted.
	 */
	private StartProgressTask taskStartProgress = new StartProgressTask();

	class StartProgressTask implements Runnable {
		@Override
		public void run() {
			try {
				if (progressBarLayout != null) {
					progressBarLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				DLog.e(TAG, "run error", e);
			}
		}
	}

	/**
	 * The activity is both the context and the selection listener for the adapter. Outside GIF
	 * mode the null camera slot is added here, so it shows even before a load finishes or if
	 * permission is never granted.
	 */
	private void init() {

		try {

			adapter = new GalleryAdapter(this, this);

			GridView gridView = findViewById(R.id.gridGallery);
			gridView.setOnItemClickListener(itemClickListener);
			gridView.setAdapter(adapter);

			noImageTextView = findViewById(R.id.textView_noImage);

			if (!onlyGifImages) {
				adapter.clear();
				adapter.add(null);
				adapter.notifyDataSetChanged();
			}

		} catch (Exception e) {
			DLog.e(TAG, "init error", e);
		}

	}

	/**
	 * A null bucket means no folder filter: every image matching the MIME rule is listed.
	 */
	private void requestShowImage() {
		try {
			showImageList(null);
		} catch (Exception e) {
			DLog.e(TAG, "request show image error", e);
		}
	}

	/**
	 * Invalidating the adapter makes the grid rebuild its cells when the user returns from another
	 * screen.
	 */
	@Override
	protected void onResume() {

		try {

			if (adapter != null) {
				adapter.notifyDataSetInvalidated();
			}

		} catch (Exception e) {
			DLog.e(TAG, "on resume error !!", e);
		}

		super.onResume();
		
		UserLog.sendCurrentScreenName( this, "SelectImageScreen" );

	}

	/**
	 * The bucket query runs in the background. A Bucket with a null name is inserted at index 0 to
	 * serve as the "all images" entry. If the query throws, the task returns null and no popup is
	 * shown.
	 */
	private void showFolderList() {
		try {

			new AsyncTask<Void, Void, List<Bucket>>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					startProgress();
				}

				@Override
				protected List<Bucket> doInBackground(Void... params) {
					try {
						List<Bucket> bucketList = getImageBuckets();
						bucketList.add(0, new Bucket(null));
						return bucketList;
					} catch (Exception e) {
						DLog.e(TAG, "do in background error", e);
						return null;
					}
				}

				@Override
				protected void onPostExecute(List<Bucket> bucketList) {
					super.onPostExecute(bucketList);

					try {

						stopProgress();

						if (bucketList != null) {
							showBucketListPopup(bucketList);
						}

					} catch (Exception e) {
						DLog.e(TAG, "on post execute error", e);
					}

				}

			}.execute();

		} catch (Exception e) {
			DLog.e(TAG, "show folder list error", e);
		}
	}

	/**
	 * Shows a focusable list of buckets, 200 dp wide, anchored under the toolbar and shifted 50 dp
	 * to the right; choosing a row reloads the grid for that bucket.
	 */
	private void showBucketListPopup(List<Bucket> bucketList) {

		try {

			final PopupWindow popupWindow = new PopupWindow(GalleryActivity.this);

			ListView listView = new ListView(GalleryActivity.this);
			listView.setAdapter(new ArrayAdapter<Bucket>(GalleryActivity.this,
					android.R.layout.simple_list_item_1, bucketList) {

				@Override
				public View getView(int position, View convertView,
						ViewGroup parent) {

					// A fresh TextView is built for every row and convertView is not reused. The
					// bucket name is kept in the view's tag so the click handler can read it back.
					View view = new TextView(getContext());

					try {

						Bucket bucket = getItem(position);
						String bucketName = bucket.getName();
						int bucketImageCount = bucket.getImageCount();
						// A bucket named "Camera" with 12 images shows "Camera(12)". The
						// null-named entry shows the all-images string with no count.
						String name = TextUtils.isEmpty(bucketName) ? getString(R.string.all_images_text)
								: bucketName + "(" + bucketImageCount + ")";

						int padding = SizeUtilClass.getInstance().getDp(16);
						TextView textView = (TextView) view;
						textView.setText(name);
						textView.setTag(bucketName);
						textView.setTextSize(16);
						textView.setPadding(padding, padding, padding, padding);
						textView.setTextColor(Color.BLACK);
						textView.setBackgroundColor(Color.WHITE);

					} catch (Exception e) {
						DLog.e(TAG, "get view error", e);
					}

					return view;
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					try {

						// A 10 ms fade gives brief touch feedback before the popup closes.
						Animation fadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
						fadeInAnimation.setDuration(10);
						view.startAnimation(fadeInAnimation);
						popupWindow.dismiss();

						TextView textView = (TextView) view;
						// The all-images row has a null tag, so bucketName stays null and
						// showImageList loads without a folder filter.
						String bucketName = textView.getTag() != null ? textView.getTag().toString() : null;

						if (TextUtils.isEmpty(bucketName)) {
							galleryToolbar.setDirectoryName(R.string.all_images_text);
						} else {
							galleryToolbar.setDirectoryName(bucketName);
						}

						// selected bucket
						showImageList(bucketName);

					} catch (Exception e) {
						DLog.e(TAG, "on item click error", e);
					}

				}
			});

			// A focusable popup with a background drawable is dismissed by outside touches and the
			// back key.
			popupWindow.setFocusable(true);
			popupWindow.setWidth(SizeUtilClass.getInstance().getDp(200));
			popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(
					Color.WHITE));

			popupWindow.setContentView(listView);

			popupWindow.showAsDropDown(galleryToolbar, SizeUtilClass.getInstance().getDp(50), 0);

		} catch (Exception e) {
			DLog.e(TAG, "show bucket list popup error", e);
		}

	}

	/**
	 * Loads the photos for one bucket (or all of them when the name is null) in the background.
	 * The adapter is then cleared and refilled on the main thread.
	 */
	private void showImageList(final String bucketDisplayName) {
		try {

			new AsyncTask<Void, Void, ArrayList<Gallery>>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					startProgress();
				}

				@Override
				protected ArrayList<Gallery> doInBackground(Void... params) {
					return getGalleryPhotos(bucketDisplayName);
				}

				@Override
				protected void onPostExecute(ArrayList<Gallery> galleryList) {
					super.onPostExecute(galleryList);

					try {

						stopProgress();

						adapter.clear();

						// The camera slot is re-added before the photos so that it stays at
						// position 0.
						if (!onlyGifImages)
							adapter.add(null);

						// getGalleryPhotos always returns a list, possibly empty, so addAll never
						// gets null here.
						adapter.addAll(galleryList);
						adapter.notifyDataSetChanged();

						// Updates the empty-state view and the toolbar count once the list has
						// been replaced.
						checkMediaStatus();

					} catch (Exception e) {
						DLog.e(TAG, "on post execute error", e);
					}

				}
			}.execute();

		} catch (Exception e) {
			DLog.e(TAG, "show image list error", e);
		}
	}

	/**
	 * At least one image must be selected; otherwise a toast asks for a selection and nothing else
	 * happens. The conversion runs off the main thread because non-GIF picks are copied to temp
	 * files, and a wait dialog from UtilityClass covers it.
	 */
	private void galleryItemSelected() {
		try {

			ArrayList<Gallery> list = adapter.getSelectedDataList();

			if (list == null || list.size() <= 0) {

				Toast.makeText(
						GalleryActivity.this,
						getString(R.string.activity_gallery_toast_please_select_photo),
						Toast.LENGTH_SHORT).show();

				return;

			}

			new AsyncTask<ArrayList<Gallery>, Void, Boolean>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					try {
						if (utilityClass != null) {
							utilityClass.toggleProgressBar(getString(R.string.progress_bar_wait), GalleryActivity.this, false);
						}
					} catch (Exception e) {
						DLog.e(TAG, "gallery item selected on pre execute error", e);
					}
				}

				@Override
				protected Boolean doInBackground(ArrayList<Gallery>... params) {
					try {
						// params[0] is the selected list passed to execute below.
						if (params != null && params.length > 0) {
							ArrayList<Gallery> paramList = params[0];
							startEditMediaFragment(paramList);
							return true;
						} else {
							return false;
						}
					} catch (Exception e) {
						DLog.e(TAG, "gallery item selected do in background error", e);
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean aBoolean) {
					try {
						if (utilityClass != null) {
							// Closes the wait dialog whatever the outcome; the Boolean result is
							// not used.
							utilityClass.toggleProgressBar("", GalleryActivity.this);
						}
					} catch (Exception e) {
						DLog.e(TAG, "gallery item selected on post execute error", e);
					}
					super.onPostExecute(aBoolean);
				}
			}.execute(list);

		} catch (Exception e) {
			DLog.e(TAG, "gallery item selected error", e);
		}

	}

	private void checkMediaStatus() {
		try {
			// Shows the no-image view when the adapter holds no entries and hides it otherwise.
			if (adapter.isEmpty()) {
				noImageTextView.setVisibility(View.VISIBLE);
			} else {
				noImageTextView.setVisibility(View.GONE);
			}

			galleryToolbar.setImageCount(adapter.getSelectedDataCount(), maxCountToPick);

		} catch (Exception e) {
			DLog.e(TAG, "check media status error", e);
		}
	}

	// 선택한 이미지 정보 클릭이벤트
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				int position, long id) {
			try {

				Gallery g = null;
				DLog.d(TAG, "gallery clicked");

				if (adapter != null) {
					DLog.d(TAG, "[adapter size] : " + adapter.getCount() + "[position] : " + position);
					g = adapter.getItem(position);
				}

				if (g != null) {

					// In pick mode a tap goes to setSelection. Otherwise it toggles: deselecting
					// is always allowed, while a new pick is allowed only below the limit. For
					// example, with a limit of 3 and 3 selected, a fourth tap only shows a toast.
					if (action
							.equalsIgnoreCase(ACTION_PICK)) {

						adapter.setSelection(position);

					} else {

						if (g.isSelected()) {

							adapter.toggleSelection(position);

						} else if (adapter
								.getSelectedDataCount() < maxCountToPick) {

							adapter.toggleSelection(position);

						} else {
							Toast.makeText(
									GalleryActivity.this,
									getString(R.string.activity_gallery_toast_no_more_photo),
									Toast.LENGTH_SHORT).show();
						}

					}

					galleryToolbar.setImageCount(adapter.getSelectedDataCount(), maxCountToPick);

				} else {
					// A null item is the camera slot. The camera permission check runs first, and
					// its RESULT_OK leads to onClickTakeCamera.
					cameraButtonClick();
				}

			} catch (Exception e) {
				DLog.e(TAG, "on item click error !!", e);
			}

		}
	};

	private void cameraButtonClick() {
		try {

			Intent intent = new Intent(this, PermissionCheckActivity.class);
			intent.putExtra("permission_type", PermissionCheckActivity.PermissionType.camera.name());
			startActivityForResult(intent, REQUEST_PERMISSION_CAMERA);

		} catch (Exception e) {
			DLog.e(TAG, "on click error", e);
		}
	}

	/**
	 * Counts images per bucket under the same GIF/non-GIF rule as the grid. Rows with no bucket
	 * name, or whose file is missing on disk, are skipped. The list follows HashMap order, so it
	 * is unsorted. Any exception yields an empty list, and the cursor is always closed.
	 */
	public List<Bucket> getImageBuckets() {

		Cursor cursor = null;

		Map<String, Bucket> bucketMap = new HashMap<String, GalleryActivity.Bucket>();

		try {

			String[] projection = new String[] {
					MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
					MediaStore.Video.VideoColumns.DATA };

			// With onlyGifImages false this becomes "NOT mime_type=?", with the GIF MIME type as
			// its argument, so GIFs are left out.
			String where = (onlyGifImages ? "" : "NOT ")
					+ MediaStore.Images.ImageColumns.MIME_TYPE + "=?";

			String[] args = new String[] { MimeTypeMap.getSingleton()
					.getMimeTypeFromExtension("gif") };

			cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					where, args, null);

			if (cursor != null) {

				while (cursor.moveToNext()) {

					String bucketName = cursor.getString(cursor
							.getColumnIndex(projection[0]));

					String path = cursor.getString(cursor
							.getColumnIndex(projection[1]));

					File existsImageFile = new File(path);

					if (!existsImageFile.exists() || TextUtils.isEmpty(bucketName)) {
						continue;
					}

					Bucket b = null;

					if (bucketMap.containsKey(bucketName)) {
						b = bucketMap.get(bucketName);
					} else {
						b = new Bucket(bucketName);
						bucketMap.put(bucketName, b);
					}

					if (b != null) {
						b.increaseCount();
					}

				}

			}

			// Debug logging of each bucket name and its count.
			for (String key : bucketMap.keySet()) {
				Bucket b = bucketMap.get(key);
				DLog.d(TAG, "[BUCKET] name : " + b.getName() + ", count : " + b.getImageCount());
			}

			return new ArrayList<Bucket>(bucketMap.values());

		} catch (Exception e) {
			DLog.e(TAG, "get image buckets error", e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					DLog.e(TAG, "cursor close error", e);
				}
			}
		}

		return new ArrayList<Bucket>();
	}

	/**
	 * Builds a Gallery for each matching row, holding path, MIME type, size and (from Jelly Bean)
	 * width and height. A value that cannot be parsed is left unset instead of dropping the row.
	 * On any failure, the rows read so far are still returned.
	 */
	private ArrayList<Gallery> getGalleryPhotos(String bucketDisplayName) {

		ArrayList<Gallery> galleryList = new ArrayList<Gallery>();

		Cursor cursor = null;
		try {

			String[] projection;

			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {// 젤리빈
																									// 이상

				projection = new String[] {
						MediaStore.Images.ImageColumns.DATA,
						MediaStore.Images.ImageColumns._ID,
						MediaStore.Images.ImageColumns.MIME_TYPE,
						MediaStore.Images.ImageColumns.WIDTH,
						MediaStore.Images.ImageColumns.HEIGHT,
						MediaStore.Images.ImageColumns.SIZE };

			} else {

				projection = new String[] {
						MediaStore.Images.ImageColumns.DATA,
						MediaStore.Images.ImageColumns._ID,
						MediaStore.Images.ImageColumns.MIME_TYPE,
						MediaStore.Images.ImageColumns.SIZE };

			}

			String selection = (onlyGifImages ? "" : "NOT ") + MediaStore.Images.ImageColumns.MIME_TYPE + "=?";

			if (!TextUtils.isEmpty(bucketDisplayName)) {
				selection += " AND " + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?";
			}

			String gifMime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif");

			String[] gifSelectionArgs = { gifMime };

			// Argument order must match the placeholders: the GIF MIME type first, then the bucket
			// name when a bucket filter is present.
			String[] selectionArgs = !TextUtils.isEmpty(bucketDisplayName) ? new String[]{ gifMime, bucketDisplayName} : gifSelectionArgs;

			cursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
					selection, selectionArgs,
					MediaStore.Images.ImageColumns._ID);

			if (cursor != null && cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					Gallery g = new Gallery();

					g.setSdcardPath(cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));

					g.setMimeType(cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)));

					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {// 젤리빈
																											// 이상

						try {
							g.setWidth(Integer
									.parseInt(cursor.getString(cursor
											.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH))));
						} catch (Exception e) {
							// ok
						}

						try {
							g.setHeight(Integer
									.parseInt(cursor.getString(cursor
											.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT))));
						} catch (Exception e) {
							// ok
						}

					}

					try {
						g.setFileSize(Long.parseLong(cursor.getString(cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.SIZE))));
					} catch (Exception e) {
						// ok
					}

					galleryList.add(g);

				}

			}

		} catch (Exception e) {
			DLog.e(TAG, "get gallery photos error", e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					DLog.e(TAG, "cursor close error", e);
				}
			}
		}

		// The query sorts by ascending _ID, so reversing it puts the highest IDs first. IDs 5, 7,
		// 9 are shown as 9, 7, 5.
		Collections.reverse(galleryList);

		return galleryList;
	};

	/**
	 * Holds one folder name and the number of matching images counted for it; a null name stands
	 * for the all-images entry.
	 */
	public class Bucket {

		private String name;

		private int imageCount;

		/**
		 * Constructor
		 * 
		 * @param name
		 */
		public Bucket(String name) {
			this.name = name;
			this.imageCount = 0;
		}

		public String getName() {
			return name;
		}

		public void increaseCount() {
			++imageCount;
		}

		public int getImageCount() {
			return imageCount;
		}
	}

	/**
	 * 이미지 파일 여러개를 받아 미디어 편집 프래그먼트로 이동한다.
	 * 
	 * @param galleryMediaList
	 */
	private void startEditMediaFragment(final List<Gallery> galleryMediaList) {

		try {

			// Runs on the background thread when called from galleryItemSelected, and on the main
			// thread after a camera capture.
			ArrayList<MediaImageData> mediaList = new ArrayList<MediaImageData>(
					galleryMediaList.size());

			// MediaData 만들기 및 변환
			for (Gallery galleryMediaData : galleryMediaList) {

				// One random UUID is used as both the temp file name and the id stored in
				// MediaImageData.
				String fn = UUID.randomUUID().toString();

				String path = galleryMediaData.getSdcardPath();

				// GIFs keep their original path with no copy. A single GIF over 2 MB ends the
				// whole batch with a toast, so nothing is returned and the gallery stays open.
				if (onlyGifImages) {

					long length = new File(path).length();

					if (length > MAX_GIF_FILE_SIZE) {

						// Toasts must be shown on the UI thread, and this loop may run inside
						// doInBackground.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									Toast.makeText(
											GalleryActivity.this,
											R.string.error_message_gif_file_limit,
											Toast.LENGTH_SHORT).show();
								} catch (Exception e) {
									// ok
								}
							}
						});

						return;
					}

				} else {

					// 임시 파일 생성
					File tempFile = ImageTaker.getNewTempFile(
							galleryMediaData.getSdcardPath(), fn, this);

					// Non-GIF images are copied to a temp file. An image whose copy fails is
					// skipped silently and the rest still go on.
					if (tempFile == null) {
						continue;
					}

					path = tempFile.getAbsolutePath();

				}

				// The GIF flag comes from the source's MIME type, compared without regard to case.
				boolean gifImage = GIF_MIME_TYPE.equalsIgnoreCase(galleryMediaData
						.getMimeType());

				mediaList.add(new MediaImageData(path, fn, gifImage,
						galleryMediaData.getWidth(), galleryMediaData.getHeight()));

			}

			// GIF-only picks are returned straight to the caller; the others go to the media
			// editor under REQUEST_EDIT_MEDIA_ACTIVITY.
			if (onlyGifImages) {
				finishWithResult(mediaList);
			} else {
				CommandOpenEditMediaActivity editMediaActivity = new CommandOpenEditMediaActivity(this, mediaList);
				editMediaActivity.setRequestCode(REQUEST_EDIT_MEDIA_ACTIVITY);
				editMediaActivity.execute();
			}

		} catch (Exception e) {
			DLog.e(TAG, "startEditImageFragment error", e);
		}

	}

	/**
	 * Returns the list to the caller under KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST with
	 * RESULT_OK and closes the gallery.
	 */
	private void finishWithResult(ArrayList<MediaImageData> mediaImageDataList) {

		try {

			Intent intent = new Intent();
			intent.putParcelableArrayListExtra( KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST, mediaImageDataList );
			setResult(Activity.RESULT_OK, intent);
			finish();

		} catch (Exception e) {
			DLog.e(TAG, "finish with result error", e);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {

		switch (requestCode) {

		case REQUEST_EDIT_MEDIA_ACTIVITY:

			if (Activity.RESULT_OK == resultCode) {

				// The editor's result intent is passed to the caller unchanged. A cancelled edit
				// leaves the gallery open for another choice.
				setResult(resultCode, data);
				finish();

			} else {
				// ok
			}

			break;
			
		case REQUEST_CODE_GET_IMAGE_FROM_CAMERA:

			if (Activity.RESULT_OK == resultCode) {

				// The camera wrote its photo to the temp path derived from fileName.
				// inJustDecodeBounds reads only the size and MIME type, without loading the
				// pixels.
				String tempFilePath = ImageTaker.getTempFilePath(fileName);

				// 이미지의 사이즈를 측정
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;

				BitmapFactory.decodeFile(new File(tempFilePath)
						.getAbsolutePath(), options);

				int width = options.outWidth;
				int height = options.outHeight;
				String mimeType = options.outMimeType;

				ArrayList<Gallery> mediaList = new ArrayList<Gallery>();
				Gallery gallery = new Gallery();
				gallery.setSdcardPath(tempFilePath);
				gallery.setWidth(width);
				gallery.setHeight(height);
				gallery.setMimeType(mimeType);

				mediaList.add(gallery);

				// The captured photo then follows the same conversion as a gallery pick, outside
				// GIF mode that includes the copy to a new temp file.
				startEditMediaFragment(mediaList);

			}

			break;

		case REQUEST_PERMISSION_GALLERY:

			if (RESULT_OK == resultCode) {
				requestShowImage();
			}

			break;

		case REQUEST_PERMISSION_CAMERA:

			if (RESULT_OK == resultCode) {
				// Only after the camera permission is granted does the capture intent start.
				onClickTakeCamera();
			}

			break;

		default:
			break;

		}

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 카메라로 촬영하기
	 */
	public void onClickTakeCamera() {
		try {
			// The result comes back as REQUEST_CODE_GET_IMAGE_FROM_CAMERA and is read from the
			// temp path for fileName.
			startActivityForResult( ImageTaker.getTakeFromCameraIntent(this, fileName), REQUEST_CODE_GET_IMAGE_FROM_CAMERA);
		} catch (Exception e) {
			DLog.e(TAG, " onClickTakeCamera()", e);
		}
	}

	/**
	 * The request codes must stay distinct, because onActivityResult routes on them.
	 */
	private static final int REQUEST_PERMISSION_GALLERY = 4;
	private static final int REQUEST_PERMISSION_CAMERA = 5;

	private static final String ACTION_PICK = "kr.co.lycl.unpa.ACTION_PICK";

	private static final int REQUEST_EDIT_MEDIA_ACTIVITY = 1;

	private static final int REQUEST_CODE_GET_IMAGE_FROM_CAMERA = 9;

	/**
	 * Extra key under which the MediaImageData list is returned in GIF-only mode.
	 */
	private static final String KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST = "KEY_PARCELABLE_LIST_MEDIA_IMAGE_DATA_LIST";

	/**
	 * Does nothing; the toolbar count is refreshed by the click listener and checkMediaStatus
	 * instead.
	 */
	@Override
	public void onSelectedImageSize(int size) {

	}
}
