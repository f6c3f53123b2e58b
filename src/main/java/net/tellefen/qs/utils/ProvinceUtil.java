/*
 * Trims a city string to a province name, either the app's current city or a given one, by
 * splitting on "省" or "自治区". getCurrentProvince keeps the "省" suffix and stripProvinceSuffix drops
 * it.
 */
package net.tellefen.qs.utils;

import net.tellefen.qs.config.AppInfo;

public class ProvinceUtil {
	public static String getCurrentProvince() {
		String cityName = AppInfo.getInstance().getCity();

		if (cityName.contains("省")) {
			String[] cities = cityName.split("省");
			if (cities.length > 1 && CMethod.isEmptyOrZero(cities[1])) {
				cityName = cities[1];
			} else {
				// For "广东省", split drops the trailing empty piece, giving ["广东"] (length 1), so
				// the result is "广东省", or "广东" in stripProvinceSuffix.
				cityName = cities[0] + "省";
			}
		} else if (cityName.contains("自治区")) {
			String[] cities = cityName.split("自治区");
			if (cities.length > 1 && CMethod.isEmptyOrZero(cities[0])) {
				cityName = cities[1];
			} else {
				cityName = cities[0];
			}
		}

		return cityName;
	}

	public static String stripProvinceSuffix(final String city) {
		String cityName = city;
		if (cityName.contains("省")) {
			String[] cities = cityName.split("省");
			if (cities.length > 1 && CMethod.isEmptyOrZero(cities[1])) {
				cityName = cities[1];
			} else {
				cityName = cities[0];
			}
		} else if (cityName.contains("自治区")) {
			String[] cities = cityName.split("自治区");
			if (cities.length > 1 && CMethod.isEmptyOrZero(cities[0])) {
				cityName = cities[1];
			} else {
				cityName = cities[0];
			}
		}
		return cityName;
	}
}
