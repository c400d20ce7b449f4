package com.heytap.nearx.dynamicui.data;

/**
 * A value handed to the dynamic UI engine: an attribute's text or any object, read as the type a
 * setter needs. Text that is not a number reads as 0; "true" and non-zero numbers read as true.
 */
public class Var {
    private final Object value;

    public Var(Object value) {
        this.value = value;
    }

    public String getString() {
        return value == null ? "" : value.toString();
    }

    public int getInt() {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        try {
            return (int) Double.parseDouble(getString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public float getFloat() {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1f : 0f;
        }
        try {
            return Float.parseFloat(getString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The value as an int array: itself, or its text's comma-separated numbers (0 where not one). */
    public int[] getIntArray() {
        if (value instanceof int[]) {
            return (int[]) value;
        }
        String[] items = getString().split(",");
        int[] array = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            array[i] = new Var(items[i]).getInt();
        }
        return array;
    }

    public boolean getBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = getString().trim();
        return "true".equalsIgnoreCase(text) || (!text.isEmpty() && getFloat() != 0f);
    }
}
