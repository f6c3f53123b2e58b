/*
 * Plain holder tying a province id and name to its list of City entries.
 */
package net.tellefen.qs.entityno;

import java.util.List;

public class Province {
    public String id;
    public String name;
    public List<City> cityList;
}
