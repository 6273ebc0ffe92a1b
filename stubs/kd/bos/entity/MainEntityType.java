// Stand-in for the host platform's entity type: a name and its property names, in order.
package kd.bos.entity;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class MainEntityType {

    private final String name;
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public MainEntityType(String name, String... propertyNames) {
        this.name = name;
        for (String propertyName : propertyNames) {
            properties.add(() -> propertyName);
        }
    }

    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }
}
