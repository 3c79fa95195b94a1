/*
 * Stand-in for a location result of the Baidu location SDK (obfuscated name g), which no registry
 * serves: latitude and longitude. The stand-in client (e) reports the configured fix.
 */
package com.baidu.location;

public final class g {
	double latitude;
	double longitude;

	public double p() {
		return latitude;
	}

	public double q() {
		return longitude;
	}
}
