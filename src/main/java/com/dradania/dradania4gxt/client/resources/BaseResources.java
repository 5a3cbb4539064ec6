/*
 * Declares a GWT client bundle that gathers one style sheet and a set of icon images behind typed
 * accessor methods. GWT generates the implementation at compile time, usually obtained with
 * GWT.create(BaseResources.class), so no class in the program implements this interface by hand.
 * Each @Source path is resolved relative to this interface's package, which means the css and
 * icons folders must sit beside it in the same package on the classpath. A path that does not
 * resolve stops the GWT compile rather than failing later in the browser. The style accessor
 * returns a BaseStyle whose class names come from css/style.css.
 */
package com.dradania.dradania4gxt.client.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Icons and style
 */
public interface BaseResources extends ClientBundle {

	/**
	 * Style
	 * 
	 * @return result
	 */
	@Source("css/style.css")
	BaseStyle baseStyle();

	/**
	 * Each ImageResource accessor gives the image's URL plus the width and height read at compile
	 * time, which widgets use to draw it. GWT may inline small images or merge them into a sprite,
	 * so callers should go through the accessor and not the raw file path.
	 */
	@Source("icons/add2-16.gif")
	ImageResource add2_16();

	/**
	 * Not every icon has both a 16 and a 32 accessor: admin_16, excel_16 and pdf_16, for instance,
	 * have no 32 counterpart, so code that picks a size at run time must handle the missing one
	 * itself.
	 */
	@Source("icons/admin16.gif")
	ImageResource admin_16();

	@Source("icons/alert16.png")
	ImageResource alert_16();

	@Source("icons/alert32.png")
	ImageResource alert_32();

	@Source("icons/application_form16.png")
	ImageResource application_form_16();

	/**
	 * The accessor name does not follow the file name here: bottom_16 serves icons/bottom2.gif, so
	 * renaming the file means updating this annotation, while renaming the accessor means updating
	 * its callers.
	 */
	@Source("icons/bottom2.gif")
	ImageResource bottom_16();

	@Source("icons/calendar16.png")
	ImageResource calendar_16();

	@Source("icons/calendar32.png")
	ImageResource calendar_32();

	@Source("icons/cancel16.png")
	ImageResource cancel_16();

	@Source("icons/cancel32.png")
	ImageResource cancel_32();

	@Source("icons/config16.png")
	ImageResource config_16();

	@Source("icons/config32.png")
	ImageResource config_32();

	@Source("icons/connect16.png")
	ImageResource connect_16();

	@Source("icons/connect32.png")
	ImageResource connect_32();

	@Source("icons/delete16.png")
	ImageResource delete_16();

	/**
	 * delete2_16 serves a GIF and delete_16 above serves a PNG; they are separate images even
	 * though their names differ by one character.
	 */
	@Source("icons/delete2-16.gif")
	ImageResource delete2_16();

	@Source("icons/delete32.png")
	ImageResource delete_32();

	@Source("icons/disconnect16.png")
	ImageResource disconnect_16();

	@Source("icons/disconnect32.png")
	ImageResource disconnect_32();

	/**
	 * double_left_16 and double_right_16 map to the GIF files doubleleft2.gif and
	 * doubleright2.gif, so the accessor name again differs from the file name.
	 */
	@Source("icons/doubleleft2.gif")
	ImageResource double_left_16();

	@Source("icons/doubleright2.gif")
	ImageResource double_right_16();

	@Source("icons/down16.png")
	ImageResource down_16();

	@Source("icons/down_red16.png")
	ImageResource down_red_16();

	@Source("icons/down2.gif")
	ImageResource down2_16();

	@Source("icons/down32.png")
	ImageResource down_32();

	@Source("icons/download16.png")
	ImageResource download_16();

	@Source("icons/download32.png")
	ImageResource download_32();

	@Source("icons/duplicate16.png")
	ImageResource duplicate_16();

	@Source("icons/duplicate32.png")
	ImageResource duplicate_32();

	@Source("icons/excel16.gif")
	ImageResource excel_16();

	@Source("icons/file_toleft16.png")
	ImageResource file_toleft_16();

	@Source("icons/file_toleft32.png")
	ImageResource file_toleft_32();

	@Source("icons/file_toright16.png")
	ImageResource file_toright_16();

	@Source("icons/file_toright32.png")
	ImageResource file_toright_32();

	@Source("icons/find_file_16.png")
	ImageResource find_file_16();

	@Source("icons/find_file_32.png")
	ImageResource find_file_32();

	@Source("icons/find_file_and_replace_16.png")
	ImageResource find_file_and_replace_16();

	@Source("icons/find_file_and_replace_32.png")
	ImageResource find_file_and_replace_32();

	@Source("icons/folder_open_add_16.png")
	ImageResource folder_open_add_16();

	@Source("icons/folder_open_add_32.png")
	ImageResource folder_open_add_32();

	@Source("icons/folder_picture_16.png")
	ImageResource folder_picture_16();

	@Source("icons/folder_picture_32.png")
	ImageResource folder_picture_32();

