package com.dradania.dradania4gxt.client.ui.forms;

import com.dradania.dradania4gxt.client.ui.appearance.MyDualGridDefaultAppearance;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.IconButton;
import com.sencha.gxt.widget.core.client.button.IconButton.IconConfig;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Two components side by side, each holding a grid, with move buttons between them. Top, up, down
 * and bottom move the selected rows within the grid that has the selection; left, right, all left
 * and all right move rows between the left and right grids.
 *
 * @param <M1>
 *            row type of the left grid
 * @param <M2>
 *            row type of the right grid
 */
public abstract class MyDualGrid<M1, M2> extends SimpleContainer {

	/**
	 * Icons of the move buttons
	 */
	public interface MyDualGridAppearance {

		/**
		 * @return icon of the top button
		 */
		IconConfig top();

		/**
		 * @return icon of the all left button
		 */
		IconConfig allLeft();

		/**
		 * @return icon of the all right button
		 */
		IconConfig allRight();

		/**
		 * @return icon of the down button
		 */
		IconConfig down();

		/**
		 * @return icon of the right button
		 */
		IconConfig right();

		/**
		 * @return icon of the up button
		 */
		IconConfig up();

		/**
		 * @return icon of the left button
		 */
		IconConfig left();

		/**
		 * @return icon of the bottom button
		 */
		IconConfig bottom();
	}

	/**
	 * The move buttons, one per constant. Only the buttons given to the constructor are shown, in
	 * the order of these constants.
	 */
	public enum DualFunctionality {
		/** Moves the selected rows to the top of their grid */
		TOP,
		/** Moves the selected rows up by one row */
		UP,
		/** Moves the selected rows down by one row */
		DOWN,
		/** Moves the selected rows to the bottom of their grid */
		BOTTOM,
		/** Moves the selected rows of the left grid to the right grid */
		RIGHT,
		/** Moves all the rows of the left grid to the right grid */
		ALL_RIGHT,
		/** Moves the selected rows of the right grid to the left grid */
		LEFT,
		/** Moves all the rows of the right grid to the left grid */
		ALL_LEFT
	}

	/** Width of the button bar between the two components */
	private static final int BUTTON_BAR_WIDTH = 30;

	private final Component leftComponent;
	private final Component rightComponent;
	private final List<IconButton> buttons = new ArrayList<IconButton>();

	/**
	 * @param leftComponent
	 *            component holding the left grid
	 * @param rightComponent
	 *            component holding the right grid
	 * @param dualFunctionalities
	 *            the move buttons to show
	 */
	public MyDualGrid(final Component leftComponent, final Component rightComponent, final DualFunctionality... dualFunctionalities) {
		this.leftComponent = leftComponent;
		this.rightComponent = rightComponent;

		final MyDualGridAppearance appearance = new MyDualGridDefaultAppearance();
		final List<DualFunctionality> shownFunctionalities = Arrays.asList(dualFunctionalities);
		final VerticalPanel buttonBar = new VerticalPanel();
		buttonBar.setWidth(BUTTON_BAR_WIDTH + "px");
		buttonBar.setSpacing(3);
		buttonBar.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		for (final DualFunctionality dualFunctionality : DualFunctionality.values()) {
			if (shownFunctionalities.contains(dualFunctionality)) {
				final IconButton button = new IconButton(getIconConfig(appearance, dualFunctionality));
				// The title names the function, e.g. "top" or "allLeft", as the appearance does.
				button.setTitle(getFunctionName(dualFunctionality));
				button.addSelectHandler(new SelectHandler() {
					@Override
					public void onSelect(final SelectEvent event) {
						move(dualFunctionality);
					}
				});
				buttons.add(button);
				buttonBar.add(button);
			}
		}

		final HorizontalPanel panel = new HorizontalPanel();
		panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		panel.add(leftComponent);
		panel.add(buttonBar);
		panel.add(rightComponent);
		setWidget(panel);
	}

	private static IconConfig getIconConfig(final MyDualGridAppearance appearance, final DualFunctionality dualFunctionality) {
		switch (dualFunctionality) {
		case TOP:
			return appearance.top();
		case UP:
			return appearance.up();
		case DOWN:
			return appearance.down();
		case BOTTOM:
			return appearance.bottom();
		case RIGHT:
			return appearance.right();
		case ALL_RIGHT:
			return appearance.allRight();
		case LEFT:
			return appearance.left();
		default:
			return appearance.allLeft();
		}
	}

	private static String getFunctionName(final DualFunctionality dualFunctionality) {
		switch (dualFunctionality) {
		case TOP:
			return "top";
		case UP:
			return "up";
		case DOWN:
			return "down";
		case BOTTOM:
			return "bottom";
		case RIGHT:
			return "right";
		case ALL_RIGHT:
			return "allRight";
		case LEFT:
			return "left";
		default:
			return "allLeft";
		}
	}

