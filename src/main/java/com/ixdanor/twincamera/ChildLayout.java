package com.ixdanor.twincamera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.widget.RelativeLayout;

/**
 * Hosts the camera preview and two still-image panes, each half the display width, so a left shot
 * and a right shot can share one screen.
 */
public class ChildLayout extends RelativeLayout{
	private final int id=9999;
	final int IMAGE_ID1=1010;
	final int IMAGE_ID2=1011;
	MyImagePre defaultPre;
	Camera.ShutterCallback myShutterCallback;
	Camera.PictureCallback myPictureCallback_RAW;
	Camera.PictureCallback myPictureCallback_JPG;
	MyCamera camera;
	MyImagePre imagePre1;
	MyImagePre imagePre2;
	public ChildLayout(Context context) {
		super(context);
		setId(id);
		// Draws the frame into whichever pane defaultPre names when the JPEG arrives, then
		// restarts the preview, which takePicture stops.
		myPictureCallback_JPG = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera arg1) {
				defaultPre.setBackgroundDrawable(new BitmapDrawable(BitmapFactory
						.decodeByteArray(data, 0, data.length)));
				arg1.startPreview();
			}
		};
		myShutterCallback = new Camera.ShutterCallback() {
			@Override
			public void onShutter() {
			}
		};
		myPictureCallback_RAW = new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] arg0, Camera arg1) {
			}
		};
		camera =new MyCamera(context);
		imagePre1=new MyImagePre(context);
		imagePre1.setId(IMAGE_ID1);
		imagePre2=new MyImagePre(context);
		imagePre2.setId(IMAGE_ID2);
		RelativeLayout.LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT,
        		LayoutParams.MATCH_PARENT);
		this.setLayoutParams(lp);
		addView(camera.surfaceView);
		addView(imagePre1);
	}
	/** Returns false when no shot could be taken: the camera is not open or is still busy. */
	public boolean swap()
	{
		// defaultPre must be set before takePicture, so the first shot lands in the left pane
		// while the preview moves right.
		camera.setRight();
		imagePre1.setLeft();
		defaultPre=imagePre1;
		try{camera.camera.takePicture(myShutterCallback,myPictureCallback_RAW, myPictureCallback_JPG);}catch(Exception e){e.printStackTrace();return false;}
		return true;
	}
	/**
	 * The second pane is added last, so it draws over the preview's right half. When no shot could
	 * be taken the pane is taken out again and false is returned, so the next call can retry.
	 */
	public boolean overlay()
	{
		imagePre2.setRight();
		addView(imagePre2);
		defaultPre=imagePre2;
		try{camera.camera.takePicture(myShutterCallback,myPictureCallback_RAW, myPictureCallback_JPG);}catch(Exception e){e.printStackTrace();removeView(imagePre2);return false;}
		return true;
	}
}
