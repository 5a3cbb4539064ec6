/*
 * Checks framework rules on the Rules.html page. Each test has the page play a named scenario
 * through window.rules, reads back the text the page writes for it, and then handles any popup the
 * scenario opened. The page is reloaded before each test. Output entries are separated by spaces:
 * a step name, "name<previous result", or "label:value".
 */
package com.dradania.dradania4gxt.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.WebDriverWait;

import java.time.Duration;

/**
 * The framework's rules, played on the real classes by the test entry point RulesMain (Rules.html)
 * against the server stand-in.
 */
public class RulesTest extends BrowserTestBase {

	/**
	 * The connection popup is recognised by its Login label.
	 */
	private static final By LOGIN = By.xpath("//label[starts-with(text(),'Login')]");

	@Before
	public void openPage() {
		open("Rules.html");
	}

	/** Plays a scenario of RulesMain and returns what it wrote once no chain runs */
	private static String run(final String scenario, final String arg) {
		js("window.rules(arguments[0], arguments[1])", scenario, arg);
		return new WebDriverWait(driver, Duration.ofSeconds(20)).until(d -> {
			final Object text = js("return document.getElementById('out-' + arguments[0]).textContent", scenario);
			// RulesMain empties the element before it plays, so the first non-empty text is this
			// run's result.
			return "".equals(text) ? null : (String) text;
		});
	}

	private static boolean shown(final By by) {
		return driver.findElements(by).stream().anyMatch(WebElement::isDisplayed);
	}

	@Test
	public void actionChainRunsItsStepsThenWhatWaitsForIt() {
		// A's execute returns CHAIN_STARTING before A runs; P, executed with true during the
		// chain, is POSTPONED and runs after C; X, executed with false, is CANCELED and never
		// logs; executing A again once the chain is idle returns ERROR_2.
		assertEquals("A:CHAIN_STARTING A P:POSTPONED X:CANCELED B<a C<b P A:ERROR_2", run("chain", null));
		assertEquals("A B<a D E<d", run("creator", null));
		// With "detach", D and E follow A, and B runs last with E's answer "e" as its previous
		// result.
		assertEquals("A D E<d B<e", run("creator", "detach"));
		// B pauses before answering, so C waits for the resume and logs "r" as its previous
		// result.
		assertEquals("A B<a resume C<r", run("pause", null));
		assertEquals("A B<a", run("stop", null));
	}

	@Test
	public void stepWithoutAnswerHitsTheTimeoutAndEndsTheChain() {
		// The page sets the action timeout to 2000 ms; T never answers, so U never runs and the
		// timeout popup opens.
		assertEquals("A T<a", run("timeout", null));
		waitText("Action Timeout");
		waitText("Action [T] Timeout. Please verify your internet connection. Reconnect and contact an administrator if the problem persists.");
		click("OK");
		waitGone("Action Timeout");
	}

	@Test
	public void loadersFillTheirStoresThroughActionsOrReachTheErrorHandler() {
		// The list load and the page load run as one chain. A failing page load leaves the list
		// filled, while a failing list load leaves both stores empty, so the page never loads.
		assertEquals("list:[a, b] page:[r0]", run("loaders", null));
		// Only the load event for the second config, rank 1, is logged.
		assertEquals("1:[r1]", run("reload", null));
		assertEquals("Error|The data are not valid. list:[a, b] page:[]", run("loaders", "page"));
		click("OK");
		waitGone("The data are not valid.");
		assertEquals("Error|The data are not valid. list:[] page:[]", run("loaders", "list"));
		click("OK");
		waitGone("The data are not valid.");
	}

	@Test
	public void radioGroupFiresItsValueOncePerChange() {
		// The field is created on the first call; its initial value is set before the handler
		// exists, so nothing is recorded.
		assertEquals("[]", run("radio", null));
		click("Radio no");
		// Each read clears what was recorded, so each click adds exactly one value.
		assertEquals("[false]", run("radio", null));
		click("Radio yes");
		assertEquals("[true]", run("radio", null));
	}

	@Test
	public void eachExceptionReachesItsOwnPopup() {
		// The indexes follow RulesMain's ERRORS array; each entry is the "title|message" pair the
		// error handler writes.
		final String[] popups = { "Server error|The server answered with an error status.", "Connection refused|Bad login or password.",
				"Permission denied|You do not have enough permission for this operation.", "Not connected|You are not connected. Please connect again.",
				"Unauthorized zone|You are not allowed to access this zone.", "Already connected|A user is already connected.",
				"Security alert|The request was refused for security reasons.", "Error|The server cannot be reached.",
				"Error|An unknown error happened on the server.", "Error|The server refused the parameters of the request.",
				"Error|The identifier matches several items.", "Error|A value could not be converted.",
				"Error|The operation would break the integrity of the data.", "Error|The data are not valid.",
				"Error|The requested item does not exist.", "Error|This operation is not supported.", "Error|This case is not supported.",
				"Error|An unexpected error happened." };
		for (int i = 0; i < popups.length; i++) {
			assertEquals(popups[i], run("error", String.valueOf(i)));
			final String message = popups[i].split("\\|")[1];
			waitText(message);
			click("OK");
			waitGone(message);
			// standalone: bad login and not authenticated open the connection popup
			assertEquals(popups[i], i == 1 || i == 3, shown(LOGIN));
			// Cancel closes the connection popup so that the next index starts without it.
			if (i == 1 || i == 3) {
				click("Cancel");
			}
		}
	}

