/*
 * Owns a camera preview surface half the display wide and the Camera bound to it. The surface
 * holder callbacks drive the camera's life: creation opens it, each change restarts the preview on
 * the surface, and destruction stops and releases it. The camera field is null before the surface
 * exists, after it is destroyed, or when opening failed. setLeft and setRight only move the
 * surface within its RelativeLayout parent.
 */
package com.ixdanor.twincamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import java.io.IOException;

public class MyCamera implements SurfaceHolder.Callback{
	
	private Display display;
	private RelativeLayout.LayoutParams lp;
	private final int id=1111;
	boolean previewing=false;
	SurfaceHolder surfaceHolder;
	SurfaceView surfaceView;
	Camera camera;
	Context activity;
	Bitmap pic;
	@SuppressWarnings("deprecation")
	public MyCamera(Context context)
	{
		activity=context;
		display=((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Half the display width by integer division, so a 1281-pixel display gives 640; with no
		// alignment rule the surface sits at the parent's top left until setLeft or setRight is
		// called.
		lp=new RelativeLayout.LayoutParams(display.getWidth()/2,RelativeLayout.LayoutParams.MATCH_PARENT);
		surfaceView = new SurfaceView(context);
		surfaceView.setId(id);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.setLayoutParams(lp);
	}
	public void setLeft()
	{
		// Fresh params each time, since adding a rule to the old ones would keep the opposite
		// alignment too.
		lp = new RelativeLayout.LayoutParams(
				display.getWidth() / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		surfaceView.setLayoutParams(lp);
	}
	public void setRight()
	{
		lp = new RelativeLayout.LayoutParams(
				display.getWidth() / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		surfaceView.setLayoutParams(lp);
	}
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// A running preview is stopped before being pointed at the changed surface.
		if (previewing) {
			camera.stopPreview();
			previewing = false;
		}
		if (camera != null) 
		{
			try{
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			previewing = true;
			}catch(IOException e){e.printStackTrace();}

		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		try {
			camera = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// the camera may never have been opened
		if (camera != null) {
			camera.stopPreview();
			camera.release();
		}
		camera = null;
		previewing = false;
	}
}
