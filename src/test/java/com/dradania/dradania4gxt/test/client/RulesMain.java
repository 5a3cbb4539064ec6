/*
 * Test entry point that publishes window.rules, then lets DkMain start with a 2000 ms action
 * timeout, an error handler that logs each popup's title and message, and a controller that serves
 * one RulesScreen and has no default screen. start clears the scenario's output element and waits
 * until no action chain runs. It then resets LOG, plays the scenario and waits again, runs the
 * scenario's end callback, and writes LOG, or "-" when LOG is empty. Scenario steps are Step
 * actions that log their own name and the previous step's result, so LOG shows the order in which
 * the chain ran.
 */
package com.dradania.dradania4gxt.test.client;

import com.dradania.commons.shared.bean.BaseUser;
import com.dradania.commons.shared.exception.DkAmbiguousIdentifierException;
import com.dradania.commons.shared.exception.DkBadParametersException;
import com.dradania.commons.shared.exception.DkConversionException;
import com.dradania.commons.shared.exception.DkDataIntegrityException;
import com.dradania.commons.shared.exception.DkDataValidationException;
import com.dradania.commons.shared.exception.DkServerUnreachableException;
import com.dradania.commons.shared.exception.DkUnknownErrorException;
import com.dradania.commons.shared.exception.DkUnknownIdentifierException;
import com.dradania.commons.shared.exception.DkUnsupportedCaseException;
import com.dradania.commons.shared.exception.DkUnsupportedMethodException;
import com.dradania.commons.shared.exception.authentication.DkBadLoginOrPasswordException;
import com.dradania.commons.shared.exception.authentication.DkHackingAttemptException;
import com.dradania.commons.shared.exception.authentication.DkNotEnoughPermissionException;
import com.dradania.commons.shared.exception.authentication.DkUnauthorizedZoneException;
import com.dradania.commons.shared.exception.authentication.DkUserAlreadyAuthenticatedException;
import com.dradania.commons.shared.exception.authentication.DkUserLoggedChangedException;
import com.dradania.commons.shared.exception.authentication.DkUserNotAuthenticatedException;
import com.dradania.commons.shared.miscs.Couple;
import com.dradania.dradania4gxt.client.BaseConfiguration;
import com.dradania.dradania4gxt.client.DkMain;
import com.dradania.dradania4gxt.client.action.BaseAction;
import com.dradania.dradania4gxt.client.action.BaseAsyncCallback;
import com.dradania.dradania4gxt.client.action.BaseListLoader;
import com.dradania.dradania4gxt.client.action.BasePagingLoader;
import com.dradania.dradania4gxt.client.controller.BaseErrorHandler;
import com.dradania.dradania4gxt.client.controller.BaseMainController;
import com.dradania.dradania4gxt.client.screen.Screen;
import com.dradania.dradania4gxt.client.screen.ScreenSubPanel;
import com.dradania.dradania4gxt.client.ui.BaseGui;
import com.dradania.dradania4gxt.client.ui.fields.RadioGroupField;
import com.dradania.dradania4gxt.client.ui.forms.DkTabPanel;
import com.dradania.dradania4gxt.client.ui.popup.MyMessageBox;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.RootPanel;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.ListLoadConfig;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.data.shared.loader.ListLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import com.sencha.gxt.widget.core.client.TabItemConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test-only entry point for RulesTest: <code>window.rules(scenario, arg)</code> waits until no
 * chain runs, plays the scenario on the real classes, waits again, then writes what happened into
 * the element "out-" + scenario.
 */
public class RulesMain extends DkMain {

	/**
	 * Holds the entries of the current scenario only; start clears it before each play.
	 */
	private static final StringBuilder LOG = new StringBuilder();

	/**
	 * Created on the first request and kept afterwards, so "tab" reaches the same screen; null
	 * until "screen" has run.
	 */
	private static RulesScreen screen;

	private static RadioGroupField radio;

