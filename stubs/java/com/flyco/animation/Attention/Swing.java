// Stand-in for flyco's Swing animation: a short side-to-side rotation of the view.
package com.flyco.animation.Attention;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class Swing extends BaseAnimatorSet {
	@Override
	public void playOn(View view) {
		ObjectAnimator.ofFloat(view, "rotation", 0, 10, -10, 6, -6, 3, -3, 0).setDuration(1000).start();
	}
}
