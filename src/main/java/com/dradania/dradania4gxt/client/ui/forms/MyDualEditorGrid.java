package com.dradania.dradania4gxt.client.ui.forms;

import com.dradania.commons.shared.bean.AbstractDkBeanWithId;
import com.dradania.dradania4gxt.client.model.propertyaccess.EditDeletePropertyAccess;
import com.dradania.dradania4gxt.client.ui.edit.AddButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.CreateButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.DeleteButtonSelectEvent;
import com.dradania.dradania4gxt.client.ui.edit.EditButtonSelectEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.List;
import java.util.Set;

/**
 * {@link MyDualGrid} with CRUD function on both grid.
 *
 * @param <M1>
 * @param <M2>
 */
public abstract class MyDualEditorGrid<M1 extends AbstractDkBeanWithId, M2 extends AbstractDkBeanWithId> extends MyDualGrid<M1, M2> {

	/**
	 * These point to the same objects as getLeftComponent() and getRightComponent(), kept with
	 * their concrete type.
	 */
	private final MyEditorGrid<M1> leftEditorGrid;
	private final MyEditorGrid<M2> rightEditorGrid;

	/**
	 * Constructor
	 *
	 * @param editorRightStore
	 * @param leftProperties
	 * @param rightProperties
	 * @param leftColumnConfigs
	 * @param rightColumnConfigs
	 * @param leftFunctionalities
	 * @param rightFunctionalities
	 * @param leftBottomToolbarVisible
	 * @param rightBottomToolbarVisible
	 * @param dualFunctionalities
	 */
	public MyDualEditorGrid(final ListStore<M2> editorRightStore, final EditDeletePropertyAccess<M1> leftProperties,
			final EditDeletePropertyAccess<M2> rightProperties, final List<ColumnConfig<M1, ?>> leftColumnConfigs,
			final List<ColumnConfig<M2, ?>> rightColumnConfigs, final Set<MyEditorGrid.Functionality> leftFunctionalities,
			final Set<MyEditorGrid.Functionality> rightFunctionalities, final boolean leftBottomToolbarVisible,
			final boolean rightBottomToolbarVisible, final MyDualGrid.DualFunctionality... dualFunctionalities) {

		// A new left store is created, keyed by leftProperties.key(). The right store always comes
		// from the caller.
		this(new ListStore<M1>(leftProperties.key()), editorRightStore, leftProperties, rightProperties, leftColumnConfigs,
				rightColumnConfigs, leftFunctionalities, rightFunctionalities, leftBottomToolbarVisible, rightBottomToolbarVisible,
				dualFunctionalities);
	}

	/**
	 * Constructor
	 *
	 * @param editorLeftStore
	 * @param editorRightStore
	 * @param leftProperties
	 * @param rightProperties
	 * @param leftColumnConfigs
	 * @param rightColumnConfigs
	 * @param leftFunctionalities
	 * @param rightFunctionalities
	 * @param leftBottomToolbarVisible
	 * @param rightBottomToolbarVisible
	 * @param dualFunctionalities
	 */
	public MyDualEditorGrid(final ListStore<M1> editorLeftStore, final ListStore<M2> editorRightStore,
			final EditDeletePropertyAccess<M1> leftProperties, final EditDeletePropertyAccess<M2> rightProperties,
			final List<ColumnConfig<M1, ?>> leftColumnConfigs, final List<ColumnConfig<M2, ?>> rightColumnConfigs,
			final Set<MyEditorGrid.Functionality> leftFunctionalities, final Set<MyEditorGrid.Functionality> rightFunctionalities,
			final boolean leftBottomToolbarVisible, final boolean rightBottomToolbarVisible,
			final MyDualGrid.DualFunctionality... dualFunctionalities) {
		// Both grids get the same last flag. It is true when either side has any functionality, so
		// the two sides always agree on it. Neither functionality set may be null, since isEmpty()
		// is called on both.
		super(new MyEditorGrid<M1>(editorLeftStore, leftColumnConfigs, leftProperties, leftFunctionalities, leftBottomToolbarVisible,
				!rightFunctionalities.isEmpty() || !leftFunctionalities.isEmpty()) {
			@Override
			public void invalidateUi() {
				// Do nothing
			}
		}, new MyEditorGrid<M2>(editorRightStore, rightColumnConfigs, rightProperties, rightFunctionalities, rightBottomToolbarVisible,
				!rightFunctionalities.isEmpty() || !leftFunctionalities.isEmpty()) {
			@Override
			public void invalidateUi() {
				// Do nothing
			}
		}, dualFunctionalities);

		// These casts rely on the parent returning the same components that were passed to super
		// above.
		this.leftEditorGrid = (MyEditorGrid<M1>) this.getLeftComponent();
		this.rightEditorGrid = (MyEditorGrid<M2>) this.getRightComponent();
	}

