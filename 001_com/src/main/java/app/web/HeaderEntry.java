/*
 * Mutable name and value pair for one header; both start null.
 */
package app.web;

public class HeaderEntry {
    public String name;
    public String value;
}
