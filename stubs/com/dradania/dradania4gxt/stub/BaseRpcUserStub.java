package com.dradania.dradania4gxt.stub;

import com.dradania.commons.shared.bean.BaseUser;
import com.dradania.commons.shared.exception.DkException;
import com.dradania.commons.shared.exception.authentication.DkBadLoginOrPasswordException;
import com.dradania.commons.shared.miscs.Couple;
import com.dradania.dradania4gxt.client.rpc.BaseRpcUser;
import com.dradania.dradania4gxt.shared.bean.ConnectionData;
import com.dradania.dradania4gxt.shared.bean.ConnectionReturnData;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the server's user service: a few accounts kept here, the logged user kept in the
 * HTTP session.
 */
public class BaseRpcUserStub extends RemoteServiceServlet implements BaseRpcUser {

	private static final long serialVersionUID = 1L;

	private static final String SESSION_USER = "user";

	/** The accounts: e-mail and password */
	static final Map<String, String> ACCOUNTS = new LinkedHashMap<>();

	static {
		ACCOUNTS.put("alice@example.com", "alice-pwd");
		ACCOUNTS.put("bob@example.com", "bob-pwd");
	}

	@Override
	public BaseUser getCurrentUser() {
		return (BaseUser) getThreadLocalRequest().getSession().getAttribute(SESSION_USER);
	}

	@Override
	public BaseUser getSynchronizedCurrentUser() {
		return getCurrentUser();
	}

	@Override
	public ConnectionReturnData connectWithoutSecurity(final ConnectionData connectionData) {
		final String password = ACCOUNTS.get(connectionData.getLogin());
		if (password == null || !password.equals(connectionData.getPassword())) {
			final DkBadLoginOrPasswordException exception = new DkBadLoginOrPasswordException();
			describe(exception, "connectWithoutSecurity", connectionData.getLogin());
			throw exception;
		}
		final BaseUser user = new BaseUser(String.valueOf(new ArrayList<>(ACCOUNTS.keySet()).indexOf(connectionData.getLogin()) + 1),
				connectionData.getLogin());
		getThreadLocalRequest().getSession().setAttribute(SESSION_USER, user);
		return new ConnectionReturnData(user);
	}

	@Override
	public void disconnectWithoutSecurity() {
		getThreadLocalRequest().getSession().removeAttribute(SESSION_USER);
	}

	/**
	 * Fills the server context of an exception, as a server does for the error report.
	 */
	private static void describe(final DkException exception, final String service, final String login) {
		exception.getContext().getContextMap().put("service", service);
		exception.getContext().getContextMap().put("login", login);
		final List<String> lines = new ArrayList<>();
		for (final StackTraceElement element : exception.getStackTrace()) {
			lines.add("\tat " + element);
		}
		exception.getContext().getStackTrace().add(new Couple<String, List<String>>(exception.getClass().getName(), lines));
	}

}