	@Source("icons/folder_picture_right_red_arrow_16.png")
	ImageResource folder_picture_right_red_arrow_16();

	@Source("icons/format_justify_center_16.png")
	ImageResource format_justify_center_16();

	@Source("icons/format_justify_center_red_16.png")
	ImageResource format_justify_center_red_16();

	/**
	 * This name ends in two number groups copied from the file name, unlike the single size suffix
	 * elsewhere; restore_down_16_14 further down follows the same form.
	 */
	@Source("icons/full_size_16_14.png")
	ImageResource full_size_16_14();

	@Source("icons/file_edit16.png")
	ImageResource file_edit_16();

	@Source("icons/file_edit32.png")
	ImageResource file_edit_32();

	@Source("icons/file_explore16.png")
	ImageResource file_explore_16();

	@Source("icons/file_explore32.png")
	ImageResource file_explore_32();

	@Source("icons/file_plus16.png")
	ImageResource file_plus_16();

	@Source("icons/file_plus32.png")
	ImageResource file_plus_32();

	@Source("icons/history16.png")
	ImageResource history_16();

	@Source("icons/history32.png")
	ImageResource history_32();

	@Source("icons/home16.png")
	ImageResource home_16();

	@Source("icons/home32.png")
	ImageResource home_32();

	@Source("icons/hpLogo16.png")
	ImageResource hpLogo_16();

	@Source("icons/hpLogo32.png")
	ImageResource hpLogo_32();

	/**
	 * info16 and info32 drop the underscore that most accessors use, so a caller must write
	 * info16() and not info_16(); renaming them breaks every call site at compile time.
	 */
	@Source("icons/info16.png")
	ImageResource info16();

	@Source("icons/info32.png")
	ImageResource info32();

	@Source("icons/initialize16.png")
	ImageResource initialize_16();

	@Source("icons/initialize32.png")
	ImageResource initialize_32();

	@Source("icons/insert16.png")
	ImageResource insert_16();

	@Source("icons/insert32.png")
	ImageResource insert_32();

	/**
	 * left() has no size suffix and serves left2.gif, while left_16 below serves left16.png; the
	 * two are distinct images and are not interchangeable by name.
	 */
	@Source("icons/left2.gif")
	ImageResource left();

	@Source("icons/left16.png")
	ImageResource left_16();

	@Source("icons/left_red16.png")
	ImageResource left_red_16();

	@Source("icons/new16.png")
	ImageResource new_16();

	@Source("icons/new32.png")
	ImageResource new_32();

	@Source("icons/ok16.png")
	ImageResource ok_16();

	@Source("icons/ok32.png")
	ImageResource ok_32();

	/**
	 * page_white_get16 is another accessor without an underscore before its size, and it has no 32
	 * variant.
	 */
	@Source("icons/page_white_get16.png")
	ImageResource page_white_get16();

	@Source("icons/pdf16.gif")
	ImageResource pdf_16();

	@Source("icons/photo_album_blue_16.png")
	ImageResource photo_album_blue_16();

	@Source("icons/picture_add_16.png")
	ImageResource picture_add_16();

	@Source("icons/picture_add_32.png")
	ImageResource picture_add_32();

	@Source("icons/picture_delete_16.png")
	ImageResource picture_delete_16();

	@Source("icons/picture_delete_32.png")
	ImageResource picture_delete_32();

	@Source("icons/picture_down_16.png")
	ImageResource picture_down_16();

	@Source("icons/picture_down_32.png")
	ImageResource picture_down_32();

	@Source("icons/picture_edit_16.png")
	ImageResource picture_edit_16();

	@Source("icons/picture_edit_32.png")
	ImageResource picture_edit_32();

	@Source("icons/picture_left_16.png")
	ImageResource picture_left_16();

	@Source("icons/picture_left_32.png")
	ImageResource picture_left_32();

	@Source("icons/picture_right_16.png")
	ImageResource picture_right_16();

	@Source("icons/picture_right_32.png")
	ImageResource picture_right_32();

	@Source("icons/picture_up_16.png")
	ImageResource picture_up_16();

	@Source("icons/picture_up_32.png")
	ImageResource picture_up_32();

	@Source("icons/picture_zoom_16.png")
	ImageResource picture_zoom_16();

	@Source("icons/picture_zoom_32.png")
	ImageResource picture_zoom_32();

	@Source("icons/pictures_16.png")
	ImageResource pictures_16();

	@Source("icons/pictures_32.png")
	ImageResource pictures_32();

	@Source("icons/play_16.png")
	ImageResource play_16();

	@Source("icons/play_32.png")
	ImageResource play_32();

	/**
	 * The pressed variants are separate files, so showing one of them is done by swapping the
	 * ImageResource a widget displays rather than by styling the plain play image.
	 */
	@Source("icons/play_pressed16.png")
	ImageResource play_pressed_16();

	@Source("icons/play_pressed32.png")
	ImageResource play_pressed_32();

	@Source("icons/printer_picture16.png")
	ImageResource printer_picture_16();

	@Source("icons/printer_picture32.png")
	ImageResource printer_picture_32();

