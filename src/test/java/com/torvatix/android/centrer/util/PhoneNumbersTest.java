/*
 * Checks PhoneNumbers. An 11-digit number starting 138 passes isMobileNumber, while a 10-digit
 * number and a landline fail. formatNumber drops the +86 prefix, spaces, hyphens and parentheses,
 * so contact entries can be checked the same way.
 */
package com.torvatix.android.centrer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Registration accepts only mobile numbers; ContactReader keeps contacts whose formatted number is one. */
public class PhoneNumbersTest {

	@Test
	public void mobileNumbersAsTypedOrAsStoredInContacts() {
		assertTrue(PhoneNumbers.isMobileNumber("13800138000"));
		assertFalse(PhoneNumbers.isMobileNumber("1380013800"));
		assertFalse(PhoneNumbers.isMobileNumber("010-62345678"));
		assertEquals("13800138000", PhoneNumbers.formatNumber("+86 138-0013-8000"));
		assertTrue(PhoneNumbers.isMobileNumber(PhoneNumbers.formatNumber("(138) 0013 8000")));
		assertFalse(PhoneNumbers.isMobileNumber(PhoneNumbers.formatNumber("010 6234 5678")));
	}
}
