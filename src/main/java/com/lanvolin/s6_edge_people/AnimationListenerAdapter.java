package com.lanvolin.s6_edge_people;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing, for listeners that override only what they need.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {

	/**
	 * Subclasses override only the callbacks they use; the rest stay empty.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
