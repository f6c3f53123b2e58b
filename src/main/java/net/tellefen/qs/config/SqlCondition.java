/*
 * Holds one condition as three strings, a key, an operator and a value, set once in the
 * constructor and exposed only through getters.
 */
package net.tellefen.qs.config;

public class SqlCondition {
    private String key;
    private String operator;
    private String value;

    public SqlCondition(String key, String operator, String value) {
        this.key = key;
        this.operator = operator;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }
}