	/**
	 * @return left gxt editor grid
	 */
	public MyEditorGrid<M1> getLeftEditorGrid() {
		return this.leftEditorGrid;
	}

	/**
	 * @return right gxt editor grid
	 */
	public MyEditorGrid<M2> getRightEditorGrid() {
		return this.rightEditorGrid;
	}

	@Override
	protected Grid<M1> getLeftGrid(final Component leftComponent) {
		// Only the components given to super reach here. Any other Component type would throw
		// ClassCastException.
		return ((MyEditorGrid<M1>) leftComponent).getGrid();
	}

	@Override
	protected Grid<M2> getRightGrid(final Component rightComponent) {
		return ((MyEditorGrid<M2>) rightComponent).getGrid();
	}

	/**
	 * Add left add select handler
	 *
	 * @param handler
	 * @return registration
	 */
	public HandlerRegistration addLeftAddSelectHandler(final AddButtonSelectEvent.AddButtonSelectHandler handler) {
		// Handlers register on the left editor grid, so they only receive events that grid fires.
		return this.getLeftEditorGrid().addHandler(handler, AddButtonSelectEvent.getType());
	}

	/**
	 * Add left edit select handler
	 *
	 * @param handler
	 * @return registration
	 */
	public HandlerRegistration addLeftEditSelectHandler(final EditButtonSelectEvent.EditButtonSelectHandler<M1> handler) {
		return this.getLeftEditorGrid().addHandler(handler, EditButtonSelectEvent.getType());
	}

	/**
	 * Add left delete select handler
	 *
	 * @param handler
	 * @return registration
	 */
	public HandlerRegistration addLeftDeleteSelectHandler(final DeleteButtonSelectEvent.DeleteButtonSelectHandler<M1> handler) {
		return this.getLeftEditorGrid().addHandler(handler, DeleteButtonSelectEvent.getType());
	}

	/**
	 * Add left create select handler
	 *
	 * @param handler
	 * @return registration
	 */
	public HandlerRegistration addLeftCreateSelectHandler(final CreateButtonSelectEvent.CreateButtonSelectHandler handler) {
		return this.getLeftEditorGrid().addHandler(handler, CreateButtonSelectEvent.getType());
	}

	/**
	 * Add right add select handler
	 *
	 * @param handler
	 * @return registration
	 */
	public HandlerRegistration addRightAddSelectHandler(final AddButtonSelectEvent.AddButtonSelectHandler handler) {
		// Right-side handlers register on the right editor grid only, so left-grid events never
		// reach them.
		return this.getRightEditorGrid().addHandler(handler, AddButtonSelectEvent.getType());
	}

	/**
	 * Add right edit select handler
	 *
	 * @param handler
	 * @return registration
	 */
	public HandlerRegistration addRightEditSelectHandler(final EditButtonSelectEvent.EditButtonSelectHandler<M2> handler) {
		return this.getRightEditorGrid().addHandler(handler, EditButtonSelectEvent.getType());
	}

	/**
	 * Add right delete select handler
	 *
	 * @param handler
	 * @return registration
	 */
	public HandlerRegistration addRightDeleteSelectHandler(final DeleteButtonSelectEvent.DeleteButtonSelectHandler<M2> handler) {
		return this.getRightEditorGrid().addHandler(handler, DeleteButtonSelectEvent.getType());
	}

	/**
	 * Add right create select handler
	 *
	 * @param handler
	 * @return registration
	 */
	public HandlerRegistration addRightCreateSelectHandler(final CreateButtonSelectEvent.CreateButtonSelectHandler handler) {
		return this.getRightEditorGrid().addHandler(handler, CreateButtonSelectEvent.getType());
	}

}