	private void move(final DualFunctionality dualFunctionality) {
		final Grid<M1> leftGrid = getLeftGrid(leftComponent);
		final Grid<M2> rightGrid = getRightGrid(rightComponent);
		switch (dualFunctionality) {
		case RIGHT:
			moveRows(leftGrid, rightGrid, leftGrid.getSelectionModel().getSelectedItems());
			break;
		case ALL_RIGHT:
			moveRows(leftGrid, rightGrid, leftGrid.getStore().getAll());
			break;
		case LEFT:
			moveRows(rightGrid, leftGrid, rightGrid.getSelectionModel().getSelectedItems());
			break;
		case ALL_LEFT:
			moveRows(rightGrid, leftGrid, rightGrid.getStore().getAll());
			break;
		default:
			// Top, up, down and bottom act on the left grid when it has selected rows, else on the
			// right grid.
			if (leftGrid.getSelectionModel().getSelectedItems().isEmpty()) {
				moveWithinGrid(rightGrid, dualFunctionality);
			} else {
				moveWithinGrid(leftGrid, dualFunctionality);
			}
		}
	}

	/**
	 * Moves rows to the end of the other grid, where they are selected. The row instances are
	 * moved as they are, so both grids must hold rows of the same type.
	 */
	@SuppressWarnings("unchecked")
	private static <S, D> void moveRows(final Grid<S> from, final Grid<D> to, final List<S> rows) {
		// Copied first, since the list may be the store content itself.
		final List<S> movedRows = new ArrayList<S>(rows);
		for (final S row : movedRows) {
			from.getStore().remove(row);
		}
		final List<D> addedRows = (List<D>) (List<?>) movedRows;
		to.getStore().addAll(addedRows);
		to.getSelectionModel().select(addedRows, false);
	}

	/**
	 * Moves the selected rows within their grid. They keep their order and stay selected.
	 */
	private static <M> void moveWithinGrid(final Grid<M> grid, final DualFunctionality dualFunctionality) {
		final ListStore<M> store = grid.getStore();
		final List<M> selectedRows = grid.getSelectionModel().getSelectedItems();
		Collections.sort(selectedRows, new Comparator<M>() {
			@Override
			public int compare(final M row1, final M row2) {
				return store.indexOf(row1) - store.indexOf(row2);
			}
		});
		switch (dualFunctionality) {
		case TOP:
			for (int i = 0; i < selectedRows.size(); i++) {
				store.remove(selectedRows.get(i));
				store.add(i, selectedRows.get(i));
			}
			break;
		case BOTTOM:
			for (final M row : selectedRows) {
				store.remove(row);
				store.add(row);
			}
			break;
		case UP: {
			// A row moves up unless the rows above it are selected rows already at the top.
			int firstFreeIndex = 0;
			for (final M row : selectedRows) {
				final int index = store.indexOf(row);
				if (index > firstFreeIndex) {
					store.remove(row);
					store.add(index - 1, row);
					firstFreeIndex = index;
				} else {
					firstFreeIndex = index + 1;
				}
			}
			break;
		}
		default: {
			// Down: the same from the bottom.
			int lastFreeIndex = store.size() - 1;
			for (int i = selectedRows.size() - 1; i >= 0; i--) {
				final M row = selectedRows.get(i);
				final int index = store.indexOf(row);
				if (index < lastFreeIndex) {
					store.remove(row);
					store.add(index + 1, row);
					lastFreeIndex = index;
				} else {
					lastFreeIndex = index - 1;
				}
			}
		}
		}
		grid.getSelectionModel().select(selectedRows, false);
	}

	@Override
	protected void onResize(final int width, final int height) {
		super.onResize(width, height);
		// The two components share the width left by the button bar and keep their own height.
		if (width != -1) {
			final int componentWidth = (width - BUTTON_BAR_WIDTH) / 2;
			leftComponent.setWidth(componentWidth);
			rightComponent.setWidth(componentWidth);
		}
	}

	/**
	 * Enables or disables both components and the move buttons
	 *
	 * @param enabled
	 *            false to disable
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		leftComponent.setEnabled(enabled);
		rightComponent.setEnabled(enabled);
		for (final IconButton button : buttons) {
			button.setEnabled(enabled);
		}
	}

	/**
	 * @param leftComponent
	 *            the left component given to the constructor
	 * @return the grid of the left component
	 */
	protected abstract Grid<M1> getLeftGrid(Component leftComponent);

	/**
	 * @param rightComponent
	 *            the right component given to the constructor
	 * @return the grid of the right component
	 */
	protected abstract Grid<M2> getRightGrid(Component rightComponent);

	/**
	 * @return the left component given to the constructor
	 */
	public Component getLeftComponent() {
		return leftComponent;
	}

	/**
	 * @return the right component given to the constructor
	 */
	public Component getRightComponent() {
		return rightComponent;
	}

	/**
	 * @return the store of the left grid
	 */
	public ListStore<M1> getLeftStore() {
		return getLeftGrid(leftComponent).getStore();
	}

}
