/*
 * Exercises the fields of the example's Fields tab: combos, a reference selector, a local form
 * popup, validators and read-only values. Every test starts with openFields, which reloads
 * Example.html, so field values never carry over from one test to the next. Inputs are found by
 * their labels, and a field counts as invalid when an image is displayed just after its label.
 */
package com.dradania.dradania4gxt.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * The jobs of the fields of the example's "Fields" tab, as a user does them.
 */
public class ExampleFieldsTest extends BrowserTestBase {

	/** Opens the tab, from the default screen, and waits for its reload, which shows the first item */
	private static void openFields() {
		open("Example.html");
		waitText("Welcome !");
		click("Example screen");
		click("Fields");
		// The form fills after the tab opens; waiting for the first item's name stops later reads
		// from seeing an empty form.
		new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> "Item 01".equals(field("Item name").getAttribute("value")));
	}

	/** Opens the list of the labelled combo by its trigger and picks the choice */
	private static void pick(final String label, final String choice) {
		// The trigger is the div in the table cell right after the input's own cell.
		field(label).findElement(By.xpath("ancestor::td[1]/following-sibling::td[1]/div")).click();
		click(choice);
		assertEquals(choice, field(label).getAttribute("value"));
	}

	/** Types the value in the labelled field, leaves it, and tells whether it is marked invalid */
	private static boolean rejects(final String label, final String value) {
		final WebElement input = field(label);
		input.clear();
		input.sendKeys(value, Keys.TAB);
		// Any displayed image in the first div after the label counts as the error mark; none
		// means the value was accepted.
		return driver.findElements(By.xpath("//label[starts-with(text(),'" + label + "')]/following-sibling::div[1]//img")).stream()
				.anyMatch(WebElement::isDisplayed);
	}

	@Test
	public void combosPickTheirChoices() {
		openFields();
		pick("Color", "Green");
		pick("Active", "False");
		pick("Cached item", "Item 03");
		field("Searched item").sendKeys("1");
		waitText("Item 18");
		// "of 2" is the pager text of the result list; the image after it turns to the second
		// page, where Item 21 is listed.
		waitText("of 2").findElement(By.xpath("following::img[1]")).click();
		click("Item 21");
		assertEquals("Item 21", field("Searched item").getAttribute("value"));
	}

	@Test
	public void referenceSelectorShowsTheRowPickedInItsPopup() {
		openFields();
		click("Select");
		click("Item 07");
		click("OK");
		waitGone("Select an item");
		assertEquals("Item 07", field("Reference").getAttribute("value"));
	}

	@Test
	public void localFormPopupShowsTheItemOnlyWhenValid() {
		openFields();
		click("New item...");
		field("Name").sendKeys("ab");
		click("OK");
		waitText("Please correct the invalid fields before saving.");
		click("OK");
		field("Name").sendKeys("cd");
		click("OK");
		waitGone("New item");
		assertEquals("abcd", field("Item name").getAttribute("value"));
	}

	@Test
	public void validatorsMarkRejectedValuesOnly() {
		openFields();
		// The comment is required at first; No below drops that rule and Yes brings it back.
		assertTrue(rejects("Comment if reviewed", ""));
		// Each row holds a label, a value that must be rejected and one that must be accepted,
		// checked in that order.
		final String[][] cases = { { "Email", "a@b", "a@b.com" }, { "Birth date", "2999-01-01", "2000-01-01" }, { "Amount", "12a", "12.5" },
				{ "Quantity", "500", "50" }, { "Code", "ab", "abcd" }, { "Password", "bad pwd", "good_pwd-1" }, { "Plate", "ab123", "AB123" } };
		for (final String[] c : cases) {
			assertTrue(c[0], rejects(c[0], c[1]));
			assertFalse(c[0], rejects(c[0], c[2]));
		}
		click("No");
		assertFalse(rejects("Comment if reviewed", ""));
		click("Yes");
		assertTrue(rejects("Comment if reviewed", ""));
	}

	@Test
	public void readOnlyFieldsAndImageShowTheirValues() {
		openFields();
		// The expected text is formatted in the JVM's default time zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1700086400000L)), field("Item date").getAttribute("value"));
		waitFor(By.xpath("//img[contains(@src,'images/app-icon.png')]")).click();
		waitText("The image was clicked");
	}

}