	/**
	 * Values fired by the radio field since the last "radio" read.
	 */
	private static final List<Boolean> RADIO_CHANGES = new ArrayList<Boolean>();

	/** Thrown by the "error" scenario, by index */
	private static final Throwable[] ERRORS = { new StatusCodeException(500, "KO"), new DkBadLoginOrPasswordException(),
			new DkNotEnoughPermissionException(), new DkUserNotAuthenticatedException(), new DkUnauthorizedZoneException(),
			new DkUserAlreadyAuthenticatedException(), new DkHackingAttemptException(), new DkServerUnreachableException(),
			new DkUnknownErrorException(), new DkBadParametersException(), new DkAmbiguousIdentifierException(), new DkConversionException(),
			new DkDataIntegrityException(), new DkDataValidationException(), new DkUnknownIdentifierException(),
			new DkUnsupportedMethodException(), new DkUnsupportedCaseException(), new IllegalStateException("unexpected") };

	@Override
	public void onModuleLoad() {
		// window.rules is defined before DkMain's own start runs.
		export();
		super.onModuleLoad();
	}

	/**
	 * $entry routes exceptions thrown in calls made from page scripts to GWT's uncaught exception
	 * handling.
	 */
	private static native void export() /*-{
		$wnd.rules = $entry(function(scenario, arg) {
			@com.dradania.dradania4gxt.test.client.RulesMain::start(Ljava/lang/String;Ljava/lang/String;)(scenario, arg);
		});
	}-*/;

	@Override
	protected BaseConfiguration createConfiguration() {
		final BaseConfiguration configuration = super.createConfiguration();
		// Short enough for the "timeout" scenario to end within the test's 20 s wait.
		configuration.setActionTimeoutMilliseconds(2000);
		return configuration;
	}

	/** The real handler, recording the title and message of each popup it displays */
	@Override
	protected BaseErrorHandler createErrorHandler() {
		return new BaseErrorHandler() {
			@Override
			protected void displayError(final String title, final String message, final Throwable exception, final BaseAction<?> action,
					final MyMessageBox.AfterCloseListener afterCloseListener) {
				// Logged before the popup opens, so the entry is in LOG by the time the scenario's
				// output is written.
				log(title + "|" + message);
				super.displayError(title, message, exception, action, afterCloseListener);
			}
		};
	}

	/** No screen at start; RulesScreen on demand */
	@Override
	protected BaseMainController createMainController(final BaseGui gui) {
		return new BaseMainController(gui) {
			@Override
			protected <S extends Screen> Screen getSpecificScreenInstance(final Class<S> clazz) {
				// Whatever screen class is asked for, the same RulesScreen is returned.
				if (screen == null) {
					screen = new RulesScreen();
				}
				return screen;
			}

			@Override
			public Class<? extends Screen> getDefaultScreen() {
				return null;
			}
		};
	}

	private static void start(final String scenario, final String arg) {
		show(scenario, "");
		// The first wait keeps log lines from chains of an earlier scenario out of this one; only
		// then is LOG reset.
		whenIdle(() -> {
			LOG.setLength(0);
			final Runnable end = play(scenario, arg);
			// play only starts actions; this second wait lets their chains end before end reads
			// any state.
			whenIdle(() -> {
				if (end != null) {
					end.run();
				}
				// "-" keeps the output non-empty, so the test's wait still ends when nothing was
				// logged.
				show(scenario, LOG.length() == 0 ? "-" : LOG.toString());
			});
		});
	}