	@Test
	public void detailsReportTheActionChainAndTheServerContext() {
		run("details", "dk");
		click("Details");
		final String report = waitFor(By.tagName("textarea")).getDomProperty("value");
		// The report is compared from its "Actions chain :" header onward: the failing step, then
		// its caller, then the server context entries, then each stack entry, with the later one
		// under Caused by.
		assertEquals("Actions chain :\nSecond\nCalled by: First\n\nServer Error Context: \nservice: save\nid: 42\n\n\n"
				+ "Exception Message: ServerException: no way\n\tat Server.save(Server.java:10)\n\nCaused by: IOException: disk\n"
				+ "\tat Disk.write(Disk.java:5)\n\n", report.substring(report.indexOf("Actions chain :")));
		click("Close");
		click("OK");
		waitGone("This operation is not supported.");

		run("details", "plain");
		click("Details");
		final String plain = waitFor(By.tagName("textarea")).getDomProperty("value");
		assertTrue(plain, plain.contains("\n\nException Message: outer\n") && plain.contains("\nCaused by: inner\n"));
		// With no action and no framework exception, neither the chain section nor the server
		// context section is written.
		assertFalse(plain, plain.contains("Actions chain :") || plain.contains("Server Error Context"));
	}

	@Test
	public void userNotAuthenticatedClearsTheUserAndReconnectsOnlyStandalone() {
		assertEquals("alice@example.com", run("user", "1,alice@example.com"));
		// With the page's default settings, this clears the user and opens the connection popup;
		// field("Login") waits for that popup.
		run("error", "3");
		click("OK");
		field("Login");
		click("Cancel");
		assertEquals("null", run("user", null));

		// Neither standalone nor allowed to reconnect when embedded, so the message is shorter and
		// no connection popup follows.
		run("config", "false,false");
		run("user", "1,alice@example.com");
		assertEquals("Not connected|You are not connected.", run("error", "3"));
		click("OK");
		waitGone("You are not connected.");
		assertFalse(shown(LOGIN));
		assertEquals("null", run("user", null));
	}

	@Test
	public void userLoggedChangedAsksOnlyForAnotherUserThenTakesTheServerOne() {
		click("Connect");
		field("Login").sendKeys("alice@example.com");
		field("Password").sendKeys("alice-pwd");
		click("OK");
		waitText("Logged as alice@example.com");
		final By confirmation = text("Another user is now connected on the server. Switch to this user?");

		// same id: no popup, the server user is taken
		run("user", "1,stale@example.com");
		// The id given matches the id of the user set just before, so the server user is taken
		// without asking.
		run("changed", "1");
		assertFalse(shown(confirmation));
		assertEquals("alice@example.com", run("user", null));
		// none logged but the previous user had this id: same
		run("user", "");
		run("changed", "1");
		assertFalse(shown(confirmation));
		assertEquals("alice@example.com", run("user", null));

		// another user: Cancel keeps the client user, OK takes the server one
		run("user", "2,bob@example.com");
		run("changed", "1");
		waitFor(confirmation);
		click("Cancel");
		assertEquals("bob@example.com", run("user", null));
		run("changed", "1");
		click("OK");
		waitText("Logged as alice@example.com");

		// standalone without reconnection: the server is not asked; embedded: it is
		run("config", "true,false");
		run("user", "1,stale@example.com");
		run("changed", "1");
		assertEquals("stale@example.com", run("user", null));
		run("config", "false,false");
		run("changed", "1");
		assertEquals("alice@example.com", run("user", null));
	}

	@Test
	public void screenReloadsItsSubPanelsInReloadOrder() {
		// After init on the first show, sub-panels reload by order, B (1), C (2), A (3), and the
		// screen's ui entry comes last; a second show skips init.
		assertEquals("init B C A ui", run("screen", null));
		assertEquals("B C A ui", run("screen", null));
	}

	@Test
	public void hiddenTabHeaderComesBack() {
		run("screen", null);
		waitText("Tab B");
		run("tab", "false");
		waitGone("Tab B");
		// Hiding only Tab B's header leaves Tab C visible.
		assertTrue(shown(text("Tab C")));
		run("tab", "true");
		waitText("Tab B");
	}

}
