// Stand-in for the data integration framework's base model: an id, a number and a name.
package kd.data.disf.model.impl;

public class IDataBaseModel {

    private final Long id;
    private final String number;
    private final String name;

    public IDataBaseModel(Long id, String number, String name) {
        this.id = id;
        this.number = number;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
