package com.dradania.dradania4gxt.client.editor;

import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.SimpleBeanEditorDriver;

/**
 * Editor driver of the dradania popups. Declare a sub-interface for a bean and its editor, and get
 * it with GWT.create:
 * <code>interface Driver extends DkSimpleBeanEditorDriver&lt;Bean, BeanEditor&gt; {}</code>
 *
 * @param <T>
 *            the edited bean type
 * @param <E>
 *            the editor type
 */
public interface DkSimpleBeanEditorDriver<T, E extends Editor<? super T>> extends SimpleBeanEditorDriver<T, E> {

}
