/*
 * Accumulates key, operator and value conditions in insertion order and renders them either as a
 * map or as a WHERE clause string.
 */
package net.tellefen.qs.entityno;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tellefen.qs.config.SqlCondition;

public class SqlParams {

	private ArrayList<SqlCondition> list = new ArrayList<SqlCondition>();

	/**
	 * Uses a raw HashMap, so a key added twice keeps only its last value, and the operators are
	 * dropped.
	 */
	public Map getParamMap() {
		Map map = new HashMap();
		for (int i = 0; i < list.size(); i++) {
			map.put(list.get(i).getKey(), list.get(i).getValue());
		}
		return map;
	}

	public SqlCondition getParamOfIndex(int index) {
		return list.get(index);
	}

	public int getParamsSize() {
		return list.size();
	}

	/**
	 * Values are inserted verbatim, so string values must carry their own quotes. put("age", ">",
	 * "18") then put("sex", "=", "1") yields " where age > 18 and sex = 1", and an empty list
	 * yields "".
	 */
	public String getParamsString() {
		String result = "";
		for (int i = 0; i < list.size(); i++) {
			if (i == 0)
				result += " where ";
			result += list.get(i).getKey() + " " + list.get(i).getOperator() + " "
					+ list.get(i).getValue();
			if (i != list.size() - 1)
				result += " and ";
		}

		try {
			result = new String(result.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			result = "";
			e.printStackTrace();
		}
		return result;
	}

	public void put(String key, String ope, String value) {
		list.add(new SqlCondition(key, ope, value));
	}
}
