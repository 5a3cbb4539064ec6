package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.commons.shared.utils.DkStringUtils;
import com.sencha.gxt.widget.core.client.form.FileUploadField;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * File upload field FileUploadField with DRADANIA improvements on setAccept method and "multiple" HTML
 * input property
 */
public class DkFileUploadField extends FileUploadField {

    /**
     * List of accepted mime types. When empty any files are accepted. Types may have the form
     * "application/json" or can be of the form ".extension" like ".rar".
     */
    private final Set<String> acceptedMimeTypes = new HashSet<>();
    /** Multiple files selection or not */
    private boolean multiple;
    /**
     * Initialized or not. Must not do some stuff in constructor like {@link #createFileInput()}
     * because it is called in super constructor. So sometimes called before attributes are reset
     */
    private boolean initialized = false;

    /**
     * Constructor
     */
    public DkFileUploadField() {
        super();
        // This is set only after super() returns. The super constructor calls createFileInput()
        // before this class's field initializers run, when acceptedMimeTypes is still null, so
        // applying settings must be skipped then.
        this.initialized = true;
    }

    /**
     * Set the list of mime types accepted
     *
     * @param mimeTypes
     */
    public void setAccept(final Collection<String> mimeTypes) {
        this.acceptedMimeTypes.clear();
        this.acceptedMimeTypes.addAll(mimeTypes);
        applyAccept();
    }

    private void applyAccept() {
        // Joined with commas, e.g. {"image/png", ".rar"} gives "image/png,.rar". Order follows
        // HashSet iteration.
        getFileInput().setAccept(DkStringUtils.collectionToString(acceptedMimeTypes, ","));
    }

    /**
     * @param multiple
     *        true to allow multiple files selection or not otherwise
     */
    public void setMultiple(final boolean multiple) {
        this.multiple = multiple;
        applyMultiple();
    }

    private void applyMultiple() {
        if (multiple) {
            // Boolean HTML attribute: its presence alone enables multiple selection, so the value
            // is empty.
            getFileInput().setAttribute("multiple", "");
        } else {
            getFileInput().removeAttribute("multiple");
        }
    }

    @Override
    protected void createFileInput() {
        // A recreated input gets the stored accept and multiple settings again.
        super.createFileInput();
        if (initialized) {
            applyAccept();
            applyMultiple();
        }
    }

}
