package com.dradania.dradania4gxt.stub;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;

/**
 * STAND-IN for the application's server, which is not part of this code: an embedded Jetty on
 * localhost that serves the compiled GWT application folders and the two RPC services
 * ({@link BaseRpcUserStub}, {@link BaseRpcMiscsStub}).
 * <p>
 * Settings (system properties): <code>stub.port</code> (default 8080, 0 for a free port) and
 * <code>stub.war</code>, a comma-separated list of folders to serve, searched in order.
 */
public final class StubServer {

	private StubServer() {
	}

	/**
	 * Starts the server.
	 * 
	 * @param port
	 *            the port, 0 for a free one
	 * @param folders
	 *            the folders to serve, searched in order
	 * @return the started server
	 * @throws Exception
	 *             if it cannot start
	 */
	public static Server start(final int port, final String... folders) throws Exception {
		final Server server = new Server();
		final ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		connector.setPort(port);
		server.addConnector(connector);

		final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		context.setBaseResource(new ResourceCollection(folders));
		context.addServlet(BaseRpcUserStub.class, "/rpc/user");
		context.addServlet(BaseRpcMiscsStub.class, "/rpc/miscs");
		context.addServlet(DefaultServlet.class, "/");
		server.setHandler(context);
		server.start();
		return server;
	}

	/**
	 * @param server
	 *            a started server
	 * @return its local port
	 */
	public static int getPort(final Server server) {
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	/**
	 * Starts the server from the system properties and waits.
	 * 
	 * @param args
	 *            unused
	 * @throws Exception
	 *             if it cannot start
	 */
	public static void main(final String[] args) throws Exception {
		final Server server = start(Integer.getInteger("stub.port", 8080), System.getProperty("stub.war", "src/main/webapp").split(","));
		final String base = "http://localhost:" + getPort(server) + "/";
		System.out.println("Stand-in server ready: " + base + "DkMain.html and " + base + "Example.html");
		server.join();
	}

}
