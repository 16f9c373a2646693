/*
 * A runnable probe rather than a check. It launches the game activity, runs two seconds of frames
 * on Robolectric's main looper, and prints the running scene's node tree and whether the banner
 * layout shows. It asserts nothing, so it passes whenever the game launches without throwing.
 */
package com.bralalio.game.cartooncross;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in Robolectric, lets two seconds of frames run and prints what is on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() {
		MXMayhemLiteActivity activity = Robolectric.setupActivity(MXMayhemLiteActivity.class);
		// idleFor advances the looper's clock, so the game's scheduled frames run for two seconds
		// of simulated time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		print(CCDirector.sharedDirector().getRunningScene(), "");
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Index 1 under the content root is the banner's layout; the GL view sits at index 0.
		View layout = root.getChildAt(1);
		System.out.println("banner " + (layout.getVisibility() == View.VISIBLE ? "shows" : "hidden"));
	}

	private static void print(CCNode node, String indent) {
		// The tree is printed depth-first. Each level adds two spaces of indent, and running nodes
		// are marked.
		System.out.println(indent + node + (node.isRunning() ? " running" : ""));
		for (CCNode child : node.getChildren()) {
			print(child, indent + "  ");
		}
	}
}
