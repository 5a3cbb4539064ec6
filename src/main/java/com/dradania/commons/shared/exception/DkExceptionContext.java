package com.dradania.commons.shared.exception;

import com.dradania.commons.shared.miscs.Couple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the server tells of the place where a {@link DkException} was raised.
 */
public class DkExceptionContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private LinkedHashMap<String, String> contextMap = new LinkedHashMap<String, String>();

	private ArrayList<Couple<String, List<String>>> stackTrace = new ArrayList<Couple<String, List<String>>>();

	/**
	 * @return the context values by name, in insertion order
	 */
	public Map<String, String> getContextMap() {
		return contextMap;
	}

	/**
	 * @return one couple per cause level: its header line and its stack lines
	 */
	public List<Couple<String, List<String>>> getStackTrace() {
		return stackTrace;
	}

}