	/** @return what to do once the scenario's chains ended, or null */
	private static Runnable play(final String scenario, final String arg) {
		// Each case starts actions or calls the real error handler, and may return a callback that
		// logs state once the chains have ended.
		switch (scenario) {
		case "chain": {
			final Step postponed = new Step("P");
			final Step canceled = new Step("X");
			final Step a = new Step("A", s -> {
				log("P:" + postponed.execute(true));
				log("X:" + canceled.execute(false));
				s.answer();
			}).then(new Step("B")).then(new Step("C"));
			// Logged as soon as execute returns, which is before A's run, so this entry comes
			// first.
			log("A:" + a.execute());
			return () -> log("A:" + a.execute());
		}
		case "creator": {
			// arg null: on the last action; "detach": on the first, whose chain then runs after
			final Step a = new Step("A").then(new Step("B"));
			if (arg == null) {
				// D and E are appended after B, the chain's last action.
				a.setLastChainActionCreator(() -> new Step("D").then(new Step("E")));
			} else {
				// true places D and E right after A, so B runs after E and receives "e".
				a.setChainActionCreator(() -> new Step("D").then(new Step("E")), true);
			}
			a.execute();
			return null;
		}
		case "pause":
			new Step("A").then(new Step("B", s -> {
				// Pausing before the answer keeps the chain from moving to C; the timer resumes it
				// 100 ms later with "r", which C logs as its previous result.
				s.pauseChain();
				s.answer();
				later(100, () -> {
					log("resume");
					s.resumeChain("r");
				});
			})).then(new Step("C")).execute();
			return null;
		case "stop":
			new Step("A").then(new Step("B", s -> {
				// Stopping before the answer ends the chain after B.
				s.stopChain();
				s.answer();
			})).then(new Step("C")).execute();
			return null;
		case "timeout":
			new Step("A").then(new Step("T", s -> {
				// never answers
			})).then(new Step("U")).execute();
			return null;
		case "config":
			// arg is "standalone,embeddedReconnection", for example "false,false".
			config().setStandalone(Boolean.parseBoolean(arg.split(",")[0]));
			config().setEmbeddedReconnectionAuthorized(Boolean.parseBoolean(arg.split(",")[1]));
			return null;
		case "user":
			// "id,email" sets the logged user, "" clears it, null only reads it
			if (arg != null) {
				// For example, "1,x@y" gives a user with id "1" and email "x@y"; the empty string
				// logs the user out.
				model().setUserLogged(arg.isEmpty() ? null : new BaseUser(arg.split(",")[0], arg.split(",")[1]));
				controller().invalidateUi(false);
			}
			return () -> log(model().isLogged() ? model().getUserLogged().getEmail() : "null");
		case "error":
			// arg indexes ERRORS; the Failing step is passed as the failed action without ever
			// being executed.
			errorHandler().handle(new Step("Failing"), ERRORS[Integer.parseInt(arg)]);
			return null;
		case "changed":
			errorHandler().handle(new Step("Failing"), new DkUserLoggedChangedException(arg));
			return null;
		case "details":
			if ("dk".equals(arg)) {
				final DkUnsupportedMethodException exception = new DkUnsupportedMethodException("no way");
				exception.getContext().getContextMap().put("service", "save");
				exception.getContext().getContextMap().put("id", "42");
				// Two stack entries; the details report shows the second one under Caused by.
				exception.getContext().getStackTrace().add(new Couple<String, List<String>>("ServerException: no way", Arrays.asList("\tat Server.save(Server.java:10)")));
				exception.getContext().getStackTrace().add(new Couple<String, List<String>>("IOException: disk", Arrays.asList("\tat Disk.write(Disk.java:5)")));
				final Step second = new Step("Second");
				// Chaining Second after First lets the report name First as its caller; neither
				// action is executed.
				new Step("First").then(second);
				errorHandler().handle(second, exception);
			} else {
				// A null action and a plain exception with a cause give a report that holds only
				// the message and the cause.
				errorHandler().handle(null, new IllegalStateException("outer", new RuntimeException("inner")));
			}
			return null;
		case "loaders": {
			// a chain of both loads, answered later; arg "list" or "page" makes that load fail
			final ListStore<String> list = new ListStore<String>(KEY);
			final BaseListLoader<String, ListLoadConfig, ListLoadResult<String>> listLoader = new BaseListLoader<String, ListLoadConfig, ListLoadResult<String>>(
					list, "List") {
				@Override
				protected void doLoad(final ListLoadConfig config, final BaseAsyncCallback<ListLoadResult<String>> callback) {
					answer("list".equals(arg), new ListLoadResultBean<String>(Arrays.asList("a", "b")), callback);
				}
			};
			final ListStore<String> page = new ListStore<String>(KEY);
			final BasePagingLoader<String, PagingLoadConfig, PagingLoadResult<String>> pageLoader = new BasePagingLoader<String, PagingLoadConfig, PagingLoadResult<String>>(
					page, "Page", 2, true) {
				@Override
				protected void doLoad(final PagingLoadConfig config, final BaseAsyncCallback<PagingLoadResult<String>> callback) {
					// Each page holds one row, "r" plus the offset, with a total of 9; the first
					// page at offset 0 gives "r0".
					answer("page".equals(arg), new PagingLoadResultBean<String>(Arrays.asList("r" + config.getOffset()), 9, config.getOffset()),
							callback);
				}
			};
			final BaseAction<?> reload = listLoader.getReloadAction();
			// The page reload runs after the list reload in the same chain, so a failed list load
			// means the page is never loaded.
			reload.setLastChainAction(pageLoader.getReloadAction());
			reload.execute();
			return () -> log("list:" + list.getAll() + " page:" + page.getAll());
		}
		case "reload": {
			// a reload while the first answer is awaited; each load event logs its config's rank
			final List<ListLoadConfig> configs = new ArrayList<ListLoadConfig>();
			final BaseListLoader<String, ListLoadConfig, ListLoadResult<String>> loader = new BaseListLoader<String, ListLoadConfig, ListLoadResult<String>>(
					new ListStore<String>(KEY), "List") {
				@Override
				protected void doLoad(final ListLoadConfig config, final BaseAsyncCallback<ListLoadResult<String>> callback) {
					answer(false, new ListLoadResultBean<String>(Arrays.asList("r" + configs.indexOf(config))), callback);
					if (configs.size() == 2) {
						load();
					}
				}
			};
			// Configs are recorded in the order their loads start, so a config's index is its
			// rank.
			loader.addBeforeLoadHandler(event -> configs.add(event.getLoadConfig()));
			loader.addLoadHandler(event -> log(configs.indexOf(event.getLoadConfig()) + ":" + event.getLoadResult().getData()));
			loader.load();
			return null;
		}
		case "radio":
			// a field on the page, logging each value change it fires until read
			if (radio == null) {
				radio = new RadioGroupField("Radio yes", "Radio no");
				// The initial value is set before the handler is added, so it is never recorded.
				radio.setValue(Boolean.TRUE);
				radio.addValueChangeHandler(event -> RADIO_CHANGES.add(event.getValue()));
				RootPanel.get().add(radio, 300, 0);
				// Placed at x 300 and raised above other layers so the test can click its labels.
				radio.getElement().getStyle().setZIndex(100000);
			}
			return () -> {
				log(RADIO_CHANGES.toString());
				// Clearing after each read makes every "radio" run report only the changes made
				// since the previous run.
				RADIO_CHANGES.clear();
			};
		case "screen":
			controller().showScreen(RulesScreen.class);
			return null;
		case "tab":
			// Needs "screen" to have run first, because screen is null until then.
			screen.tabs.setVisible(screen.tabB, Boolean.parseBoolean(arg));
			return null;
		default:
			throw new IllegalArgumentException(scenario);
		}
	}

