package com.alravik.android.content.nav.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A section of the nav config, or a module inside one. name is its id in extras and URLs, title
 * the name shown.
 */
public class NavModule implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum NavigationType { FRONT, WEATHER, SCORES, COACHESPOLL, PHOTOGALLERY, CROSSWORDS }

    private final String name;
    private final String title;
    private final boolean free;
    private final NavigationType navigationType;
    private final List<NavModule> modules;

    public NavModule(String name, String title, boolean free, NavigationType navigationType, List<NavModule> modules) {
        this.name = name;
        this.title = title;
        this.free = free;
        this.navigationType = navigationType;
        this.modules = modules;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFree() {
        return free;
    }

    public NavigationType getNavigationType() {
        return navigationType;
    }

    public List<NavModule> getModules() {
        return modules;
    }

    /**
     * The module inside this one with this name, or null.
     */
    public NavModule getModuleByName(String name) {
        return findByName(modules, name);
    }

    static NavModule findByName(List<NavModule> modules, String name) {
        for (NavModule module : modules) {
            if (module.name.equals(name)) {
                return module;
            }
        }
        return null;
    }
}
