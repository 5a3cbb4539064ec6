package com.dradania.dradania4gxt.client.ui.fields;

import com.dradania.commons.shared.utils.DkIdGenerator;
import com.dradania.dradania4gxt.client.log.BaseLogger;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.DOM;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.form.TriggerField;

/**
 * Base class to create an image field where image is displayed in a readonly trigger field cell. It
 * allows to use same style as other trigger fields.
 */
public abstract class ImageField extends TriggerField<String> implements TriggerClickEvent.HasTriggerClickHandlers {

    // Use DRADANIA log instead of gwt's
    protected BaseLogger log = BaseLogger.getLog(getClass());
    /** Default class name */
    public static final String IMAGE_FIELD_CLASSNAME = "img-field";
    /** Thumb element class name */
    public static final String THUMB_ELEMENT_CLASSNAME = "thumb";
    /** Default image width */
    public static final int DEFAULT_IMAGE_WIDTH = 80;
    /** Default image height */
    public static final int DEFAULT_IMAGE_HEIGHT = 80;

    /**
     * Optional image width parameter
     */
    private Integer imageWidth = null;
    /**
     * Optional image height parameter
     */
    private Integer imageHeight = null;

    /** Image element */
    private final Element imageElement;
    /** Unique id for thumb wrap element */
    private final String thumbWrapElementId;

    /**
     * Public constructor
     */
    public ImageField() {
        super(new ImageCell());
        // Random id made once per instance, unrelated to getId().
        this.thumbWrapElementId = DkIdGenerator.generateRandomId(8);

        // Replaces the root element with a new div. The tree below is div.img-field > div.thumb >
        // img.
        setElement(DOM.createDiv());
        getElement().setAttribute("role", "presentation");

        // Construct DOM
        final Element divThumbContainerElement = DOM.createDiv();
        final Element divThumbElement = DOM.createDiv();
        this.imageElement = DOM.createImg();

        getElement().appendChild(divThumbContainerElement);
        divThumbContainerElement.appendChild(divThumbElement);
        divThumbElement.appendChild(imageElement);

        divThumbContainerElement.addClassName(IMAGE_FIELD_CLASSNAME);
        // 1px solid white border on the container.
        divThumbContainerElement.getStyle().setBorderWidth(1, Style.Unit.PX);
        divThumbContainerElement.getStyle().setBorderStyle(Style.BorderStyle.SOLID);
        divThumbContainerElement.getStyle().setBorderColor("white");
        divThumbElement.addClassName(THUMB_ELEMENT_CLASSNAME);

        // Add image src update for value change
        this.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(final ValueChangeEvent<String> event) {
                log.debug("Change value event received. Field value=" + getValue());
                // The image is refreshed on value change events. Setting the value without firing
                // an event leaves the old src until updateImageSrc() is called.
                updateImageSrc();
            }
        });

        // Add functional call for trigger click
        this.addTriggerClickHandler(new TriggerClickEvent.TriggerClickHandler() {
            public void onTriggerClick(final TriggerClickEvent event) {
                log.debug("On trigger click. Field value=" + getValue());
                // Trigger clicks are handed to the subclass through onImageClick().
                onImageClick();
            }
        });

    }

    @Override
    public ImageCell getCell() {
        return (ImageCell) super.getCell();
    }

    protected Element getImageEl() {
        // The image element used for src, size and title is the trigger field's input element, not
        // imageElement.
        return super.getInputEl();
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void initialize() {

    }

    /**
     * Get the image source used when there is no value set.
     * 
     * @return an empty image source
     */
    protected abstract String getEmptyImageSrc();

    /**
     * Get the title for empty image.
     * <p>
     * This title will be used to define title for image when there is no access to image because
     * for instance field is empty
     */
    protected abstract String getEmptyImageTitle();

    /**
     * Get src for field value image
     * 
     * @param value
     * @return image src
     */
    protected abstract String getImageSrc(String value);

    /**
     * Get title for image
     */
    protected abstract String getImageTitle();

    /**
     * On image click event
     */
    protected abstract void onImageClick();

    /**
     * Update image src with source for current field value. If current value is <code>null</code>,
     * use empty image src
     */
    protected void updateImageSrc() {
        final String value = getValue();
        // Only a null value falls back to the empty image. Any non-null value, including "", goes
        // through getImageSrc().
        getImageEl().setAttribute("src", value != null ? getImageSrc(value) : getEmptyImageSrc());
        addStyleName("x-form-field-wrap");
        // Id follows the widget id, e.g. "field1" gives "field1-img".
        getImageEl().setId(getId() + "-img");

        // Size attributes are written only when set, e.g. 80 gives "80px". Setting a size back to
        // null does not remove an attribute written earlier.
        if (getImageHeight() != null) {
            getImageEl().setAttribute("height", getImageHeight() + "px");
        }
        if (getImageWidth() != null) {
            getImageEl().setAttribute("width", getImageWidth() + "px");
        }

        // getImageTitle() is called twice here, so it should return the same value both times. A
        // null title falls back to the empty-image title.
        getImageEl().setAttribute("title", getImageTitle() != null ? getImageTitle() : getEmptyImageTitle());

    }

    /**
     * Get thumb wrap element ID
     * 
     * @return thumb wrap element ID
     */
    public String getThumbWrapElementId() {
        return thumbWrapElementId;
    }

    /**
     * Get image width
     * 
     * @return width value or <code>null</code>
     */
    public Integer getImageWidth() {
        return imageWidth;
    }

    /**
     * Set image width
     * 
     * @param imageWidth
     */
    public void setImageWidth(final Integer imageWidth) {
        // Applied on the next updateImageSrc().
        this.imageWidth = imageWidth;
    }

    /**
     * Get image height
     * 
     * @return height value or <code>null</code>
     */
    public Integer getImageHeight() {
        return imageHeight;
    }

    /**
     * Set image height
     * 
     * @param imageHeight
     */
    public void setImageHeight(final Integer imageHeight) {
        // Applied on the next updateImageSrc().
        this.imageHeight = imageHeight;
    }

}
