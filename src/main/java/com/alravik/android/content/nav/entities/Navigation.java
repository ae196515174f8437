package com.alravik.android.content.nav.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The app's sections, in the nav config's order.
 */
public class Navigation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<NavModule> modules;

    public Navigation(List<NavModule> modules) {
        this.modules = modules;
    }

    public List<NavModule> getModules() {
        return modules;
    }

    /**
     * The section with this name, or null.
     */
    public NavModule getModuleByName(String name) {
        return NavModule.findByName(modules, name);
    }
}
