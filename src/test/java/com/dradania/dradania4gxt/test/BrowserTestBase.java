package com.dradania.dradania4gxt.test;

import com.dradania.dradania4gxt.stub.StubServer;

import org.eclipse.jetty.server.Server;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.rules.TestWatcher;
import org.junit.runner.Description;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.OutputType;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TakesScreenshot;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.logging.LogEntry;
import org.openqa.selenium.logging.LogType;
import org.openqa.selenium.logging.LoggingPreferences;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Base of the browser tests: one server stand-in on a free localhost port and one headless
 * Chromium, shared by all the tests of the run.
 */
public abstract class BrowserTestBase {

	protected static WebDriver driver;
	protected static String baseUrl;
	private static Server server;

	/** Keeps a screenshot of a failed test in target/ */
	@Rule
	public final TestWatcher screenshotOnFailure = new TestWatcher() {
		@Override
		protected void failed(final Throwable e, final Description description) {
			try {
				Files.write(Paths.get("target", description.getMethodName() + ".png"), ((TakesScreenshot) driver).getScreenshotAs(OutputType.BYTES));
			} catch (final Exception ignored) {
				// the failure itself is what matters
			}
		}
	};

	@BeforeClass
	public static void startServerAndBrowser() throws Exception {
		if (server != null) {
			return;
		}
		server = StubServer.start(0, System.getProperty("stub.war").split(","));
		baseUrl = "http://localhost:" + StubServer.getPort(server) + "/";
		System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
		final ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless", "--no-sandbox", "--disable-gpu", "--disable-quic", "--no-first-run",
				"--disable-background-networking", "--disable-component-update", "--disable-sync", "--window-size=1400,900",
				"--user-data-dir=" + Files.createTempDirectory("chromium"));
		final LoggingPreferences logs = new LoggingPreferences();
		logs.enable(LogType.BROWSER, Level.ALL);
		options.setCapability("goog:loggingPrefs", logs);
		driver = new ChromeDriver(options);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			driver.quit();
			try {
				server.stop();
			} catch (final Exception e) {
				// ending anyway
			}
		}));
	}

	/** Opens a page of a new session and waits for the shell */
	protected static void open(final String page) {
		driver.manage().deleteAllCookies();
		driver.get(baseUrl + page);
		waitText("( F11 : Full Screen )");
	}

	/** @return the XPath of the elements whose own text is the given one */
	protected static By text(final String text) {
		return By.xpath("//*[text()='" + text + "']");
	}

	/** Waits until an element with this text is visible */
	protected static WebElement waitText(final String text) {
		return waitFor(text(text));
	}

	/** Waits until an element found by this locator is visible, and returns the first such */
	protected static WebElement waitFor(final By by) {
		return new WebDriverWait(driver, Duration.ofSeconds(20)).ignoring(StaleElementReferenceException.class).until(d -> {
			for (final WebElement element : d.findElements(by)) {
				if (element.isDisplayed()) {
					return element;
				}
			}
			return null;
		});
	}

	/** Waits until no element with this text is visible */
	protected static void waitGone(final String text) {
		new WebDriverWait(driver, Duration.ofSeconds(20)).until(ExpectedConditions.invisibilityOfElementLocated(text(text)));
	}

	/** Clicks the last visible element with this text (a button label, a menu item...) */
	protected static void click(final String text) {
		new WebDriverWait(driver, Duration.ofSeconds(20)).ignoring(StaleElementReferenceException.class).until(d -> {
			WebElement last = null;
			for (final WebElement element : d.findElements(text(text))) {
				if (element.isDisplayed()) {
					last = element;
				}
			}
			if (last != null) {
				last.click();
			}
			return last != null;
		});
	}

	/** @return the input that follows the field label with this text */
	protected static WebElement field(final String label) {
		return waitFor(By.xpath("//label[starts-with(text(),'" + label + "')]/following::input[1]"));
	}

	protected static Object js(final String script, final Object... args) {
		return ((JavascriptExecutor) driver).executeScript(script, args);
	}

	/** @return the severe messages the page wrote to the console since the last call */
	protected static List<String> consoleErrors() {
		final List<String> errors = new ArrayList<>();
		for (final LogEntry entry : driver.manage().logs().get(LogType.BROWSER)) {
			if (entry.getLevel().intValue() >= Level.SEVERE.intValue()) {
				errors.add(entry.getMessage());
			}
		}
		return errors;
	}

}
