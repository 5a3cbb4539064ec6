package com.dradania.dradania4gxt.stub;

import com.dradania.dradania4gxt.client.rpc.BaseRpcMiscs;
import com.dradania.dradania4gxt.shared.bean.BaseInitializationData;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

/**
 * STAND-IN for the server's miscellaneous service.
 */
public class BaseRpcMiscsStub extends RemoteServiceServlet implements BaseRpcMiscs {

	private static final long serialVersionUID = 1L;

	@Override
	public BaseInitializationData getInitializationData() {
		return new BaseInitializationData();
	}

}