	@Source("icons/refresh16.png")
	ImageResource refresh_16();

	@Source("icons/refresh32.png")
	ImageResource refresh_32();

	@Source("icons/refresh_red16.png")
	ImageResource refresh_red_16();

	@Source("icons/refresh_red32.png")
	ImageResource refresh_red_32();

	@Source("icons/restore_down_16_14.png")
	ImageResource restore_down_16_14();

	/**
	 * right() pairs with left() above: it has no size suffix and serves right2.gif, distinct from
	 * right_16.
	 */
	@Source("icons/right2.gif")
	ImageResource right();

	@Source("icons/right16.png")
	ImageResource right_16();

	@Source("icons/right_red16.png")
	ImageResource right_red_16();

	@Source("icons/save16.png")
	ImageResource save_16();

	@Source("icons/save32.png")
	ImageResource save_32();

	@Source("icons/select_duplicate16.png")
	ImageResource select_duplicate_16();

	@Source("icons/select_duplicate32.png")
	ImageResource select_duplicate_32();

	/**
	 * All four square_blue accessors exist only in a 16 variant.
	 */
	@Source("icons/square_blue_16.png")
	ImageResource square_blue_16();

	@Source("icons/square_blue_add_16.png")
	ImageResource square_blue_add_16();

	@Source("icons/square_blue_delete_16.png")
	ImageResource square_blue_delete_16();

	@Source("icons/square_blue_remove_16.png")
	ImageResource square_blue_remove_16();

	@Source("icons/statistics16.png")
	ImageResource statistics_16();

	@Source("icons/statistics32.png")
	ImageResource statistics_32();

	@Source("icons/table16.png")
	ImageResource table_16();

	@Source("icons/table32.png")
	ImageResource table_32();

	@Source("icons/toggle_collapse_16.png")
	ImageResource toggle_collapse_16();

	@Source("icons/toggle_collapse_32.png")
	ImageResource toggle_collapse_32();

	@Source("icons/toggle_expand_16.png")
	ImageResource toggle_expand_16();

	@Source("icons/toggle_expand_32.png")
	ImageResource toggle_expand_32();

	/**
	 * top_16 serves top2.gif and, with up2_16, bottom_16 and down2_16, forms the set of GIF arrows
	 * whose accessors differ from their file names.
	 */
	@Source("icons/top2.gif")
	ImageResource top_16();

	@Source("icons/trash_16.png")
	ImageResource trash_16();

	@Source("icons/trash_32.png")
	ImageResource trash_32();

	/**
	 * Each of the five type_ accessors from here to type_date_16 is declared only in a 16 variant.
	 */
	@Source("icons/type_string16.png")
	ImageResource type_string_16();

	@Source("icons/type_integer16.png")
	ImageResource type_integer_16();

	@Source("icons/type_double16.png")
	ImageResource type_double_16();

	@Source("icons/type_boolean16.png")
	ImageResource type_boolean_16();

	@Source("icons/type_date16.png")
	ImageResource type_date_16();

	@Source("icons/up16.png")
	ImageResource up_16();

	@Source("icons/up_red16.png")
	ImageResource up_red_16();

	@Source("icons/up32.png")
	ImageResource up_32();

	/**
	 * up2_16 serves up2.gif and is a separate image from up_16, which serves up16.png.
	 */
	@Source("icons/up2.gif")
	ImageResource up2_16();

	@Source("icons/upload16.png")
	ImageResource upload_16();

	@Source("icons/upload32.png")
	ImageResource upload_32();

	@Source("icons/user16.png")
	ImageResource user_16();

	@Source("icons/user32.png")
	ImageResource user_32();

	/**
	 * The user_add, user_delete, user_edit and user_group accessors keep the size attached without
	 * an underscore, unlike user_16 and user_32 just above.
	 */
	@Source("icons/user_add16.png")
	ImageResource user_add16();

	@Source("icons/user_add32.png")
	ImageResource user_add32();

	@Source("icons/user_delete16.png")
	ImageResource user_delete16();

	@Source("icons/user_delete32.png")
	ImageResource user_delete32();

	@Source("icons/user_down_red_arrow_16.png")
	ImageResource user_down_red_arrow_16();

	@Source("icons/user_edit16.png")
	ImageResource user_edit16();

	@Source("icons/user_edit32.png")
	ImageResource user_edit32();

	@Source("icons/user_group16.png")
	ImageResource user_group16();

	@Source("icons/user_group32.png")
	ImageResource user_group32();

	@Source("icons/user_up_green_arrow_16.png")
	ImageResource user_up_green_arrow_16();

	@Source("icons/viewHLP16.png")
	ImageResource viewHLP_16();

	@Source("icons/viewHLP32.png")
	ImageResource viewHLP_32();

	@Source("icons/viewIP16.png")
	ImageResource viewIP_16();

	/**
	 * Adding an icon only takes a new annotated method here and the file under icons; the
	 * generator reads the annotations, so nothing else has to register it.
	 */
	@Source("icons/viewIP32.png")
	ImageResource viewIP_32();

}