	private static final ModelKeyProvider<String> KEY = new ModelKeyProvider<String>() {
		@Override
		public String getKey(final String item) {
			// Each string is its own key, so two equal strings share one key.
			return item;
		}
	};

	private static <T> void answer(final boolean fail, final T result, final BaseAsyncCallback<T> callback) {
		// The 10 ms delay makes the callback fire later, the way a server answer arrives.
		later(10, () -> {
			if (fail) {
				callback.onFailure(new DkDataValidationException());
			} else {
				callback.onSuccess(result);
			}
		});
	}

	private static void log(final String entry) {
		// A space goes only between entries, so the output has no leading space.
		LOG.append(LOG.length() == 0 ? "" : " ").append(entry);
	}

	private static void show(final String scenario, final String text) {
		Element out = Document.get().getElementById("out-" + scenario);
		if (out == null) {
			out = Document.get().createDivElement();
			out.setId("out-" + scenario);
			Document.get().getBody().appendChild(out);
		}
		out.setInnerText(text);
	}

	private static void later(final int delayMilliseconds, final Runnable runnable) {
		new Timer() {
			@Override
			public void run() {
				runnable.run();
			}
		}.schedule(delayMilliseconds);
	}

	private static void whenIdle(final Runnable runnable) {
		later(50, () -> {
			// Retries every 50 ms for as long as any chain runs; runnable runs at most once.
			if (BaseAction.isChainRunning()) {
				whenIdle(runnable);
			} else {
				runnable.run();
			}
		});
	}

