/*
 * Robolectric tests that run MyTwinCamera in landscape with Camera replaced by the ColourCamera
 * shadow. Before each test the activity is built and resumed, and the preview surface gets its
 * created and changed calls by hand. A shot is simulated by choosing the colour the shadow will
 * return, tapping the camera button and draining the main looper. The tests then check the panes,
 * the button art, the saved PNG, the share intent, both back actions and how the surface calls
 * open, restart and release the camera. The static fields of ColourCamera are shared by every
 * test, so start resets them first.
 */
package com.ixdanor.twincamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land", shadows = MyTwinCameraTest.ColourCamera.class)
public class MyTwinCameraTest {
	/**
	 * Red and blue differ in every channel by far more than the tolerance of assertColour, so a
	 * pane holding the wrong shot always fails.
	 */
	static final int FIRST = Color.RED;
	static final int SECOND = Color.BLUE;

	/** A camera whose shot stops the preview, as a device does, and hands over a solid-colour JPEG. */
	@Implements(Camera.class)
	public static class ColourCamera extends ShadowCamera {
		/**
		 * Read by takePicture and set by shoot before each tap.
		 */
		static int colour;
		/**
		 * Reset before the activity is built, so any stops made during setup count as well.
		 */
		static int stops;
		/**
		 * While true, open throws, as if another app held the camera.
		 */
		static boolean busy;
		@RealObject Camera real;

		@Implementation
		protected static Camera open() {
			// Camera.open reports a failed connection with a RuntimeException, so the activity
			// sees the same kind of failure here.
			if (busy) {
				throw new RuntimeException("Fail to connect to camera service");
			}
			return ShadowCamera.open();
		}

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback jpeg) {
			// Going through the real object dispatches to the shadowed stopPreview below, so the
			// stop is counted and the app must restart the preview itself.
			real.stopPreview();
			Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
			picture.eraseColor(colour);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG is lossy even at quality 100, so decoded pixels drift slightly from the colour,
			// which is why assertColour allows a margin.
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
			// Only the JPEG callback is called, and it runs before takePicture returns, so the
			// shot is complete when the click returns.
			jpeg.onPictureTaken(out.toByteArray(), real);
		}

		@Implementation
		protected void stopPreview() {
			stops++;
			super.stopPreview();
		}
	}

	MyTwinCamera activity;

	@Before
	public void start() {
		ColourCamera.stops = 0;
		ColourCamera.busy = false;
		activity = Robolectric.buildActivity(MyTwinCamera.class).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder =
				shadowOf(activity.layout.camera.surfaceView).getFakeSurfaceHolder();
		// The fake holder makes no callbacks of its own, so each registered callback is told the
		// surface exists, then of a 100 by 100 size.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(0, 100, 100);
	}

	void shoot(int colour) {
		ColourCamera.colour = colour;
		activity.cameraButton.performClick();
		// Android lays the screen out again before the user's next tap.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Passes when each of red, green and blue is within 15 of the expected value; alpha is
	 * ignored. For red FF0000, an actual FA0308 passes and an actual EE0000 fails. The failure
	 * message is the actual colour in hex.
	 */
	static void assertColour(int expected, int actual) {
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 16
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
	}

	static int backgroundColour(View view) {
		// Throws if the background is null or not a BitmapDrawable, which fails the test.
		return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void launchShowsButtonsAndStartsPreview() {
		for (int id = 1; id <= 3; id++) {
			assertSame(activity.relativeLayout, activity.findViewById(id).getParent());
		}
		assertTrue(shadowOf(activity.layout.camera.camera).isPreviewing());
	}

	@Test
	public void firstShotFillsLeftPaneAndMovesPreviewRight() {
		shoot(FIRST);
		assertColour(FIRST, backgroundColour(activity.layout.imagePre1));
		RelativeLayout.LayoutParams lp =
				(RelativeLayout.LayoutParams) activity.layout.camera.surfaceView.getLayoutParams();
		// Rules hold RelativeLayout.TRUE for a verb set without an anchor view.
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertTrue(shadowOf(activity.layout.camera.camera).isPreviewing());
	}

	@Test
	public void shotWaitsWhileAnotherAppHoldsTheCamera() {
		MyCamera camera = activity.layout.camera;
		// The camera is released, then reopened while busy, so open fails; a shot must then change
		// nothing.
		camera.surfaceDestroyed(camera.surfaceHolder);
		ColourCamera.busy = true;
		camera.surfaceCreated(camera.surfaceHolder);
		shoot(FIRST);
		assertEquals(0, activity.term);
		assertNull(activity.layout.imagePre1.getBackground());
	}

	@Test
	public void secondShotFillsRightPaneAndShowsSaveArt() {
		shoot(FIRST);
		shoot(SECOND);
		assertSame(activity.layout, activity.layout.imagePre2.getParent());
		assertColour(SECOND, backgroundColour(activity.layout.imagePre2));
		assertEquals(R.drawable.save, shadowOf(activity.cameraButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void thirdClickSavesBothShotsAsPng() throws Exception {
		shoot(FIRST);
		shoot(SECOND);
		activity.cameraButton.performClick();
		// listFiles gives null if the folder was never made, which fails the test on length.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "TwinCamera").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".png"));
		assertEquals("Image Saved : " + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		BufferedImage image = ImageIO.read(saved[0]);
		int y = image.getHeight() / 2;
		// A point a quarter of the way across lies in the left half, which holds the first shot.
		assertColour(FIRST, image.getRGB(image.getWidth() / 4, y));
		// the camera button, hidden for the capture, stands in the right half
		assertColour(SECOND, image.getRGB(activity.cameraButton.getLeft() + activity.cameraButton.getWidth() / 2, y));
	}

	@Test
	public void shareWaitsForBothShotsThenOffersThePng() {
		// With no shots, sharing gives only a toast and starts no activity.
		activity.share.performClick();
		assertEquals("Please Click Your Photo First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		shoot(FIRST);
		shoot(SECOND);
		activity.share.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the send intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", stream.getScheme());
		assertTrue(new File(stream.getPath()).isFile());
	}

	@Test
	public void backButtonStartsOver() {
		shoot(FIRST);
		shoot(SECOND);
		ChildLayout old = activity.layout;
		activity.back.performClick();
		// The back button builds a fresh ChildLayout in the same parent, so the shot count starts
		// again and sharing refuses.
		assertNotSame(old, activity.layout);
		assertSame(activity.relativeLayout, activity.layout.getParent());
		activity.share.performClick();
		assertEquals("Please Click Your Photo First", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void deviceBackClosesTheActivity() {
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void surfaceChangedRestartsRunningPreview() {
		MyCamera camera = activity.layout.camera;
		// Changing an already running preview must stop it exactly once and start it again.
		shadowOf(camera.surfaceView).getFakeSurfaceHolder().emitSurfaceChanged(0, 200, 100);
		assertEquals(1, ColourCamera.stops);
		assertTrue(shadowOf(camera.camera).isPreviewing());
	}

	@Test
	public void surfaceDestroyedReleasesTheCamera() {
		MyCamera camera = activity.layout.camera;
		Camera opened = camera.camera;
		camera.surfaceDestroyed(camera.surfaceHolder);
		assertTrue(shadowOf(opened).isReleased());
		assertNull(camera.camera);

		// A MyCamera that never had surfaceCreated holds no camera; destroying its surface must
		// not throw and leaves it null.
		MyCamera unopened = new MyCamera(activity);
		unopened.surfaceDestroyed(unopened.surfaceHolder);
		assertNull(unopened.camera);
	}
}
