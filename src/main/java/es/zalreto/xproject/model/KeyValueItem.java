package es.zalreto.xproject.model;

import java.io.Serializable;

/** A key and its value, as a document of the "know more" collection holds them. */
public class KeyValueItem implements Serializable {

    private String key;
    private String value;

    public KeyValueItem() {
    }

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
