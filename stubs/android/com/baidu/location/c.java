/*
 * Stand-in for a listener interface of the Baidu location SDK (obfuscated name c), which no
 * registry serves: receives results with a type code and an address.
 */
package com.baidu.location;

public interface c {
	void a(a location);
}
