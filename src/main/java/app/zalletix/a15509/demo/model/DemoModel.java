/*
 * Serializable holder of one demo list item's name, with a getter and setter.
 */
package app.zalletix.a15509.demo.model;

import java.io.Serializable;

/**
 * A demo list item.
 */
public class DemoModel implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
