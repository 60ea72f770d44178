/*
 * Plays a chain of view animations on one view, loaded from the resource ids in anims, and swaps
 * the view's background between two images along the way. init must run before startAnim. Step 0
 * sets the first background and queues the remaining steps, and each animation's end listener
 * polls the queue to start the next one. The view and context are weakly held, so once either is
 * gone the chain stops without error.
 */
package com.ui.monyapp.anim;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;

public class ToggleButtonAnimation {
    private final String TAG = ToggleButtonAnimation.class.getSimpleName();
    private int[] anims;
    private int[] images;
    /**
     * 애니메이션 시작 시 토글할 상태 여부
     */
    private boolean wilingToToggle;
    /**
     * Indices of anims still to play after step 0; step 0 refills it, so a new start resets the
     * chain.
     */
    private Queue<Integer> animQueue = new LinkedList<Integer>();
    /**
     * Weak references keep this object from holding the view or activity alive.
     */
    private WeakReference<View> view;
    private WeakReference<Context> context;

    public void startAnim(boolean wilingToToggle) {
        this.wilingToToggle = wilingToToggle;
        startAnim(0);
    }

    /**
     * anims needs at least one entry and images at least two, because step 0 reads images[0] and
     * images[1].
     */
    public void init(Context context, View view, int[] images, int[] anims) {
        this.context = new WeakReference<>(context);
        this.anims = anims;
        this.images = images;
        this.view = new WeakReference<>(view);
    }

    private void startAnim(final int position) {
        if (context == null || context.get() == null) return;

        Log.d(TAG, String.format("%d start", position));
        final Animation animation = AnimationUtils.loadAnimation(context.get(), anims[position]);
        // 위치에 따라 배경 이미지 변경
        switch (position) {
            // Step 0 shows images[0] when toggling and images[1] otherwise, then queues
            // 1..anims.length-1; with three anims the queue becomes [1, 2].
            case 0:
                // image change
                if (view != null && view.get() != null) {
                    view.get().setBackgroundResource(wilingToToggle ? images[0] : images[1]);
                }

                // 남은 애니메이션을 queue에 추가
                animQueue.clear();
                for (int i = 1; i < anims.length; i++) {
                    animQueue.offer(i);
                }
                break;
            // Step 1 shows the other image, so toggling goes images[0] then images[1]; later steps
            // keep the background.
            case 1:
                // image change
                if (view != null && view.get() != null) {
                    view.get().setBackgroundResource(wilingToToggle ? images[1] : images[0]);
                }
                break;
            default:
                break;
        }


        // 애니메이션 리스너를 추가하여 animation이 실행이 완료되면 queue에서 가져와 실행
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // poll returns null once the queue is empty, which ends the chain.
                Integer t = animQueue.poll();

                if (t != null) {
                    startAnim(t);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // nothing
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // nothing
            }
        });

        // 애니메이션 시작
        if (view != null && view.get() != null) {
            view.get().startAnimation(animation);
        }
    }
}
