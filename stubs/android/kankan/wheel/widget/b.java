/*
 * Stand-in for a listener interface of the android-wheel widget (obfuscated name b), which no
 * registry serves under these names. It declares no callback.
 */
package kankan.wheel.widget;

public interface b {
}
