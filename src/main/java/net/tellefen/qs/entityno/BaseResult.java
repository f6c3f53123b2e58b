/*
 * A plain holder for a response's code, message and result, all kept as strings with getters and
 * setters and no checks.
 */
package net.tellefen.qs.entityno;

public class BaseResult {
    private String code;
    private String message;
    private String result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
