/*
 * Draws TestDrawPathView onto a 200 by 200 bitmap with Robolectric's native graphics and reads
 * pixels back. Four corner points give a path of three segments. The test checks that the path is
 * first drawn dashed in light gray, then that updatePartyLocation turns exactly the first N
 * segments red.
 */
package com.pelleria.gota.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestDrawPathViewTest {

	// A path of three segments: along the top, down the right side, back along the bottom.
	private static final int[][] MIDPOINTS = {{100, 40}, {180, 100}, {100, 160}};

	private Bitmap draw(TestDrawPathView view) {
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Reads each segment's midpoint: red below the given count, anything but red from there on.
	 */
	private void assertRedUpTo(TestDrawPathView view, int segments) {
		Bitmap bitmap = draw(view);
		for (int i = 0; i < MIDPOINTS.length; i++) {
			int pixel = bitmap.getPixel(MIDPOINTS[i][0], MIDPOINTS[i][1]);
			if (i < segments) {
				assertEquals("segment " + i, Color.RED, pixel);
			} else {
				assertNotEquals("segment " + i, Color.RED, pixel);
			}
		}
	}

	@Test
	public void drawsTheDashedPathThenThePartysPathInRed() {
		TestDrawPathView view = new TestDrawPathView(RuntimeEnvironment.getApplication());
		// Gives the view its size before it draws.
		view.layout(0, 0, 200, 200);
		view.initializeLocations(new ArrayList<>(Arrays.asList(
				new PointF(20, 40), new PointF(180, 40), new PointF(180, 160), new PointF(20, 160))));

		Bitmap bitmap = draw(view);
		int gray = 0;
		int gaps = 0;
		// Scans 150 pixels along the top segment at y=40, staying five pixels clear of each
		// corner. Every pixel must be gray or transparent, and more than 80 gray with more than 30
		// gaps shows a dashed line rather than a solid or missing one.
		for (int x = 25; x < 175; x++) {
			int pixel = bitmap.getPixel(x, 40);
			assertNotEquals(Color.RED, pixel);
			if (pixel == Color.LTGRAY) {
				gray++;
			} else if (pixel == Color.TRANSPARENT) {
				gaps++;
			}
		}
		assertEquals(150, gray + gaps);
		assertTrue("dashes " + gray + ", gaps " + gaps, gray > 80 && gaps > 30);
		assertRedUpTo(view, 0);

		view.updatePartyLocation(2, false);
		assertRedUpTo(view, 2);

		// Moving back from 2 to 1 shows the red part shrinks as well as grows.
		view.updatePartyLocation(1, false);
		assertRedUpTo(view, 1);

		// 9 lies past the last segment and still reddens exactly the three that exist.
		view.updatePartyLocation(9, false);
		assertRedUpTo(view, 3);
	}
}
