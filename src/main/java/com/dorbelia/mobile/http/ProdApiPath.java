/*
 * Fills every brace placeholder in a URL template with one value; for example, /prod/{id} with 5
 * gives /prod/5.
 */
package com.dorbelia.mobile.http;

public class ProdApiPath {

    public static String buildUrl(String template, Object value) {
        return template.replaceAll("\\{[^}]*\\}", String.valueOf(value));
    }
}
