/*
 * Renders one brand row with its symbol image, its name and a toggle that turns the sale alarm and
 * brand like on or off together. updateData binds a Brand to the row, and setRecycledImageUtils
 * must be called before it for the image to load. A tap disables the toggle and runs an AsyncTask
 * that calls SaleAlarmManager and then LikeManager on a background thread. On success the task
 * writes the new alarm state into the Brand object; on failure it shows an error and flips the
 * toggle back if the row still shows that brand.
 */
package com.ui.monyapp.account.etc;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ui.monyapp.R;
import com.ui.monyapp.utils.TypefaceUtil;
import com.ui.monyapp.utils.lazylist.ImageCacheTag;
import com.ui.monyapp.utils.lazylist.PhotoToLoad;
import com.ui.monyapp.utils.size.SizeUtilClass;

import java.lang.ref.WeakReference;

import me.velmevex.library.entity.brand.Brand;
import me.velmevex.library.entity.type.LikeType;
import me.velmevex.library.exception.BadRequestException;
import me.velmevex.library.exception.NetworkErrorException;
import me.velmevex.library.network.manager.LikeManager;
import me.velmevex.library.network.manager.SaleAlarmManager;
import me.velmevex.unpalibrary.BasicDataManager;
import me.velmevex.unpalibrary.base.iface.IItemView;
import me.velmevex.unpalibrary.base.iface.IRecycleUtils;
import me.velmevex.unpalibrary.implement.UserLog;
import me.velmevex.unpalibrary.utils.DLog;

/**
 * All three constructors go through init, so the child views exist no matter how the row is
 * created.
 */
