/*
 * Opens template files for the XTemplates generator at compile time. It first asks the GWT
 * resource oracle for the marker path relative to the generated type's package, then falls back to
 * the context class loader with the bare marker path. A file found in neither place gives null,
 * and a read error is logged before generation is aborted.
 */
package com.dradania.dradania4gxt.rebind;

import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.TreeLogger.Type;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.dev.resource.Resource;
import com.sencha.gxt.core.rebind.XTemplatesGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Compile-time only: GXT 3.1.1's XTemplates generator reads template files through a GWT 2.6
 * API that GWT 2.8 removed. This reads them through the current API.
 */
public class XTemplatesGeneratorFix extends XTemplatesGenerator {

	@Override
	protected InputStream getTemplateResource(final GeneratorContext context, final JClassType toGenerate, final TreeLogger l,
			final String markerPath) throws UnableToCompleteException {
		// Dots become slashes, so the marker "T.html" on a type in package a.b is looked up as
		// "a/b/T.html".
		final Resource res = context.getResourcesOracle().getResource(
				toGenerate.getPackage().getName().replace('.', '/') + "/" + markerPath);
		try {
			if (res != null) {
				return res.openContents();
			}
			final URL url = Thread.currentThread().getContextClassLoader().getResource(markerPath);
			return url == null ? null : url.openStream();
		} catch (final IOException e) {
			l.log(Type.ERROR, "Cannot read template " + markerPath, e);
			throw new UnableToCompleteException();
		}
	}

}
