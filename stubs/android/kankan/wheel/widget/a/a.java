/*
 * Stand-in for the item adapter of the android-wheel widget (obfuscated name kankan.wheel.widget.a.a),
 * which no registry serves under these names: the item count and each item's view.
 */
package kankan.wheel.widget.a;

import android.view.View;

public abstract class a {
	/** Number of items. */
	public abstract int a();

	/** The view of item index, reusing convertView when it is not null. */
	public abstract View a(int index, View convertView);
}
