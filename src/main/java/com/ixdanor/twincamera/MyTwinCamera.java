/*
 * Full-screen landscape activity that shows a ChildLayout with camera, share and back buttons over
 * it. The camera button steps through term: left shot, right shot, then saving a screenshot.
 * worked turns true once both shots start and gates sharing. Share saves a new screenshot and
 * offers it to other apps through a chooser, and back clears the content so init can rebuild
 * everything with the state reset.
 */
package com.ixdanor.twincamera;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class MyTwinCamera extends Activity implements View.OnClickListener {
	final int SURFACE_ID=1111;
	/**
	 * Step of the camera button: 0 before the left shot, 1 before the right one, 2 once both are
	 * taken; it only advances when a shot was started.
	 */
	int term=0;
	Bitmap bitmap;
	ChildLayout layout;
	Button cameraButton;
	Button share;
	Button back;
	Button save;
	RelativeLayout relativeLayout;
	/**
	 * Last screenshot file written, or null before any save or after a failed one.
	 */
	File file;
	boolean worked=false;
	protected static final String BitmapDrawable = null;
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Created once here, unlike the other buttons, and re-added by each init after the back
		// handler clears the layout.
		back=getBackButton();
		relativeLayout = new RelativeLayout(this);
		setContentView(relativeLayout);
		// Replaces the activity listener set in getBackButton, so back clicks never reach onClick.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				relativeLayout.removeAllViews();
				init();
			}
		});
		init();
	}
	protected void init()
	{
		worked=false;
		term=0;
		// Each init builds a new ChildLayout and with it a new camera surface that opens the
		// camera once created.
		layout=new ChildLayout(this);
		relativeLayout.addView(layout);	
		cameraButton=getButton();
		cameraButton.setBackgroundResource(R.drawable.camera);
		relativeLayout.addView(cameraButton);
		share=getShareButton();
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (worked) {
					// Buttons are hidden while the screen is captured so they are left out of the
					// image, then shown again.
					cameraButton.setVisibility(View.INVISIBLE);
					share.setVisibility(View.INVISIBLE);
					back.setVisibility(View.INVISIBLE);
					if(file==null)
					{
						cameraButton.setBackgroundResource(R.drawable.save);
					}
					file = savebitmap(getScreenShot(layout));
					cameraButton.setVisibility(View.VISIBLE);
					share.setVisibility(View.VISIBLE);
					back.setVisibility(View.VISIBLE);
					// If saving failed, file is null and getAbsolutePath throws inside this try,
					// so the exception is printed and no chooser opens.
					try {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("image/png");
						sharingIntent
								.putExtra(
										Intent.EXTRA_STREAM,
										Uri.parse("file://"
												+ file.getAbsolutePath()));
						startActivity(Intent.createChooser(sharingIntent,
								"Share Via"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Click Your Photo First", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		relativeLayout.addView(share);
		relativeLayout.addView(back);
	}
	// first click takes the left shot, second the right one, third saves the screen
	@Override
	public void onClick(View v) {
		switch(term)
		{
		// The step advances only when swap started a shot, so a failed click can simply be
		// repeated.
		case 0:if(layout.swap())term++;break;
		// worked is stored even on failure, keeping sharing blocked until the right shot has
		// started.
		case 1:worked=layout.overlay();
			 	if(!worked)break;
			 	cameraButton.setBackgroundResource(R.drawable.save);
			 	term++;break;
		case 2:cameraButton.setVisibility(View.INVISIBLE);
		        share.setVisibility(View.INVISIBLE);
		        back.setVisibility(View.INVISIBLE);
				file = savebitmap(getScreenShot(layout)) ;
				cameraButton.setVisibility(View.VISIBLE);
				share.setVisibility(View.VISIBLE);
				back.setVisibility(View.VISIBLE);break;
		default:term=0;break;
		}
	}
	public Button getButton() {
		RelativeLayout.LayoutParams cameraParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cameraParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cameraParams.addRule(RelativeLayout.CENTER_VERTICAL);

		Button myButton = new Button(this);
		myButton.setId(1);

		myButton.setBackgroundResource(R.drawable.camera);

		myButton.setOnClickListener(this);

		myButton.setLayoutParams(cameraParams);
		return myButton;
	}
	private Button getBackButton() {
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		Button backBtn = new Button(this);
		backBtn.setId(3);
		backBtn.setBackgroundResource(R.drawable.back);
		backBtn.setOnClickListener(this);
		backBtn.setLayoutParams(backParams);

		return backBtn;
	}
	private Button getShareButton() {
		RelativeLayout.LayoutParams shareParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		shareParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		Button shareBtn = new Button(this);
		shareBtn.setId(2);
		shareBtn.setBackgroundResource(R.drawable.share);
		shareBtn.setOnClickListener(this);
		shareBtn.setLayoutParams(shareParams);
		return shareBtn;
	}
	public Bitmap getScreenShot(View view) {
		// The root view is captured, so the image covers the whole window rather than only the
		// given view.
		View v1 = view.getRootView();
		v1.setDrawingCacheEnabled(true);
		// The drawing cache is discarded once caching is turned off, so it is copied first.
		bitmap = Bitmap.createBitmap(v1.getDrawingCache());
		v1.setDrawingCacheEnabled(false);
		return bitmap;
	}
	/**
	 * Saves to <external storage>/<app_name>/<epoch millis>.png. If writing fails, no toast is
	 * shown and null is returned.
	 */
	private File savebitmap(Bitmap bitmap) {
		String extr = Environment.getExternalStorageDirectory().toString();
		extr = extr + "/" + getString(R.string.app_name);
		file = new File(extr);
		if (!file.exists()) {
			file.mkdir();
		}
		String name = new Date().getTime() + ".png";
		file = new File(file, name);
		try (FileOutputStream fout = new FileOutputStream(file)) {
			// compress reports a failed write by returning false
			if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)) throw new IOException("PNG not written");
			fout.flush();
			fout.close();
			Toast.makeText(this, "Image Saved : " + file.getAbsolutePath(),
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
		Log.e("file", "" + file);
		return file;
	}
	@Override
	public void onBackPressed() {
		 // The ad library gets the back press first; the activity is then finished as usual.
		 startAppAd.onBackPressed();
		 super.onBackPressed();
	}
}
