/*
 * Checks IabResult against IabHelper's code descriptions: only code 0 succeeds, a null or blank
 * message is replaced by the description, and a given message gets the description appended.
 */
package com.google.android.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IabResultTest {

	@Test
	public void codeZeroAloneSucceedsAndAMessageCarriesTheDescription() {
		IabResult ok = new IabResult(0, null);
		assertTrue(ok.isSuccess());
		assertEquals("OK", ok.getMessage());

		// The blank message counts as absent, so only code 8's description remains.
		IabResult notOwned = new IabResult(8, "  ");
		assertTrue(notOwned.isFailure());
		assertEquals("Item not owned", notOwned.getMessage());

		assertEquals("Purchase failed (response: User canceled)", new IabResult(1, "Purchase failed").getMessage());
	}

	@Test
	public void anUnknownCodeFailsAndNamesItsNumber() {
		// 42 lies past the nine known codes, so the fallback text names the number.
		IabResult unknown = new IabResult(42, null);
		assertFalse(unknown.isSuccess());
		assertEquals("Unknown response code 42", unknown.getMessage());
	}
}
