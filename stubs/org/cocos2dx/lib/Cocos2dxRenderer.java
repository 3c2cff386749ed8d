/*
 * Stand-in for the cocos2d-x engine's Cocos2dxRenderer, which is not rebuilt here: only the flag
 * the app sets while its own camera screen covers the game.
 */
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
	/** While true, the engine does not pause the game when its activity pauses. */
	public static boolean nativeOnPauseDisabled = false;
}
