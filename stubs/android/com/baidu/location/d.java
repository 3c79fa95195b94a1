/*
 * Stand-in for a listener interface of the Baidu location SDK (obfuscated name d), which no
 * registry serves: receives results with coordinates.
 */
package com.baidu.location;

public interface d {
	void a(g location);
}
