package com.ixdanor.twincamera;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start: Robolectric starts MyTwinCamera as Android would, in landscape as the activity asks;
 * this hands the preview surface the calls that Android makes when the window shows, and writes
 * the opened screen to target/launch.png. Run it with mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class Launch {
	@Test
	public void launch() throws Exception {
		MyTwinCamera activity = Robolectric.buildActivity(MyTwinCamera.class).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder =
				shadowOf(activity.layout.camera.surfaceView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(0, activity.layout.getWidth() / 2, activity.layout.getHeight());
		File file = new File("target/launch.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			activity.getScreenShot(activity.layout).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + file.getAbsolutePath());
	}
}
