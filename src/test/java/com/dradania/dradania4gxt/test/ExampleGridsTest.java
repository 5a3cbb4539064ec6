/*
 * Exercises the grids of the example screen: an editor grid that creates, edits, deletes and adds
 * items, a tree grid that adds children, a dual grid that moves rows between and within two lists,
 * and a paging grid. A grid is found from its heading text, and its rows are matched on the text
 * of their first cell. assertRows polls because each change shows only after the grid refreshes.
 */
package com.dradania.dradania4gxt.test;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.interactions.Actions;
import org.openqa.selenium.support.ui.WebDriverWait;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The jobs of the grids of the example screen, as a user does them.
 */
public class ExampleGridsTest extends BrowserTestBase {

	private static void openGrids() {
		open("Example.html");
		click("Example screen");
		click("Grids");
		// The paging grid's status line, showing the first 25 of 60 items, marks the screen as
		// loaded.
		waitText("Displaying 1 - 25 of 60");
	}

	/** @return the panel under this heading */
	private static WebElement panel(final String heading) {
		// [1] picks the closest div around the heading that holds a table header cell, so the
		// search stays in that grid's panel rather than the whole page.
		return waitFor(By.xpath("//*[text()='" + heading + "']/ancestor::div[.//th][1]"));
	}

	/** @return the row whose first cell reads this text, in the grid under this heading */
	private static WebElement row(final String heading, final String text) {
		return panel(heading).findElement(By.xpath(".//tr[td[@cellindex='0'][.='" + text + "']]"));
	}

	/** @return the texts of the cells of this row of the items grid */
	private static String cells(final String text) {
		final List<String> cells = new ArrayList<>();
		for (final WebElement cell : row("Items", text).findElements(By.tagName("td"))) {
			// textContent reads each cell as it is in the DOM, so a cell with no text still gives
			// an empty entry in the list.
			cells.add(cell.getAttribute("textContent"));
		}
		return cells.toString();
	}

	@SuppressWarnings("unchecked")
	private static List<Object> rows(final String heading) {
		// A single script call returns every first-column text under the panel in document order,
		// so no element is kept between two reads.
		return (List<Object>) js("return Array.prototype.map.call(arguments[0].querySelectorAll('td[cellindex=\"0\"]'),"
				+ " function(td) { return td.textContent; });", panel(heading));
	}

	/** Waits until the first column of the grid under this heading reads these texts, top down */
	private static void assertRows(final String heading, final String... expected) {
		final List<String> rows = Arrays.asList(expected);
		try {
			new WebDriverWait(driver, Duration.ofSeconds(10)).until(d -> rows.equals(rows(heading)));
		} catch (final TimeoutException e) {
			assertEquals(rows, rows(heading));
		}
	}

	/** Types this name in the open popup, saves, and closes the confirmation with this message */
	private static void save(final String name, final String message) {
		final WebElement field = field("Name");
		field.clear();
		field.sendKeys(name);
		click("Save");
		waitText(message);
		click("OK");
		waitGone(message);
	}

	private static void move(final String button) {
		waitFor(By.xpath("//*[text()='Available']/ancestor::table[1]//*[@title='" + button + "']")).click();
	}

