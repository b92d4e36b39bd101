/*
 * An ImageView half the display wide and the full parent height that shows one captured shot as
 * its background; it starts aligned to the parent's right edge, and setLeft or setRight move it.
 */
package com.ixdanor.twincamera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class MyImagePre extends ImageView {
	private Display display;
	RelativeLayout.LayoutParams lp;
	public MyImagePre(Context context) {
		super(context);
		display=((WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		lp=new RelativeLayout.LayoutParams(display.getWidth()/2,RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.setLayoutParams(lp);
	}
	/**
	 * Builds new params rather than adding a rule, so only one horizontal alignment is ever set.
	 */
	public void setLeft()
	{
		lp = new RelativeLayout.LayoutParams(display.getWidth() / 2,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.setLayoutParams(lp);
	}
	public void setRight()
	{
		lp = new RelativeLayout.LayoutParams(display.getWidth() / 2,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		this.setLayoutParams(lp);
	}
	/**
	 * setBackground needs API level 16, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	public void setBackGround(Bitmap bitmap)
	{
		setBackground(new BitmapDrawable(bitmap));
	}
}