	/** A step that logs its name (and the previous step's result) then does its body */
	static class Step extends BaseAction<String> {

		interface Body {
			void run(Step step);
		}

		private final Body body;

		Step(final String name) {
			// The default body answers at once with the name in lower case.
			this(name, Step::answer);
		}

		Step(final String name, final Body body) {
			super(name);
			this.body = body;
		}

		@Override
		protected void run() {
			final String previous = getPreviousActionResult();
			// For example, step C run after B answered "b" logs "C<b".
			log(previous == null ? progressMessage : progressMessage + "<" + previous);
			body.run(this);
		}

		/** Succeeds with the name in lower case */
		void answer() {
			onSuccess(progressMessage.toLowerCase());
		}

		Step then(final BaseAction<?> next) {
			// Appends next at the end of this action's chain and returns this, so
			// A.then(B).then(C) runs A, B, then C.
			setLastChainAction(next);
			return this;
		}
	}

	/** Sub-panels registered A, B, C with reload orders 3, 1, 2, in tabs "Tab A"... */
	static class RulesScreen extends Screen {

		final DkTabPanel tabs = new DkTabPanel();

		final SubPanel tabB;

		RulesScreen() {
			setHeadingText("Rules screen");
			add(tabs);
			addSubPanel("A", 3);
			tabB = addSubPanel("B", 1);
			addSubPanel("C", 2);
		}

		private SubPanel addSubPanel(final String name, final int reloadOrder) {
			final SubPanel subPanel = new SubPanel(name);
			// The orders 3, 1, 2 for A, B, C make the reload run B, then C, then A.
			subPanel.setReloadOrder(reloadOrder);
			tabs.add(subPanel, new TabItemConfig("Tab " + name));
			return subPanel;
		}

		@Override
		public void initializeScreen(final Object... args) {
			log("init");
		}

		@Override
		public void invalidateUi() {
			log("ui");
		}

		@Override
		public BaseAction<?> getReloadScreenAction(final boolean force, final Object... optionalArgs) {
			// No screen-level action, so only the sub-panel reloads run.
			return null;
		}
	}

	static class SubPanel extends ScreenSubPanel {

		private final String name;

		SubPanel(final String name) {
			this.name = name;
		}

		@Override
		public boolean needToBeReloaded() {
			// Always true, so every show reloads all three panels, as the second "screen" run
			// shows.
			return true;
		}

		@Override
		public BaseAction<?> getReloadSubPanelAction(final boolean force, final Object... optionalArgs) {
			// Succeeds without a value, so the next step logs only its name, with no "<" part.
			return new Step(name, s -> s.onSuccess());
		}

		@Override
		public void invalidateUi() {
			// the screen logs its own
		}
	}

}