	@Test
	public void editorGridShowsCreatesEditsDeletesAndAddsItems() {
		openGrids();
		assertRows("Items", "Item 01", "Item 02", "Item 03", "Item 04", "Item 05");
		assertEquals("[Item 04, , item4@example.com, True, 2023-11-18, , , ]", cells("Item 04"));
		// Item 05's related items appear in one cell, joined by a comma.
		assertEquals("[Item 05, , item5@example.com, False, 2023-11-19, Item 01,Item 02, , ]", cells("Item 05"));

		// a wider name column gives wider name fields
		final int fieldWidth = row("Items", "Item 01").findElement(By.tagName("input")).getSize().getWidth();
		final WebElement nameHeader = panel("Items").findElement(By.xpath(".//span[text()='Name']/ancestor::td[1]"));
		// moveToElement offsets from the header's centre, so the press lands 2px left of its right
		// edge, on the resize handle, and the drag moves it 40px to the right.
		new Actions(driver).moveToElement(nameHeader, nameHeader.getSize().getWidth() / 2 - 2, 0).clickAndHold().moveByOffset(40, 0)
				.release().perform();

		click("Create");
		save("Item new", "The item is saved.");
		assertRows("Items", "Item new", "Item 01", "Item 02", "Item 03", "Item 04", "Item 05");
		assertEquals("[Item new, , , , , , , ]", cells("Item new"));
		// An input created after the resize takes the column's new width, so it is exactly 40px
		// wider than before.
		assertEquals(fieldWidth + 40, row("Items", "Item new").findElement(By.tagName("input")).getSize().getWidth());

		row("Items", "Item 02").findElement(By.xpath(".//*[@qtip='Edit']")).click();
		save("Item 02 edited", "The item is saved.");
		assertRows("Items", "Item new", "Item 01", "Item 02 edited", "Item 03", "Item 04", "Item 05");

		row("Items", "Item 03").findElement(By.xpath(".//*[@qtip='Delete']")).click();
		assertRows("Items", "Item new", "Item 01", "Item 02 edited", "Item 04", "Item 05");

		click("Add");
		save("Item local", "The item is added.");
		// Add puts the item at the top just as Create does; only the confirmation message differs.
		assertRows("Items", "Item local", "Item new", "Item 01", "Item 02 edited", "Item 04", "Item 05");
	}

	@Test
	public void treeGridCreatesChildAtTheIndexGivenOrUnderALeaf() {
		openGrids();
		assertRows("Tree", "Item 51", "Item 52", "Item 53");
		row("Tree", "Item 51").findElement(By.xpath(".//*[@qtip='Add a child']")).click();
		save("Child", "The item is saved.");
		// The child added from Item 51 appears as the third row, after Item 52.
		assertRows("Tree", "Item 51", "Item 52", "Child", "Item 53");
		row("Tree", "Item 52").findElement(By.xpath(".//*[@qtip='Add a child']")).click();
		save("Grandchild", "The item is saved.");
		// The grandchild added under Item 52 shows only after the double click expands that row.
		new Actions(driver).doubleClick(row("Tree", "Item 52").findElement(By.xpath("td[@cellindex='0']"))).perform();
		assertRows("Tree", "Item 51", "Item 52", "Grandchild", "Child", "Item 53");
	}

	@Test
	public void dualGridMovesRowsBetweenAndWithinGrids() {
		openGrids();
		row("Available", "Item 03").click();
		move("right");
		assertRows("Available", "Item 01", "Item 02", "Item 04");
		assertRows("Chosen", "Item 03");
		move("allRight");
		assertRows("Available");
		assertRows("Chosen", "Item 03", "Item 01", "Item 02", "Item 04");

		row("Chosen", "Item 02").click();
		// The Chosen row stays selected after each move: Item 02 goes from third to second, then
		// top to first, and bottom to last.
		move("up");
		assertRows("Chosen", "Item 03", "Item 02", "Item 01", "Item 04");
		move("top");
		assertRows("Chosen", "Item 02", "Item 03", "Item 01", "Item 04");
		move("bottom");
		assertRows("Chosen", "Item 03", "Item 01", "Item 04", "Item 02");
		row("Chosen", "Item 01").click();
		move("down");
		assertRows("Chosen", "Item 03", "Item 04", "Item 01", "Item 02");

		// The still-selected Item 01 goes back to Available; allLeft then adds the other rows
		// after it, keeping their Chosen order.
		move("left");
		assertRows("Available", "Item 01");
		assertRows("Chosen", "Item 03", "Item 04", "Item 02");
		move("allLeft");
		assertRows("Available", "Item 01", "Item 03", "Item 04", "Item 02");
		assertRows("Chosen");
	}

	@Test
	public void dualPagingGridShowsSecondPage() {
		openGrids();
		final WebElement page = waitFor(By.xpath("//*[text()='Page']/following::input[1]"));
		page.clear();
		// The number typed in the pager's page box, followed by Enter, loads rows 26 to 50.
		page.sendKeys("2" + Keys.ENTER);
		waitText("Displaying 26 - 50 of 60");
		final String[] secondPage = new String[25];
		for (int i = 0; i < secondPage.length; i++) {
			secondPage[i] = "Item " + (26 + i);
		}
		assertRows("All items", secondPage);
	}

}
