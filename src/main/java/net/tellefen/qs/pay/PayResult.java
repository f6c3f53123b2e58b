/*
 * Splits the reply on semicolons and keeps the brace contents of the result part.
 */
package net.tellefen.qs.pay;

/** Reads the result part of a pay reply "resultStatus={..};result={..};memo={..}". */
public class PayResult {
    private String result;

    public PayResult(String raw) {
        if (raw == null) return;
        for (String part : raw.split(";")) {
            if (part.startsWith("result={") && part.endsWith("}")) {
                // Strips the prefix and the closing brace, so "result={ok}" gives "ok"; a later
                // matching part wins.
                result = part.substring("result={".length(), part.length() - 1);
            }
        }
    }

    public String getResult() {
        return result;
    }
}
