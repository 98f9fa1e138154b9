/*
 * Dismisses a pop-up tutorial overlay. A click on the view this listener is attached to animates
 * the tutorial away. The tutorial is then detached from its container, and the container from the
 * window. Last, an optional callback is notified.
 */
package com.galradex.android.listeners;

import android.animation.Animator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.galradex.android.callbacks.OnDismissTutorialCallback;
import com.galradex.android.ui.views.PopUpTutorialView;

public class TutorialDismissListener implements View.OnClickListener {
    private PopUpTutorialView tutorialView;
    private FrameLayout container;
    WindowManager windowManager;
    private OnDismissTutorialCallback dismissCallback;

    public TutorialDismissListener(PopUpTutorialView tutorialView,
                                   FrameLayout container,
                                   WindowManager windowManager,
                                   OnDismissTutorialCallback callback) {
        this.container = container;
        this.tutorialView = tutorialView;
        this.windowManager = windowManager;
        this.dismissCallback = callback;
    }

    @Override
    public void onClick(View view) {
        dismissTutorial(true);
    }


    /**
     * callCallback lets code dismiss the tutorial without notifying the callback, while a click
     * always passes true.
     */
    public void dismissTutorial(final boolean callCallback) {
        // Both click listeners are cleared first so that further taps cannot start a second
        // dismissal while the animation runs.
        container.setOnClickListener(null);
        tutorialView.setOnClickListener(null);
        // Shrinks and fades the tutorial to nothing over 300 ms, slowing down towards the end.
        ViewPropertyAnimator animator = tutorialView.animate().scaleX(0).scaleY(0).alpha(0).setInterpolator(new
                DecelerateInterpolator())
                .setDuration(300);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                try {
                    // The tutorial leaves its container before the container leaves the window.
                    // The callback comes last, so an IllegalArgumentException from either removal
                    // skips it.
                    container.removeView(tutorialView);
                    windowManager.removeView(container);
                    if(callCallback && dismissCallback != null) {
                        dismissCallback.onTutorialDismiss();
                    }
                } catch (IllegalArgumentException e){

                }

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}
