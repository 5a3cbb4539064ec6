/*
 * Drives the DkMain.html shell in the shared browser: a clean start, connecting then
 * disconnecting, recovering from a bad password, and the size toggle. Each test calls open, which
 * deletes cookies first, so no test relies on a session that another test left behind.
 */
package com.dradania.dradania4gxt.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

/**
 * The jobs of the DkMain shell, as a user does them, against the server stand-in.
 */
public class DkMainShellTest extends BrowserTestBase {

	/**
	 * Each input is found by the label that comes before it, so the popup must be open before the
	 * first field call.
	 */
	private static void connect(final String login, final String password) {
		click("Connect");
		field("Login").sendKeys(login);
		field("Password").sendKeys(password);
		click("OK");
	}

	@Test
	public void pageStartsWithoutScriptError() {
		// This first call empties the browser log, so the later check counts only the messages
		// written by this page load.
		consoleErrors();
		open("DkMain.html");
		waitText("Not connected");
		waitText("Connect");
		assertEquals("[]", consoleErrors().toString());
	}

	@Test
	public void connectThenDisconnect() {
		open("DkMain.html");
		connect("alice@example.com", "alice-pwd");
		waitText("Logged as alice@example.com");
		click("Disconnect");
		waitText("Not connected");
		waitText("Connect");
	}

	@Test
	public void wrongPasswordShowsBadLoginThenConnectionPopupAgain() {
		open("DkMain.html");
		connect("alice@example.com", "wrong");
		waitText("Bad login or password.");
		click("Details");
		assertTrue(waitFor(By.tagName("textarea")).getAttribute("value").contains("login: alice@example.com"));
		click("Close");
		// OK closes the error box and leaves the connection popup open; the login is not typed
		// again, so the popup must still hold it.
		click("OK");
		waitGone("Bad login or password.");
		field("Password").sendKeys("alice-pwd");
		click("OK");
		waitText("Logged as alice@example.com");
	}

	@Test
	public void sizeButtonsSwitchBetweenApplicationAndFullWidth() {
		open("DkMain.html");
		final WebElement toolbar = waitText("Not connected").findElement(By.xpath(".."));
		assertEquals(1278, toolbar.getSize().getWidth());
		// The size toggle is the only image found by its 14px height; the test waits for it to be
		// displayed again before measuring the toolbar.
		waitFor(By.xpath("//img[contains(@style,'height:14px')]")).click();
		waitFor(By.xpath("//img[contains(@style,'height:14px')]"));
		assertEquals(1398, toolbar.getSize().getWidth());
		waitFor(By.xpath("//img[contains(@style,'height:14px')]")).click();
		assertEquals(1278, toolbar.getSize().getWidth());
	}

}
