/*
 * Holds one number of a section as text, for TypeAdapter to print.
 */
package com.brinotra.listenlottotoday.Model;

public class SingleItemModel {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
