// Stand-in for the RAM rich client 7.1.1: an item contributed to a repository in the My Repositories view.
package com.ibm.ram.internal.rich.ui.myrepositories;

public class ItemInstance {

    private final String name;
    private final Object itemClass;

    public ItemInstance(String name, Object itemClass) {
        this.name = name;
        this.itemClass = itemClass;
    }

    public Object getItemClass() {
        return itemClass;
    }

    @Override
    public String toString() {
        return name;
    }
}
