package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.commons.shared.utils.DkIdGenerator;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bridge bean between combo object and simpleComboBox
 *
 * @param <O>
 *        combo object type
 */
public class ComboObject<O> {

    private O object;
    private String string;
    private String id;

    private static ComboObjectProperties comboObjectProperties;

    /**
     * Constructor
     *
     * @param object
     */
    public ComboObject(final O object) {
        // A null object gets a null label rather than the text "null".
        this(object, object == null ? null : object.toString());
    }

    /**
     * Constructor
     *
     * @param object
     * @param toString
     */
    public ComboObject(final O object, final String toString) {
        super();
        this.string = toString;
        this.object = object;
        // Every instance gets a new random id, even when it wraps an object equal to another one.
        // Finding an item by its value must compare getObject(), not the id.
        this.id = DkIdGenerator.generateRandomId(12);
    }

    /**
     * @return object
     */
    public O getObject() {
        return object;
    }

    /**
     * @return string
     */
    public String getString() {
        return string;
    }

    /**
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * @return properties for ComboObject
     */
    public static ComboObjectProperties getProperties() {
        // Created lazily on first use and then shared by all instances.
        if (comboObjectProperties == null) {
            comboObjectProperties = GWT.create(ComboObjectProperties.class);
        }
        return comboObjectProperties;
    }

    /**
     * @param objects
     * @return ComboObjects for objects
     */
    public final static <O> List<ComboObject<O>> getComboObjects(final List<O> objects) {
        final List<ComboObject<O>> comboObjects = new ArrayList<>();
        // Keeps list order; null elements become items with a null label.
        for (final O object : objects) {
            comboObjects.add(new ComboObject<>(object));
        }
        return comboObjects;
    }

    /**
     * @param objectsMap
     * @return ComboObjects for objects map
     */
    public final static <O> List<ComboObject<O>> getComboObjects(final Map<O, String> objectsMap) {
        final List<ComboObject<O>> comboObjects = new ArrayList<>();
        // Items follow the map's iteration order.
        for (final Map.Entry<O, String> entry : objectsMap.entrySet()) {
            comboObjects.add(new ComboObject<>(entry.getKey(), entry.getValue()));
        }
        return comboObjects;
    }

}