public class AdditionalBrandLikeItem extends RelativeLayout
        implements IItemView<Brand> {

    private static final String TAG = AdditionalBrandLikeItem.class.getSimpleName();

    private ImageView brandImageView = null;
    private TextView brandName = null;
    private ToggleButton brandNews = null;

    /**
     * RecycledImageUtils
     */
    private WeakReference<IRecycleUtils> recycledUtils = null;

    /**
     * Brand
     */
    private Brand brandData = null;


    public AdditionalBrandLikeItem(Context context) {
        super(context);
        init(context);
    }

    public AdditionalBrandLikeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdditionalBrandLikeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Recycled Image Util 설정
     *
     * @param recycledUtils
     */
    public void setRecycledImageUtils(IRecycleUtils recycledUtils) {
        this.recycledUtils = new WeakReference<IRecycleUtils>(recycledUtils);
    }

    /**
     * 초기화
     *
     * @param context
     */
    private void init(Context context) {
        try {
            // Inflates with this row as the parent, attaching the layout directly to it.
            LayoutInflater.from(context).inflate(R.layout.additional_brand_like_item, this);

            this.brandImageView = (ImageView) findViewById(R.id.brand_image);
            this.brandName = (TextView) findViewById(R.id.brand_name);
            this.brandNews = (ToggleButton) findViewById(R.id.brand_news);

            this.brandNews.setTypeface(TypefaceUtil.getNotoSansBoldTypeface(context));

            this.brandNews.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestSaleAlarm();
                }
            });

            SizeUtilClass.getInstance()
                    .setViewSize(this.brandImageView, 0.0, SizeUtilClass.Criteria.VIEW_RECT);

        } catch (Exception e) {
            DLog.e(TAG, "init error", e);
        }
    }

    /**
     * 세일알람 요청
     */
    private void requestSaleAlarm() {
        try {

            // 버튼 Enabled 설정
            this.brandNews.setEnabled(false);

            new AsyncTask<Void, Void, Boolean>() {

                private boolean isChecked = false;
                private Brand brand = null;

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    try {
                        // ToggleButton flips its state before click listeners run, so this is the
                        // state the user just asked for: true means subscribe and like.
                        this.isChecked = AdditionalBrandLikeItem.this.brandNews.isChecked();
                        // The brand is taken here too, so a row rebound to another brand meanwhile
                        // does not change which brand is requested and updated.
                        this.brand = brandData;

                    } catch (Exception e) {
                        DLog.e(TAG, "on pre execute error", e);
                    }
                }

                @Override
                protected Boolean doInBackground(Void... params) {
                    Boolean result = null;
                    try {
                        if (this.isChecked) {
                            // The alarm and like calls run in that order. If either throws, the
                            // rest is skipped and the result stays null, so any failure takes the
                            // failure path.
                            SaleAlarmManager.getInstance().saleAlarm(
                                    BasicDataManager.getInstance().getToken(),
                                    brand.getUuid());

                            // like 요청
                            LikeManager.getInstance().like(
                                    BasicDataManager.getInstance().getToken(),
                                    LikeType.brands, brand.getUuid());

                            result = true;

                            // Analytics
                            UserLog.logEventIncreaseValueForGA("Account", "LikeBrand", brand.getBrandName(), false);

                        } else {
                            SaleAlarmManager.getInstance().unSaleAlarm(
                                    BasicDataManager.getInstance().getToken(),
                                    brand.getUuid());

                            // dis-like 요청
                            LikeManager.getInstance().unLike(
                                    BasicDataManager.getInstance().getToken(),
                                    LikeType.brands, brand.getUuid());

                            result = false;
                        }

                    } catch (NetworkErrorException e) {
                        DLog.w(TAG, "brand like network error", e);

                    } catch (BadRequestException e) {
                        DLog.w(TAG, "sale alarm or like request bad request error", e);

                    } catch (Exception e) {
                        DLog.e(TAG, "brandNews.onClick().doInBackground()", e);
                    }
                    // null means a request failed. The brand is then left unchanged and the
                    // toggle turns back.
                    return result;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    try {
                        if (result != null) {
                            if (result) {
                                Toast.makeText(getContext(),
                                        R.string.brand_sale_alarm_success_message,
                                        Toast.LENGTH_SHORT).show();

                                // data 업데이트
                                brand.setIsSaleAlarm(true);

                            } else {
                                // data 업데이트
                                brand.setIsSaleAlarm(false);
                            }
                        } else {
                            Toast.makeText(getContext(), R.string.fail_message, Toast.LENGTH_SHORT).show();

                            // 같은 브랜드를 보이는 동안만 토글 되돌리기
                            if (brand == brandData) {
                                // After a failure the toggle shows the opposite of the requested
                                // state, which is the state before the tap. A row already rebound
                                // to another brand keeps the toggle state set by updateData.
                                brandNews.setChecked(!this.isChecked);
                            }
                        }

                        // 버튼 Enabled 설정
                        brandNews.setEnabled(true);

                    } catch (Exception e) {
                        DLog.e(TAG, "on post execute error", e);
                    }
                }

            }.execute();

        } catch (Exception e) {
            DLog.e(TAG, "request sale alarm", e);
        }
    }

    /**
     * Data 설정
     *
     * @param brand
     */
    @Override
    public void updateData(Brand brand) {

        // A null brand leaves the previous binding, including brandData, in place.
        if (brand == null) {
            return;
        }

        try {
            this.brandData = brand;

            // 브랜드 이미지 설정
            if ((this.recycledUtils != null) && (this.recycledUtils.get() != null)) {
                // Requests the small cached symbol image, with product_background shown until it
                // arrives.
                this.recycledUtils.get().showImage(
                        new PhotoToLoad(ImageCacheTag.small, brand.getBrandSymbolImageUuid(),
                                this.brandImageView, SizeUtilClass.Criteria.VIEW_RECT,
                                R.drawable.product_background));
            }

            // 이름 설정
            this.brandName.setText(brand.getBrandName());

            // 뉴스(알람) 설정
            if ((brand.getIsSaleAlarm() != null) && (brand.getIsSaleAlarm())) {
                this.brandNews.setChecked(true);

            } else {
                this.brandNews.setChecked(false);
            }

        } catch (Exception e) {
            DLog.e(TAG, "update data error", e);
        }
    }

}
