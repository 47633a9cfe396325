/*
 * Three preset playback rates, each storing its multiplier of normal speed.
 */
package unnamed;

public enum PlaybackSpeed {
	LOW(0.5f),
	NORMAL(1f),
	HIGH(1.5f);

	private final float speed;

	PlaybackSpeed(float speed) {
		this.speed = speed;
	}

}
