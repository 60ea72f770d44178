// Stand-in for the Nudge SDK's circle countdown (not served): the countdown's listener type.
package com.nudge.view;

public interface CircleCountControl {
    interface CountListener {
        void onTick(int elapsedSecond);

        void onFinish(long elapsedSecond);
    }
}
