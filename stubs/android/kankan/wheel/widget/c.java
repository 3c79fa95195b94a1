/*
 * Stand-in for the scrolling listener of the android-wheel widget (obfuscated name c), which no
 * registry serves under these names.
 */
package kankan.wheel.widget;

public interface c {
	/** The wheel stopped. */
	void a(WheelView wheel);

	/** The wheel started to scroll. */
	void a();
}
