/*
 * Pins down how DkStringUtils.format fills %s placeholders: a null argument prints as "null", a
 * placeholder with no argument stays, extra arguments are dropped, and no arguments or a null
 * array give back the pattern unchanged.
 */
package com.dradania.commons.shared.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * DkStringUtils.format: each case leaves the filling loop by another way.
 */
public class DkStringUtilsTest {

	@Test
	public void fillsPlaceholdersInOrderWritingNullAsText() {
		assertEquals("a=1, b=null.", DkStringUtils.format("a=%s, b=%s.", 1, null));
	}

	@Test
	public void keepsPlaceholdersLeftWithoutArgument() {
		assertEquals("x and %s", DkStringUtils.format("%s and %s", "x"));
	}

	@Test
	public void ignoresArgumentsLeftWithoutPlaceholder() {
		assertEquals("x!", DkStringUtils.format("%s!", "x", "y"));
	}

	@Test
	public void returnsPatternAsIsWithoutArguments() {
		assertEquals("%s", DkStringUtils.format("%s"));
		// The cast passes a null array itself, not an array holding one null argument.
		assertEquals("%s", DkStringUtils.format("%s", (Object[]) null));
	}

}
