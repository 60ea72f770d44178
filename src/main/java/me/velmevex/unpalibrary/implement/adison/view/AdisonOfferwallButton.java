/*
 * Compound view with an offerwall popup button and a badge showing the total points still
 * available from two offerwalls. refreshAvailableReward queries the Adison and TNK managers. Each
 * callback stores its own count and recomputes the sum, so the badge updates as each answer
 * arrives and uses the other's last known value. showAvailableRewardMessage fades the badge's
 * container in or out separately from the text's own visibility, and a click opens the main
 * offerwall activity.
 */
package me.velmevex.unpalibrary.implement.adison.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.monyapp.R;
import com.ui.monyapp.command.openactivity.CommandOpenMainOfferwallActivity;

import me.velmevex.unpalibrary.implement.adison.AdisonOfferwallManager;
import me.velmevex.unpalibrary.implement.tnk.TNKOfferwallManager;
import me.velmevex.unpalibrary.utils.DLog;

public class AdisonOfferwallButton extends RelativeLayout {
    private static final String TAG = AdisonOfferwallButton.class.getSimpleName();

    /**
     * pointTextLayout is the container faded by showAvailableRewardMessage; pointTextView is the
     * text whose visibility calculatedPoints sets.
     */
    private View pointTextLayout = null;
    private TextView pointTextView = null;

    /**
     * Loaded on first use and reused afterwards.
     */
    private Animation animShow = null;
    private Animation animHide = null;

    public AdisonOfferwallButton(Context context) {
        super(context);

        init(context);
    }

    public AdisonOfferwallButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public AdisonOfferwallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * All three constructors call this. Inflating with this as the root attaches the layout as a
     * child, so the lookups below search that child.
     */
    private void init(Context context) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.adison_offerwall_button_view_layout, this);

            pointTextLayout = view.findViewById(R.id.offerwall_point_text_layout);
            pointTextView = (TextView) view.findViewById(R.id.offerwall_point_text_view);

            view.findViewById(R.id.offerwall_popup_button).setOnClickListener(buttonClickListener);
        } catch (Exception e) {
            DLog.e(TAG, "view init error", e);
        }
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Opens the main offerwall activity through a command rather than calling
                // AdisonOfferwallManager.show directly.
                CommandOpenMainOfferwallActivity command = new CommandOpenMainOfferwallActivity(getContext());
                command.execute();
            } catch (Exception e) {
                DLog.e(TAG, "on click error", e);
            }
        }
    };


    /**
     * Last count reported by each source. Both start at 0 and persist across refreshes, so a
     * source that never answers keeps its previous value in the sum.
     */
    private int nbtPoints = 0;
    private int tnkPoints = 0;

    public void refreshAvailableReward() {
        try {
            AdisonOfferwallManager.getInstance().checkAvailableReward(new AdisonOfferwallManager.AvailableRewardCallback() {
                @Override
                public void onCalculated(int point) { // add다른것도 합쳐서
                    try {
                        nbtPoints = point;
                        calculatedPoints();
                    } catch (Exception e) {
                        DLog.e(TAG, "[ADISON] on calculated error", e);
                    }
                }
            });

            TNKOfferwallManager.getInstance().checkAvailableReward(new TNKOfferwallManager.AvailableRewardCallback() {
                @Override
                public void onCalculated(int point) {
                    try {
                        tnkPoints = point;
                        calculatedPoints();
                    } catch (Exception e) {
                        DLog.e(TAG, "[ADISON] on calculated error", e);
                    }
                }
            });
        } catch (Exception e) {
            DLog.e(TAG, "[ADISON] refresh available reward error", e);
        }
    }

    private void calculatedPoints() {
        try {
            // For example, 30 from NBT and 0 from TNK shows 30. A total of 0, or below 0, hides
            // the text with INVISIBLE, which keeps its space in the layout.
            int totalPoints = nbtPoints + tnkPoints;
            if (totalPoints > 0) {
                pointTextView.setVisibility(View.VISIBLE);
                pointTextView.setText(getResources().getString(R.string.point_text_format_3, totalPoints));
            } else {
                pointTextView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "calculated points error", e);
        }
    }

    public void showAvailableRewardMessage(boolean show) {
        try {
            DLog.d(TAG, "[ADISON] show message : " + show);

            // Animates only on a real change: showing while already VISIBLE, or hiding while
            // already INVISIBLE, does nothing, and a GONE container is never changed.
            if(show && pointTextLayout.getVisibility() == View.INVISIBLE) {
                if (animShow == null) {
                    animShow = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_in_fast);
                }

                pointTextLayout.setVisibility(View.VISIBLE);
                pointTextLayout.startAnimation(animShow);
            } else if (show == false && pointTextLayout.getVisibility() == View.VISIBLE) {
                if (animHide == null) {
                    animHide = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fade_out_fast);
                }

                pointTextLayout.startAnimation(animHide);
                pointTextLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            DLog.e(TAG, "[ADISON] show available reward message", e);
        }
    }
}
