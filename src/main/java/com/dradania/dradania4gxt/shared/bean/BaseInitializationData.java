package com.dradania.dradania4gxt.shared.bean;

import java.io.Serializable;

/**
 * What the server gives the application when it starts. Applications extend it with their own
 * data.
 */
public class BaseInitializationData implements Serializable {

	private static final long serialVersionUID = 1L;

}
