// Stand-in for Lottie's LottieAnimationView (an AAR, not usable here): plays one finite animation
// (its drawable turns once and fades in, over android:duration ms, 1000 by default) while it is
// attached, and reports to its animator listeners.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.duration});
        animator.setDuration(array.getInt(0, 1000));
        array.recycle();
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            setRotation(360 * fraction);
            setAlpha(0.3f + 0.7f * fraction);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    /** Detached, the animation waits: it neither ends nor tells its listeners. */
    @Override
    protected void onDetachedFromWindow() {
        animator.pause();
        super.onDetachedFromWindow();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        animator.removeListener(listener);
    }

    public void removeAllAnimatorListeners() {
        animator.removeAllListeners();
    }
}
