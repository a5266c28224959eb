/*
 * Click listener that replays the frame animation on an ImageButton. It stops the animation first
 * so that start runs it again even when it is already running. The drawable must be an
 * AnimationDrawable, or the cast throws.
 */
package com.selrivio.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageButton;

class DrawableRestartListener implements View.OnClickListener{
	final BeautyArchives owner;
	private final ImageButton img;
	
	DrawableRestartListener(BeautyArchives owner, ImageButton img){
		this.owner = owner;
		this.img = img;
	}

	@Override
	public void onClick(View v)
	{
		AnimationDrawable animationDrawable = (AnimationDrawable) img.getDrawable();
		animationDrawable.stop();
		animationDrawable.start();	
	}
}
