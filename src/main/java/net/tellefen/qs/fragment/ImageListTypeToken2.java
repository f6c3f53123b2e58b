/*
 * Gson type token for List<Image>; the subclass lets getType() keep the generic element type that
 * AboutMeImagesLoadListener needs for parsing.
 */
package net.tellefen.qs.fragment;

import java.util.List;

import net.tellefen.qs.entityno.Image;

class ImageListTypeToken2 extends com.google.gson.reflect.TypeToken<List<Image>> {
	final AboutMeImagesLoadListener parent;

	ImageListTypeToken2(AboutMeImagesLoadListener parent){
		super();
		this.parent = parent;
	}

}
