package viettel.passport.util;

/**
 * A module named by menu URLs, and whether any of them names a component.
 */
public class Module {

    private String name;
    /**
     * Once true for a module name it stays true, whatever order its URLs arrive in.
     */
    private Boolean haveComponent;

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getHaveComponent() {
        return haveComponent;
    }

    public void setHaveComponent(Boolean haveComponent) {
        this.haveComponent = haveComponent;
    }
}
