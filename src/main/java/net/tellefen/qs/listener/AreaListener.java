/*
 * Callback given a province, city and area, each as an id and a name.
 */
package net.tellefen.qs.listener;

public interface AreaListener {
    void ok(String provinceId, String provinceName, String cityId, String cityName, String areaId, String areaName);
}
