/*
 * Captures the generic type List<Image> so Gson can turn a JSON array into image entities.
 */
package net.tellefen.qs.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import net.tellefen.qs.entityno.Image;

class ImageListTypeToken extends TypeToken<List<Image>> {

	final IntegrityAuthActivity activity;

	ImageListTypeToken(IntegrityAuthActivity activity) {
		this.activity = activity;
	}

}
