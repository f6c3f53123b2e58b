package net.tellefen.qs.fragment;

import java.util.List;

import net.tellefen.qs.entityno.Image;

/**
 * Passed, through b(), to the parse call that yields the album list.
 */
class ImageListTypeToken2 extends com.a.a.c.a_2<List<Image>> {
	final AboutMeImagesLoadListener parent;

	ImageListTypeToken2(AboutMeImagesLoadListener parent){
		super();
		this.parent = parent;
	}

}
