/*
 * Holds a Model that subclasses read through the protected field.
 */
package unnamed;

public class ModelHolder {

    protected Model model;


    public void setModel(Model model) {
        this.model = model;
    }
}
