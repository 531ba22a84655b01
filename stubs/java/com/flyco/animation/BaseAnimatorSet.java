// Stand-in for flyco's BaseAnimatorSet: an animation a BaseDialog plays on its content view.
package com.flyco.animation;

import android.view.View;

public abstract class BaseAnimatorSet {
	public abstract void playOn(View view);
}
