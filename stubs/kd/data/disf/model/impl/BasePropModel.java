// Stand-in for the data integration framework's property model: an id, a number and a name.
package kd.data.disf.model.impl;

public class BasePropModel extends IDataBaseModel {

    public BasePropModel(Long id, String number, String name) {
        super(id, number, name);
    }
}
